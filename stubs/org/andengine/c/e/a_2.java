package org.andengine.c.e;

/**
 * Stand-in for the engine's animated sprite: it times a non-looping animation by its frame
 * durations and tells its listener when it ends; it draws nothing, so it keeps no tile.
 */
public class a_2 extends e {
	private long[] durations = new long[0];
	private boolean loop, running;
	private long elapsed;
	private b listener;

	public a_2(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void a(long[] durations, int firstTile, int lastTile, boolean loop) {
		a(durations, firstTile, lastTile, loop, null);
	}

	public void a(long[] durations, int firstTile, int lastTile, boolean loop, b listener) {
		this.durations = durations;
		this.loop = loop;
		this.listener = listener;
		elapsed = 0;
		running = true;
	}

	public void a(int tile) {
	}

	/** One engine update: a non-looping animation ends once its durations have elapsed. */
	public void onUpdate(float seconds) {
		if (!running || loop) return;
		elapsed += (long) (seconds * 1000);
		long total = 0;
		for (long d : durations) total += d;
		if (elapsed >= total) {
			running = false;
			// Only the end is reported; the engine reports frames too.
			if (listener != null) listener.a(this);
		}
	}
}
