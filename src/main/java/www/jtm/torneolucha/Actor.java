package www.jtm.torneolucha;

/**
 * The name BattleLogic gives the objects map's values: the label is the hitbox and the pulse the
 * energy.
 */
public class Actor extends MenuItem {

	/**
	 * BattleLogic reads a creature's box under this name; the box is the one getLabel() returns.
	 */
	public org.andengine.c.b.b getHitbox() {
		return getLabel();
	}

	public float getEnergy() {
		return getPulse();
	}

	public void setEnergy(float e) {
		setPulse(e);
	}
}
