package osrs;

import java.io.IOException;
import java.net.Socket;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sf")
public class BufferedSocketConnection extends ByteStreamBase {

   @ObfuscatedName("ab")
   Socket socket;
   @ObfuscatedName("an")
   @ObfuscatedSignature(signature = "Lsn;")
   AsyncOutputStream outputBuffer;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "Lsu;")
   BufferedStreamReader inputBuffer;

   public BufferedSocketConnection(Socket var1, int var2, int var3) throws IOException {
      this.socket = var1;
      // A 30-second read timeout makes a blocked read fail with an exception instead of waiting
      // indefinitely. Disabling Nagle's algorithm sends small writes immediately instead of
      // batching them.
      this.socket.setSoTimeout(30000);
      this.socket.setTcpNoDelay(true);
      this.socket.setReceiveBufferSize(65536);
      this.socket.setSendBufferSize(65536);
      // The second and third constructor arguments are passed straight through to the reader and
      // writer wrappers respectively.
      this.inputBuffer = new BufferedStreamReader(this.socket.getInputStream(), var2);
      this.outputBuffer = new AsyncOutputStream(this.socket.getOutputStream(), var3);
   }

   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(signature = "(II)Z", garbageValue = "-442840740")
   public boolean ensureAvailable(int var1, int var2) throws IOException {
      return this.inputBuffer.ensureAvailable(var1, (byte)-93);
   }

   @Override
   @ObfuscatedName("an")
   @ObfuscatedSignature(signature = "(I)I", garbageValue = "-2145706709")
   public int available(int var1) throws IOException {
      return this.inputBuffer.available(1879081103);
   }

   @Override
   @ObfuscatedName("ao")
   @ObfuscatedSignature(signature = "(I)V", garbageValue = "-1810361704")
   public void close(int var1) {
      this.outputBuffer.shutdown(88093208);

      // An IOException from closing the socket is ignored, so the input reader is still closed
      // afterwards.
      try {
         this.socket.close();
      } catch (IOException var3) {
         ;
      }

      this.inputBuffer.close(-195234942);
   }

   @Override
   @ObfuscatedName("au")
   @ObfuscatedSignature(signature = "([BIIB)I", garbageValue = "-1")
   public int readInto(byte[] var1, int var2, int var3, byte var4) throws IOException {
      return this.inputBuffer.readInto(var1, var2, var3, -730406186);
   }

   @Override
   @ObfuscatedName("ax")
   @ObfuscatedSignature(signature = "([BIII)V", garbageValue = "1346151985")
   public void writeFrom(byte[] var1, int var2, int var3, int var4) throws IOException {
      AsyncOutputStream.writeTo(this.outputBuffer, var1, var2, var3, (short)3657);
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "(I)I", garbageValue = "-1827399426")
   public int readByte(int var1) throws IOException {
      return this.inputBuffer.readByte((byte)-5);
   }

   @Override
   protected void finalize() {
      // Finalization calls close, so a collected instance that was never closed still shuts its
      // writer, socket and reader.
      this.close(-1810361704);
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "(Lvg;S)Ljava/lang/String;", garbageValue = "128")
   public static String readString(Buffer var0, short var1) {
      String var2;
      try {
         int var3 = var0.readSmartInt((byte)116);
         // The declared length is clamped to 32767, which bounds both the array allocated below
         // and the number of bytes decompressed.
         if(var3 > 32767) {
            var3 = 32767;
         }

         byte[] var4 = new byte[var3];
         // The buffer offset advances by the value decompressInto returns, not by the decoded
         // length var3.
         var0.offset += TileDataStore.sharedStore.decompressInto(var0.data, var0.offset, var4, 0, var3, (byte)2);
         String var5 = AnimationPlayer.decodeText(var4, 0, var3, (byte)25);
         var2 = var5;
      } catch (Exception var7) {
         // Any exception during the length read, decompression or text decoding yields a fixed
         // fallback string instead of propagating.
         var2 = "Cabbage";
      }

      return var2;
   }
}
