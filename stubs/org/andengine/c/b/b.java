package org.andengine.c.b;

import org.andengine.standin.Entity;

/** Stand-in for the engine's rectangle: a plain box; it draws nothing. */
public class b extends Entity {
	public b(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
