package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * The player's preferences, kept in the preferences file: roofs hidden, the fps overlay, the draw
 * distance, brightness and the area, sound effect and music volumes. Every change is written back
 * through OutgoingPacket.scheduleRun.
 *
 * The file holds a version byte (1), then each setting as a byte.
 */
@ObfuscatedName("db")
public class ConfigTable {
	static GroupLoader configSetting;
	boolean roofsHidden;
	boolean displayFps;
	int drawDistance = 25;
	int brightness = 80;
	int areaVolume = 127;
	int soundEffectVolume = 127;
	int musicVolume = 255;

	ConfigTable() {
	}

	ConfigTable(Buffer buffer) {
		if (buffer.data.length > 0 && buffer.readUnsignedByte() == 1) {
			this.roofsHidden = buffer.readUnsignedByte() == 1;
			this.displayFps = buffer.readUnsignedByte() == 1;
			this.drawDistance = buffer.readUnsignedByte();
			this.brightness = buffer.readUnsignedByte();
			this.areaVolume = buffer.readUnsignedByte();
			this.soundEffectVolume = buffer.readUnsignedByte();
			this.musicVolume = buffer.readUnsignedByte();
		}
	}

	/** The preferences as the file holds them. */
	Buffer takeBuffer() {
		Buffer buffer = new Buffer(8);
		buffer.writeByte(1, 0);
		buffer.writeBoolean(this.roofsHidden, 0);
		buffer.writeBoolean(this.displayFps, 0);
		buffer.writeByte(this.drawDistance, 0);
		buffer.writeByte(this.brightness, 0);
		buffer.writeByte(this.areaVolume, 0);
		buffer.writeByte(this.soundEffectVolume, 0);
		buffer.writeByte(this.musicVolume, 0);
		return buffer;
	}

	void changed() {
		OutgoingPacket.scheduleRun((byte) 0);
	}

	boolean areRoofsHidden(int dummy) {
		return this.roofsHidden;
	}

	void setRoofsHidden(boolean hidden, byte dummy) {
		this.roofsHidden = hidden;
		this.changed();
	}

	/** Whether the fps overlay is shown. */
	boolean isEnabled(int dummy) {
		return this.displayFps;
	}

	void setDisplayFps(boolean shown, byte dummy) {
		this.displayFps = shown;
		this.changed();
	}

	void toggleDisplayFps(byte dummy) {
		this.setDisplayFps(!this.displayFps, dummy);
	}

	int getDrawDistance(int dummy) {
		return this.drawDistance;
	}

	void setDrawDistance(int tiles, int dummy) {
		this.drawDistance = tiles;
		this.changed();
	}

	/** The brightness, in hundredths. */
	int getValue(int dummy) {
		return this.brightness;
	}

	void setBrightness(double brightness) {
		this.brightness = (int) Math.round(brightness * 100.0D);
		this.changed();
	}

	void setVolume(int volume, byte dummy) {
		this.areaVolume = volume;
		this.changed();
	}

	/** The sound effect volume; 0 means sound effects are not played. */
	int getStatus(byte dummy) {
		return this.soundEffectVolume;
	}
}
