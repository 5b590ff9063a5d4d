/*
 * Runs the meeting with the healer as a state machine that steps once per call, keyed on the
 * string from gameState.getState(). inicializarEscena prepares both fighters at energy 8, their
 * energy bars, the scenery and the on-screen buttons. actualizarEscena then runs one branch per
 * call: walk-in preludes read player input, dialogue steps move on after a frame count, the fights
 * hand each frame to BattleLogic.updateRound, and title screens wait for a tap on texto4 before
 * switching to the "mapa" screen with a new mission. Static counters and flags carry timing
 * between calls, and any state not named here falls into the final branch, which plays the COMBAT
 * intro and moves to "luchaPorDefecto".
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

/**
 * Every field except comandoActual is static, so all instances share the counters, the flags and
 * the BattleLogic, ActionReader and BarCalculator objects.
 */
public class EscenaCombate {
	// **************
	// * VARIABLES
	// **************
	private static int alturaBase = 220;
	/**
	 * Frame counter shared by the timed steps: each dialogue, the wait after a fight ends and the
	 * farewell lines. Each step adds one per call, and each transition resets it to 0, so a step
	 * starts counting from zero.
	 */
	private static int contadorDialogo = 0;
	/**
	 * Counts frames after the COMBAT title stops growing. Only the final branch uses it, and it is
	 * held at 0 during the growth, so its 101-frame hold starts only after the growth ends.
	 */
	private static int contadorCombate = 0;
	/**
	 * A single fight engine serves both the lucha and luchaPorDefecto branches. On each call it
	 * receives every map, the opponent key "curandero" and the bounds -20 and 725.
	 */
	private static final BattleLogic motorCombate = new BattleLogic();
	/**
	 * Turns the on-screen buttons and the touch state into the command string passed to kamichi's
	 * update. Only the three prelude states call it.
	 */
	private static final ActionReader lectorAcciones = new ActionReader();
	/**
	 * Latch for the farewell in ganado. It is cleared when a won fight enters ganado and set once
	 * kamichi is back at 150 or less. It is checked only after the healer has reached 570.
	 */
	private static boolean mostrarDialogo = false;
	/**
	 * Direction of the texto4 pulse on the title, win and loss screens. Because it is static, a
	 * new screen continues the pulse in whatever direction the last one left it.
	 */
	private static boolean pulsoSubiendo = true;
	/**
	 * One-shot sound latch. During the growth phase of a title the sound plays only while this is
	 * true, and playing it clears the latch. The phase after growth sets it back, so each growth
	 * plays its sound once. With sound off it simply stays true.
	 */
	private static boolean sonidoPendiente = true;
	/**
	 * Computes the x passed to each energy bar in inicializarEscena from the matching barraIni or
	 * barraIniB g() value minus 1, together with the bar sprite itself.
	 */
	private static final BarCalculator calculadorBarras = new BarCalculator();
	/**
	 * Command for the current frame: readAction fills it in the preludes, and dialogue states
	 * force it to "" so kamichi is still updated but gets no input while text is shown.
	 */
	private String comandoActual = "";

