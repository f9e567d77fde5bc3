/*
 * Keeps a copy of a byte array off the Java heap, using sun.misc.Unsafe when reflection can obtain
 * it and a direct ByteBuffer otherwise. The static initializer fixes the mode once: when unsafe is
 * non-null, memoryAddress and size describe native memory, and otherwise directBuffer holds the
 * bytes. allocate, or setBytes, fills the storage, getBytes copies it back into a fresh heap
 * array, and free releases native memory only in the Unsafe mode.
 */
package osrs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;
import net.runelite.rs.Reflection;

import sun.misc.Unsafe;

@ObfuscatedName("oe")
public class UnsafeBuffer extends ByteStore {

   @ObfuscatedName("xf")
   public static final boolean assertionsDisabled = !UnsafeBuffer.class.desiredAssertionStatus();
   @ObfuscatedName("qt")
   public static final Unsafe unsafe;
   /**
    * The native address from allocateMemory. A value of 0 means no block is held, which allocate
    * asserts before allocating.
    */
   @ObfuscatedName("yo")
   public long memoryAddress;
   @ObfuscatedName("ab")
   ByteBuffer directBuffer;
   /**
    * The byte length in the Unsafe mode. The direct-buffer mode uses the buffer's capacity
    * instead.
    */
   @ObfuscatedName("pl")
   public int size;

   static  {
      unsafe = getUnsafe();
      if(unsafe == null) {
         client.logger.info("unable to find Unsafe, using direct buffer");
      }

   }

   UnsafeBuffer() {}

   @Override
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(I)[B",
      garbageValue = "2135110721"
   )
   byte[] getBytes(int garbage) {
      if(unsafe != null) {
         // Copies size bytes from native memory into a new array, so the caller gets a heap copy
         // rather than the native block.
         byte[] copy = new byte[this.size];
         unsafe.copyMemory((Object)null, this.memoryAddress, copy, (long)Unsafe.ARRAY_BYTE_BASE_OFFSET, (long)this.size);
         return copy;
      } else {
         // The position is reset to 0 so the whole buffer, up to its capacity, is read no matter
         // what earlier reads did.
         byte[] copy = new byte[this.directBuffer.capacity()];
         this.directBuffer.position(0);
         this.directBuffer.get(copy);
         return copy;
      }
   }

   @Override
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "([BB)V",
      garbageValue = "-14"
   )
   void allocate(byte[] bytes, byte garbage) {
      if(unsafe != null) {
         // With assertions enabled, a second allocate without free fails here instead of replacing
         // the address of the block already held.
         if(!assertionsDisabled && this.memoryAddress != 0L) {
            throw new AssertionError();
         }

         long address = unsafe.allocateMemory((long)bytes.length);
         unsafe.copyMemory(bytes, (long)Unsafe.ARRAY_BYTE_BASE_OFFSET, (Object)null, address, (long)bytes.length);
         this.memoryAddress = address;
         this.size = bytes.length;
      } else {
         // Each call creates a new direct buffer and drops the reference to the previous one.
         this.directBuffer = ByteBuffer.allocateDirect(bytes.length);
         this.directBuffer.position(0);
         this.directBuffer.put(bytes);
      }

   }

   @ObfuscatedName("dn")
   public void setBytes(byte[] bytes) {
      this.allocate(bytes, (byte)-14);
   }

   @ObfuscatedName("hf")
   public void free() {
      if(unsafe != null) {
         // After freeing, address and size return to 0, so allocate's assertion passes again. The
         // direct-buffer mode does nothing here.
         unsafe.freeMemory(this.memoryAddress);
         this.memoryAddress = 0L;
         this.size = 0;
      }

   }

   @ObfuscatedName("um")
   public static Unsafe getUnsafe() {
      try {
         Field field = Reflection.findField(Unsafe.class, "theUnsafe");
         // The lookup succeeds only if theUnsafe has type Unsafe and is static and final. Any
         // other shape, or any exception, gives null, which selects the direct-buffer mode.
         if(!field.getType().equals(Unsafe.class)) {
            return null;
         } else {
            int modifiers = field.getModifiers();
            if(Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
               field.setAccessible(true);
               return (Unsafe)field.get((Object)null);
            } else {
               return null;
            }
         }
      } catch (Exception exception) {
         return null;
      }
   }
}
