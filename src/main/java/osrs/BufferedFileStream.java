/*
 * Wraps a BoundedFile with a read cache and one write-back region, so small reads and writes at a
 * logical cursor don't each touch the file. The logical cursor `position` is kept apart from
 * `remotePosition`, the file's own offset, and a file seek is issued only when the two differ.
 * Writes gather in writeBuffer as one contiguous pending range from dirtyStart until a
 * non-adjacent write, a full buffer or sync pushes it out through flushWriteBuffer. Reads come
 * from the pending range, the cache, a refill or a direct read, and pending bytes are then laid
 * over the result so callers see their own unflushed writes. After an IOException remotePosition
 * becomes -1, which forces a seek on the next file access.
 */
package osrs;

import java.awt.Image;
import java.io.EOFException;
import java.io.IOException;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uv")
public class BufferedFileStream {
    @ObfuscatedName("bh")
    static Image cachedImage;
    @ObfuscatedName("kk")
    @ObfuscatedSignature(signature = "[Lvb;")
    static Sprite[] cachedBuffers;
    /**
     * Number of pending bytes in writeBuffer, counted from dirtyStart; 0 whenever nothing is
     * pending.
     */
    @ObfuscatedName("ac")
    @ObfuscatedGetter(intValue = -1369974193)
    int dirtyLength;
    /**
     * File offset of writeBuffer[0]; -1 means no pending writes, and every method checks this
     * before using the buffer.
     */
    @ObfuscatedName("ad")
    @ObfuscatedGetter(longValue = 1857297531961596637L)
    long dirtyStart;
    /**
     * Logical length, including growth from writes not yet flushed; write raises it whenever a
     * write ends past it.
     */
    @ObfuscatedName("ae")
    @ObfuscatedGetter(longValue = 1014057439217453929L)
    long fileLength;
    /**
     * File offset of readBuffer[0]; -1 before the first fill, and with bufferValidLength 0 no
     * position can fall inside the cache.
     */
    @ObfuscatedName("al")
    @ObfuscatedGetter(longValue = -8677045507621820509L)
    long bufferStart;
    @ObfuscatedName("am")
    @ObfuscatedGetter(longValue = -5548070381148018721L)
    long position;
    @ObfuscatedName("an")
    byte[] readBuffer;
    @ObfuscatedName("ao")
    byte[] writeBuffer;
    /**
     * Where the underlying file's cursor is taken to be; -1 after a failure never equals a legal
     * position, so the next access seeks.
     */
    @ObfuscatedName("aq")
    @ObfuscatedGetter(longValue = -2919519752114175231L)
    long remotePosition;
    /**
     * Highest offset actually written to the file, starting from the file's length when opened.
     */
    @ObfuscatedName("au")
    @ObfuscatedGetter(longValue = -7937418277592130769L)
    long maxPosition;
    /**
     * Count of readBuffer bytes holding file data; less than the array size when a fill hits end
     * of file.
     */
    @ObfuscatedName("ax")
    @ObfuscatedGetter(intValue = 375425769)
    int bufferValidLength;
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "Lum;")
    BoundedFile underlyingFile;

    /**
     * The two buffer sizes also set the thresholds above which reads and writes skip the buffers
     * and go straight to the file.
     */
    @ObfuscatedSignature(signature = "(Lum;II)V")
    public BufferedFileStream(BoundedFile file, int readBufferSize, int writeBufferSize) throws IOException {
        this.dirtyLength = 0;
        this.dirtyStart = -1L;
        this.bufferStart = -1L;
        this.underlyingFile = file;
        this.maxPosition = this.fileLength = file.length((byte)111);
        this.readBuffer = new byte[readBufferSize];
        this.writeBuffer = new byte[writeBufferSize];
        this.position = 0L;
    }

    @ObfuscatedName("ab")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "2058421128")
    public void sync(int dummy) throws IOException {
        this.flushWriteBuffer((byte)32);
        this.underlyingFile.close(646572377);
    }

    @ObfuscatedName("ac")
    @ObfuscatedSignature(signature = "(B)V", garbageValue = "32")
    void flushWriteBuffer(byte dummy) throws IOException {
        if(this.dirtyStart != -1L) {
            if(this.remotePosition != this.dirtyStart) {
                this.underlyingFile.seek(this.dirtyStart);
                this.remotePosition = this.dirtyStart;
            }

            BoundedFile.writeTo(this.underlyingFile, this.writeBuffer, 0, this.dirtyLength, 29796130);
            this.remotePosition += (long)this.dirtyLength;
            if(this.remotePosition > this.maxPosition) {
                this.maxPosition = this.remotePosition;
            }

            // Copy the flushed bytes into the read buffer where the two ranges overlap.
            long overlapStart = -1L;
            long overlapEnd = -1L;
            // Example: cache [100,150) and pending [120,180) give overlapStart 120 here; since 180
            // is past 150, the second end test gives overlapEnd 150, so 30 bytes go from
            // writeBuffer[0] to readBuffer[20].
            if(this.dirtyStart >= this.bufferStart && this.dirtyStart < this.bufferStart + (long)this.bufferValidLength) {
                overlapStart = this.dirtyStart;
            } else if(this.bufferStart >= this.dirtyStart && this.bufferStart < this.dirtyStart + (long)this.dirtyLength) {
                overlapStart = this.bufferStart;
            }

            if(this.dirtyStart + (long)this.dirtyLength > this.bufferStart && this.dirtyLength + this.dirtyStart <= this.bufferStart + (long)this.bufferValidLength) {
                overlapEnd = this.dirtyLength + this.dirtyStart;
            } else if(this.bufferStart + (long)this.bufferValidLength > this.dirtyStart && (long)this.bufferValidLength + this.bufferStart <= this.dirtyStart + (long)this.dirtyLength) {
                overlapEnd = (long)this.bufferValidLength + this.bufferStart;
            }

            if(overlapStart > -1L && overlapEnd > overlapStart) {
                int overlapLength = (int)(overlapEnd - overlapStart);
                System.arraycopy(this.writeBuffer, (int)(overlapStart - this.dirtyStart), this.readBuffer, (int)(overlapStart - this.bufferStart), overlapLength);
            }

            // Resetting both values marks the region empty so the next buffered write starts a new
            // one at the cursor.
            this.dirtyStart = -1L;
            this.dirtyLength = 0;
        }

    }

    @ObfuscatedName("am")
    @ObfuscatedSignature(signature = "([BIII)V", garbageValue = "1607319483")
    public void write(byte[] src, int offset, int length, int dummy) throws IOException {
        try {
            if((long)length + this.position > this.fileLength) {
                this.fileLength = (long)length + this.position;
            }

            // A write is allowed to append exactly at the region's end: with pending [100,140), a
            // write at 140 extends it, but one at 150 would leave a gap and flushes first.
            if(this.dirtyStart != -1L && (this.position < this.dirtyStart || this.position > this.dirtyStart + (long)this.dirtyLength)) {
                this.flushWriteBuffer((byte)32);
            }

            // Example: writeBuffer size 64, dirtyStart 100, position 140, length 50; 190 exceeds
            // 164, so chunk = 64 - 40 = 24 bytes fill the buffer, it is flushed, and the other 26
            // bytes start a fresh region at 164.
            if(this.dirtyStart != -1L && this.position + (long)length > this.dirtyStart + (long)this.writeBuffer.length) {
                int chunk = (int)((long)this.writeBuffer.length - (this.position - this.dirtyStart));
                System.arraycopy(src, offset, this.writeBuffer, (int)(this.position - this.dirtyStart), chunk);
                this.position += (long)chunk;
                offset += chunk;
                length -= chunk;
                this.dirtyLength = this.writeBuffer.length;
                this.flushWriteBuffer((byte)32);
            }

            // The cache still has to be patched here, the same way flushWriteBuffer does it,
            // because these bytes never pass through writeBuffer.
            if(length > this.writeBuffer.length) {
                // Too large to buffer: write straight through to the file.
                if(this.position != this.remotePosition) {
                    this.underlyingFile.seek(this.position);
                    this.remotePosition = this.position;
                }

                BoundedFile.writeTo(this.underlyingFile, src, offset, length, 29796130);
                this.remotePosition += (long)length;
                if(this.remotePosition > this.maxPosition) {
                    this.maxPosition = this.remotePosition;
                }

                long overlapStart = -1L;
                long overlapEnd = -1L;
                if(this.position >= this.bufferStart && this.position < this.bufferStart + (long)this.bufferValidLength) {
                    overlapStart = this.position;
                } else if(this.bufferStart >= this.position && this.bufferStart < (long)length + this.position) {
                    overlapStart = this.bufferStart;
                }

                if(this.position + (long)length > this.bufferStart && this.position + (long)length <= this.bufferStart + (long)this.bufferValidLength) {
                    overlapEnd = (long)length + this.position;
                } else if(this.bufferStart + (long)this.bufferValidLength > this.position && this.bufferStart + (long)this.bufferValidLength <= this.position + (long)length) {
                    overlapEnd = (long)this.bufferValidLength + this.bufferStart;
                }

                if(overlapStart > -1L && overlapEnd > overlapStart) {
                    int overlapLength = (int)(overlapEnd - overlapStart);
                    // overlapStart + offset - position turns a file offset into an index in src.
                    System.arraycopy(src, (int)(overlapStart + (long)offset - this.position), this.readBuffer, (int)(overlapStart - this.bufferStart), overlapLength);
                }

                this.position += (long)length;
            } else if(length > 0) {
                if(-1L == this.dirtyStart) {
                    this.dirtyStart = this.position;
                }

                System.arraycopy(src, offset, this.writeBuffer, (int)(this.position - this.dirtyStart), length);
                this.position += (long)length;
                // dirtyLength grows only when this write ends past the current end; rewriting
                // bytes inside the region leaves it unchanged.
                if(this.position - this.dirtyStart > (long)this.dirtyLength) {
                    this.dirtyLength = (int)(this.position - this.dirtyStart);
                }
            }

        } catch (IOException e) {
            // After a failure the real file cursor is unknown, so -1 makes the next access seek
            // again.
            this.remotePosition = -1L;
            throw e;
        }
    }

    @ObfuscatedName("an")
    public long getBufferStart(int dummy) {
        // Returns the value scaled by the field's getter multiplier.
        return this.bufferStart * 3892551703529660803L;
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "-289121793")
    void fillReadBuffer(int read) throws IOException {
        this.bufferValidLength = 0;
        if(this.remotePosition != this.position) {
            this.underlyingFile.seek(this.position);
            this.remotePosition = this.position;
        }

        for(this.bufferStart = this.position; this.bufferValidLength < this.readBuffer.length; this.bufferValidLength += read) {
            int toRead = this.readBuffer.length - this.bufferValidLength;
            // Each single read request is capped at 200000000 bytes.
            if(toRead > 200000000) {
                toRead = 200000000;
            }

            read = BoundedFile.readFrom(this.underlyingFile, this.readBuffer, this.bufferValidLength, toRead, 1566968296);
            // End of file stops the fill early, leaving bufferValidLength below the buffer size.
            if(read == -1) {
                break;
            }

            this.remotePosition += (long)read;
        }

    }

    @ObfuscatedName("au")
    @ObfuscatedSignature(signature = "([BB)V", garbageValue = "23")
    public void readFully(byte[] dest, byte dummy) throws IOException {
        this.read(dest, 0, dest.length, (byte)44);
    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "([BIIB)V", garbageValue = "79")
    public void read(byte[] dest, int offset, int length, byte dummy) throws IOException {
        try {
            if(length + offset > dest.length) {
                // The reported index is how many bytes the request runs past the end of dest.
                throw new ArrayIndexOutOfBoundsException(offset + length - dest.length);
            } else if(this.dirtyStart != -1L && this.position >= this.dirtyStart && this.position + (long)length <= (long)this.dirtyLength + this.dirtyStart) {
                System.arraycopy(this.writeBuffer, (int)(this.position - this.dirtyStart), dest, offset, length);
                this.position += (long)length;
            } else {
                long startPosition = this.position;
                int requested = length;
                // First takes whatever part of the request the cache already covers.
                if(this.position >= this.bufferStart && this.position < this.bufferStart + (long)this.bufferValidLength) {
                    int count = (int)((long)this.bufferValidLength - (this.position - this.bufferStart));
                    if(count > length) {
                        count = length;
                    }

                    System.arraycopy(this.readBuffer, (int)(this.position - this.bufferStart), dest, offset, count);
                    this.position += (long)count;
                    offset += count;
                    length -= count;
                }

                // A remainder bigger than the cache is read straight into dest instead of through
                // readBuffer.
                if(length > this.readBuffer.length) {
                    this.underlyingFile.seek(this.position);

                    int count;
                    for(this.remotePosition = this.position; length > 0; length -= count) {
                        count = BoundedFile.readFrom(this.underlyingFile, dest, offset, length, 1457732887);
                        if(count == -1) {
                            break;
                        }

                        this.remotePosition += (long)count;
                        this.position += (long)count;
                        offset += count;
                    }
                } else if(length > 0) {
                    // Otherwise the cache is refilled at the cursor and up to bufferValidLength
                    // bytes are copied; fewer than asked only at end of file.
                    this.fillReadBuffer(-289121793);
                    int count = length;
                    if(length > this.bufferValidLength) {
                        count = this.bufferValidLength;
                    }

                    System.arraycopy(this.readBuffer, 0, dest, offset, count);
                    offset += count;
                    length -= count;
                    this.position += (long)count;
                }

                // Pending bytes have to win over file bytes, since the file doesn't hold them yet.
                if(this.dirtyStart != -1L) {
                    // Zero-fill the gap before unflushed data, then overlay the unflushed bytes.
                    if(this.dirtyStart > this.position && length > 0) {
                        // Bytes still owed with the cursor below dirtyStart means the file ended
                        // before the pending region. Example: position 200, dirtyStart 210, length
                        // 30 gives 10 zero bytes, bringing the cursor to 210.
                        int zeroEnd = offset + (int)(this.dirtyStart - this.position);
                        if(zeroEnd > length + offset) {
                            zeroEnd = length + offset;
                        }

                        while(offset < zeroEnd) {
                            dest[offset++] = 0;
                            --length;
                            ++this.position;
                        }
                    }

                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    // The overlap is taken against the whole original request [startPosition,
                    // startPosition+requested), so pending bytes also replace stale file bytes
                    // already copied.
                    if(this.dirtyStart >= startPosition && this.dirtyStart < (long)requested + startPosition) {
                        overlapStart = this.dirtyStart;
                    } else if(startPosition >= this.dirtyStart && startPosition < (long)this.dirtyLength + this.dirtyStart) {
                        overlapStart = startPosition;
                    }

                    if((long)this.dirtyLength + this.dirtyStart > startPosition && (long)this.dirtyLength + this.dirtyStart <= startPosition + (long)requested) {
                        overlapEnd = (long)this.dirtyLength + this.dirtyStart;
                    } else if(startPosition + (long)requested > this.dirtyStart && (long)requested + startPosition <= (long)this.dirtyLength + this.dirtyStart) {
                        overlapEnd = startPosition + (long)requested;
                    }

                    if(overlapStart > -1L && overlapEnd > overlapStart) {
                        int overlapLength = (int)(overlapEnd - overlapStart);
                        // The destination index offset + (overlapStart - position) can point
                        // behind the current offset, overwriting earlier bytes.
                        System.arraycopy(this.writeBuffer, (int)(overlapStart - this.dirtyStart), dest, offset + (int)(overlapStart - this.position), overlapLength);
                        // Cursor and count move only by the part of the overlay past what was
                        // already filled. Example: request [100,150), file ends at 120, pending
                        // [130,160): zeros fill 120..130, then 20 pending bytes finish it.
                        if(overlapEnd > this.position) {
                            length = (int)((long)length - (overlapEnd - this.position));
                            this.position = overlapEnd;
                        }
                    }
                }

            }
        } catch (IOException e) {
            this.remotePosition = -1L;
            throw e;
        }

        if(length > 0) {
            throw new EOFException();
        }
    }

    @ObfuscatedName("ay")
    public void seek(long newPosition) throws IOException {
        if(newPosition < 0L) {
            throw new IOException("");
        } else {
            this.position = newPosition;
        }
    }

    @ObfuscatedName("sm")
    @ObfuscatedSignature(signature = "(Luv;I)J")
    public static long getFileLength(BufferedFileStream stream, int dummy) {
        return stream == null?stream.getBufferStart(dummy):stream.fileLength;
    }
}
