package www.jtm.torneolucha;

/**
 * Where to place an energy bar that has just been scaled, so its left edge stays at leftX. The
 * bar scales about its centre, so its x moves right by half of what the width grew.
 */
public class BarCalculator {

	public static float getBarX(float leftX, org.andengine.c.e.e bar) {
		// When j() is 1 the result is leftX itself, so an unscaled bar needs no shift.
		return leftX + bar.x() * (bar.j() - 1) / 2;
	}
}
