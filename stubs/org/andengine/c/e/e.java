package org.andengine.c.e;

import org.andengine.standin.Entity;

/** Stand-in for the engine's sprite: a box with horizontal and vertical flips; it draws nothing. */
public class e extends Entity {
	private boolean flippedHorizontal, flippedVertical;

	public e(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void d(boolean flipped) { flippedHorizontal = flipped; }
	public boolean w() { return flippedHorizontal; }
	public void e(boolean flipped) { flippedVertical = flipped; }
}
