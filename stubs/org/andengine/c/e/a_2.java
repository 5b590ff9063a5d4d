package org.andengine.c.e;

/**
 * Stand-in for the engine's animated sprite: it steps through tiles by the given frame durations
 * and tells its listener when a non-looping animation ends; it draws nothing.
 */
public class a_2 extends e {
	private long[] durations = new long[0];
	private int firstTile, tile;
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
		this.firstTile = firstTile;
		this.loop = loop;
		this.listener = listener;
		tile = firstTile;
		elapsed = 0;
		running = true;
	}

	public void a(int tile) {
		this.tile = tile;
	}

	/** One engine update: advances the running animation by the time elapsed. */
	public void onUpdate(float seconds) {
		if (!running) return;
		elapsed += (long) (seconds * 1000);
		long total = 0;
		for (long d : durations) total += d;
		if (!loop && elapsed >= total) {
			running = false;
			tile = firstTile + durations.length - 1;
			if (listener != null) listener.a(this);
			return;
		}
		long t = total == 0 ? 0 : elapsed % total;
		int k = 0;
		while (k < durations.length - 1 && t >= durations[k]) t -= durations[k++];
		tile = firstTile + k;
	}
}
