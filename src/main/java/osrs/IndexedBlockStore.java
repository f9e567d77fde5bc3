package osrs;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("si")
public final class IndexedBlockStore {

   /**
    * Scratch buffer the size of one sector (header plus data, 520 bytes). It is static, so all
    * instances share it, and it holds every index entry and sector header read or written.
    */
   @ObfuscatedName("ab")
   static byte[] blockBuffer = new byte[520];
   @ObfuscatedName("an")
   @ObfuscatedSignature(signature = "Luv;")
   BufferedFileStream indexFile = null;
   /**
    * maxSize limits a record's length. readBlock returns null for a longer stored length, and
    * write throws for a longer requested length.
    */
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 1177946241
   )
   int maxSize = 65000;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = -1217716605
   )
   int archiveId;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "Luv;")
   BufferedFileStream dataFile = null;

   @ObfuscatedSignature(signature = "(ILuv;Luv;I)V")
   public IndexedBlockStore(int var1, BufferedFileStream var2, BufferedFileStream var3, int var4) {
      this.archiveId = var1;
      this.dataFile = var2;
      this.indexFile = var3;
      this.maxSize = var4;
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(II)[B", garbageValue = "-983212036")
   public byte[] readBlock(int var1, int var2) {
      synchronized(this.dataFile) {
         try {
            // An id whose 6-byte index entry lies past the end of the index file has no record.
            // For example, id 10 needs an index file of at least 66 bytes.
            if(BufferedFileStream.getFileLength(this.indexFile, -1309950893) < (long)(var1 * 6 + 6)) {
               byte[] var4 = null;
               return var4;
            } else {
               this.indexFile.seek((long)(var1 * 6));
               this.indexFile.read(blockBuffer, 0, 6, (byte)79);
               // Bytes 0-2 hold the big-endian record length and bytes 3-5 the first sector
               // number. For example, 00 01 F4 gives a length of 500.
               int var5 = (blockBuffer[2] & 255) + ((blockBuffer[0] & 255) << 16) + ((blockBuffer[1] & 255) << 8);
               int var6 = (blockBuffer[5] & 255) + ((blockBuffer[3] & 255) << 16) + ((blockBuffer[4] & 255) << 8);
               // Sector 0 is never a valid start, and the first sector must lie within the data
               // file's sector count.
               if(var5 >= 0 && var5 <= this.maxSize) {
                  if(var6 > 0 && (long)var6 <= BufferedFileStream.getFileLength(this.dataFile, -1309950893) / 520L) {
                     byte[] var7 = new byte[var5];
                     int var8 = 0;

                     // each 520-byte sector holds a header (10 bytes for ids above 0xFFFF, else 8) followed by data
                     for(int var9 = 0; var8 < var5; ++var9) {
                        // A next-sector pointer of 0 before all bytes have been read means the
                        // chain ended early, so the record is treated as missing.
                        if(var6 == 0) {
                           byte[] var10 = null;
                           return var10;
                        }

                        this.dataFile.seek(var6 * 520L);
                        int var11 = var5 - var8;
                        byte var17;
                        int var18;
                        int var19;
                        int var20;
                        int var21;
                        // The header fields, in order, are: the record id (4 or 2 bytes), this
                        // sector's position in the chain (2 bytes), the next sector (3 bytes), and
                        // the archive id (1 byte).
                        if(var1 > '\uffff') {
                           if(var11 > 510) {
                              var11 = 510;
                           }

                           var17 = 10;
                           this.dataFile.read(blockBuffer, 0, var17 + var11, (byte)42);
                           var18 = ((blockBuffer[1] & 255) << 16) + ((blockBuffer[0] & 255) << 24) + (blockBuffer[3] & 255) + ((blockBuffer[2] & 255) << 8);
                           var19 = (blockBuffer[5] & 255) + ((blockBuffer[4] & 255) << 8);
                           var20 = (blockBuffer[8] & 255) + ((blockBuffer[7] & 255) << 8) + ((blockBuffer[6] & 255) << 16);
                           var21 = blockBuffer[9] & 255;
                        } else {
                           if(var11 > 512) {
                              var11 = 512;
                           }

                           var17 = 8;
                           this.dataFile.read(blockBuffer, 0, var11 + var17, (byte)95);
                           var18 = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                           var19 = (blockBuffer[3] & 255) + ((blockBuffer[2] & 255) << 8);
                           var20 = ((blockBuffer[5] & 255) << 8) + ((blockBuffer[4] & 255) << 16) + (blockBuffer[6] & 255);
                           var21 = blockBuffer[7] & 255;
                        }

                        // Each sector must carry this record's id, the expected chain position and
                        // this store's archive id. A mismatch means the chain is corrupt or
                        // belongs to another record, so null is returned.
                        if(var18 != var1 || var9 != var19 || var21 != this.archiveId) {
                           byte[] var22 = null;
                           return var22;
                        }

                        if(var20 < 0 || (long)var20 > BufferedFileStream.getFileLength(this.dataFile, -1309950893) / 520L) {
                           byte[] var23 = null;
                           return var23;
                        }

                        int var12 = var8;
                        int var13 = var17 + var11;

                        // Copies only the data after the header into the output, at the running
                        // offset.
                        for(int var14 = var17; var14 < var13; ++var14) {
                           var7[var12++] = blockBuffer[var14];
                        }

                        var8 += var11;
                        var6 = var20;
                     }

                     byte[] var15 = var7;
                     return var15;
                  } else {
                     byte[] var3_2 = null;
                     return var3_2;
                  }
               } else {
                  byte[] var16 = null;
                  return var16;
               }
            }
         } catch (IOException var26) {
            // Any I/O failure is reported as a missing record.
            return null;
         }
      }
   }

   /**
    * Writes var3 bytes of var2 under id var1. With var4 true it reuses the record's existing
    * chain, checking each old header, and returns false when the index entry or the chain does not
    * match. When the old chain runs out, it switches to appending new sectors. With var4 false it
    * starts a new chain at the end of the data file.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(signature = "(I[BIZB)Z", garbageValue = "-99")
   boolean writeInternal(int var1, byte[] var2, int var3, boolean var4, byte var5) {
      synchronized(this.dataFile) {
         try {
            int var7;
            int var11;
            if(var4) {
               if(BufferedFileStream.getFileLength(this.indexFile, -1309950893) < (long)(var1 * 6 + 6)) {
                  return false;
               }

               this.indexFile.seek((long)(var1 * 6));
               this.indexFile.read(blockBuffer, 0, 6, (byte)59);
               var7 = (blockBuffer[5] & 255) + ((blockBuffer[3] & 255) << 16) + ((blockBuffer[4] & 255) << 8);
               if(var7 <= 0 || (long)var7 > BufferedFileStream.getFileLength(this.dataFile, -1309950893) / 520L) {
                  return false;
               }
            } else {
               // Appending starts at the first sector past the current end, rounding a partial
               // sector up. For example, a 1300-byte file gives (1300+519)/520 = 3. Sector 0 is
               // never used.
               var7 = (int)((BufferedFileStream.getFileLength(this.dataFile, -1309950893) + 519L) / 520L);
               if(var7 == 0) {
                  var7 = 1;
               }
            }

            // index entry: 3-byte length followed by 3-byte first sector
            blockBuffer[0] = (byte)(var3 >> 16);
            blockBuffer[1] = (byte)(var3 >> 8);
            blockBuffer[2] = (byte)var3;
            blockBuffer[3] = (byte)(var7 >> 16);
            blockBuffer[4] = (byte)(var7 >> 8);
            blockBuffer[5] = (byte)var7;
            // The index entry is written before any sector data.
            this.indexFile.seek((long)(var1 * 6));
            this.indexFile.write(blockBuffer, 0, 6, 1607319483);
            var11 = 0;

            int var9;
            for(int var12 = 0; var11 < var3; ++var12) {
               var9 = 0;
               int var14;
               byte var16;
               int var17;
               int var18;
               if(var4) {
                  // In overwrite mode, the old header is read first to learn the next sector of
                  // the existing chain before this sector is overwritten.
                  this.dataFile.seek(var7 * 520L);
                  if(var1 > '\uffff') {
                     try {
                        this.dataFile.read(blockBuffer, 0, 10, (byte)63);
                     } catch (EOFException var28) {
                        break;
                     }

                     var14 = ((blockBuffer[1] & 255) << 16) + ((blockBuffer[0] & 255) << 24) + (blockBuffer[3] & 255) + ((blockBuffer[2] & 255) << 8);
                     var17 = (blockBuffer[5] & 255) + ((blockBuffer[4] & 255) << 8);
                     var9 = (blockBuffer[8] & 255) + ((blockBuffer[7] & 255) << 8) + ((blockBuffer[6] & 255) << 16);
                     var16 = 9;
                     var18 = blockBuffer[var16] & 255;
                  } else {
                     try {
                        this.dataFile.read(blockBuffer, 0, 8, (byte)123);
                     } catch (EOFException var27) {
                        break;
                     }

                     var14 = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                     var17 = (blockBuffer[3] & 255) + ((blockBuffer[2] & 255) << 8);
                     var9 = ((blockBuffer[5] & 255) << 8) + ((blockBuffer[4] & 255) << 16) + (blockBuffer[6] & 255);
                     var16 = 7;
                     var18 = blockBuffer[var16] & 255;
                  }

                  if(var14 != var1 || var12 != var17 || var18 != this.archiveId) {
                     return false;
                  }

                  if(var9 < 0 || (long)var9 > BufferedFileStream.getFileLength(this.dataFile, -1309950893) / 520L) {
                     return false;
                  }
               }

               // When the old chain has no next sector, writing switches to append mode and takes
               // a new sector from the end of the file. If that index equals the sector about to
               // be written, it is bumped by one so the sector never points to itself.
               if(var9 == 0) {
                  var4 = false;
                  var9 = (int)((BufferedFileStream.getFileLength(this.dataFile, -1309950893) + 519L) / 520L);
                  if(var9 == 0) {
                     ++var9;
                  }

                  if(var9 == var7) {
                     ++var9;
                  }
               }

               if(var1 > '\uffff') {
                  // When the remaining bytes fit in this sector, the next pointer is written as 0,
                  // which marks the end of the chain for readBlock.
                  if(var3 - var11 <= 510) {
                     var9 = 0;
                  }

                  blockBuffer[0] = (byte)(var1 >> 24);
                  blockBuffer[1] = (byte)(var1 >> 16);
                  blockBuffer[2] = (byte)(var1 >> 8);
                  blockBuffer[3] = (byte)var1;
                  blockBuffer[4] = (byte)(var12 >> 8);
                  blockBuffer[5] = (byte)var12;
                  blockBuffer[6] = (byte)(var9 >> 16);
                  blockBuffer[7] = (byte)(var9 >> 8);
                  blockBuffer[8] = (byte)var9;
                  blockBuffer[9] = (byte)this.archiveId;
                  // The header is written at the start of the sector, followed by up to 510 data
                  // bytes. The last sector may be short.
                  this.dataFile.seek(var7 * 520L);
                  this.dataFile.write(blockBuffer, 0, 10, 1570762959);
                  var14 = var3 - var11;
                  if(var14 > 510) {
                     var14 = 510;
                  }

                  this.dataFile.write(var2, var11, var14, 1598161114);
                  var11 += var14;
               } else {
                  if(var3 - var11 <= 512) {
                     var9 = 0;
                  }

                  blockBuffer[0] = (byte)(var1 >> 8);
                  blockBuffer[1] = (byte)var1;
                  blockBuffer[2] = (byte)(var12 >> 8);
                  blockBuffer[3] = (byte)var12;
                  blockBuffer[4] = (byte)(var9 >> 16);
                  blockBuffer[5] = (byte)(var9 >> 8);
                  blockBuffer[6] = (byte)var9;
                  blockBuffer[7] = (byte)this.archiveId;
                  this.dataFile.seek(520L * var7);
                  this.dataFile.write(blockBuffer, 0, 8, 1309783194);
                  var14 = var3 - var11;
                  if(var14 > 512) {
                     var14 = 512;
                  }

                  this.dataFile.write(var2, var11, var14, 2112774639);
                  var11 += var14;
               }

               // The next iteration writes at the sector that was just recorded as next.
               var7 = var9;
            }

            return true;
         } catch (IOException var30) {
            return false;
         }
      }
   }

   @ObfuscatedName("ay")
   public boolean write(int var1, byte[] var2, int var3, int var4) {
      synchronized(this.dataFile) {
         // A length outside 0..maxSize throws, with the archive id, record id and length in the
         // message.
         if(var3 >= 0 && var3 <= this.maxSize) {
            // An in-place overwrite is tried first. If it fails, the record is written again as a
            // new chain at the end of the file, and the index then points at the new chain instead
            // of the old sectors.
            boolean var6 = this.writeInternal(var1, var2, var3, true, (byte)-99);
            if(!var6) {
               var6 = this.writeInternal(var1, var2, var3, false, (byte)-101);
            }

            return var6;
         } else {
            throw new IllegalArgumentException(this.archiveId + "," + var1 + "," + var3);
         }
      }
   }

   @Override
   public String toString() {
      return "" + this.archiveId;
   }

   @ObfuscatedName("eg")
   @ObfuscatedSignature(signature = "(Lsi;I[BII)Z", garbageValue = "1201549617")
   public static boolean write(IndexedBlockStore var0, int var1, byte[] var2, int var3, int var4) {
      if(var0 == null) {
         var0.write(var1, var2, var1, var1);
      }

      synchronized(var0.dataFile) {
         // Static form of write, with the same length check and the same fallback from in-place
         // overwrite to appending.
         if(var3 >= 0 && var3 <= var0.maxSize) {
            boolean var6 = var0.writeInternal(var1, var2, var3, true, (byte)-99);
            if(!var6) {
               var6 = var0.writeInternal(var1, var2, var3, false, (byte)-101);
            }

            return var6;
         } else {
            throw new IllegalArgumentException(var0.archiveId + "," + var1 + "," + var3);
         }
      }
   }

   @ObfuscatedName("iq")
   @ObfuscatedSignature(signature = "(IIII)V", garbageValue = "757602534")
   static void addPendingRequest(int var0, int var1, int var2, int var3) {
      // Queues a sound only when the preference status is non-zero, the second argument is
      // non-zero, and fewer than 50 sounds are pending. The new slot's sound, area and volume
      // entries are cleared before updateSounds runs.
      if(Mixer.clientPreferences.getStatus((byte)-128) != 0 && var1 != 0 && client.soundCount < 50) {
         client.soundIds[client.soundCount] = var0;
         client.soundLoops[client.soundCount] = var1;
         client.soundDelays[client.soundCount] = var2;
         client.sounds[client.soundCount] = null;
         client.soundAreas[client.soundCount] = 0;
         client.soundVolumes[client.soundCount] = 0;
         ++client.soundCount;
         client.updateSounds(-1);
      }
   }
}
