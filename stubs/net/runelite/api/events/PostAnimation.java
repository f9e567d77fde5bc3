// Stand-in for the outside API's PostAnimation: posted when an animation has been decoded.
package net.runelite.api.events;

import net.runelite.api.Animation;

public final class PostAnimation {
	private final Animation animation;

	public PostAnimation(Animation animation) {
		this.animation = animation;
	}

	public Animation getAnimation() {
		return animation;
	}
}
