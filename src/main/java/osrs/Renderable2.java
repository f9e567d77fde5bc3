package osrs;

/**
 * An animated effect placed on a tile of a world view: where it stands, the sequence it plays, its
 * frame and the cycles spent in it, and whether it has played to the end.
 */
public abstract class Renderable2 extends ModelUnlit {
	int x;
	int y;
	int plane;
	int worldViewId;
	SequenceDefinition animation;
	int frame;
	int frameCycle;
	boolean finished;

	/** The model to draw for the current frame. */
	public abstract Model getRenderModel();

	@Override
	protected Model createModel(int dummy) {
		return this.getRenderModel();
	}

	/** Moves the sequence on by the cycles; it finishes after its last frame. */
	public void tickAnimation(int cycles) {
		if (this.finished) {
			return;
		}

		this.frameCycle += cycles;
		if (!this.animation.isFrameLoaded()) {
			while (this.frameCycle > this.animation.frameLengths[this.frame]) {
				this.frameCycle -= this.animation.frameLengths[this.frame];
				if (++this.frame >= this.animation.packedFrames.length) {
					this.finished = true;
					return;
				}
			}
		} else {
			this.frame += this.frameCycle;
			this.frameCycle = 0;
			if (this.frame >= this.animation.getLoopFrameCount()) {
				this.finished = true;
			}
		}
	}

	/** Takes the effect out of its world view's list. */
	@Override
	public void detach() {
		this.unlink();
	}
}
