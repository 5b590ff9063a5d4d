/*
 * Runs a scripted story in which Kamichi, the master and Shyla move through a chain of named
 * scenes. initScene lays out the fighters, the barra and energia entities, the backdrop and the
 * six boton entities according to the saved checkpoint. updateScene is then called again and
 * again, and each call runs exactly one branch, chosen by the scene string held in GameState. A
 * branch either reads player commands through ActionReader, runs a fight through BattleLogic,
 * shows a timed dialog line or shows a title with a tap-to-continue prompt, and it ends by writing
 * the next scene or screen name back into GameState. The timers and toggles are static, so every
 * instance and every scene shares them. After the branch, every call also checks the back key.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

/**
 * Apart from the static timers and flags, the only per-instance state is pendingCommand, so two
 * instances would still share every counter and toggle. No constructor is declared, so Java's
 * default one is used, and the static BattleLogic, ActionReader and BarCalculator objects are
 * created once when the class loads.
 */
public class MissionDialogScene {

	/**
	 * Ground level handed to every Fighter.update call and to the sprites' c() calls. Shyla's c()
	 * uses groundY - 20 or groundY - 24, and the walk in dialogo21 checks and pins groundY - 10,
	 * so changing this value moves all of them together.
	 */
	private static int groundY = 220;
	/**
	 * Call counter shared by every dialog step and by both fight endings. Each step adds one per
	 * updateScene call and moves on once the counter passes its limit: 180 for a dialog line,
	 * which takes 181 calls, and 100 after a fighter reaches "muerto". The counter is set back to
	 * 0 on each hand-over, and the walk-up scenes also zero it when they leave, so the next step
	 * always starts counting from zero.
	 */
	private static int dialogTimer = 0; 
	/**
	 * Used only by the final combat-intro branch. It is forced back to 0 on every call while
	 * texto1 is still growing, so its 100-call wait always begins at the end of the growth and
	 * never at the moment the branch is entered.
	 */
	private static int combatTimer = 0; 
	/**
	 * One BattleLogic shared by all instances and by both fight scenes, "lucha" and
	 * "luchaPorDefecto". It is called each step with the fighter map, the bounds 150 and 730 and
	 * groundY.
	 */
	private static final BattleLogic fightHandler = new BattleLogic();
	/**
	 * Turns the decorative entities and the touch state into a command string for Kamichi. It is
	 * used only in the walk-up scenes, where the player moves freely before a dialog starts.
	 */
	private static final ActionReader commandReader = new ActionReader();
	/**
	 * Becomes true in the "ganado" scene once Kamichi's g() is at or below 300, and false again
	 * whenever it is above 300. It is written before the master's check in the same call, so the
	 * speech there starts only when both fighters have arrived during that call.
	 */
	private static boolean walkedBack = false; 
	/**
	 * Direction of the texto4 pulse on every title and result screen. While true, each call grows
	 * texto4 by 0.005 until j() reaches 1.2. While false, each call shrinks it until j() falls to
	 * 1.0. The flag is static, so a pulse left half done on one screen carries its direction into
	 * the next one.
	 */
	private static boolean pulseGrowing = true;
	/**
	 * Makes the sound at the start of a title fire only once. The first growing call with sound
	 * enabled calls d() on the audio entry and clears the flag, so later growing calls stay
	 * silent. The first call after the growth sets the flag back to true, so the next title can
	 * sound again. The combat intro shares this flag for its "start" entry.
	 */
	private static boolean effectPending = true;
	private static final BarCalculator barLayout = new BarCalculator();
	/**
	 * Command passed to Kamichi's update on the current call. In walk-up scenes it is whatever
	 * readAction returned. In dialog scenes it is "", so update still runs every call but with no
	 * player command.
	 */
	private String pendingCommand = "";

