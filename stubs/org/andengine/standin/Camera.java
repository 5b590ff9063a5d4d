package org.andengine.standin;

/** Stand-in for the engine's camera: the scene is always 800 x 480 and never moves, so reset has nothing to undo. */
public class Camera {
	public void n() {
	}
}
