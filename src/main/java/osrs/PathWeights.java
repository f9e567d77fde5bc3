package osrs;

/**
 * The size of a turn a world entity makes, which its turn speed and move counter are split from.
 */
public class PathWeights {
	final int weight;

	PathWeights(int weight) {
		this.weight = weight;
	}

	int getWeight(short dummy) {
		return this.weight;
	}
}
