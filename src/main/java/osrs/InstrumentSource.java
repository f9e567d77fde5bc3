package osrs;

/**
 * Where a song's instruments come from: the sample and patch archives.
 */
public class InstrumentSource {
	final Archive samples;
	final Archive patches;

	InstrumentSource(Archive samples, Archive patches) {
		this.samples = samples;
		this.patches = patches;
	}
}
