package osrs;

import java.io.ByteArrayInputStream;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

/**
 * Plays a song through the JDK's MIDI sequencer and synthesizer, with the synthesizer's own
 * instruments in place of the song's patches. Without a sound device it loads but stays silent.
 * The static ignoreAltClick makes alt-clicks on the world list count as plain clicks.
 */
public class SoundPlayer {
	static boolean ignoreAltClick;
	int activeCount;
	int useCount;
	int state;
	volatile boolean busy;
	boolean ready;
	int volume = 255;
	Sequence sequence;
	Sequencer sequencer;
	Synthesizer synthesizer;

	boolean isBusy(int dummy) {
		return this.busy;
	}

	/** Reads the song; false when its data is not a MIDI song. */
	boolean load(byte[] song, Archive patches, InstrumentSource instruments, int dummy) {
		this.busy = true;
		try {
			this.sequence = MidiSystem.getSequence(new ByteArrayInputStream(song));
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			this.busy = false;
		}
	}

	void markReady(int dummy) {
		this.ready = true;
	}

	/** Starts the song once it is ready, where there is a MIDI device. */
	void execute(byte dummy) {
		if (!this.ready || this.sequence == null || this.sequencer != null) {
			return;
		}
		try {
			this.sequencer = MidiSystem.getSequencer(false);
			this.synthesizer = MidiSystem.getSynthesizer();
			this.sequencer.open();
			this.synthesizer.open();
			this.sequencer.getTransmitter().setReceiver(this.synthesizer.getReceiver());
			this.sequencer.setSequence(this.sequence);
			this.setPosition(this.volume, 0);
			this.sequencer.start();
		} catch (Exception e) {
			this.detach((byte) 0);
		}
	}

	/** Sets the volume, 0 to 255, on every channel. */
	void setPosition(int volume, int dummy) {
		this.volume = volume;
		if (this.synthesizer != null) {
			for (MidiChannel channel : this.synthesizer.getChannels()) {
				if (channel != null) {
					channel.controlChange(7, Math.min(127, volume >> 1));
				}
			}
		}
	}

	/** Stops the song and lets the devices go. */
	void detach(byte dummy) {
		if (this.sequencer != null) {
			this.sequencer.close();
			this.sequencer = null;
		}
		if (this.synthesizer != null) {
			this.synthesizer.close();
			this.synthesizer = null;
		}
	}

	void setState(int state, int dummy) {
		this.state = state;
	}
}