	/**
	 * Prepares every entity before the first updateScene call. texto1 and texto2 get f(0.8) and
	 * texto3 gets f(0.7), and the Spanish text is chosen when the language is "CAS". Both fighters
	 * get 8 of 8 energy, and each energia entity receives b(energy * 1.19, 1.2), for example 8 *
	 * 1.19 = 9.52. It is then placed with BarCalculator.getBarX, using its barraIni g() minus 1,
	 * and with that barraIni's h() plus 4. Lookups in the maps are cast without checks, so a
	 * missing key throws NullPointerException.
	 */
	public void initScene(HashMap scrollingFighters, HashMap decorativeEntities, HashMap energyBalls, 
			HashMap uiText, GameState gameState) {

		((b_2) uiText.get("texto1")).f(0.8F);
		((b_2) uiText.get("texto2")).f(0.8F);
		((b_2) uiText.get("texto3")).f(0.7F);
		
		((b_2) uiText.get("texto1")).a("KAMICHI");
		((b_2) uiText.get("texto1")).a(9,  60);

		// Any language value other than "CAS" takes the English branch. The two branches differ in
		// the greeting, the texto3 and texto2 positions and the first value passed to b on the
		// dialogo entity (1.9 against 1.4), matching the different lengths of the two greetings.
		// texto4 receives the continue word that every title screen later shows.
		if (gameState.getLanguage().equals("CAS")) {
			((b_2) uiText.get("texto3")).a("Buenos dias Kamichi.\nVamos a hacer un poco de ejercicio.");
			((b_2) uiText.get("texto3")).a(220,  98);
			((b_2) uiText.get("texto2")).a("MAESTRO");
			((b_2) uiText.get("texto2")).a(657,  60);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.9F, 0.8F);
			((b_2) uiText.get("texto4")).a("CONTINUAR");
		} else {
			((b_2) uiText.get("texto3")).a("Good morning Kamichi.\nLet's do some exercise.");
			((b_2) uiText.get("texto3")).a(310,  98);
			((b_2) uiText.get("texto2")).a("MASTER");
			((b_2) uiText.get("texto2")).a(675,  60);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.4F, 0.8F);
			((b_2) uiText.get("texto4")).a("CONTINUE");
		}

		((Fighter) scrollingFighters.get("kamichi")).reset();
		((Fighter) scrollingFighters.get("kamichi")).getSprite().c(groundY);
		((Fighter) scrollingFighters.get("kamichi")).getSprite().a(true);
		((Fighter) scrollingFighters.get("kamichi")).getSprite().f(1);
		((Fighter) scrollingFighters.get("kamichi")).setEnergy(8);
		((Fighter) scrollingFighters.get("kamichi")).setMaxEnergy(8);
		((org.andengine.c.e.e) decorativeEntities.get("energia")).b(((Fighter) scrollingFighters.get("kamichi")).getEnergy() * 1.19F, 1.2F);
		((org.andengine.c.e.e) decorativeEntities.get("energia")).a(
			BarCalculator.getBarX(
				((org.andengine.c.e.e) decorativeEntities.get("barraIni")).g() - 1,
				(org.andengine.c.e.e) decorativeEntities.get("energia")),
				((org.andengine.c.e.e) decorativeEntities.get("barraIni")).h() + 4);

		((Fighter) scrollingFighters.get("maestro")).reset();
		((Fighter) scrollingFighters.get("maestro")).getSprite().c(groundY);
		((Fighter) scrollingFighters.get("maestro")).getSprite().a(true);		
		((Fighter) scrollingFighters.get("maestro")).setEnergy(8);
		((Fighter) scrollingFighters.get("maestro")).setMaxEnergy(8);
		((org.andengine.c.e.e) decorativeEntities.get("energiaB")).b(((Fighter) scrollingFighters.get("maestro")).getEnergy() * 1.19F, 1.2F);
		((org.andengine.c.e.e) decorativeEntities.get("energiaB")).a(
			BarCalculator.getBarX(
				((org.andengine.c.e.e) decorativeEntities.get("barraIniB")).g() - 1,
				(org.andengine.c.e.e) decorativeEntities.get("energiaB")),
				((org.andengine.c.e.e) decorativeEntities.get("barraIniB")).h() + 4);
		((Fighter) scrollingFighters.get("maestro")).getSprite().a(1);

		// The camera call runs before the fighters are placed by checkpoint, so it acts on the
		// layout set so far and not on the positions chosen below.
		gameState.getCamera().n();

		// The checkpoint picks the starting layout. For maestro2 to maestro7 and the maestro5
		// group, Kamichi starts at 730 and the master at 200 or 240, which suits the walk-up
		// scenes that hand over once Kamichi's g() drops below 500. For any other checkpoint,
		// Kamichi starts at 150 and the master at 600, which suits the first "maestro" scene that
		// hands over once Kamichi passes 300. maestro4 also places the pez entity at Kamichi's g()
		// and 270. The maestro5 group and maestro6 give the master e(h() - 80), d(-90) and
		// fallDown().
		if (gameState.getCheckpoint().equals("maestro2")) {
			((Fighter) scrollingFighters.get("kamichi")).getSprite().d(true);
			((Fighter) scrollingFighters.get("kamichi")).setX(730);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(false);
			((Fighter) scrollingFighters.get("maestro")).setX(200);
			((Fighter) scrollingFighters.get("shyla")).reset();
			((Fighter) scrollingFighters.get("shyla")).getSprite().c(groundY - 20);
			((Fighter) scrollingFighters.get("shyla")).getSprite().a(true);		
			((Fighter) scrollingFighters.get("shyla")).getSprite().d(true);
			((Fighter) scrollingFighters.get("shyla")).setX(290);
		} else if (gameState.getCheckpoint().equals("maestro3")) {
			((Fighter) scrollingFighters.get("kamichi")).getSprite().d(true);
			((Fighter) scrollingFighters.get("kamichi")).setX(730);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(false);
			((Fighter) scrollingFighters.get("maestro")).setX(200);
		} else if (gameState.getCheckpoint().equals("maestro4")) {
			((Fighter) scrollingFighters.get("kamichi")).getSprite().d(true);
			((Fighter) scrollingFighters.get("kamichi")).setX(730);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(false);
			((Fighter) scrollingFighters.get("maestro")).setX(200);
			((org.andengine.c.e.e) decorativeEntities.get("pez")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("pez")).d(210);
			((org.andengine.c.e.e) decorativeEntities.get("pez")).a(((Fighter) scrollingFighters.get("kamichi")).getSprite().g(), 270);
		} else if (gameState.getCheckpoint().equals("maestro5") || gameState.getCheckpoint().equals("curandero") || 
				gameState.getCheckpoint().equals("gusano") || gameState.getCheckpoint().equals("monje") || 
				gameState.getCheckpoint().equals("rana") || gameState.getCheckpoint().equals("thai") ||
				gameState.getCheckpoint().equals("toro") || gameState.getCheckpoint().equals("curandero2") ||
				gameState.getCheckpoint().equals("monje2") || gameState.getCheckpoint().equals("ladron") ||
				gameState.getCheckpoint().equals("curandero3")) {
			((Fighter) scrollingFighters.get("kamichi")).getSprite().d(true);
			((Fighter) scrollingFighters.get("kamichi")).setX(730);
			((Fighter) scrollingFighters.get("shyla")).reset();
			((Fighter) scrollingFighters.get("shyla")).getSprite().c(groundY - 24);
			((Fighter) scrollingFighters.get("shyla")).getSprite().a(true);		
			((Fighter) scrollingFighters.get("shyla")).getSprite().d(true);
			((Fighter) scrollingFighters.get("shyla")).setX(700);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(false);
			((Fighter) scrollingFighters.get("maestro")).setX(240);
			((Fighter) scrollingFighters.get("maestro")).getSprite().c(groundY);
			((Fighter) scrollingFighters.get("maestro")).getSprite().e(((Fighter) scrollingFighters.get("maestro")).getSprite().h() - 80);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(-90);
			((Fighter) scrollingFighters.get("maestro")).fallDown();			
		}  else if (gameState.getCheckpoint().equals("maestro6")) {
			((Fighter) scrollingFighters.get("kamichi")).getSprite().d(true);
			((Fighter) scrollingFighters.get("kamichi")).setX(730);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(false);
			((Fighter) scrollingFighters.get("maestro")).setX(240);
			((Fighter) scrollingFighters.get("maestro")).getSprite().c(groundY);
			((Fighter) scrollingFighters.get("maestro")).getSprite().e(((Fighter) scrollingFighters.get("maestro")).getSprite().h() - 80);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(-90);
			((Fighter) scrollingFighters.get("maestro")).fallDown();			
		} else if (gameState.getCheckpoint().equals("maestro7")) {
			((Fighter) scrollingFighters.get("kamichi")).getSprite().d(true);
			((Fighter) scrollingFighters.get("kamichi")).setX(730);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(false);
			((Fighter) scrollingFighters.get("maestro")).getSprite().c(groundY);
			((Fighter) scrollingFighters.get("maestro")).setX(200);
			((Fighter) scrollingFighters.get("shyla")).reset();
			((Fighter) scrollingFighters.get("shyla")).getSprite().c(groundY - 24);
			((Fighter) scrollingFighters.get("shyla")).getSprite().a(true);		
			((Fighter) scrollingFighters.get("shyla")).getSprite().d(true);
			((Fighter) scrollingFighters.get("shyla")).setX(700);
		} else {
			((Fighter) scrollingFighters.get("kamichi")).getSprite().d(false);
			((Fighter) scrollingFighters.get("kamichi")).setX(150);
			((Fighter) scrollingFighters.get("maestro")).getSprite().d(true);
			((Fighter) scrollingFighters.get("maestro")).setX(600);
		}

		((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(true);
		((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(-50,  50);
		((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).d(false);
		
		((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
		((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(390, 80);

		((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(true);
		((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(true);
		((MenuItem) energyBalls.get("arbol")).setTimer(8.0F);
		((MenuItem) energyBalls.get("arbol")).setPulse(8);
		((MenuItem) energyBalls.get("arbol")).setVisible(true);
		((MenuItem) energyBalls.get("arbol")).setPosition(620, -70);
		((MenuItem) energyBalls.get("arbol")).getSprite().d(0);
		((MenuItem) energyBalls.get("arbol")).getSprite().f(1);

		((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(true);
		((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(true);
		((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(true);
		((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(true);
		((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(true);
		((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(true);
	}

	/**
	 * Runs one step of the scene named in GameState, so every timing in it counts calls and not
	 * time. The if-else chain tests the scene string against each known name in turn. An unmatched
	 * name, including the "" written after a loss, falls into the final branch, which runs the
	 * combat intro and then switches to "luchaPorDefecto". Every map key a branch reads must be
	 * present, because values are cast without checks. The back-key test at the end runs after
	 * whichever branch ran.
	 */
	public void updateScene(HashMap scrollingFighters, HashMap decorativeEntities, HashMap uiText, HashMap energyBalls,
			TouchInput inputHandler, GameState gameState, HashMap audioComponents) {


		// --- 1st scene: approaching the master ---	
		if (gameState.getScene().equals("maestro")) {

			// The command is applied through Kamichi's update before the clamp, so a step that
			// overshoots 150 or 730 is pulled back within the same call, before the hand-over test
			// reads g().
			pendingCommand = commandReader.readAction(decorativeEntities, inputHandler);

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			// Crossing 300 ends the free walk. The scene becomes dialogo1, dialogTimer is zeroed
			// so the dialog gets its full 181 calls, and the six boton entities get a(false). They
			// get a(true) again when the fight starts. Starting from initScene's 150, Kamichi has
			// to gain more than 150 units before this fires.
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 300) {
				gameState.setScene("dialogo1");
				dialogTimer = 0;

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);
			}

		// --- 2nd scene: master starts talking ---
		} else if (gameState.getScene().equals("dialogo1")) {

			// With no command, Kamichi is still updated every call during the dialog but gets no
			// player input. The boton entities were already switched with a(false) at the
			// hand-over.
			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);

			// dialogo1 shows the greeting that initScene already wrote into texto3, so it only
			// needs a(true) here. The counter runs from 0 up to 181; on that call texto3 and
			// dialogo get a(false) and the scene becomes dialogo2.
			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo2");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- 3rd scene: kamichi talks ---
		} else if (gameState.getScene().equals("dialogo2")) {

			// Kamichi's reply rewrites the text, the position, the size and the d(false) setting
			// on every call, not only on the first. Because the same values are applied each time,
			// no extra flag is needed to remember whether the setup has already happened.
			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(310, 80);
			// The two languages differ only in the string, the texto3 x (310 against 350) and the
			// first value passed to b (1 for the Spanish line, 0.8 for the shorter English one).
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("¡Estoy listo!");
				((b_2) uiText.get("texto3")).a(310,  128);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1, 0.6F);
			} else {
				((b_2) uiText.get("texto3")).a("I'm ready!");
				((b_2) uiText.get("texto3")).a(350,  128);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(0.8F, 0.6F);
			}

			// After 181 calls the fight begins. The scene becomes "lucha", texto3 and dialogo get
			// a(false), and the barra and energia entities for both sides, texto1, texto2 and the
			// six boton entities all get a(true). The same calls with false are made again when
			// the fight ends.
			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("lucha");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);

				((org.andengine.c.e.e) decorativeEntities.get("barraIniB")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra1B")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra2B")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra3B")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra4B")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra5B")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra6B")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barraFinB")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("energiaB")).a(true);
				((b_2) uiText.get("texto2")).a(true);

				((org.andengine.c.e.e) decorativeEntities.get("barraIni")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra1")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra2")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra3")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra4")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra5")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barra6")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("barraFin")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("energia")).a(true);
				((b_2) uiText.get("texto1")).a(true);

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(true);
			}

		// --- 4th scene: fighting ---
		} else if (gameState.getScene().equals("lucha")) {

			// Scripted fight against the master. updateRound receives the "maestro" key, the same
			// 150 and 730 bounds that the clamp below enforces, and 1 in the place where the
			// default fight passes 3. The clamp runs after updateRound, so Kamichi ends every call
			// between 150 and 730 whatever the round did.
			fightHandler.updateRound(scrollingFighters, decorativeEntities, uiText, 
					energyBalls, inputHandler, gameState, "maestro", 150, 730, 1, groundY, audioComponents);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			// Once either fighter reports "muerto", the fight entities and the boton entities get
			// a(false) on every call from then on, and dialogTimer counts 101 calls before the
			// result is chosen. updateRound still runs on each of those calls, because it is
			// called before this test.
			if (((Fighter) scrollingFighters.get("maestro")).getState().equals("muerto") || 
					((Fighter) scrollingFighters.get("kamichi")).getState().equals("muerto")) {

				((org.andengine.c.e.e) decorativeEntities.get("barraIniB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra1B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra2B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra3B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra4B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra5B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra6B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barraFinB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("energiaB")).a(false);
				((b_2) uiText.get("texto2")).a(false);

				((org.andengine.c.e.e) decorativeEntities.get("barraIni")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra1")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra2")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra4")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra5")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra6")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barraFin")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("energia")).a(false);
				((b_2) uiText.get("texto1")).a(false);

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);

				// The counter starts from the zero left by dialogo2's hand-over, so the pause
				// after the last hit is always 101 calls long.
				dialogTimer++;
				if (dialogTimer > 100) {
					dialogTimer = 0;
					// Kamichi is tested first, so if both fighters are "muerto" on the same call,
					// the result is "perdido". The master is reset on both outcomes, before either
					// the walk-back in "ganado" or the retry that follows "perdido".
					if (((Fighter) scrollingFighters.get("kamichi")).getState().equals("muerto")) {
						gameState.setScene("perdido");
					} else {
						gameState.setScene("ganado");
					}
					((Fighter) scrollingFighters.get("maestro")).reset();
				}
			}

		// --- 5th scene: Won ---
		} else if (gameState.getScene().equals("ganado")) {

			// After a win, Kamichi moves toward 300 by b(g() - 2) each call, with the "caminarI"
			// action set. Once he is at or below 300, he gets "caminarD" and then "", in that
			// order. For example, starting from 730 he needs 215 calls to reach exactly 300.
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 300) {
				((Fighter) scrollingFighters.get("kamichi")).setAction("caminarI");
				((Fighter) scrollingFighters.get("kamichi")).getSprite().b(((Fighter) scrollingFighters.get("kamichi")).getSprite().g() - 2);
				// The flag is cleared on every call in which Kamichi is still beyond 300, so a
				// true value always means he arrived on this call.
				walkedBack = false;
			} else {
				((Fighter) scrollingFighters.get("kamichi")).setAction("caminarD");
				((Fighter) scrollingFighters.get("kamichi")).setAction("");
				walkedBack = true;
			}
			// The master is steered into the window from 598 to 602. Above it he steps left by 2,
			// below it he steps right by 2. The window is 4 wide and each step is 2, so he cannot
			// jump over it; for example, from 605 he goes to 603, then 601, and stops. The speech
			// runs only inside the window and only when walkedBack is true.
			if (((Fighter) scrollingFighters.get("maestro")).getSprite().g() > 602) {
				((Fighter) scrollingFighters.get("maestro")).setAction("caminarI");
				((Fighter) scrollingFighters.get("maestro")).getSprite().b(((Fighter) scrollingFighters.get("maestro")).getSprite().g() - 2);
			} else if (((Fighter) scrollingFighters.get("maestro")).getSprite().g() < 598) {
				((Fighter) scrollingFighters.get("maestro")).setAction("caminarD");
				((Fighter) scrollingFighters.get("maestro")).getSprite().b(((Fighter) scrollingFighters.get("maestro")).getSprite().g() + 2);
			} else {
				((Fighter) scrollingFighters.get("maestro")).setAction("caminarI");
				((Fighter) scrollingFighters.get("maestro")).setAction("");
				// Starts master talk after walking back
				if (walkedBack) {
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(390, 80);

					((b_2) uiText.get("texto3")).a(true);
					// The Spanish and English texts differ in length, so the texto3 x (300 against
					// 260) and the first b value (1.5 against 1.6) differ too. Both use 65 for y
					// and 1.1 for the second b value.
					if (gameState.getLanguage().equals("CAS")) {
						((b_2) uiText.get("texto3")).a("¡Me has vencido!\nEstás listo para el primer\ndesafío.");
						((b_2) uiText.get("texto3")).a(300,  65);
						((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.5F, 1.1F);
					} else {
						((b_2) uiText.get("texto3")).a("You win me!\nYou are now ready for the first\nchallenge.");
						((b_2) uiText.get("texto3")).a(260,  65);
						((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.6F, 1.1F);
					}

					// The counter advances only on calls in which both fighters are in place, so
					// slow walks never shorten the 181 calls the win speech is shown.
					dialogTimer++;
					if (dialogTimer > 180) {
						dialogTimer = 0;
						// dialogo3 does not call a(true) again. It relies on texto3 and dialogo
						// still being switched on from this speech, so it only changes the text,
						// the position and the size.
						gameState.setScene("dialogo3");
					}
				}
			}

		// --- 6th scene: master 2nd dialog ---
		} else if (gameState.getScene().equals("dialogo3")) {

			// Both languages pass 1.5 and 0.5 to b. Only the string and the texto3 x (300 against
			// 290) differ.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Debes matar al gran lobo.");
				((b_2) uiText.get("texto3")).a(300,  130);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.5F, 0.5F);
			} else {
				((b_2) uiText.get("texto3")).a("You must kill the big wolf.");
				((b_2) uiText.get("texto3")).a(290,  130);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.5F, 0.5F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
				// texto3 and dialogo get a(false) just before the title, and the title branch
				// never switches them back on.
				gameState.setScene("tituloMision");
			}

		// --- 7th scene: new mission ---
		} else if (gameState.getScene().equals("tituloMision")) {

			// Every title screen follows the same pattern. texto1 is rewritten and gets a(true) on
			// every call, it grows through f(j() + 0.03) until j() reaches 1.6, and then texto4
			// appears at 30, 365 and pulses until a touch lands on it.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("NUEVA MISIÓN: MATA AL LOBO");
				((b_2) uiText.get("texto1")).a(170,  60);
			} else {
				((b_2) uiText.get("texto1")).a("NEW MISSION: KILL THE WOLF");
				((b_2) uiText.get("texto1")).a(200,  60);
			}
			((b_2) uiText.get("texto1")).a(true);

			// While texto1 is growing, setTouched(false) throws away each touch, so a tap made
			// during the growth cannot count as a press on texto4 once it appears. If j() returns
			// the value last passed to f and starts at initScene's 0.8, the growth takes about 27
			// calls ((1.6 - 0.8) / 0.03 ≈ 26.7).
			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				inputHandler.setTouched(false);
				// Putting the literal first in "true".equals(...) means a null sound setting is
				// treated as off instead of throwing. Together with effectPending, the explosion
				// entry's d() is called on the first growing call only.
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				// The flag is set back on every call after the growth, so the next title or the
				// combat intro can call its audio entry again.
				effectPending = true;
				// This is set on every call after the growth, not just once, in the same way that
				// texto4's position and a(true) are applied on each call.
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				// The pulse works like this: if j() is at 1.0, 40 calls of +0.005 reach 1.2, then
				// 40 calls of -0.005 come back to 1.0, about 80 calls per cycle. Floating-point
				// sums may land just short of a bound and turn one call later; the >= and <= tests
				// still catch it.
				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				// A touch counts only when texto4's e(...) returns true for the touch coordinates.
				// Other touches are left as they are here. On a hit, the flag is cleared first so
				// the same touch cannot be handled again on the next call.
				if (inputHandler.isTouched()) {
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						// The wolf title leads to the "mapa" screen with mission "lobo". The
						// backdrop entities, the arbol sprite and both fighters' sprites get
						// a(false), which reverses the a(true) calls made in initScene.
						gameState.setScreen("mapa");
						gameState.setMission("lobo");
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}

						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);

						((MenuItem) energyBalls.get("arbol")).getSprite().a(false);
						((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(false);

						((Fighter) scrollingFighters.get("kamichi")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("maestro")).getSprite().a(false);	
					}
				}
			}

		// --- Kamichi loses ---
		} else if (gameState.getScene().equals("perdido")) {

			// The loss screen uses the title pattern. The text, and the texto1 x (280 against
			// 340), depend on the language.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("¡HAS PERDIDO!");
				((b_2) uiText.get("texto1")).a(280,  60);
			} else {
				((b_2) uiText.get("texto1")).a("YOU LOSE!");
				((b_2) uiText.get("texto1")).a(340,  60);
			}
			((b_2) uiText.get("texto1")).a(true);

			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				// Touches are thrown away during the growth here as well, so a tap left over from
				// the fight cannot retry at once.
				inputHandler.setTouched(false);
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				effectPending = true;
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				// The retry waits for a touch on texto4, just as the title screens do.
				if (inputHandler.isTouched()) {
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);
						((Fighter) scrollingFighters.get("kamichi")).reset();
						((Fighter) scrollingFighters.get("maestro")).reset();
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}
						// The scene is set to "" and the screen is not changed, so the next call
						// matches no named branch. It falls into the final branch, which runs the
						// combat intro and then the default fight, not the scripted one. Both
						// fighters are reset first, and texto1 and texto4 get a(false).
						gameState.setScene("");
					}
				}
			}

		// --- Default fight (no scripted events) ---
		} else if (gameState.getScene().equals("luchaPorDefecto")) {

			// Default fight, reached only through the combat intro. Its arguments match the
			// scripted fight except that 3 is passed where the scripted fight passes 1. Its ending
			// leads to "ganadoDefecto" instead of the walk-back, and it does not reset the master.
			fightHandler.updateRound(scrollingFighters, decorativeEntities, uiText, 
					energyBalls, inputHandler, gameState, "maestro", 150, 730, 3, groundY, audioComponents);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			if (((Fighter) scrollingFighters.get("maestro")).getState().equals("muerto") || 
					((Fighter) scrollingFighters.get("kamichi")).getState().equals("muerto")) {

				((org.andengine.c.e.e) decorativeEntities.get("barraIniB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra1B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra2B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra3B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra4B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra5B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra6B")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barraFinB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("energiaB")).a(false);
				((b_2) uiText.get("texto2")).a(false);

				((org.andengine.c.e.e) decorativeEntities.get("barraIni")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra1")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra2")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra4")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra5")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barra6")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("barraFin")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("energia")).a(false);
				((b_2) uiText.get("texto1")).a(false);

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);

				// This counter starts from the zero left by the intro's earlier dialogs. Nothing
				// in the intro branch resets dialogTimer, so the pause after the fight is 101
				// calls only if no earlier step left it above zero.
				dialogTimer++;
				if (dialogTimer > 100) {
					dialogTimer = 0;
					// Kamichi is again tested first, so a double "muerto" counts as a loss.
					if (((Fighter) scrollingFighters.get("kamichi")).getState().equals("muerto")) {
						gameState.setScene("perdido");
					} else {
						gameState.setScene("ganadoDefecto");
					}
				}
			}

		// --- Kamichi wins (default fight) ---
		} else if (gameState.getScene().equals("ganadoDefecto")) {

			// The default win uses the title pattern. Its texto1 positions match the loss screen
			// (280 and 340).
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("¡HAS GANADO!");
				((b_2) uiText.get("texto1")).a(280,  60);
			} else {
				((b_2) uiText.get("texto1")).a("YOU WIN!");
				((b_2) uiText.get("texto1")).a(340,  60);
			}
			((b_2) uiText.get("texto1")).a(true);

			// As on every title screen, texto1 keeps growing by 0.03 per call until j() reaches
			// 1.6 before texto4 is shown.
			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				inputHandler.setTouched(false);
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				effectPending = true;
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				if (inputHandler.isTouched()) {
					// The flag is cleared before anything else, so one tap moves the game on only
					// once.
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}

						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);

						((MenuItem) energyBalls.get("arbol")).getSprite().a(false);
						((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(false);

						((Fighter) scrollingFighters.get("kamichi")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("maestro")).getSprite().a(false);	

						// The default win returns to "mapa" without calling setMission, so
						// whichever mission was set before stays as it was.
						gameState.setScreen("mapa");
					}
				}
			}


		} else if (gameState.getScene().equals("maestro2")) {


			// Walk-up for maestro2. Kamichi starts at 730 from initScene, and the hand-over fires
			// once g() drops below 500, so he has to move more than 230 units toward the master at
			// 200.
			pendingCommand = commandReader.readAction(decorativeEntities, inputHandler);

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			// On the hand-over the boton entities get a(false), and Shyla's sprite gets d(false)
			// after initScene gave it d(true).
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 500) {
				gameState.setScene("dialogo4");
				dialogTimer = 0;

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);

				((Fighter) scrollingFighters.get("shyla")).getSprite().d(false);
			}

		// --- Master talks to Kamichi ---
		} else if (gameState.getScene().equals("dialogo4")) {

			// The chain from dialogo4 to dialogo10 switches the dialogo entity between d(false),
			// placed near 230 for the master's lines, and d(true), placed near 315 for Kamichi's
			// replies. Each step rewrites its text, position and size on every call.
			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(230, 90);

			// Both languages use b(1.4, 0.8). Only the string and the texto3 position differ.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Hola Kamichi.\n¿Ya has matado al lobo?");
				((b_2) uiText.get("texto3")).a(156,  106);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.4F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Hello Kamichi.\nHave you killed the wolf?");
				((b_2) uiText.get("texto3")).a(150,  110);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.4F, 0.8F);
			}

			// Each dialog step hands over after 181 calls and gives texto3 and dialogo a(false).
			// On its first call, the next step gives them a(true) again with its own text.
			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo5");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Kamichi answers ---
		} else if (gameState.getScene().equals("dialogo5")) {

			// Kamichi keeps being updated with no command through every reply, just as he is
			// during the master's lines.
			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);
			// The short reply uses b(1, 0.4) in both languages, a smaller second value than the
			// 0.8 used for the two-line texts.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Por supuesto.");
				((b_2) uiText.get("texto3")).a(320,  145);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("Of course.");
				((b_2) uiText.get("texto3")).a(340,  145);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1, 0.4F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo6");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Master presents Shyla ---
		} else if (gameState.getScene().equals("dialogo6")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(230, 90);
			// The English introduction is longer, so it gets 1.8 against the Spanish 1.6 as the
			// first b value, and texto3 starts further out at x 70 instead of 120.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Bien. Te presento a tu nueva\ncompañera. Se llama Shyla.");
				((b_2) uiText.get("texto3")).a(120,  106);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.6F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Good. Let me introduce you to your\nnew partner. Her name is Shyla.");
				((b_2) uiText.get("texto3")).a(70,  110);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.8F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo7");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Kamichi shy answer ---
		} else if (gameState.getScene().equals("dialogo7")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);
			// Both languages place texto3 at 340, 145 and use b(1, 0.4). Only the string differs.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("... Ho-hola.");
				((b_2) uiText.get("texto3")).a(340,  145);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("... He-hello.");
				((b_2) uiText.get("texto3")).a(340,  145);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1, 0.4F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo8");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Shyla talks ---
		} else if (gameState.getScene().equals("dialogo8")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(330, 50);
			// Shyla's line moves dialogo to 330, 50 with d(false), and texto3 to 210 or 200 at y
			// 70, away from the two positions used by the master and Kamichi.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("¿Y éste es el mejor alumno?\nNo me costará nada ganarlo.");
				((b_2) uiText.get("texto3")).a(210,  70);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.6F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("And this is the best disciple?\nIt will be easy to win him.");
				((b_2) uiText.get("texto3")).a(200,  70);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.8F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo9");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Kamichi shy dots ---
		} else if (gameState.getScene().equals("dialogo9")) {

			// The "..." line has no language branch because it is the same in both languages.
			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);
			((b_2) uiText.get("texto3")).a("...");
			((b_2) uiText.get("texto3")).a(390,  145);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1, 0.4F);
			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo10");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Master speech to both ---
		} else if (gameState.getScene().equals("dialogo10")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(230, 90);
			// English uses texto3 x 78 and b 1.8, Spanish uses x 95 and b 1.7; both lines are
			// two-line texts.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Ja,ja,ja. Veo que os llevareis bien.\nKamichi, acompáñala a casa.");
				((b_2) uiText.get("texto3")).a(95,  106);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.7F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Ha,ha,ha. You will get on with Shyla.\nKamichi, escort her home.");
				((b_2) uiText.get("texto3")).a(78,  110);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.8F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				// "misionShyla" is a title screen whose tap sets the mission to "shyla".
				gameState.setScene("misionShyla");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}


		} else if (gameState.getScene().equals("maestro3")) {

			// Walk-up for maestro3. It has the same shape as maestro2, without the change to
			// Shyla, and leads to dialogo11.
			pendingCommand = commandReader.readAction(decorativeEntities, inputHandler);

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			// Below 500 the scene switches to dialogo11, the counter is zeroed and the boton
			// entities get a(false).
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 500) {
				gameState.setScene("dialogo11");
				dialogTimer = 0;

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);
			}

		// --- Kamichi asks for next challenge ---
		} else if (gameState.getScene().equals("dialogo11")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);
			// The two languages differ in string, texto3 x (260 against 282) and b (1.2 against
			// 1.1).
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Maestro, ¿cual es mi\npróxima prueba?");
				((b_2) uiText.get("texto3")).a(260,  108);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.2F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Master, what's my\nnext challenge?");
				((b_2) uiText.get("texto3")).a(282,  108);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo12");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Master: bring me a fish ---
		} else if (gameState.getScene().equals("dialogo12")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(250, 90);
			// Spanish gets 1.5 and English 1.4 as the first b value; the texto3 x is 150 against
			// 180.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Olvídate de pruebas. Tengo\nhambre. Tráeme un pez.");
				((b_2) uiText.get("texto3")).a(150,  106);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.5F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Forget challenges. I'm\nhungry. Bring me a fish.");
				((b_2) uiText.get("texto3")).a(180,  108);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.4F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				// "misionPez" is a title screen whose tap sets the mission to "pez".
				gameState.setScene("misionPez");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}


		} else if (gameState.getScene().equals("maestro4")) {

			// Walk-up for maestro4. The pez entity is placed at Kamichi's g() and 270 on every
			// call, after the clamp, so it always uses the clamped position and stays within 150
			// to 730.
			pendingCommand = commandReader.readAction(decorativeEntities, inputHandler);

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			((org.andengine.c.e.e) decorativeEntities.get("pez")).a(((Fighter) scrollingFighters.get("kamichi")).getSprite().g(), 270);

			// The hand-over has the same shape as the other walk-ups. The pez entity stays
			// switched on and is left where the last call placed it.
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 500) {
				gameState.setScene("dialogo13");
				dialogTimer = 0;

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);
			}

		// --- Kamichi brings the fish ---
		} else if (gameState.getScene().equals("dialogo13")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);
			// Both languages use b(1.1, 0.4). texto3 starts at 285 or 296.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Aquí está el pez.");
				((b_2) uiText.get("texto3")).a(285,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("Here is the fish.");
				((b_2) uiText.get("texto3")).a(296,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo14");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Master eats fish, tells Kamichi to pick up Shyla ---
		} else if (gameState.getScene().equals("dialogo14")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(250, 90);
			// The Spanish line is longer, so it takes 2 as the first b value against the English
			// 1.7, and texto3 starts at x 62 against 120.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Cof,cof...Perfecto. Ves a buscar\na Shyla mientras me lo como. Cof,cof...");
				((b_2) uiText.get("texto3")).a(62,  106);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(2, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Cof,cof...Perfect. Go and pick up\nShyla while I eat it. Cof, cof...");
				((b_2) uiText.get("texto3")).a(120,  108);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.7F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo15");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Kamichi asks if master is ok ---
		} else if (gameState.getScene().equals("dialogo15")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);
			// Both languages share b(1.1, 0.4) and y 144. The texto3 x is 300 against 320.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("¿Estás bien?");
				((b_2) uiText.get("texto3")).a(300,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("Are you ok?");
				((b_2) uiText.get("texto3")).a(320,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo16");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Master: I'm tired ---
		} else if (gameState.getScene().equals("dialogo16")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(250, 90);
			// The Spanish text needs 1.8 as the first b value and the English 1.2. The texto3 x is
			// 100 against 210.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Estoy un poco cansado...cof,cof...\nNo te preocupes. Vete.");
				((b_2) uiText.get("texto3")).a(100,  106);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.8F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("I'm tired...cof,cof...\nDon't worry. Go.");
				((b_2) uiText.get("texto3")).a(210,  108);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.2F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				// "misionShyla2" is a title screen whose tap sets the mission to "shyla2" and
				// gives the pez entity a(false).
				gameState.setScene("misionShyla2");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		}  else if (gameState.getScene().equals("maestro5") || gameState.getScene().equals("curandero") || 
				gameState.getScene().equals("gusano") || gameState.getScene().equals("monje") || 
				gameState.getScene().equals("rana") || gameState.getScene().equals("thai") ||
				gameState.getScene().equals("toro") || gameState.getScene().equals("curandero2") ||
				gameState.getScene().equals("monje2") || gameState.getScene().equals("ladron")  ||
				gameState.getScene().equals("curandero3")) {

			// Walk-up shared by maestro5 and the ten other scene names listed with it. All of them
			// lead to dialogo17. For this same group of checkpoints, initScene places Shyla at
			// 700, ready for her walk in dialogo18.
			pendingCommand = commandReader.readAction(decorativeEntities, inputHandler);

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			// The hand-over depends only on Kamichi's g() dropping below 500. Shyla is not updated
			// or moved until dialogo18.
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 500) {
				gameState.setScene("dialogo17");
				dialogTimer = 0;

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);
			}

		// --- Kamichi: Master? ---
		} else if (gameState.getScene().equals("dialogo17")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);
			// Both languages use b(1.1, 0.4) at y 144. The texto3 x is 320 against 350.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("¿Maestro?");
				((b_2) uiText.get("texto3")).a(320,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("Master?");
				((b_2) uiText.get("texto3")).a(350,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo18");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Shyla runs to the master ---
		} else if (gameState.getScene().equals("dialogo18")) {

			// Kamichi is updated with no command while Shyla is moved directly by b(g() - 3) with
			// the "caminarI" action. Shyla's update is not called here, so her position comes only
			// from these steps.
			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			// We move shyla in this scene
			if (((Fighter) scrollingFighters.get("shyla")).getSprite().g() > 230) {
				((Fighter) scrollingFighters.get("shyla")).setAction("caminarI");
				((Fighter) scrollingFighters.get("shyla")).getSprite().b(((Fighter) scrollingFighters.get("shyla")).getSprite().g() - 3);
			} else {
				((Fighter) scrollingFighters.get("shyla")).setAction("agacharse");

				((b_2) uiText.get("texto3")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(90, 110);
				// From initScene's 700, Shyla reaches 229 after 157 steps of 3, so the 158th call
				// is the first to give her "agacharse" and show the text. The 181-call timer only
				// starts then, which makes the whole step about 338 calls long.
				if (gameState.getLanguage().equals("CAS")) {
					((b_2) uiText.get("texto3")).a("¡Dios mío, está enfermo!");
					((b_2) uiText.get("texto3")).a(0,  164);
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.4F, 0.4F);
				} else {
					((b_2) uiText.get("texto3")).a("Oh my god, he is ill!");
					((b_2) uiText.get("texto3")).a(57,  165);
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
				}

				dialogTimer++;
				if (dialogTimer > 180) {
					dialogTimer = 0;
					// The scene moves to dialogo19 only after Shyla has arrived, because the timer
					// is nested inside the arrival branch.
					gameState.setScene("dialogo19");
					((b_2) uiText.get("texto3")).a(false);
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
				}
			}

		// --- Kamichi: What happens? ---
		} else if (gameState.getScene().equals("dialogo19")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);
			// The two languages differ only in the string; both use x 300, y 144 and b(1.1, 0.4).
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("¿Qué le pasa?");
				((b_2) uiText.get("texto3")).a(300,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("What happens?");
				((b_2) uiText.get("texto3")).a(300,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo20");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Shyla: he has black fever, go find the healer ---
		} else if (gameState.getScene().equals("dialogo20")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(70, 90);
			// Shyla's line places dialogo at 70, 90 and passes negative x values to texto3 (-47
			// and -10), because this text sits further left than any other.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Tiene la fiebre negra.\nDebes encontrar al curandero.");
				((b_2) uiText.get("texto3")).a(-47,  107);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.5F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("He has black fever.\nYou must find the healer.");
				((b_2) uiText.get("texto3")).a(-10,  105);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.3F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				// "misionCurandero" sets the mission to "curandero" only when the checkpoint is
				// "maestro5".
				gameState.setScene("misionCurandero");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}


		} else if (gameState.getScene().equals("maestro6")) {

			// Walk-up for maestro6. It has the same command, clamp and below-500 hand-over as the
			// others.
			pendingCommand = commandReader.readAction(decorativeEntities, inputHandler);

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			// On the hand-over, the sprites of bolaEnergia and bolaEnergia6 also get a(false),
			// along with the boton entities.
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 500) {
				gameState.setScene("dialogo21");
				dialogTimer = 0;
				((MenuItem) energyBalls.get("bolaEnergia")).getSprite().a(false);
				((MenuItem) energyBalls.get("bolaEnergia6")).getSprite().a(false);

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);
			}

		// --- Kamichi approaches the master ---
		} else if (gameState.getScene().equals("dialogo21")) {

			// While Kamichi's h() is below groundY - 10 (210), he is only updated with an empty
			// command. The scripted walk starts once h() is at or above 210. Each walking call
			// moves him by 3 and pins c(groundY - 10). For example, from 499 he needs 90 steps to
			// reach 229.
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().h() < groundY - 10) {
				pendingCommand = "";
				((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
						(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);
			} else {
				// Once g() is at or below 230, he takes "agacharse" and the potion line is shown.
				// His update is not called again in this scene.
				if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 230) {
					((Fighter) scrollingFighters.get("kamichi")).setAction("caminarI");
					((Fighter) scrollingFighters.get("kamichi")).getSprite().b(((Fighter) scrollingFighters.get("kamichi")).getSprite().g() - 3);
					((Fighter) scrollingFighters.get("kamichi")).getSprite().c(groundY - 10);
				} else {
					((Fighter) scrollingFighters.get("kamichi")).setAction("agacharse");

					((b_2) uiText.get("texto3")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
					((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(90, 110);
					if (gameState.getLanguage().equals("CAS")) {
						((b_2) uiText.get("texto3")).a("Maestro, bebe la poción.");
						((b_2) uiText.get("texto3")).a(8,  164);
						((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.3F, 0.4F);
					} else {
						((b_2) uiText.get("texto3")).a("Master, drink the potion.");
						((b_2) uiText.get("texto3")).a(10,  164);
						((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.3F, 0.4F);
					}

					// The counter runs only after Kamichi has arrived and taken "agacharse", so
					// the 181 calls of text are never shortened by the walk.
					dialogTimer++;
					if (dialogTimer > 180) {
						dialogTimer = 0;
						gameState.setScene("dialogo22");
						((b_2) uiText.get("texto3")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
					}
				}
			}

		// --- Master drinks potion ---
		} else if (gameState.getScene().equals("dialogo22")) {

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(10, 200);
			((b_2) uiText.get("texto3")).a("Glup, glup.");
			((b_2) uiText.get("texto3")).a(40,  250);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(0.8F, 0.4F);
			// From dialogo22 through dialogo25, neither fighter is updated, so their actions and
			// positions stay as set. When dialogo22 ends, the master's action is cleared and his
			// sprite gets c(h() + 5) before dialogo23.
			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo23");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
				((Fighter) scrollingFighters.get("maestro")).setAction("");
				((Fighter) scrollingFighters.get("maestro")).getSprite().c(((Fighter) scrollingFighters.get("maestro")).getSprite().h() + 5);
			}

		// --- Master feeling better ---
		} else if (gameState.getScene().equals("dialogo23")) {

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(10, 200);
			// The master's lines are drawn with dialogo at 10, 200 and texto3 near y 218. They fit
			// a two-line text in both languages.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Ya me encuentro\nmejor.");
				((b_2) uiText.get("texto3")).a(-5,  218);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.0F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Now I feel\nbetter.");
				((b_2) uiText.get("texto3")).a(40,  218);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(0.8F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo24");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Kamichi: I'm glad ---
		} else if (gameState.getScene().equals("dialogo24")) {

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(90, 110);
			// Kamichi's reply goes back to dialogo at 90, 110, the same place used for his potion
			// line.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Me alegro.");
				((b_2) uiText.get("texto3")).a(120,  164);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(0.8F, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("I'm glad.");
				((b_2) uiText.get("texto3")).a(130,  164);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(0.8F, 0.4F);
			}
			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo25");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Master: thanks, go with Shyla ---
		} else if (gameState.getScene().equals("dialogo25")) {

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(10, 200);
			// Both languages use b(1.1, 0.8). texto3 starts at negative x values (-50 and -43).
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Gracias. Ves con Shyla.\nEsta muy preocupada.");
				((b_2) uiText.get("texto3")).a(-50,  218);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Thanks. Go with Shyla.\nShe is very worried.");
				((b_2) uiText.get("texto3")).a(-43,  218);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				// "misionShyla3" sets the mission to "shyla3", gives Shyla's sprite a(false) and
				// resets Kamichi.
				gameState.setScene("misionShyla3");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}


		} else if (gameState.getScene().equals("maestro7")) {

			// Shyla receives the same command as Kamichi on every call, with her own ground level
			// groundY - 24 and the bolaEnergia6 item, so she follows the player's input. Her clamp
			// stops at 700 instead of 730, and initScene places her at 700 for maestro7.
			pendingCommand = commandReader.readAction(decorativeEntities, inputHandler);

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((Fighter) scrollingFighters.get("shyla")).update(pendingCommand, false, groundY - 24, 
					(MenuItem) energyBalls.get("bolaEnergia6"), audioComponents, gameState);

			// Cannot pass the master
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("kamichi")).setX(150);
			} else if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() > 730) {
				((Fighter) scrollingFighters.get("kamichi")).setX(730);
			}

			// Shyla cannot pass the master
			if (((Fighter) scrollingFighters.get("shyla")).getSprite().g() < 150) {
				((Fighter) scrollingFighters.get("shyla")).setX(150);
			} else if (((Fighter) scrollingFighters.get("shyla")).getSprite().g() > 700) {
				((Fighter) scrollingFighters.get("shyla")).setX(700);
			}

			// The hand-over tests only Kamichi's g(). The energy-ball sprites and the boton
			// entities get a(false) when it fires.
			if (((Fighter) scrollingFighters.get("kamichi")).getSprite().g() < 500) {
				gameState.setScene("dialogo26");
				dialogTimer = 0;
				((MenuItem) energyBalls.get("bolaEnergia")).getSprite().a(false);
				((MenuItem) energyBalls.get("bolaEnergia6")).getSprite().a(false);

				((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);
			}

		// --- Master: training is complete ---
		} else if (gameState.getScene().equals("dialogo26")) {

			// In dialogo26 and dialogo27, Shyla keeps being updated with no command alongside
			// Kamichi. In dialogo28 and dialogo29, only Kamichi is updated.
			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((Fighter) scrollingFighters.get("shyla")).update(pendingCommand, false, groundY - 24, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(250, 90);
			// Spanish takes 1.5 and English 1.2 as the first b value; texto3 x is 140 against 200.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Queridos alumnos, vuestro\nentrenamiento ha finalizado.");
				((b_2) uiText.get("texto3")).a(140,  106);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.5F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("Dear pupils, your\ntraining is complete.");
				((b_2) uiText.get("texto3")).a(200,  108);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.2F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo27");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Master: you are prepared for the tournament ---
		} else if (gameState.getScene().equals("dialogo27")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((Fighter) scrollingFighters.get("shyla")).update(pendingCommand, false, groundY - 24, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(false);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(250, 90);
			// The two languages share texto3 x 180 but differ in y (106 against 108) and in the
			// first b value (1.3 against 1.2).
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Estáis preparados para\nluchar en el torneo.");
				((b_2) uiText.get("texto3")).a(180,  106);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.3F, 0.8F);
			} else {
				((b_2) uiText.get("texto3")).a("You're prepared to fight\nin the tournament.");
				((b_2) uiText.get("texto3")).a(180,  108);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.2F, 0.8F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo28");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Kamichi: The great tournament ---
		} else if (gameState.getScene().equals("dialogo28")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(315, 90);

			// Both languages share texto3 at 250, 144 and b(1.3, 0.4). Only the string differs.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("Uooo...¡el gran torneo!");
				((b_2) uiText.get("texto3")).a(250,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.3F, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("Uooo...the tournament!");
				((b_2) uiText.get("texto3")).a(250,  144);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.3F, 0.4F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				gameState.setScene("dialogo29");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- Kamichi: I'll win the tournament ---
		} else if (gameState.getScene().equals("dialogo29")) {

			pendingCommand = "";

			((Fighter) scrollingFighters.get("kamichi")).update(pendingCommand, false, groundY, 
					(MenuItem) energyBalls.get("bolaEnergia"), audioComponents, gameState);

			((b_2) uiText.get("texto3")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).d(true);
			((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(280, 110);

			// dialogo moves to 280, 110, the only place this reply uses it. English takes a wider
			// 1.3 than Spanish's 1.1.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto3")).a("¡Ganaré el torneo!");
				((b_2) uiText.get("texto3")).a(240,  160);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.1F, 0.4F);
			} else {
				((b_2) uiText.get("texto3")).a("I'll win the tournament!");
				((b_2) uiText.get("texto3")).a(210,  165);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).b(1.3F, 0.4F);
			}

			dialogTimer++;
			if (dialogTimer > 180) {
				dialogTimer = 0;
				// "misionTorneo" is the last title of the chain. Its tap sets the mission to
				// "torneo".
				gameState.setScene("misionTorneo");
				((b_2) uiText.get("texto3")).a(false);
				((org.andengine.c.e.e) decorativeEntities.get("dialogo")).a(false);
			}

		// --- New mission: tournament ---
		} else if (gameState.getScene().equals("misionTorneo")) {

			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("NUEVA MISIÓN: EL TORNEO");
				((b_2) uiText.get("texto1")).a(200,  60);
			} else {
				((b_2) uiText.get("texto1")).a("NEW MISSION: TOURNAMENT");
				((b_2) uiText.get("texto1")).a(210,  60);

			}

			((b_2) uiText.get("texto1")).a(true);

			// texto1 grows in the same way as on every other title screen.
			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				inputHandler.setTouched(false);
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				effectPending = true;
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				if (inputHandler.isTouched()) {
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						gameState.setScreen("mapa");
						// Besides setting the mission, the tap gives the backdrop, the arbol
						// sprite and all three fighters' sprites a(false), then resets Kamichi.
						gameState.setMission("torneo");
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}

						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);

						((MenuItem) energyBalls.get("arbol")).getSprite().a(false);
						((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(false);

						((Fighter) scrollingFighters.get("kamichi")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("maestro")).getSprite().a(false);	
						((Fighter) scrollingFighters.get("shyla")).getSprite().a(false);	
						((Fighter) scrollingFighters.get("kamichi")).reset();
					}
				}
			}

		// --- New mission: Shyla ---
		} else if (gameState.getScene().equals("misionShyla3")) {

			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("NUEVA MISIÓN: SHYLA");
				((b_2) uiText.get("texto1")).a(200,  60);
			} else {
				((b_2) uiText.get("texto1")).a("NEW MISSION: SHYLA");
				((b_2) uiText.get("texto1")).a(210,  60);

			}
			((b_2) uiText.get("texto1")).a(true);

			// Same growth as the other titles. effectPending was set back to true by the previous
			// title, so this title's explosion entry is called once again.
			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				inputHandler.setTouched(false);
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				effectPending = true;
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				if (inputHandler.isTouched()) {
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						gameState.setScreen("mapa");
						// The tap sets the mission to "shyla3", gives all three fighters' sprites
						// a(false) and resets Kamichi, in the same way as the tournament title.
						gameState.setMission("shyla3");
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}

						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);

						((MenuItem) energyBalls.get("arbol")).getSprite().a(false);
						((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(false);

						((Fighter) scrollingFighters.get("kamichi")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("maestro")).getSprite().a(false);	
						((Fighter) scrollingFighters.get("shyla")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("kamichi")).reset();
					}
				}
			}

		// --- New mission: the healer ---
		} else if (gameState.getScene().equals("misionCurandero")) {

			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("NUEVA MISIÓN: EL CURANDERO");
				((b_2) uiText.get("texto1")).a(180,  60);
			} else {
				((b_2) uiText.get("texto1")).a("NEW MISSION: THE HEALER");
				((b_2) uiText.get("texto1")).a(190,  60);

			}
			((b_2) uiText.get("texto1")).a(true);

			// Same growth and touch-discard as the other titles.
			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				inputHandler.setTouched(false);
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				effectPending = true;
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				if (inputHandler.isTouched()) {
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						gameState.setScreen("mapa");
						// The mission changes only when the checkpoint is "maestro5". For the
						// other names in the maestro5 group, which reach this screen through the
						// same dialog chain, the mission set earlier stays.
						if ("maestro5".equals(gameState.getCheckpoint())) {
							gameState.setMission("curandero");
						}
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}

						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);

						((MenuItem) energyBalls.get("arbol")).getSprite().a(false);
						((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(false);

						((Fighter) scrollingFighters.get("kamichi")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("maestro")).getSprite().a(false);	
						((Fighter) scrollingFighters.get("shyla")).getSprite().a(false);	
					}
				}
			}

		// --- New mission: kill the fish ---
		} else if (gameState.getScene().equals("misionPez")) {

			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("NUEVA MISIÓN: MATA AL PEZ");
				((b_2) uiText.get("texto1")).a(180,  60);
			} else {
				((b_2) uiText.get("texto1")).a("NEW MISSION: KILL THE FISH");
				((b_2) uiText.get("texto1")).a(190,  60);

			}
			((b_2) uiText.get("texto1")).a(true);

			// Same growth as the other titles. The "explosion" entry's d() is called once per
			// title.
			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				inputHandler.setTouched(false);
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				effectPending = true;
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				if (inputHandler.isTouched()) {
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						gameState.setScreen("mapa");
						// The tap sets the mission to "pez". Only Kamichi's and the master's
						// sprites get a(false), because this checkpoint gives Shyla no setup.
						gameState.setMission("pez");
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}

						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);

						((MenuItem) energyBalls.get("arbol")).getSprite().a(false);
						((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(false);

						((Fighter) scrollingFighters.get("kamichi")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("maestro")).getSprite().a(false);	
					}
				}
			}

		// --- New mission: go to Shyla's home ---
		} else if (gameState.getScene().equals("misionShyla")) {

			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("NUEVA MISIÓN: CASA SHYLA");
				((b_2) uiText.get("texto1")).a(180,  60);
			} else {
				((b_2) uiText.get("texto1")).a("NEW MISSION: SHYLA'S HOME");
				((b_2) uiText.get("texto1")).a(190,  60);

			}
			((b_2) uiText.get("texto1")).a(true);

			// Same growth as the other titles.
			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				inputHandler.setTouched(false);
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				effectPending = true;
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				if (inputHandler.isTouched()) {
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						gameState.setScreen("mapa");
						// The tap sets the mission to "shyla" and gives all three fighters'
						// sprites a(false).
						gameState.setMission("shyla");
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}

						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);

						((MenuItem) energyBalls.get("arbol")).getSprite().a(false);
						((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(false);

						((Fighter) scrollingFighters.get("kamichi")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("maestro")).getSprite().a(false);	
						((Fighter) scrollingFighters.get("shyla")).getSprite().a(false);		
					}
				}
			}

		// --- New mission: go to Shyla's home 2 ---
		} else if (gameState.getScene().equals("misionShyla2")) {

			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("NUEVA MISIÓN: CASA SHYLA");
				((b_2) uiText.get("texto1")).a(180,  60);
			} else {
				((b_2) uiText.get("texto1")).a("NEW MISSION: SHYLA'S HOME");
				((b_2) uiText.get("texto1")).a(190,  60);

			}
			((b_2) uiText.get("texto1")).a(true);

			// Same growth as the other titles.
			if (((b_2) uiText.get("texto1")).j() < 1.6F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				inputHandler.setTouched(false);
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("explosion")).d();
					effectPending = false;
				}
			} else {
				effectPending = true;
				gameState.setContinueShown(true);
				((b_2) uiText.get("texto4")).a(30,  365);
				((b_2) uiText.get("texto4")).a(true);

				if (pulseGrowing) {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() + 0.005F);
					if (((b_2) uiText.get("texto4")).j() >= 1.2F) {
						pulseGrowing = false;
					}
				} else {
					((b_2) uiText.get("texto4")).f(((b_2) uiText.get("texto4")).j() - 0.005F);
					if (((b_2) uiText.get("texto4")).j() <= 1.0F) {
						pulseGrowing = true;
					}
				}

				if (inputHandler.isTouched()) {
					if (((b_2) uiText.get("texto4")).e(inputHandler.getTouchX(), inputHandler.getTouchY())) {			
						inputHandler.setTouched(false);
						gameState.setScreen("mapa");
						// The tap sets the mission to "shyla2". The pez entity, switched on by
						// initScene for maestro4, gets a(false) as well.
						gameState.setMission("shyla2");
						if ("true".equals(gameState.getSoundEnabled())) {
							((a_2) audioComponents.get("click")).d();
						}

						((b_2) uiText.get("texto1")).a(false);
						((b_2) uiText.get("texto4")).a(false);

						((MenuItem) energyBalls.get("arbol")).getSprite().a(false);
						((org.andengine.c.e.e) decorativeEntities.get("casaKamichi")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("montañas1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("terreno1")).a(false);
						((org.andengine.c.e.e) decorativeEntities.get("pez")).a(false);

						((Fighter) scrollingFighters.get("kamichi")).getSprite().a(false);		
						((Fighter) scrollingFighters.get("maestro")).getSprite().a(false);	
					}
				}
			}
		} else {
			((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(false);
			((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(false);
			((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(false);
			((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(false);
			((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(false);
			((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(false);

			// --- Combat! ---
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) uiText.get("texto1")).a("¡COMBATE!");
				((b_2) uiText.get("texto1")).a(300,  60);
			} else {
				((b_2) uiText.get("texto1")).a("COMBAT!");
				((b_2) uiText.get("texto1")).a(320,  60);
			}

			((b_2) uiText.get("texto1")).a(true);

			// The combat intro grows texto1 until j() reaches 1.8 instead of 1.6, calls the
			// "start" entry instead of "explosion", and never reads touches. Coming from the loss
			// screen, texto1 is already near 1.6, so if j() returns the value last passed to f,
			// only about 7 calls of +0.03 are needed to pass 1.8.
			if (((b_2) uiText.get("texto1")).j() < 1.8F) {
				((b_2) uiText.get("texto1")).f(((b_2) uiText.get("texto1")).j() + 0.03F);
				// Holding the counter at 0 during the growth means the 100-call wait always begins
				// at full size.
				combatTimer = 0;
				if ("true".equals(gameState.getSoundEnabled()) && effectPending) {
					((a_2) audioComponents.get("start")).d();
					effectPending = false;
				}
			} else {
				// The flag is set back here, so the next intro or title can call its audio entry
				// again.
				effectPending = true;
				combatTimer++;
				// After 101 calls at full size, the fight entities and the boton entities get
				// a(true). texto1 goes back to "KAMICHI" at f(0.8) and 9, 60, the same values
				// initScene uses, and the scene becomes "luchaPorDefecto". Until then, the boton
				// entities get a(false) on every call.
				if (combatTimer > 100) {
					((org.andengine.c.e.e) decorativeEntities.get("barraIniB")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra1B")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra2B")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra3B")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra4B")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra5B")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra6B")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barraFinB")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("energiaB")).a(true);
					((b_2) uiText.get("texto2")).a(true);

					((org.andengine.c.e.e) decorativeEntities.get("barraIni")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra1")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra2")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra3")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra4")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra5")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barra6")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("barraFin")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("energia")).a(true);

					((org.andengine.c.e.e) decorativeEntities.get("botonA")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("botonB")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("botonArriba")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("botonAbajo")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("botonIzquierda")).a(true);
					((org.andengine.c.e.e) decorativeEntities.get("botonDerecha")).a(true);

					((b_2) uiText.get("texto1")).a(true);
					((b_2) uiText.get("texto1")).f(0.8F);
					((b_2) uiText.get("texto1")).a("KAMICHI");
					((b_2) uiText.get("texto1")).a(9,  60);

					// Switching here ends the intro. A later loss that writes "" brings the game
					// back to this branch, where texto1 grows again from its current j() value.
					gameState.setScene("luchaPorDefecto");
				}
			}
		}

		// --- Pause menu ---
		if (inputHandler.isBackPressed()) {
			// The current screen is saved before setScreen overwrites it, so the value in
			// GameState still names the screen that was showing. The test runs after the branch,
			// so the scene step of this call has already happened; the click entry's d() is called
			// only when sound is "true".
			gameState.setPreviousScreen(gameState.getScreen());
			gameState.setScreen("pausa");
			if ("true".equals(gameState.getSoundEnabled())) {
				((a_2) audioComponents.get("click")).d();
			}
		}
	}
}
