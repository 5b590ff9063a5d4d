package org.andengine.a.c;

/** Stand-in for the engine's sound and music: it only remembers whether it is playing; it plays no audio. */
public class a_2 {
	private boolean playing;

	public void d() { playing = true; }
	public void e() { playing = false; }
	public boolean isPlaying() { return playing; }
}
