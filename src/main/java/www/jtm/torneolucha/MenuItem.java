/*
 * Groups a sprite with a label so that one call moves or toggles both, and also stores text, pulse
 * and timer values. setSprite and attachLabel must be called before setPosition or setVisible,
 * because both of those use the sprite and the label.
 */
package www.jtm.torneolucha;

public class MenuItem {
	private org.andengine.c.e.e sprite;
	private org.andengine.c.b.b label;
	private float pulse = 0;
	private float timer = 0;	
	private int offsetX = 0;
	private int offsetY = 0;	
	private String text = ""; 

	public MenuItem() {
		// Empty
	}

	public String getText() {
		return text;
	}

	public void setPulse(float p) {
		pulse = p;
	}

	public void setPosition(float x, float y) {
		sprite.a(x,y);
		// The label follows the sprite's g() and h() plus offsetY; when sprite.w() is true, a
		// fixed 10 takes the place of offsetX.
		if (sprite.w()) label.a(sprite.g()+10, sprite.h() + offsetY);
		else label.a(sprite.g() + offsetX, sprite.h() + offsetY);
	}
	
	public void setText(String t) {
		text = t;		
	}
	
	public void attachLabel(org.andengine.c.b.b l, int ox, int oy) {
		label = l;
		offsetX = ox;
		offsetY = oy;
	}
	
	public void setSprite(org.andengine.c.e.e s) {
		sprite = s;
	}
	
	public void setVisible(boolean v) {
		sprite.a(v);
		label.a(v);
	}

	public float getPulse() {
		return pulse;
	}

	public void setTimer(float t) {
		timer = t;
	}	
    
	public org.andengine.c.e.e getSprite() {
		return sprite;
	}
	
	public org.andengine.c.b.b getLabel()	{
		return label;
	}
	
}
