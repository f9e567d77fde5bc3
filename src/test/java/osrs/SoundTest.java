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
}
