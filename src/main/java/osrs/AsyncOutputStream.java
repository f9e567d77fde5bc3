/*
 * Buffers bytes in a ring buffer so callers can write without blocking, while a daemon thread
 * started by the constructor drains them to the wrapped OutputStream. write and writeTo copy data
 * in under the object's monitor and notify the thread. run waits on that monitor, writes out
 * whatever is queued, flushes when the buffer runs empty, and closes the stream once shutdown has
 * set the closed flag. A recorded exception stops the thread and makes later writes throw.
 */
package osrs;

import java.io.IOException;
import java.io.OutputStream;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sn")
public class AsyncOutputStream implements Runnable {

	@ObfuscatedName("ab")
	Thread thread;

	@ObfuscatedName("ac")
	boolean closed;

	@ObfuscatedName("am")
	IOException exception;

	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = 1412986353)
	int bufferSize;

	@ObfuscatedName("ao")
	int writeIndex = 0;

	@ObfuscatedName("au")
	byte[] buffer;

	@ObfuscatedName("ax")
	int readIndex = 0;

	@ObfuscatedName("ay")
	OutputStream outputStream;

	AsyncOutputStream(OutputStream outputStream, int size) {
		this.outputStream = outputStream;
		// One slot more than requested, so that equal read and write positions mean empty: with
		// size 5, bufferSize is 6 and at most 5 bytes can be queued.
		this.bufferSize = size + 1;
		this.buffer = new byte[this.bufferSize];
		this.thread = new Thread(this);
		// A daemon thread, so it alone does not keep the JVM running.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/**
	 * If shutdown has been requested, this closes the wrapped stream and stores an IOException so
	 * later writes fail, then returns true.
	 */
	@ObfuscatedName("ab")
	boolean closeStream(int dummy) {
		if(this.closed) {
			try {
				this.outputStream.close();
				if(this.exception == null) {
					this.exception = new IOException("");
				}
			} catch (IOException e) {
				if(this.exception == null) {
					this.exception = new IOException(e);
				}
			}

			return true;
		} else {
			return false;
		}
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "88093208")
	void shutdown(int dummy) {
		// Setting the flag and notifying under the lock wakes the worker if it is waiting on an
		// empty buffer.
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}

		try {
			// Blocks until run returns, which happens after queued bytes are written and the
			// stream closed, or after a failure; an interrupt only ends the wait early.
			this.thread.join();
		} catch (InterruptedException e) {
			;
		}

	}

	@ObfuscatedName("ay")
	void write(byte[] data, int offset, int length, short check) throws IOException {
		// A check other than 3657 returns quietly after the length test but before the offset
		// tests.
		if(length < 0) {
			throw new IOException();
		} else if(check != 3657) {
			return;
		} else if(offset < 0) {
			throw new IOException();
		} else if(offset + length > data.length) {
			throw new IOException();
		} else {
			synchronized (this) {
				if(this.exception != null) {
					throw new IOException(this.exception.toString());
				} else {
					int available;
					// Free space is capacity minus queued bytes minus the reserved slot: with
					// bufferSize 6, read position 2 and write position 4, available is 6 - 4 + 2 -
					// 1 = 3.
					if(this.readIndex * 642072615 <= this.writeIndex * 581830971) {
						available = this.bufferSize - this.writeIndex * 581830971 + this.readIndex * 642072615 - 1;
					} else {
						available = this.readIndex * 642072615 - this.writeIndex * 581830971 - 1;
					}

					if(available < length) {
						throw new IOException("");
					} else {
						if(length + this.writeIndex * 581830971 <= this.bufferSize) {
							System.arraycopy(data, offset, this.buffer, this.writeIndex * 581830971, length);
						} else {
							// Wrapping copy: with bufferSize 6, write position 4 and length 3, two
							// bytes go to indices 4 and 5, one goes to index 0, and the new write
							// position is 7 % 6 = 1.
							int firstPart = this.bufferSize - this.writeIndex * 581830971;
							System.arraycopy(data, offset, this.buffer, this.writeIndex * 581830971, firstPart);
							System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
						}

						this.writeIndex = (length + this.writeIndex * 581830971) % this.bufferSize * 534505459;
						this.notifyAll();
					}
				}
			}
		}
	}

	@Override
	public void run() {
		while(true) {
			int pending;
			synchronized (this) {
				while(true) {
					if(this.exception != null) {
						return;
					}

					// bytes queued between the read and write positions of the ring buffer
					if(this.readIndex * 642072615 <= this.writeIndex * 581830971) {
						pending = this.writeIndex * 581830971 - this.readIndex * 642072615;
					} else {
						pending = this.writeIndex * 581830971 + (this.bufferSize - this.readIndex * 642072615);
					}

					if(pending > 0) {
						break;
					}

					// The buffer is empty, so output is flushed before the thread considers
					// closing or sleeping.
					try {
						this.outputStream.flush();
					} catch (IOException e) {
						this.exception = e;
						return;
					}

					// Closing is checked here only once the buffer is empty, so bytes queued
					// before shutdown are written out first.
					if(tryClose(this, 1362795904)) {
						return;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			// The write to the wrapped stream runs outside the lock, so callers can keep queuing
			// while it blocks.
			try {
				if(pending + this.readIndex * 642072615 <= this.bufferSize) {
					this.outputStream.write(this.buffer, this.readIndex * 642072615, pending);
				} else {
					int firstPart = this.bufferSize - this.readIndex * 642072615;
					this.outputStream.write(this.buffer, this.readIndex * 642072615, firstPart);
					this.outputStream.write(this.buffer, 0, pending - firstPart);
				}
			} catch (IOException e) {
				synchronized (this) {
					this.exception = e;
					return;
				}
			}

			synchronized (this) {
				this.readIndex = (pending + this.readIndex * 642072615) % this.bufferSize * 849358743;
			}

			// Also checked after each drain, so a shutdown that arrives during a write closes the
			// stream without another wait.
			if(tryClose(this, 444136673)) {
				return;
			}
		}
	}

	@ObfuscatedName("ai")
	@ObfuscatedSignature(signature = "(Lsn;[BIIS)V")
	public static void writeTo(AsyncOutputStream stream, byte[] data, int offset, int length, short check) throws IOException {
		if(stream == null) {
			stream.write(data, offset, offset, check);
		} else if(length < 0) {
			throw new IOException();
		} else if(check != 3657) {
			return;
		} else if(offset < 0) {
			throw new IOException();
		} else if(offset + length > data.length) {
			throw new IOException();
		} else {
			synchronized (stream) {
				if(stream.exception != null) {
					throw new IOException(stream.exception.toString());
				} else {
					int available;
					if(stream.readIndex * 642072615 <= stream.writeIndex * 581830971) {
						available = stream.bufferSize - stream.writeIndex * 581830971 + stream.readIndex * 642072615 - 1;
					} else {
						available = stream.readIndex * 642072615 - stream.writeIndex * 581830971 - 1;
					}

					if(available < length) {
						throw new IOException("");
					} else {
						if(length + stream.writeIndex * 581830971 <= stream.bufferSize) {
							System.arraycopy(data, offset, stream.buffer, stream.writeIndex * 581830971, length);
						} else {
							int firstPart = stream.bufferSize - stream.writeIndex * 581830971;
							System.arraycopy(data, offset, stream.buffer, stream.writeIndex * 581830971, firstPart);
							System.arraycopy(data, offset + firstPart, stream.buffer, 0, length - firstPart);
						}

						stream.writeIndex = (length + stream.writeIndex * 581830971) % stream.bufferSize * 534505459;
						stream.notifyAll();
					}
				}
			}
		}
	}

	@ObfuscatedName("nn")
	@ObfuscatedSignature(signature = "(Lsn;I)Z")
	public static boolean tryClose(AsyncOutputStream stream, int dummy) {
		if(stream == null) {
			return stream.closeStream(dummy);
		} else if(stream.closed) {
			try {
				stream.outputStream.close();
				if(stream.exception == null) {
					stream.exception = new IOException("");
				}
			} catch (IOException e) {
				if(stream.exception == null) {
					stream.exception = new IOException(e);
				}
			}

			return true;
		} else {
			return false;
		}
	}
}
