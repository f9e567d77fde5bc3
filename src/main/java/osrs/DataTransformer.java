/*
 * Transforms a buffer by brute-force search: it reads a Challenge from the input, counts a nonce
 * up from zero until ChallengeVerifier accepts it for the challenge's difficulty and seed, and
 * then writes that nonce as a long into a new Buffer created with size 100.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ab")
public class DataTransformer implements BufferTransformer {
   @Override
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(Lvg;)Lvg;"
   )
   public Buffer transform(Buffer input) {
      Buffer output = new Buffer(100);
      this.solve(input, output);
      return output;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lvg;Lvg;)V"
   )
   void solve(Buffer input, Buffer output) {
      Challenge challenge = new Challenge(input);
      ChallengeVerifier verifier = new ChallengeVerifier(challenge);
      long nonce = 0L;

      // try nonces in order until the verifier accepts one
      while(!verifier.verify(challenge.getDifficulty(), challenge.getSeed(), nonce)) {
         ++nonce;
      }

      // The output carries only the accepted nonce.
      Buffer.writeLong(output, nonce);
   }
}
