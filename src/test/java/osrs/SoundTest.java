package osrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sound through the output the start opens (on the sound device stand-in): sound 7 of the
 * compressed audio archive is half a second of a 440 Hz tone, 22050 samples a second.
 */
class SoundTest {
	client game;

	static byte[] resource(String name) throws Exception {
		return SoundTest.class.getResourceAsStream(name).readAllBytes();
	}

	@BeforeEach
	void loggedIn() throws Exception {
		game = ClientFixture.start();
		client.gameState = 30;
		client.archives[14] = new MemoryArchive(Map.of(0, Map.of(0, resource("vorbis-setup.bin")), 7, Map.of(0, resource("tone.bin"))), Map.of(0, "setup"));
	}

	@AfterEach
	void loggedOut() {
		client.gameState = 0;
	}

	/** Cycles for the time given, as the loop runs them. */
	void play(int millis) throws InterruptedException {
		for (int i = 0; i < millis / 20; ++i) {
			game.doCycle();
			Thread.sleep(20);
		}
	}

	@Test
	void aSoundPacketPlaysTheCompressedSoundIntoTheOutput() throws Exception {
		assertTrue(client.soundOutput != null);
		play(100);
		long silent = host.SoundDevice.framesSounding;
		ClientFixture.receive(26, InterfacesTest.payload((short) 7, (byte) 2, (short) 0));
		play(300);
		long sounding = host.SoundDevice.framesSounding - silent;
		assertTrue(sounding > 2000, "frames heard: " + sounding);
		play(1000);
		// Twice half a second, resampled to the output's rate, and no more.
		assertEquals(2 * 11025, host.SoundDevice.framesSounding - silent, 300);
	}

	/** Eight beats of one note, at 120 beats a minute. */
	static byte[] song(int note) throws Exception {
		javax.sound.midi.Sequence sequence = new javax.sound.midi.Sequence(javax.sound.midi.Sequence.PPQ, 24);
		javax.sound.midi.Track track = sequence.createTrack();
		for (int beat = 0; beat < 8; ++beat) {
			track.add(new javax.sound.midi.MidiEvent(new javax.sound.midi.ShortMessage(javax.sound.midi.ShortMessage.NOTE_ON, 0, note, 100), beat * 24));
			track.add(new javax.sound.midi.MidiEvent(new javax.sound.midi.ShortMessage(javax.sound.midi.ShortMessage.NOTE_OFF, 0, note, 0), beat * 24 + 20));
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.sound.midi.MidiSystem.write(sequence, 0, out);
		return out.toByteArray();
	}

	/** Cycles until the song's player plays, for at most 20 seconds. */
	void playing(ChatMessage2 song) throws InterruptedException {
		for (int i = 0; i < 1000 && !MessageChecker.canAdvance(song.player, 0); ++i) {
			play(20);
		}
	}

	@Test
	void aSongPlaysFadesToAnotherAndTheMusicVolumeSettingApplies() throws Exception {
		client.archives[6] = new MemoryArchive(Map.of(3, Map.of(0, song(60)), 4, Map.of(0, song(67))));
		SettingDef.archive = new MemoryArchive(Map.of(16, Map.of(9, InterfacesTest.bytes((byte) 5, (short) 3, (byte) 0))));
		// A song the archive lacks is passed over, and the next one plays.
		ClientFixture.receive(27, InterfacesTest.payload((short) 77, (short) 0));
		play(100);
		ClientFixture.receive(27, InterfacesTest.payload((short) 3, (short) 0));
		play(100);
		ChatMessage2 first = (ChatMessage2) CallbackRegistry.activeSongs.get(0);
		playing(first);
		long before = host.SoundDevice.framesSounding;
		play(500);
		assertTrue(host.SoundDevice.framesSounding > before);

		ClientFixture.receive(27, InterfacesTest.payload((short) 4, (short) 25));
		play(100);
		ChatMessage2 second = (ChatMessage2) CallbackRegistry.activeSongs.get(0);
		playing(second);
		play(200);
		assertTrue(second.fading && second.fadeProgress < 255 && first.player.sequencer != null);
		play(600);
		assertEquals(255, second.player.volume);
		assertTrue(first.player.sequencer == null);

		ClientFixture.receive(8, InterfacesTest.payload((short) 9, (byte) 3));
		play(40);
		assertEquals(64, second.player.volume);
		ClientPaths.releaseAll(0);
		CallbackRegistry.pendingReleases.addAll(CallbackRegistry.activeSongs);
		ClientPaths.releaseAll(0);
		CallbackRegistry.activeSongs.clear();
	}
}
