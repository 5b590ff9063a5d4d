package www.jtm.torneolucha;

/**
 * Touch and key state in scene coordinates (800 x 480). The menu key stays pressed until
 * setMenuPressed(false); a touch is a latch that the game consumes; the second slot follows the
 * newest finger, so a one-finger tap on A or B also counts.
 */
public class TouchInput {
	private boolean menuPressed = false;
	private boolean touched = false;
	private boolean firstDown = false;
	private int firstId = -1;
	private float firstX = 0;
	private float firstY = 0;
	private boolean secondDown = false;
	private int secondId = -1;
	private float secondX = 0;
	private float secondY = 0;

	// Entrada desde la Activity

	public void pointerDown(int id, float x, float y) {
		// The first slot keeps the earliest finger until it lifts; later fingers never replace it.
		if (!firstDown) {
			firstDown = true;
			firstId = id;
			firstX = x;
			firstY = y;
		}
		// Every down sets the latch, a second finger too, and it stays set until setTouched or
		// setTapped clears it.
		touched = true;
		// The second slot always takes the newest finger, so with one finger down both slots hold
		// the same point.
		secondDown = true;
		secondId = id;
		secondX = x;
		secondY = y;
	}

	public void pointerMove(int id, float x, float y) {
		// One finger in both slots moves both.
		if (id == firstId) {
			firstX = x;
			firstY = y;
		}
		if (id == secondId) {
			secondX = x;
			secondY = y;
		}
	}

	public void pointerUp(int id) {
		// Lifting keeps the latch and the last positions. If the newest finger lifts, the second
		// slot reads up even while an older finger stays down.
		if (id == firstId) firstDown = false;
		if (id == secondId) secondDown = false;
	}

	// Tecla de menu (atras / pausa)
	public boolean isPausePressed() { return menuPressed; }
	/**
	 * The three menu names and the two tap names each read one shared flag.
	 */
	public boolean isBackPressed() { return menuPressed; }
	public boolean isMenuPressed() { return menuPressed; }
	public void setMenuPressed(boolean m) { menuPressed = m; }

	// Toque pendiente de consumir
	public boolean isTouched() { return touched; }
	public boolean isTapped() { return touched; }
	public void setTouched(boolean t) { touched = t; }
	public void setTapped(boolean t) { touched = t; }

	// Primer dedo pulsado y su posicion
	public boolean isFirstPointerDown() { return firstDown; }
	public float getTouchX() { return firstX; }
	public float getTouchY() { return firstY; }
	public float getX() { return firstX; }
	public float getY() { return firstY; }
	public float getTapX() { return firstX; }
	public float getTapY() { return firstY; }
	public float getFirstPointerX() { return firstX; }
	public float getFirstPointerY() { return firstY; }

	// Segundo hueco (botones A y B)
	public boolean isSecondPointerDown() { return secondDown; }
	public float getSecondPointerX() { return secondX; }
	public float getSecondPointerY() { return secondY; }
}
