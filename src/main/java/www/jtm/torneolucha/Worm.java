package www.jtm.torneolucha;

/**
 * Every value of the objects map is a Worm, so it is also an Actor and a MenuItem. The other names
 * of the scenes are the same fields: label = body, pulse = life, timer = maximum life.
 */
public class Worm extends Actor {

	public org.andengine.c.b.b getBody() {
		return getLabel();
	}

	public float getLife() {
		return getPulse();
	}

	public void setLife(float l) {
		setPulse(l);
	}

	/**
	 * All three maximum setters write the same timer, so the last call wins.
	 */
	public void setMaxLife(float m) {
		setTimer(m);
	}

	public void setMaxEnergy(float m) {
		setTimer(m);
	}

	public void setMaxPulse(float m) {
		setTimer(m);
	}

	/**
	 * Active is only visibility here.
	 */
	public void setActive(boolean v) {
		setVisible(v);
	}

}
