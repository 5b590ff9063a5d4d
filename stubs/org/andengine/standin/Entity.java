package org.andengine.standin;

/**
 * Stand-in for the engine: the shared base of sprite, text and rectangle. It holds position,
 * size, scale, rotation and visibility and answers the game's questions; it draws nothing.
 */
public abstract class Entity {
	protected float x, y, width, height;
	private float scaleX = 1, scaleY = 1, rotation = 0, rotationCenterY;
	private boolean visible = true;

	protected Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		rotationCenterY = height / 2;
	}

	public void a(boolean visible) { this.visible = visible; }
	public boolean c() { return visible; }
	public void a(float x, float y) { this.x = x; this.y = y; }
	public void b(float x) { this.x = x; }
	public void c(float y) { this.y = y; }
	public float g() { return x; }
	public float h() { return y; }
	public void f(float scale) { scaleX = scale; scaleY = scale; }
	public void b(float scaleX, float scaleY) { this.scaleX = scaleX; this.scaleY = scaleY; }
	public float j() { return scaleX; }
	public void d(float rotation) { this.rotation = rotation; }
	public float i() { return rotation; }
	public void e(float rotationCenterY) { this.rotationCenterY = rotationCenterY; }
	public float x() { return width; }
	public float y() { return height; }

	/** contains: the point lies in the scaled and rotated box; edges count, visibility is ignored. */
	public boolean e(float px, float py) {
		float[] box = bounds();
		return px >= box[0] && px <= box[2] && py >= box[1] && py <= box[3];
	}

	/** collidesWith: the two boxes overlap or touch; visibility is ignored. */
	public boolean a(Entity other) {
		float[] a = bounds(), b = other.bounds();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	/** Scene box {left, top, right, bottom}: scaled about the centre, then turned about the rotation centre. */
	private float[] bounds() {
		float left = x + width * (1 - scaleX) / 2, top = y + height * (1 - scaleY) / 2;
		float[] box = {left, top, left + width * scaleX, top + height * scaleY};
		if (rotation % 360 == 0) return box;
		// A turned box grows to the axis-aligned bounds of its corners; the engine tests the
		// turned corners themselves, so its hits are narrower.
		double r = Math.toRadians(rotation), cos = Math.cos(r), sin = Math.sin(r);
		float cx = x + width / 2, cy = y + rotationCenterY;
		float[] turned = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		for (int k = 0; k < 4; k++) {
			float px = box[k == 0 || k == 3 ? 0 : 2] - cx, py = box[k < 2 ? 1 : 3] - cy;
			float qx = (float) (cx + px * cos - py * sin), qy = (float) (cy + px * sin + py * cos);
			turned[0] = Math.min(turned[0], qx);
			turned[1] = Math.min(turned[1], qy);
			turned[2] = Math.max(turned[2], qx);
			turned[3] = Math.max(turned[3], qy);
		}
		return turned;
	}
}
