/*
 * Raises a song's fadeProgress toward its fadeTotal in equal steps, one step per isComplete call,
 * and pushes each new value to the song's player. The constructor picks the song by index from
 * CallbackRegistry's active or pending list. isComplete returns false while steps remain. It
 * returns true once the fade ends, when there is no song or player, or after an error.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("rw")
public class FadeInTask extends Task {

	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "Lng;")
	ChatMessage2 sound = null;
	@ObfuscatedName("ay")
	@ObfuscatedGetter(intValue = 651325117)
	int fadeSteps = 0;

	@ObfuscatedSignature(signature = "(Lrm;IZI)V")
	public FadeInTask(Task parent, int index, boolean active, int steps) {
		super(parent);
		this.taskName = "FadeInTask";
		// A negative index, or one past the end of the chosen list, leaves sound null, so
		// isComplete returns true on its first call.
		if (index >= 0) {
			if (active && index < CallbackRegistry.activeSongs.size()) {
				this.sound = (ChatMessage2) CallbackRegistry.activeSongs.get(index);
			} else if (!active && index < CallbackRegistry.pendingSongs.size()) {
				this.sound = (ChatMessage2) CallbackRegistry.pendingSongs.get(index);
			}

			this.fadeSteps = steps;
		}

	}

	@Override
	@ObfuscatedName("ab")
	@ObfuscatedSignature(signature = "(I)Z", garbageValue = "734274820")
	public boolean isComplete(int check) {
		if (this.sound != null && this.sound.player != null) {
			this.sound.fading = true;

			try {
				if (this.sound.fadeProgress < this.sound.fadeTotal && MessageChecker.canAdvance(this.sound.player, 364199980)) {
					// The increment is fadeTotal divided by fadeSteps; fadeTotal 100 over 4 steps
					// adds 25 per call. Zero steps gives a step of 0, and the next line then adds
					// the whole fadeTotal in one call.
					float step = this.fadeSteps == 0 ? (float) this.fadeSteps : (float) this.sound.fadeTotal / (float) this.fadeSteps;
					ChatMessage2 current = this.sound;
					current.fadeProgress += 0.0F == step ? (float) this.sound.fadeTotal : step;
					// Clamps so that float rounding or an uneven division cannot push progress
					// past fadeTotal.
					if (this.sound.fadeProgress > (float) this.sound.fadeTotal) {
						this.sound.fadeProgress = (float) this.sound.fadeTotal;
					}

					this.sound.player.setPosition((int) this.sound.fadeProgress, -807508146);
					return false;
				}
			} catch (Exception e) {
				// The error is recorded on the task and the task ends.
				this.reportError(e.getMessage(), (byte) -15);
				return true;
			}

			// Reached once progress equals fadeTotal or MessageChecker.canAdvance returns false;
			// clears the fading flag set above.
			this.sound.fading = false;
			return true;
		} else {
			return true;
		}
	}
}
