/*
 * Buffers an InputStream on a background daemon thread: run() fills a ring buffer while callers
 * drain it through ensureAvailable, readByte, readInto and available. readIndex, writeIndex and
 * error are shared under the object's monitor. The filler thread waits when there is no free
 * space, and the consumer methods call notifyAll to wake it. The first read failure or end of
 * stream is kept in error. That stops the filler, and the consumer methods throw once the buffered
 * bytes are used up. close stores an error itself and then joins the thread.
 */
package osrs;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BufferedStreamReader implements Runnable {
    static Sprite[] pool;

    InputStream source;

    byte[] buffer;

    int readIndex;

    int writeIndex;

    IOException error;

    Thread thread;

    int capacity;

    BufferedStreamReader(InputStream in, int size) {
        this.readIndex = 0;
        this.writeIndex = 0;
        this.source = in;
        // One extra slot is allocated because run never lets writeIndex catch up with readIndex,
        // so at most size bytes are ever buffered; size 4 gives capacity 5 and 4 usable bytes.
        this.capacity = size + 1;
        this.buffer = new byte[this.capacity];
        this.thread = new Thread(this);
        // As a daemon thread, the filler does not keep the JVM alive while it is blocked in
        // source.read.
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /**
     * Never blocks: returns true once at least count bytes are buffered and false otherwise. A
     * negative count, or one of capacity or more, throws because the ring can never hold that many
     * bytes.
     */
    boolean ensureAvailable(int count, byte dummy) throws IOException {
        if (count == 0) {
            return true;
        } else if (count > 0 && count < this.capacity) {
            synchronized (this) {
                int buffered;
                if (this.readIndex <= this.writeIndex) {
                    buffered = this.writeIndex - this.readIndex;
                } else {
                    // Wrapped case, e.g. capacity 10, readIndex 7, writeIndex 2 gives 10 - 7 + 2 =
                    // 5 buffered bytes.
                    buffered = this.capacity - this.readIndex + this.writeIndex;
                }

                if (buffered < count) {
                    // A stored error is reported only when too few bytes remain, so data buffered
                    // before end of stream can still be read.
                    if (this.error != null) {
                        throw new IOException(this.error.toString());
                    } else {
                        this.notifyAll();
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Returns the next byte as 0..255, or -1 when nothing is buffered yet and no error is stored;
     * -1 therefore means "try later", while end of stream surfaces as an IOException once the
     * buffer is empty.
     */
    int readByte(byte dummy) throws IOException {
        synchronized (this) {
            if (this.readIndex == this.writeIndex) {
                if (this.error != null) {
                    throw new IOException(this.error.toString());
                } else {
                    return -1;
                }
            } else {
                // Masking turns the signed byte into 0..255, e.g. stored byte -1 becomes 255.
                int value = this.buffer[this.readIndex] & 255;
                this.readIndex = (this.readIndex + 1) % this.capacity;
                this.notifyAll();
                return value;
            }
        }
    }

    @SuppressWarnings("UnnecessaryParentheses")
    int readInto(byte[] dest, int offset, int length, int dummy) throws IOException {
        if (length >= 0 && offset >= 0 && length + offset <= dest.length) {
            synchronized (this) {
                int buffered;
                if (this.readIndex <= this.writeIndex) {
                    buffered = this.writeIndex - this.readIndex;
                } else {
                    buffered = this.capacity - this.readIndex + this.writeIndex;
                }

                // The request is clamped to what is buffered, so the call can return fewer bytes
                // than asked, or zero, without waiting.
                if (length > buffered) {
                    length = buffered;
                }

                // The error is thrown only when nothing could be copied; a partial read still
                // succeeds.
                if (length == 0 && this.error != null) {
                    throw new IOException(this.error.toString());
                } else {
                    if (length + this.readIndex <= this.capacity) {
                        System.arraycopy(this.buffer, this.readIndex, dest, offset, length);
                    } else {
                        // The data wraps around the end of the ring buffer
                        int firstPart = this.capacity - this.readIndex;
                        // Example: capacity 10, readIndex 8, length 5 copies 2 bytes from slots
                        // 8..9, then 3 from slots 0..2, and readIndex becomes (8 + 5) % 10 = 3.
                        System.arraycopy(this.buffer, this.readIndex, dest, offset, firstPart);
                        System.arraycopy(this.buffer, 0, dest, firstPart + offset, length - firstPart);
                    }

                    this.readIndex = (this.readIndex + length) % this.capacity;
                    this.notifyAll();
                    return length;
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Setting error makes run return at its next check and makes reads throw once the buffer
     * drains; join then waits for the filler, including any source.read still in progress.
     */
    void close(int dummy) {
        synchronized (this) {
            if (this.error == null) {
                this.error = new IOException("");
            }

            this.notifyAll();
        }

        try {
            this.thread.join();
        } catch (InterruptedException e) {
        }

    }

    /**
     * Reports how many bytes are buffered, throwing only when that count is zero and an error is
     * stored.
     */
    int available(int dummy) throws IOException {
        int buffered;
        synchronized (this) {
            if (this.readIndex <= this.writeIndex) {
                buffered = this.writeIndex - this.readIndex;
            } else {
                buffered = this.capacity - this.readIndex + this.writeIndex;
            }

            if (buffered <= 0 && this.error != null) {
                throw new IOException(this.error.toString());
            }

            this.notifyAll();
        }

        return buffered;
    }

    @Override
    @SuppressWarnings("UnnecessaryParentheses")
    public void run() {
        while (true) {
            int space;
            synchronized (this) {
                while (true) {
                    if (this.error != null) {
                        return;
                    }

                    // One slot stays free so that a full buffer differs from an empty one
                    if (this.readIndex == 0) {
                        // With readIndex at 0, writeIndex must stop at capacity - 1, because
                        // wrapping to 0 would make a full buffer look empty; capacity 10 and
                        // writeIndex 3 give space 6.
                        space = this.capacity - this.writeIndex - 1;
                    } else if (this.readIndex <= this.writeIndex) {
                        // Only the tail up to the array end is offered; slot readIndex - 1 stays
                        // free, and the part after the wrap is filled on a later pass.
                        space = this.capacity - this.writeIndex;
                    } else {
                        // The writer is behind the reader, so it may fill up to one slot short of
                        // readIndex.
                        space = this.readIndex - this.writeIndex - 1;
                    }

                    if (space > 0) {
                        break;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            int bytesRead;
            try {
                // The blocking read runs without the lock so consumers can drain meanwhile; it
                // writes only slots from writeIndex onward, which readers do not touch until
                // writeIndex moves.
                bytesRead = this.source.read(this.buffer, this.writeIndex, space);
                if (bytesRead == -1) {
                    // End of stream is stored as an EOFException like any other failure, ending
                    // the filler.
                    throw new EOFException();
                }
            } catch (IOException e) {
                synchronized (this) {
                    this.error = e;
                }

                return;
            }

            synchronized (this) {
                // The modulo wraps writeIndex to 0 when a read fills up to the array end.
                this.writeIndex = (bytesRead + this.writeIndex) % this.capacity;
            }
        }
    }

    static long currentTime(byte dummy) {
        return client.timeMillis;
    }
}
