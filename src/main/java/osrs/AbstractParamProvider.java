/*
 * Resolves parameter definitions by id through a decoder that subclasses supply, and reads
 * parameter values from a buffer. Both getParam and decodeParam look the decoder up with
 * getVarDecoder. decodeParam then uses the decoder's declared value class to choose how the value
 * is read.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sg")
public abstract class AbstractParamProvider extends ParamBase implements ParamProvider {

   @ObfuscatedSignature(signature = "(Lot;Lpg;I)V")
   protected AbstractParamProvider(GameBuild var1, Archive2 var2, int var3) {
      super(var1, var2, var3);
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(II)Lst;", garbageValue = "870292735")
   protected abstract ScriptVarDecoder getVarDecoder(int var1, int var2);

   @Override
   @ObfuscatedName("an")
   @ObfuscatedSignature(signature = "(IB)Ljava/lang/Object;", garbageValue = "11")
   public Object getParam(int var1, byte var2) {
      ScriptVarDecoder var3 = this.getVarDecoder(var1, 1705940147);
      // The result is null when there is no decoder for the id or when its type check fails;
      // otherwise the decoder's default value is returned.
      return var3 != null && var3.hasVarType((byte)0)?ScriptVarDecoder.defaultValueOf(var3, 1990182157):null;
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(signature = "(Lvg;I)Lvy;", garbageValue = "1335933924")
   public ParamValue decodeParam(Buffer var1, int var2) {
      int var3 = var1.readParamId(-1990953983);
      ScriptVarDecoder var4 = this.getVarDecoder(var3, 870292735);
      ParamValue var5 = new ParamValue(var3);
      // The value class picks the format. Integer, Long and String values are read directly. Any
      // ChangeListener class is created by reflection and decodes itself from the buffer. Any
      // other class throws IllegalStateException.
      Class var6 = var4.varType.type;
      if(var6 == Integer.class) {
         var5.value = Integer.valueOf(var1.readInt(-292582161));
      } else if(var6 == Long.class) {
         var5.value = Long.valueOf(Buffer.readLong(var1, (byte)74));
      } else if(var6 == String.class) {
         var5.value = var1.readString(570692036);
      } else {
         if(!ChangeListener.class.isAssignableFrom(var6)) {
            throw new IllegalStateException();
         }

         // If reflective construction fails, the exception is swallowed and the returned
         // ParamValue keeps whatever value it had after construction.
         try {
            ChangeListener var7 = (ChangeListener)var6.newInstance();
            var7.decode(var1, -799421146);
            var5.value = var7;
         } catch (InstantiationException var8) {
            ;
         } catch (IllegalAccessException var9) {
            ;
         }
      }

      return var5;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "(I)I", garbageValue = "626853269")
   public int getCount(int var1) {
      // Returns the count held by the base class; nothing is computed here.
      return this.count;
   }
}