	// ************
	// * MÉTODOS
	// ************
	// Inicializa los elementos de la escena
	public void inicializarEscena(HashMap fighters, HashMap sprites, HashMap worms, HashMap texts, GameState gameState) {
		((b_2) texts.get("texto1")).f(0.8f);
		((b_2) texts.get("texto2")).f(0.8f);
		((b_2) texts.get("texto3")).f(0.7f);
		((b_2) texts.get("texto1")).a("KAMICHI");
		((b_2) texts.get("texto1")).a(9, 60);
		((b_2) texts.get("texto4")).a(30, 365);
		// Any language value other than "CAS" takes the English labels. The same test selects
		// every localized text in this class.
		if (gameState.getLanguage().equals("CAS")) {
			((b_2) texts.get("texto4")).a("CONTINUAR");
			((b_2) texts.get("texto2")).a("CURANDERO");
			((b_2) texts.get("texto2")).a(626, 60);
		} else {
			((b_2) texts.get("texto4")).a("CONTINUE");
			((b_2) texts.get("texto2")).a("HEALER");
			((b_2) texts.get("texto2")).a(680, 60);
		}
		((Fighter) fighters.get("kamichi")).reset();
		((Fighter) fighters.get("kamichi")).getSprite().c(alturaBase);
		((Fighter) fighters.get("kamichi")).getSprite().a(true);
		((Fighter) fighters.get("kamichi")).getSprite().f(1.0f);
		((Fighter) fighters.get("kamichi")).setEnergy(8);
		((Fighter) fighters.get("kamichi")).setMaxEnergy(8);
		((org.andengine.c.e.e) sprites.get("energia")).b(((Fighter) fighters.get("kamichi")).getEnergy() * (1.19f), 1.2f);
		((org.andengine.c.e.e) sprites.get("energia")).a(
			calculadorBarras.getBarX(((org.andengine.c.e.e) sprites.get("barraIni")).g() - 1,
				(org.andengine.c.e.e) sprites.get("energia")), ((org.andengine.c.e.e) sprites.get("barraIni")).h() + 4);
		((Fighter) fighters.get("curandero")).reset();
		((Fighter) fighters.get("curandero")).getSprite().c(alturaBase);
		((Fighter) fighters.get("curandero")).getSprite().a(true);
		((Fighter) fighters.get("curandero")).setEnergy(8);
		((Fighter) fighters.get("curandero")).setMaxEnergy(8);
		((org.andengine.c.e.e) sprites.get("energiaB")).b(((Fighter) fighters.get("curandero")).getEnergy() * (1.19f),
			1.2f);
		((org.andengine.c.e.e) sprites.get("energiaB")).a(
			calculadorBarras.getBarX(((org.andengine.c.e.e) sprites.get("barraIniB")).g() - 1,
				(org.andengine.c.e.e) sprites.get("energiaB")), ((org.andengine.c.e.e) sprites.get("barraIniB")).h() + 4);
		// The three healer missions start kamichi at -20, the left clamp bound, so the player must
		// walk him past 150 in the prelude. Any other mission starts him at 150, the value the
		// preludes compare against. The healer is placed at 580 in both cases.
		if (gameState.getMission().equals("curandero") || gameState.getMission().equals("curandero2") || gameState.getMission().equals("curandero3")) {
			((Fighter) fighters.get("kamichi")).getSprite().d(false);
			((Fighter) fighters.get("kamichi")).setX(-20);
			((Fighter) fighters.get("curandero")).getSprite().d(true);
			((Fighter) fighters.get("curandero")).setX(580);
		} else {
			((Fighter) fighters.get("kamichi")).getSprite().d(false);
			((Fighter) fighters.get("kamichi")).setX(150);
			((Fighter) fighters.get("curandero")).getSprite().d(true);
			((Fighter) fighters.get("curandero")).setX(580);
		}
		((org.andengine.c.e.e) sprites.get("montañas1")).a(true);
		((org.andengine.c.e.e) sprites.get("terrenoInf")).a(true);
		((org.andengine.c.e.e) sprites.get("terrenoSup")).a(true);
		((org.andengine.c.e.e) sprites.get("terrenoInf")).a(0, 390);
		((org.andengine.c.e.e) sprites.get("terrenoSup")).a(0, 243);
		((Worm) worms.get("seta2")).setVisible(true);
		((Worm) worms.get("seta2")).setPosition(-40, 60);
		((Worm) worms.get("seta2")).getSprite().d(0);
		((Worm) worms.get("seta2")).getSprite().f(0.8f);
		((Worm) worms.get("seta")).setVisible(true);
		((Worm) worms.get("seta")).setPosition(400, 30);
		((Worm) worms.get("seta")).getSprite().d(0);
		((Worm) worms.get("seta")).getSprite().f(0.8f);
		((Worm) worms.get("setaPequeña2")).setVisible(true);
		((Worm) worms.get("setaPequeña2")).setPosition(170, 390);
		((Worm) worms.get("setaPequeña2")).getSprite().d(0);
		((Worm) worms.get("setaPequeña2")).getSprite().f(0.8f);
		((Worm) worms.get("setaPequeña")).setVisible(true);
		((Worm) worms.get("setaPequeña")).setPosition(530, 230);
		((Worm) worms.get("setaPequeña")).getSprite().d(-5);
		((Worm) worms.get("setaPequeña")).getSprite().f(0.8f);
		((org.andengine.c.e.e) sprites.get("botonA")).a(true);
		((org.andengine.c.e.e) sprites.get("botonB")).a(true);
		((org.andengine.c.e.e) sprites.get("botonArriba")).a(true);
		((org.andengine.c.e.e) sprites.get("botonAbajo")).a(true);
		((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(true);
		((org.andengine.c.e.e) sprites.get("botonDerecha")).a(true);
	}

	// Actualizamos el estado de la escena en cada ciclo de interfaz
	public void actualizarEscena(HashMap fighters, HashMap sprites, HashMap texts, HashMap worms, TouchInput ti,
			GameState gameState, HashMap sounds) {
		// --------------------------------
		// Preludio del desafio del cura
		// --------------------------------
		if (gameState.getState().equals("curandero")) {
			// Only the prelude states read input, so here the player moves kamichi with the
			// command that readAction builds from the buttons and the touch.
			comandoActual = lectorAcciones.readAction(sprites, ti);
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			// Keeps kamichi within -20..725 by calling setX with the bound whenever g() reports a
			// value outside it. The fights pass the same two bounds to updateRound.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
				((Fighter) fighters.get("kamichi")).setX(-20);
			} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
				((Fighter) fighters.get("kamichi")).setX(725);
			}
			// Going past 150 ends the walk-in: the first dialogue starts, and the on-screen
			// buttons get a(false) until the fight begins.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() > 150) {
				gameState.setState("dialogo1");
				// Reset here because the counter is shared and may still hold a count from an
				// earlier step. dialogo1 then lasts 181 frames, since it moves on only once the
				// count exceeds 180.
				contadorDialogo = 0;
				((org.andengine.c.e.e) sprites.get("botonA")).a(false);
				((org.andengine.c.e.e) sprites.get("botonB")).a(false);
				((org.andengine.c.e.e) sprites.get("botonArriba")).a(false);
				((org.andengine.c.e.e) sprites.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) sprites.get("botonDerecha")).a(false);
			}
		} else if (gameState.getState().equals("dialogo1")) {
			// --------------------------------
			// Diálogo 1 - PREGUNTA
			// --------------------------------
			comandoActual = "";
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(410, 80);
			// Each dialogue step sets its text, the text position and the dialogo sprite's b
			// values on every call, not only the first, for as long as the step lasts.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("¿Quién eres?");
				((b_2) texts.get("texto3")).a(415, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(0.8f, 0.4f);
			} else {
				((b_2) texts.get("texto3")).a("Who are you?");
				((b_2) texts.get("texto3")).a(420, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(0.8f, 0.4f);
			}
			// Worked timing: the count goes 1, 2, … and on the 181st call it reads 181. That
			// passes the > 180 test, the counter resets to 0, and the next dialogue runs from the
			// following frame.
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// Changing the state and calling a(false) on texto3 and dialogo in the same call
				// means the next step starts from a hidden text and sprite and sets its own.
				gameState.setState("dialogo2");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("dialogo2")) {
			// --------------------------------
			// Diálogo 2 - RESPUESTA
			// --------------------------------
			comandoActual = "";
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(false);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(200, 80);
			// The Spanish and English lines differ in length, so each language has its own text x
			// and its own b values for the dialogo sprite.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Soy Kamichi, mi maestro tiene la\nfiebre negra. Necesito la cura.");
				((b_2) texts.get("texto3")).a(60, 100);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.6f, 0.8f);
			} else {
				((b_2) texts.get("texto3")).a("I'm Kamichi, my master has\nblack fever. I need a cure.");
				((b_2) texts.get("texto3")).a(90, 100);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.5f, 0.8f);
			}
			// Same 181-frame timing as dialogo1, reusing the counter that was reset when dialogo1
			// ended.
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// The chain runs dialogo1, dialogo2, dialogo3, then lucha, driven only by the
				// frame count with no input from the player.
				gameState.setState("dialogo3");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("dialogo3")) {
			// --------------------------------
			// Diálogo 3 - cometario del cura
			// --------------------------------
			comandoActual = "";
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(410, 80);
			// This is the last line before the fight, and its text x is chosen per language like
			// the others.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Primero debo comprobar que eres\nquien dices ser. Luchemos.");
				((b_2) texts.get("texto3")).a(264, 100);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.7f, 0.8f);
			} else {
				((b_2) texts.get("texto3")).a("First I must verify that you are\nwho you say you are. Fight.");
				((b_2) texts.get("texto3")).a(282, 100);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.6f, 0.8f);
			}
			contadorDialogo++;
			// When the 181 frames are up, the fight is set up in the same call: the state becomes
			// lucha, and a(true) is called on both bar sets, texto1, texto2 and the buttons. The
			// next frame therefore already runs updateRound.
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// The story fight skips the COMBAT intro of the final branch, because dialogo3
				// moves straight to lucha.
				gameState.setState("lucha");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
				// Hacemos visible indicadores de energía cura
				((org.andengine.c.e.e) sprites.get("barraIniB")).a(true);
				((org.andengine.c.e.e) sprites.get("barra1B")).a(true);
				((org.andengine.c.e.e) sprites.get("barra2B")).a(true);
				((org.andengine.c.e.e) sprites.get("barra3B")).a(true);
				((org.andengine.c.e.e) sprites.get("barra4B")).a(true);
				((org.andengine.c.e.e) sprites.get("barra5B")).a(true);
				((org.andengine.c.e.e) sprites.get("barra6B")).a(true);
				((org.andengine.c.e.e) sprites.get("barraFinB")).a(true);
				((org.andengine.c.e.e) sprites.get("energiaB")).a(true);
				((b_2) texts.get("texto2")).a(true);
				// Hacemos visible indicadores de energía kamichi
				((org.andengine.c.e.e) sprites.get("barraIni")).a(true);
				((org.andengine.c.e.e) sprites.get("barra1")).a(true);
				((org.andengine.c.e.e) sprites.get("barra2")).a(true);
				((org.andengine.c.e.e) sprites.get("barra3")).a(true);
				((org.andengine.c.e.e) sprites.get("barra4")).a(true);
				((org.andengine.c.e.e) sprites.get("barra5")).a(true);
				((org.andengine.c.e.e) sprites.get("barra6")).a(true);
				((org.andengine.c.e.e) sprites.get("barraFin")).a(true);
				((org.andengine.c.e.e) sprites.get("energia")).a(true);
				((b_2) texts.get("texto1")).a(true);
				((org.andengine.c.e.e) sprites.get("botonA")).a(true);
				((org.andengine.c.e.e) sprites.get("botonB")).a(true);
				((org.andengine.c.e.e) sprites.get("botonArriba")).a(true);
				((org.andengine.c.e.e) sprites.get("botonAbajo")).a(true);
				((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(true);
				((org.andengine.c.e.e) sprites.get("botonDerecha")).a(true);
			}
		} else if (gameState.getState().equals("lucha")) {
			// --------------------------------
			// Combate contra el cura
			// --------------------------------
			motorCombate.updateRound(fighters, sprites, texts, worms, ti, gameState, "curandero", -20, 725, 3, alturaBase,
				sounds);
			// kamichi is clamped again after updateRound, with the same -20 and 725 the engine
			// received.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
				((Fighter) fighters.get("kamichi")).setX(-20);
			} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
				((Fighter) fighters.get("kamichi")).setX(725);
			}
			// A fight ends when either fighter's state is "muerto". From then on, a(false) is
			// called on the bars, labels and buttons on every call of the wait, not just the
			// first.
			if (((Fighter) fighters.get("curandero")).getState().equals("muerto")
					|| ((Fighter) fighters.get("kamichi")).getState().equals("muerto")) {
				// Ocultamos indicadores de barra de energía curandero
				((org.andengine.c.e.e) sprites.get("barraIniB")).a(false);
				((org.andengine.c.e.e) sprites.get("barra1B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra2B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra3B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra4B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra5B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra6B")).a(false);
				((org.andengine.c.e.e) sprites.get("barraFinB")).a(false);
				((org.andengine.c.e.e) sprites.get("energiaB")).a(false);
				((b_2) texts.get("texto2")).a(false);
				// Ocultamos indicadores de barra de energía de kamichi
				((org.andengine.c.e.e) sprites.get("barraIni")).a(false);
				((org.andengine.c.e.e) sprites.get("barra1")).a(false);
				((org.andengine.c.e.e) sprites.get("barra2")).a(false);
				((org.andengine.c.e.e) sprites.get("barra3")).a(false);
				((org.andengine.c.e.e) sprites.get("barra4")).a(false);
				((org.andengine.c.e.e) sprites.get("barra5")).a(false);
				((org.andengine.c.e.e) sprites.get("barra6")).a(false);
				((org.andengine.c.e.e) sprites.get("barraFin")).a(false);
				((org.andengine.c.e.e) sprites.get("energia")).a(false);
				((b_2) texts.get("texto1")).a(false);
				((org.andengine.c.e.e) sprites.get("botonA")).a(false);
				((org.andengine.c.e.e) sprites.get("botonB")).a(false);
				((org.andengine.c.e.e) sprites.get("botonArriba")).a(false);
				((org.andengine.c.e.e) sprites.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) sprites.get("botonDerecha")).a(false);
				// GANO kamichi?
				contadorDialogo++;
				// The wait lasts 101 frames after the fight ends. Counts 1 to 100 fail the test,
				// and the 101st passes.
				if (contadorDialogo > 100) {
					contadorDialogo = 0;
					// kamichi is checked first, so if both fighters are "muerto" on the same frame
					// the result is a loss.
					if (((Fighter) fighters.get("kamichi")).getState().equals("muerto")) {
						gameState.setState("perdido");
					} else {
						// Only a win resets the healer here. After a loss, both fighters are reset
						// when the player taps texto4 in perdido.
						gameState.setState("ganado"); // PANTALLA VICTORIA
						// Cleared so the farewell cannot start before kamichi has walked back to
						// 150.
						mostrarDialogo = false;
						((Fighter) fighters.get("curandero")).reset();
					}
				}
			}
		} else if (gameState.getState().equals("ganado")) {
			// --------------------------------
			// Animación fin combate con curandero
			// --------------------------------
			if (((Fighter) fighters.get("kamichi")).getSprite().g() > 150) {
				((Fighter) fighters.get("kamichi")).setAnimation("caminarI");
				((Fighter) fighters.get("kamichi")).setX(
					((Fighter) fighters.get("kamichi")).getSprite().g() - 3);
			} else {
				// kamichi walks until g() is 150 or less, with setX receiving g() minus 3 on each
				// earlier frame. Reaching this branch sets the latch that allows the farewell.
				mostrarDialogo = true;
				((Fighter) fighters.get("kamichi")).setAnimation("caminarD");
				((Fighter) fighters.get("kamichi")).setAnimation("");
			}
			// The healer walks with setX(g() + 3) until g() reaches 570. The farewell runs only in
			// the else branch, so it needs both the healer at 570 and the latch set by kamichi.
			if (((Fighter) fighters.get("curandero")).getSprite().g() < 570) {
				((Fighter) fighters.get("curandero")).setAnimation("caminarD");
				((Fighter) fighters.get("curandero")).setX(
					((Fighter) fighters.get("curandero")).getSprite().g() + 3);
			} else {
				((Fighter) fighters.get("curandero")).setAnimation("caminarI");
				((Fighter) fighters.get("curandero")).setAnimation("");
				// Diálogo de despedida
				if (mostrarDialogo) {
					((b_2) texts.get("texto3")).a(true);
					((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
					((org.andengine.c.e.e) sprites.get("dialogo")).d(true);
					((org.andengine.c.e.e) sprites.get("dialogo")).a(370, 80);
					// The farewell names the three ingredients. As elsewhere, each language has
					// its own x and b values.
					if (gameState.getLanguage().equals("CAS")) {
						((b_2) texts.get("texto3")).a(
							"Para preparar la cura necesito tres ingredientes:\nhoja de reyes, seta roja y hongos.");
						((b_2) texts.get("texto3")).a(100, 98);
						((org.andengine.c.e.e) sprites.get("dialogo")).b(2.4f, 0.8f);
					} else {
						((b_2) texts.get("texto3")).a(
							"To prepare the cure I need three ingredients:\nkings leaf, red mushroom and fungi.");
						((b_2) texts.get("texto3")).a(124, 98);
						((org.andengine.c.e.e) sprites.get("dialogo")).b(2.3f, 0.8f);
					}
					// The count advances only once both walkers have arrived, so the 181 frames
					// start after the later of the two arrivals.
					contadorDialogo++;
					if (contadorDialogo > 180) {
						contadorDialogo = 0;
						// After the farewell, dialogo4 follows, and then the tituloGusano title.
						gameState.setState("dialogo4");
						((b_2) texts.get("texto3")).a(false);
						((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
					}
				}
			}
		} else if (gameState.getState().equals("dialogo4")) {
			// Diálogo 4 - dónde conseguir los ingredientes
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(370, 80);
			// This step only shows its localized line. After 181 frames it moves to tituloGusano,
			// and the counter is reset for the title's successors.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a(
					"Lo hongos los sacarás del gusano gigante.\nLo demás te lo puede conseguir el monje.");
				((b_2) texts.get("texto3")).a(130, 98);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(2.3f, 0.8f);
			} else {
				((b_2) texts.get("texto3")).a("The giant worm has the fungi.\nThe monk will give you rest.");
				((b_2) texts.get("texto3")).a(240, 98);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.7f, 0.8f);
			}
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// tituloGusano is the first of three mission titles that end the healer's scenes
				// and return to the map.
				gameState.setState("tituloGusano");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("tituloGusano")) {
			// Every title screen follows one pattern: texto1 is set on each frame, grown until j()
			// reaches 1.6, and then a pulsing texto4 waits for a tap.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("NUEVA MISIÓN: EL GUSANO");
				((b_2) texts.get("texto1")).a(170, 60);
			} else {
				((b_2) texts.get("texto1")).a("NEW MISSION: THE WORM");
				((b_2) texts.get("texto1")).a(200, 60);
			}
			((b_2) texts.get("texto1")).a(true);
			// Growth phase: f receives j() + 0.03 on each frame while j() is below 1.6. Once the
			// test fails, the waiting phase takes over.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
				// Touches are discarded during growth, so a tap made before texto4 appears cannot
				// count as the continue tap.
				ti.setTouched(false);
				// The sound setting is compared as "true".equals(...), so null or any other value
				// counts as sound off.
				if ("true".equals(gameState.getSound())) {
					// The latch lets the explosion play on the first growth frame only, not on
					// every frame of the growth.
					if (sonidoPendiente) {
						((a_2) sounds.get("explosion")).d();
						sonidoPendiente = false;
					}
				}
			} else {
				// The latch is set again on every frame of the waiting phase, so the next title
				// growth plays its sound again.
				sonidoPendiente = true;
				// Set on every frame of the waiting phase, not only the first.
				gameState.setContinueShown(true);
				((b_2) texts.get("texto4")).a(30, 365);
				((b_2) texts.get("texto4")).a(true);
				// texto4 moves back and forth: f gets j() + 0.005 until j() reaches 1.2, then j()
				// - 0.005 until it falls to 1.0. The static flag keeps the direction between
				// frames.
				if (pulsoSubiendo) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						pulsoSubiendo = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
					if (((b_2) texts.get("texto4")).j() <= 1.0f) {
						pulsoSubiendo = true;
					}
				}
				// A tap counts only when e() with the touch coordinates returns true for texto4.
				// Other taps leave the touch flag as it was.
				if (ti.isTouched()) {
					if (((b_2) texts.get("texto4")).e(ti.getTouchX(), ti.getTouchY())) {
						// The touch is cleared before anything else, so this tap is not read again
						// on later frames.
						ti.setTouched(false);
						// Leaves for the map with the mission set to gusano, then calls a(false)
						// on both titles, the decor, the scenery and both fighter sprites. The
						// state string itself is not changed.
						gameState.setScreen("mapa");
						gameState.setMission("gusano");
						// The click sound uses the same null-tolerant sound check.
						if ("true".equals(gameState.getSound())) {
							((a_2) sounds.get("click")).d();
						}
						((b_2) texts.get("texto1")).a(false);
						((b_2) texts.get("texto4")).a(false);
						((Worm) worms.get("seta")).getSprite().a(false);
						((Worm) worms.get("seta2")).getSprite().a(false);
						((Worm) worms.get("setaPequeña")).getSprite().a(false);
						((Worm) worms.get("setaPequeña2")).getSprite().a(false);
						((org.andengine.c.e.e) sprites.get("montañas1")).a(false);
						((org.andengine.c.e.e) sprites.get("terrenoInf")).a(false);
						((org.andengine.c.e.e) sprites.get("terrenoSup")).a(false);
						((Fighter) fighters.get("kamichi")).getSprite().a(false);
						((Fighter) fighters.get("curandero")).getSprite().a(false);
					}
				}
			}
		} else if (gameState.getState().equals("curandero2")) {
			// --------------------------------
			// Preludio del desafio del cura 2
			// --------------------------------
			comandoActual = lectorAcciones.readAction(sprites, ti);
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			// The second prelude mirrors the first, with the same clamp, input reading and
			// threshold, but it leads to dialogo5 instead of dialogo1.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
				((Fighter) fighters.get("kamichi")).setX(-20);
			} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
				((Fighter) fighters.get("kamichi")).setX(725);
			}
			// Going past 150 again hides the buttons and starts the dialogue chain for this
			// mission.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() > 150) {
				gameState.setState("dialogo5");
				// The counter is reset for the same reason as in the first prelude.
				contadorDialogo = 0;
				((org.andengine.c.e.e) sprites.get("botonA")).a(false);
				((org.andengine.c.e.e) sprites.get("botonB")).a(false);
				((org.andengine.c.e.e) sprites.get("botonArriba")).a(false);
				((org.andengine.c.e.e) sprites.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) sprites.get("botonDerecha")).a(false);
			}
		} else if (gameState.getState().equals("dialogo5")) {
			// --------------------------------
			// Diálogo 5
			// --------------------------------
			comandoActual = "";
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(false);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(200, 80);
			// dialogo5 opens the second visit, with localized text, text position and b values.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Ya tengo todos los ingredientes.");
				((b_2) texts.get("texto3")).a(56, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.7f, 0.4f);
			} else {
				((b_2) texts.get("texto3")).a("Now I have all the ingredients.");
				((b_2) texts.get("texto3")).a(80, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.5f, 0.4f);
			}
			// The same 181-frame count as the other dialogues.
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// The chain for this visit runs dialogo5, dialogo6, dialogo7, dialogo8, then the
				// tituloMonje2 title.
				gameState.setState("dialogo6");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("dialogo6")) {
			// --------------------------------
			// Diálogo 6 - RESPUESTA
			// --------------------------------
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(370, 80);
			// Both languages share the text position 180, 98 and the b values 2.0, 0.8, yet the
			// branch still picks the string.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Perfecto, ahora sólo falta el libro\ndónde explica como hacer la poción.");
				((b_2) texts.get("texto3")).a(180, 98);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(2.0f, 0.8f);
			} else {
				((b_2) texts.get("texto3")).a("Perfect, now just need the book where\nexplained how to make the potion.");
				((b_2) texts.get("texto3")).a(180, 98);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(2.0f, 0.8f);
			}
			// Counted on every call, as in the steps before.
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// dialogo6 leads to dialogo7 once its 181 frames are up.
				gameState.setState("dialogo7");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("dialogo7")) {
			// --------------------------------
			// Diálogo 7 - COMENTARIO
			// --------------------------------
			comandoActual = "";
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(false);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(200, 80);
			// A short question, so b uses the smaller 0.4 second value, as the other one-line
			// texts do.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("¿Y dónde está el libro?");
				((b_2) texts.get("texto3")).a(118, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.3f, 0.4f);
			} else {
				((b_2) texts.get("texto3")).a("Where is the book?");
				((b_2) texts.get("texto3")).a(160, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.2f, 0.4f);
			}
			// The counter was reset by dialogo6's transition, so this step also lasts 181 frames.
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// dialogo7 leads to dialogo8.
				gameState.setState("dialogo8");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("dialogo8")) {
			// --------------------------------
			// Diálogo 8 - RESPUESTA
			// --------------------------------
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(370, 80);
			// The English text is the longer of the two here, so its x is smaller and its b is
			// larger.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Lo tiene el monje.");
				((b_2) texts.get("texto3")).a(350, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.0f, 0.4f);
			} else {
				((b_2) texts.get("texto3")).a("The monk has the book.");
				((b_2) texts.get("texto3")).a(304, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.2f, 0.4f);
			}
			// Last step of this visit's chain.
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// Moves to the monk mission title, which sets the mission to monje2 when tapped.
				gameState.setState("tituloMonje2");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("curandero3")) {
			// --------------------------------
			// Preludio del desafio del cura 3
			// --------------------------------
			comandoActual = lectorAcciones.readAction(sprites, ti);
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			// Third prelude, with the same clamp and threshold, leading to dialogo9.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
				((Fighter) fighters.get("kamichi")).setX(-20);
			} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
				((Fighter) fighters.get("kamichi")).setX(725);
			}
			// The 150 threshold starts this visit's dialogue, as in the other two preludes.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() > 150) {
				gameState.setState("dialogo9");
				// The counter is reset here so dialogo9 gets its full 181 frames.
				contadorDialogo = 0;
				((org.andengine.c.e.e) sprites.get("botonA")).a(false);
				((org.andengine.c.e.e) sprites.get("botonB")).a(false);
				((org.andengine.c.e.e) sprites.get("botonArriba")).a(false);
				((org.andengine.c.e.e) sprites.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) sprites.get("botonDerecha")).a(false);
			}
		} else if (gameState.getState().equals("dialogo9")) {
			// --------------------------------
			// Diálogo 9
			// --------------------------------
			comandoActual = "";
			((Fighter) fighters.get("kamichi")).update(comandoActual, false, alturaBase, (Worm) worms.get("bolaEnergia"),
				sounds, gameState);
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(false);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(200, 80);
			// dialogo9 opens the third visit.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Toma el libro.");
				((b_2) texts.get("texto3")).a(214, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(0.8f, 0.4f);
			} else {
				((b_2) texts.get("texto3")).a("Take the book.");
				((b_2) texts.get("texto3")).a(200, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(0.8f, 0.4f);
			}
			// Same 181-frame timing.
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// dialogo9 leads to dialogo10.
				gameState.setState("dialogo10");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("dialogo10")) {
			// --------------------------------
			// Diálogo 10 - RESPUESTA
			// --------------------------------
			((b_2) texts.get("texto3")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).d(true);
			((org.andengine.c.e.e) sprites.get("dialogo")).a(370, 80);
			// The closing line of the healer's scenes, localized like the others.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto3")).a("Bien. Aquí tienes la poción.");
				((b_2) texts.get("texto3")).a(268, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.5f, 0.4f);
			} else {
				((b_2) texts.get("texto3")).a("Good. Here you have the potion.");
				((b_2) texts.get("texto3")).a(240, 134);
				((org.andengine.c.e.e) sprites.get("dialogo")).b(1.6f, 0.4f);
			}
			// After 181 frames the final mission title follows.
			contadorDialogo++;
			if (contadorDialogo > 180) {
				contadorDialogo = 0;
				// tituloMaestro6 is the last title shown by this class.
				gameState.setState("tituloMaestro6");
				((b_2) texts.get("texto3")).a(false);
				((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
			}
		} else if (gameState.getState().equals("tituloMaestro6")) {
			// Same title pattern as tituloGusano, but this one hands over the maestro6 mission.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("NUEVA MISIÓN: VUELVE A CASA");
				((b_2) texts.get("texto1")).a(170, 60);
			} else {
				((b_2) texts.get("texto1")).a("NEW MISSION: GO HOME");
				((b_2) texts.get("texto1")).a(200, 60);
			}
			((b_2) texts.get("texto1")).a(true);
			// Grows until j() reaches 1.6, like the other mission titles.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
				// Drops touches during growth so an early tap is not taken as the continue tap.
				ti.setTouched(false);
				if ("true".equals(gameState.getSound())) {
					// Plays the explosion once per growth through the shared latch.
					if (sonidoPendiente) {
						((a_2) sounds.get("explosion")).d();
						sonidoPendiente = false;
					}
				}
			} else {
				// Setting the latch again here lets the next growing title play its sound.
				sonidoPendiente = true;
				gameState.setContinueShown(true);
				((b_2) texts.get("texto4")).a(30, 365);
				((b_2) texts.get("texto4")).a(true);
				// Same pulse as the other titles, continuing from the shared direction flag.
				if (pulsoSubiendo) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						pulsoSubiendo = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
					if (((b_2) texts.get("texto4")).j() <= 1.0f) {
						pulsoSubiendo = true;
					}
				}
				// The tap must satisfy e() on texto4 before the screen changes.
				if (ti.isTouched()) {
					if (((b_2) texts.get("texto4")).e(ti.getTouchX(), ti.getTouchY())) {
						ti.setTouched(false);
						gameState.setScreen("mapa");
						// Sets the mission that the map screen receives after this title.
						gameState.setMission("maestro6");
						if ("true".equals(gameState.getSound())) {
							((a_2) sounds.get("click")).d();
						}
						((b_2) texts.get("texto1")).a(false);
						((b_2) texts.get("texto4")).a(false);
						((Worm) worms.get("seta")).getSprite().a(false);
						((Worm) worms.get("seta2")).getSprite().a(false);
						((Worm) worms.get("setaPequeña")).getSprite().a(false);
						((Worm) worms.get("setaPequeña2")).getSprite().a(false);
						((org.andengine.c.e.e) sprites.get("montañas1")).a(false);
						((org.andengine.c.e.e) sprites.get("terrenoInf")).a(false);
						((org.andengine.c.e.e) sprites.get("terrenoSup")).a(false);
						((Fighter) fighters.get("kamichi")).getSprite().a(false);
						((Fighter) fighters.get("curandero")).getSprite().a(false);
					}
				}
			}
		} else if (gameState.getState().equals("tituloMonje2")) {
			// Title reached from dialogo8. The tap sets the mission to monje2.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("NUEVA MISIÓN: EL MONJE");
				((b_2) texts.get("texto1")).a(170, 60);
			} else {
				((b_2) texts.get("texto1")).a("NEW MISSION: THE MONK");
				((b_2) texts.get("texto1")).a(200, 60);
			}
			((b_2) texts.get("texto1")).a(true);
			// Same growth limit of 1.6.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
				// Touches are discarded during growth.
				ti.setTouched(false);
				if ("true".equals(gameState.getSound())) {
					// The shared latch limits the explosion to one play per growth.
					if (sonidoPendiente) {
						((a_2) sounds.get("explosion")).d();
						sonidoPendiente = false;
					}
				}
			} else {
				// The latch is set again while waiting.
				sonidoPendiente = true;
				gameState.setContinueShown(true);
				((b_2) texts.get("texto4")).a(30, 365);
				((b_2) texts.get("texto4")).a(true);
				// Same pulse between 1.0 and 1.2.
				if (pulsoSubiendo) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						pulsoSubiendo = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
					if (((b_2) texts.get("texto4")).j() <= 1.0f) {
						pulsoSubiendo = true;
					}
				}
				// Only a tap that passes e() on texto4 leaves this title.
				if (ti.isTouched()) {
					if (((b_2) texts.get("texto4")).e(ti.getTouchX(), ti.getTouchY())) {
						ti.setTouched(false);
						gameState.setScreen("mapa");
						// The mission is set here and the state string is left unchanged, as in
						// the other titles.
						gameState.setMission("monje2");
						if ("true".equals(gameState.getSound())) {
							((a_2) sounds.get("click")).d();
						}
						((b_2) texts.get("texto1")).a(false);
						((b_2) texts.get("texto4")).a(false);
						((Worm) worms.get("seta")).getSprite().a(false);
						((Worm) worms.get("seta2")).getSprite().a(false);
						((Worm) worms.get("setaPequeña")).getSprite().a(false);
						((Worm) worms.get("setaPequeña2")).getSprite().a(false);
						((org.andengine.c.e.e) sprites.get("montañas1")).a(false);
						((org.andengine.c.e.e) sprites.get("terrenoInf")).a(false);
						((org.andengine.c.e.e) sprites.get("terrenoSup")).a(false);
						((Fighter) fighters.get("kamichi")).getSprite().a(false);
						((Fighter) fighters.get("curandero")).getSprite().a(false);
					}
				}
			}
		} else if (gameState.getState().equals("luchaPorDefecto")) {
			// --------------------------------
			// Combate contra el cura
			// --------------------------------
			motorCombate.updateRound(fighters, sprites, texts, worms, ti, gameState, "curandero", -20, 725, 3, alturaBase,
				sounds);
			// Same clamp as in lucha, applied after the engine's turn.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
				((Fighter) fighters.get("kamichi")).setX(-20);
			} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
				((Fighter) fighters.get("kamichi")).setX(725);
			}
			// Same end test as lucha, with the bars, labels and buttons getting a(false) on every
			// call of the wait.
			if (((Fighter) fighters.get("curandero")).getState().equals("muerto")
					|| ((Fighter) fighters.get("kamichi")).getState().equals("muerto")) {
				// Ocultamos indicadores de barra de energía curandero
				((org.andengine.c.e.e) sprites.get("barraIniB")).a(false);
				((org.andengine.c.e.e) sprites.get("barra1B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra2B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra3B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra4B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra5B")).a(false);
				((org.andengine.c.e.e) sprites.get("barra6B")).a(false);
				((org.andengine.c.e.e) sprites.get("barraFinB")).a(false);
				((org.andengine.c.e.e) sprites.get("energiaB")).a(false);
				((b_2) texts.get("texto2")).a(false);
				// Ocultamos indicadores de barra de energía de kamichi
				((org.andengine.c.e.e) sprites.get("barraIni")).a(false);
				((org.andengine.c.e.e) sprites.get("barra1")).a(false);
				((org.andengine.c.e.e) sprites.get("barra2")).a(false);
				((org.andengine.c.e.e) sprites.get("barra3")).a(false);
				((org.andengine.c.e.e) sprites.get("barra4")).a(false);
				((org.andengine.c.e.e) sprites.get("barra5")).a(false);
				((org.andengine.c.e.e) sprites.get("barra6")).a(false);
				((org.andengine.c.e.e) sprites.get("barraFin")).a(false);
				((org.andengine.c.e.e) sprites.get("energia")).a(false);
				((b_2) texts.get("texto1")).a(false);
				((org.andengine.c.e.e) sprites.get("botonA")).a(false);
				((org.andengine.c.e.e) sprites.get("botonB")).a(false);
				((org.andengine.c.e.e) sprites.get("botonArriba")).a(false);
				((org.andengine.c.e.e) sprites.get("botonAbajo")).a(false);
				((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e) sprites.get("botonDerecha")).a(false);
				// GANO kamichi?
				contadorDialogo++;
				// Same 101-frame wait before the result is chosen.
				if (contadorDialogo > 100) {
					contadorDialogo = 0;
					// A loss is checked first, so a frame where both fighters are "muerto" counts
					// as a loss.
					if (((Fighter) fighters.get("kamichi")).getState().equals("muerto")) {
						gameState.setState("perdido");
					} else {
						// A won default fight goes to ganadoDefecto, skipping ganado's walk-out
						// and farewell.
						gameState.setState("ganadoDefecto"); // PANTALLA VICTORIA
						mostrarDialogo = false;
						((Fighter) fighters.get("curandero")).reset();
					}
				}
			}
		} else if (gameState.getState().equals("perdido")) {
			// --------------------------------
			// HAS PERDIDO
			// --------------------------------
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("¡HAS PERDIDO!");
				((b_2) texts.get("texto1")).a(280, 60);
			} else {
				((b_2) texts.get("texto1")).a("YOU LOSE!");
				((b_2) texts.get("texto1")).a(340, 60);
			}
			((b_2) texts.get("texto1")).a(true);
			// The loss title grows to 1.6 like the mission titles.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
				// Touches are discarded during growth.
				ti.setTouched(false);
				if ("true".equals(gameState.getSound())) {
					// The explosion plays once per growth through the latch.
					if (sonidoPendiente) {
						((a_2) sounds.get("explosion")).d();
						sonidoPendiente = false;
					}
				}
			} else {
				// The latch is set again while waiting for the tap.
				sonidoPendiente = true;
				gameState.setContinueShown(true);
				((b_2) texts.get("texto4")).a(30, 365);
				((b_2) texts.get("texto4")).a(true);
				// Same 1.0 to 1.2 pulse, using the shared direction flag.
				if (pulsoSubiendo) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						pulsoSubiendo = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
					if (((b_2) texts.get("texto4")).j() <= 1.0f) {
						pulsoSubiendo = true;
					}
				}
				// Only a tap that passes e() on texto4 restarts the fight.
				if (ti.isTouched()) {
					if (((b_2) texts.get("texto4")).e(ti.getTouchX(), ti.getTouchY())) {
						// The touch is cleared first. Within actualizarEscena the empty state set
						// below matches none of the named branches, so the next call runs the
						// final else branch: the COMBAT intro followed by luchaPorDefecto.
						ti.setTouched(false);
						((b_2) texts.get("texto1")).a(false);
						((b_2) texts.get("texto4")).a(false);
						// Reiniciamos el combate
						((Fighter) fighters.get("kamichi")).reset();
						((Fighter) fighters.get("curandero")).reset();
						// The click uses the same null-tolerant sound check as the other screens.
						if ("true".equals(gameState.getSound())) {
							((a_2) sounds.get("click")).d();
						}
						// An empty state makes the router set the scene up again for the same
						// mission, so a loss in the story fight "lucha" replays the story.
						gameState.setState(""); // Volvemos a la presentación del combate
					}
				}
			}
		} else if (gameState.getState().equals("ganadoDefecto")) {
			// --------------------------------
			// HAS GANADO
			// --------------------------------
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("¡HAS GANADO!");
				((b_2) texts.get("texto1")).a(280, 60);
			} else {
				((b_2) texts.get("texto1")).a("YOU WIN!");
				((b_2) texts.get("texto1")).a(340, 60);
			}
			((b_2) texts.get("texto1")).a(true);
			// The win title grows to 1.6 before texto4 appears.
			if (((b_2) texts.get("texto1")).j() < 1.6f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
				// Discards touches during growth.
				ti.setTouched(false);
				if ("true".equals(gameState.getSound())) {
					if (sonidoPendiente) {
						((a_2) sounds.get("explosion")).d();
						sonidoPendiente = false;
					}
				}
			} else {
				// The latch is set again for the next screen's growth.
				sonidoPendiente = true;
				gameState.setContinueShown(true);
				((b_2) texts.get("texto4")).a(30, 365);
				((b_2) texts.get("texto4")).a(true);
				// Same shared pulse as the other screens.
				if (pulsoSubiendo) {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
					if (((b_2) texts.get("texto4")).j() >= 1.2f) {
						pulsoSubiendo = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
					if (((b_2) texts.get("texto4")).j() <= 1.0f) {
						pulsoSubiendo = true;
					}
				}
				// Requires a tap that passes e() on texto4.
				if (ti.isTouched()) {
					if (((b_2) texts.get("texto4")).e(ti.getTouchX(), ti.getTouchY())) {
						ti.setTouched(false);
						// After the click, a(false) is called on the titles, decor, scenery and
						// both fighters.
						if ("true".equals(gameState.getSound())) {
							((a_2) sounds.get("click")).d();
						}
						((b_2) texts.get("texto1")).a(false);
						((b_2) texts.get("texto4")).a(false);
						((Worm) worms.get("seta")).getSprite().a(false);
						((Worm) worms.get("seta2")).getSprite().a(false);
						((Worm) worms.get("setaPequeña")).getSprite().a(false);
						((Worm) worms.get("setaPequeña2")).getSprite().a(false);
						((org.andengine.c.e.e) sprites.get("montañas1")).a(false);
						((org.andengine.c.e.e) sprites.get("terrenoInf")).a(false);
						((org.andengine.c.e.e) sprites.get("terrenoSup")).a(false);
						((Fighter) fighters.get("kamichi")).getSprite().a(false);
						((Fighter) fighters.get("curandero")).getSprite().a(false);
						// Goes to the map without calling setMission, so the mission stays as it
						// was.
						gameState.setScreen("mapa");
					}
				}
			}
		} else {
			// --------------------------------
			// COMBATE
			// --------------------------------
			// Eliminamos visibilidad de botones en pantalla
			((org.andengine.c.e.e) sprites.get("botonA")).a(false);
			((org.andengine.c.e.e) sprites.get("botonB")).a(false);
			((org.andengine.c.e.e) sprites.get("botonArriba")).a(false);
			((org.andengine.c.e.e) sprites.get("botonAbajo")).a(false);
			((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(false);
			((org.andengine.c.e.e) sprites.get("botonDerecha")).a(false);
			// Reached by any state not matched above, including the empty string set after a loss.
			// The buttons get a(false) on every call until the hold ends.
			if (gameState.getLanguage().equals("CAS")) {
				((b_2) texts.get("texto1")).a("¡COMBATE!");
				((b_2) texts.get("texto1")).a(300, 60);
			} else {
				((b_2) texts.get("texto1")).a("COMBAT!");
				((b_2) texts.get("texto1")).a(320, 60);
			}
			((b_2) texts.get("texto1")).a(true);
			// The COMBAT title grows to 1.8, higher than the 1.6 of the other titles, then holds
			// for 101 frames before the fight starts.
			if (((b_2) texts.get("texto1")).j() < 1.8f) {
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
				// Held at 0 during growth, so the hold counts only frames after growth.
				contadorCombate = 0;
				if ("true".equals(gameState.getSound())) {
					// This title plays "start" instead of "explosion", still only once per growth.
					if (sonidoPendiente) {
						((a_2) sounds.get("start")).d();
						sonidoPendiente = false;
					}
				}
			} else {
				// The latch is set again once growth is over, ready for the next title.
				sonidoPendiente = true;
				contadorCombate++;
				// After the hold, the bars, buttons, texto2 and texto1 are restored. texto1 gets
				// the same f(0.8), "KAMICHI" text and position as in inicializarEscena, and the
				// state becomes luchaPorDefecto.
				if (contadorCombate > 100) {
					// Hacemos visible indicadores de energía curandero
					((org.andengine.c.e.e) sprites.get("barraIniB")).a(true);
					((org.andengine.c.e.e) sprites.get("barra1B")).a(true);
					((org.andengine.c.e.e) sprites.get("barra2B")).a(true);
					((org.andengine.c.e.e) sprites.get("barra3B")).a(true);
					((org.andengine.c.e.e) sprites.get("barra4B")).a(true);
					((org.andengine.c.e.e) sprites.get("barra5B")).a(true);
					((org.andengine.c.e.e) sprites.get("barra6B")).a(true);
					((org.andengine.c.e.e) sprites.get("barraFinB")).a(true);
					((org.andengine.c.e.e) sprites.get("energiaB")).a(true);
					((b_2) texts.get("texto2")).a(true);
					// Hacemos visible indicadores de barra de energía kamichi
					((org.andengine.c.e.e) sprites.get("barraIni")).a(true);
					((org.andengine.c.e.e) sprites.get("barra1")).a(true);
					((org.andengine.c.e.e) sprites.get("barra2")).a(true);
					((org.andengine.c.e.e) sprites.get("barra3")).a(true);
					((org.andengine.c.e.e) sprites.get("barra4")).a(true);
					((org.andengine.c.e.e) sprites.get("barra5")).a(true);
					((org.andengine.c.e.e) sprites.get("barra6")).a(true);
					((org.andengine.c.e.e) sprites.get("barraFin")).a(true);
					((org.andengine.c.e.e) sprites.get("energia")).a(true);
					// Hacemos visible botones en pantalla
					((org.andengine.c.e.e) sprites.get("botonA")).a(true);
					((org.andengine.c.e.e) sprites.get("botonB")).a(true);
					((org.andengine.c.e.e) sprites.get("botonArriba")).a(true);
					((org.andengine.c.e.e) sprites.get("botonAbajo")).a(true);
					((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(true);
					((org.andengine.c.e.e) sprites.get("botonDerecha")).a(true);
					((b_2) texts.get("texto1")).a(true);
					((b_2) texts.get("texto1")).f(0.8f);
					((b_2) texts.get("texto1")).a("KAMICHI");
					((b_2) texts.get("texto1")).a(9, 60);
					// PASAMOS AL SIGUIENTE ESTADO PARA COMENZAR EL COMBATE
					gameState.setState("luchaPorDefecto");
				}
			}
		}
		// --------------------------------
		// PULSACION DE BOTON INICIO
		// --------------------------------
		if (ti.isPausePressed()) {
			// Guardamos en que punto interrumpimos el juego
			gameState.setPausedScene(gameState.getScreen());
			// The pause check runs after the state branch has handled this frame. setPausedScene
			// stores the screen name, and the state string is left as it was.
			gameState.setScreen("pausa");
			// The click plays only when the sound setting equals "true".
			if ("true".equals(gameState.getSound())) {
				((a_2) sounds.get("click")).d();
			}
		}
	}
}
