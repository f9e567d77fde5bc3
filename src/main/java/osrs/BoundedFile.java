/*
 * Gives random-access reads and writes on a disk file while capping how far writes may reach. A
 * long position counter, kept beside the RandomAccessFile pointer, moves on seek, on each read
 * that returns bytes and on each accepted write. Every write checks position plus length against
 * maxLength before touching the file. An oversized file is deleted before opening, and closing
 * nulls the handle so a second close does nothing.
 */
package osrs;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("um")
public final class BoundedFile {
   @ObfuscatedName("ab")
   RandomAccessFile file;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      longValue = -1256683247028856131L
   )
   long position;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      longValue = -1584462959962446437L
   )
   final long maxLength;

   public BoundedFile(File var1, String var2, long var3) throws IOException {
      // A limit of -1 stands for no limit and is replaced with Long.MAX_VALUE.
      if(var3 == -1L) {
         var3 = Long.MAX_VALUE;
      }

      // An existing file already longer than the cap is deleted, so the handle opened below never
      // starts past the limit.
      if(var1.length() > var3) {
         var1.delete();
      }

      this.file = new RandomAccessFile(var1, var2);
      this.maxLength = var3;
      this.position = 0L;
      // Reads the first byte and, unless the mode is read-only "r", writes that same byte back at
      // offset 0, leaving the contents as they were. An empty file, where read returns -1, skips
      // the write.
      int var5 = this.file.read();
      if(var5 != -1 && !var2.equals("r")) {
         this.file.seek(0L);
         this.file.write(var5);
      }

      // Rewinds so the file pointer agrees with position, which starts at 0.
      this.file.seek(0L);
   }

   @ObfuscatedName("ab")
   final void seek(long var1) throws IOException {
      // Both must move together, because the write cap check uses position and not the real file
      // pointer.
      this.file.seek(var1);
      this.position = var1;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "646572377"
   )
   public final void close(int var1) throws IOException {
      this.closeFile(false, 1287588499);
   }

   @ObfuscatedName("ao")
   public final int read(byte[] var1, int var2, int var3, int var4) throws IOException {
      int var5 = this.file.read(var1, var2, var3);
      if(var5 > 0) {
         this.position += (long)var5;
      }

      return var5;
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "1287588499"
   )
   public final void closeFile(boolean var1, int var2) throws IOException {
      // Nulling the handle makes later closes, including the one from finalize, do nothing.
      if(this.file != null) {
         this.file.close();
         this.file = null;
      }

   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(B)J",
      garbageValue = "92"
   )
   public final long length(byte var1) throws IOException {
      return this.file.length();
   }

   @ObfuscatedName("ay")
   public final void writeChecked(byte[] var1, int var2, int var3, int var4) throws IOException {
      // Example: maxLength 100, position 90 and a 20-byte write give 110 > 100, so none of var1 is
      // written. Instead the byte value 1 is written at offset 100, so the file reaches at least
      // 101 bytes, and EOFException is thrown with position unchanged.
      if((long)var3 + this.position > this.maxLength) {
         this.file.seek(this.maxLength);
         this.file.write(1);
         throw new EOFException();
      } else {
         this.file.write(var1, var2, var3);
         this.position += (long)var3;
      }
   }

   @ObfuscatedName("gm")
   public void writeBytes(byte[] var1, int var2, int var3) throws IOException {
      writeTo(this, var1, var2, var3, 29796130);
   }

   @ObfuscatedName("jq")
   public void closeWith(boolean var1) throws IOException {
      this.closeFile(var1, 1287588499);
   }

   @Override
   protected void finalize() throws Throwable {
      if(this.file != null) {
         System.out.println("");
         this.close(646572377);
      }

   }

   @ObfuscatedName("zz")
   @ObfuscatedSignature(
      signature = "(Lum;[BIII)V",
      garbageValue = "29796130"
   )
   public static void writeTo(BoundedFile var0, byte[] var1, int var2, int var3, int var4) throws IOException {
      if(var0 == null) {
         var0.writeChecked(var1, var2, var2, var2);
      } else if((long)var3 + var0.position > var0.maxLength) {
         var0.file.seek(var0.maxLength);
         var0.file.write(1);
         throw new EOFException();
      } else {
         var0.file.write(var1, var2, var3);
         var0.position += (long)var3;
      }
   }

   @ObfuscatedName("kc")
   @ObfuscatedSignature(
      signature = "(Lum;[BIII)I",
      garbageValue = "2044962609"
   )
   public static int readFrom(BoundedFile var0, byte[] var1, int var2, int var3, int var4) throws IOException {
      if(var0 == null) {
         return var0.read(var1, var2, var2, var2);
      } else {
         int var5 = var0.file.read(var1, var2, var3);
         if(var5 > 0) {
            var0.position += (long)var5;
         }

         return var5;
      }
   }
}
