package www.jtm.torneolucha;

/**
 * The bull: the wolf's fight (LoboScreen) against the fighter "toro". A win on the mission "toro"
 * sends Kamichi back to the healer.
 */
public class ToroScreen extends LoboScreen {
	public ToroScreen() {
		// A win on the mission "toro" sets "curandero2"; the notice is given in Spanish, then in
		// English.
		super("toro", "TORO", "BULL", "curandero2", "NUEVA MISIÓN: CURANDERO", 200, "NEW MISSION: HEALER");
	}
}
