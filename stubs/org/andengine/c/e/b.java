package org.andengine.c.e;

/** Stand-in for the engine's animation listener. */
public interface b {
	void a(a_2 sprite, int initialLoopCount);

	void a(a_2 sprite, int oldFrame, int newFrame);

	void b(a_2 sprite, int remainingLoops, int initialLoops);

	void a(a_2 sprite);
}
