package osrs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks an answer to a proof-of-work challenge: the SHA-256 of the seed followed by the nonce in
 * hex must begin with the challenge's number of zero bits.
 */
public class ChallengeVerifier {
	final MessageDigest digest;

	ChallengeVerifier(Challenge challenge) {
		try {
			this.digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	boolean verify(int difficulty, String seed, long nonce) {
		byte[] hash = this.digest.digest((seed + Long.toHexString(nonce)).getBytes(StandardCharsets.UTF_8));
		for (int bit = 0; bit < difficulty; ++bit) {
			if ((hash[bit >> 3] >> 7 - (bit & 7) & 1) != 0) {
				return false;
			}
		}

		return true;
	}
}
