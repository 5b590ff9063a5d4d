package org.andengine.e.g;

import java.util.Random;

/** Stand-in for the engine's math helpers: random numbers in a range. */
public final class a {
	private static final Random RANDOM = new Random();

	private a() {
	}

	public static int a(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}

	public static float a(float min, float max) {
		return min + RANDOM.nextFloat() * (max - min);
	}
}
