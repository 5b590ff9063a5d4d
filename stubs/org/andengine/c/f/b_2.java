package org.andengine.c.f;

import org.andengine.standin.Entity;

/** Stand-in for the engine's text: its box follows the text, 16 units a character and 32 a line; it draws nothing. */
public class b_2 extends Entity {
	private String text;

	public b_2(float x, float y, String text) {
		super(x, y, 0, 0);
		a(text);
	}

	public void a(String text) {
		this.text = text;
		String[] lines = text.split("\n", -1);
		int longest = 0;
		for (String line : lines) longest = Math.max(longest, line.length());
		width = longest * 16;
		height = lines.length * 32;
	}

	public String getText() {
		return text;
	}
}
