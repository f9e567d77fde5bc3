package osrs;

/**
 * A proof-of-work challenge from the login server: the number of leading zero bits the answer's
 * hash must have, then the seed text the nonce is appended to.
 */
public class Challenge {
	final int difficulty;
	final String seed;

	Challenge(Buffer buffer) {
		this.difficulty = buffer.readUnsignedByte();
		this.seed = buffer.readString(0);
	}

	int getDifficulty() {
		return this.difficulty;
	}

	String getSeed() {
		return this.seed;
	}
}
