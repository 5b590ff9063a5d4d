package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * The wolf: a fight with no dialogue against the fighter "lobo". The phase starts as the mission;
 * any value not named below shows the "COMBAT!" intro, then "luchaPorDefecto", then "perdido"
 * (retry), "tituloMision" (a win on the story mission: sets the next mission) or "ganadoDefecto".
 * ToroScreen is the same fight against the bull. The static helpers are shared with RanaScreen.
 */
public class LoboScreen {
	// Ground line of the fighters
	private static final int groundY = 220;

	// Frames the "COMBAT!" title has been at full size, then frames since a fighter fell
	private static int timer = 0;

	// Pulse direction of the continue text and one-shot sound flag
	private static boolean pulseUp = true;
	/**
	 * Static, so the flag is shared with every scene that uses these helpers. It is re-armed once
	 * a title has grown.
	 */
	private static boolean soundReady = true;

	// Both energy bars and the control buttons
	private static final String[] bars = {"barraIni", "barra1", "barra2", "barra3", "barra4", "barra5", "barra6", "barraFin", "energia",
			"barraIniB", "barra1B", "barra2B", "barra3B", "barra4B", "barra5B", "barra6B", "barraFinB", "energiaB"};
	private static final String[] buttons = {"botonA", "botonB", "botonArriba", "botonAbajo", "botonIzquierda", "botonDerecha"};

	// Combat logic
	private static final BattleLogic fightLogic = new BattleLogic();

	// The enemy fighter, also the story mission of the scene, its label and what its story win gives
	private final String enemy;
	private final String nameCas;
	private final String nameEng;
	private final String nextMission;
	private final String titleCas;
	private final int titleCasX;
	private final String titleEng;

	public LoboScreen() {
		// 170 places the longer Spanish title; the English one uses 200 in tituloMision.
		this("lobo", "LOBO", "WOLF", "maestro2", "NUEVA MISIÓN: VUELVE A CASA", 170, "NEW MISSION: GO HOME");
	}

	LoboScreen(String enemy, String nameCas, String nameEng, String nextMission, String titleCas, int titleCasX, String titleEng) {
		this.enemy = enemy;
		this.nameCas = nameCas;
		this.nameEng = nameEng;
		this.nextMission = nextMission;
		this.titleCas = titleCas;
		this.titleCasX = titleCasX;
		this.titleEng = titleEng;
	}

	public void setupScene(HashMap fighters, HashMap sprites, HashMap worms, HashMap texts, GameState gs) {
		setupTexts(texts, gs, nameCas, nameEng);

		//Initialize both fighters
		setupFighter(fighters, sprites, "kamichi", "", 150, false, groundY);
		((Fighter) fighters.get("kamichi")).getSprite().f(1);
		// The rival starts at 580 facing left; Kamichi starts at 150 facing right.
		setupFighter(fighters, sprites, enemy, "B", 580, true, groundY);

		//Background sprites
		((Worm) worms.get("piedra")).setPosition(690, 240);
		((Worm) worms.get("piedra2")).setPosition(730, 400);
		((e) sprites.get("planta")).a(50, 270);
		((e) sprites.get("planta2")).a(140, 290);
		((e) sprites.get("planta3")).a(30, 350);
		((e) sprites.get("planta4")).a(180, 340);
		((Worm) worms.get("setaPequeña")).setPosition(590, 225);
		((Worm) worms.get("setaPequeña")).getSprite().d(-1);
		((Worm) worms.get("setaPequeña")).getSprite().f(1);
		((Worm) worms.get("setaPequeña2")).setPosition(100, 220);
		((Worm) worms.get("setaPequeña2")).getSprite().d(2);
		((Worm) worms.get("setaPequeña2")).getSprite().f(1);
		showScenery(sprites, worms, true);

		showButtons(sprites, true);
	}

	public void updateScene(HashMap fighters, HashMap sprites, HashMap texts, HashMap worms, TouchInput touch, GameState gs, HashMap sounds) {
		if (gs.getPhase().equals("luchaPorDefecto")) {
			// -20 and 725 are the walking limits. keepInside applies the same pair to Kamichi.
			fightLogic.updateRound(fighters, sprites, texts, worms, touch, gs, enemy, -20, 725, 3, groundY, sounds);
			keepInside(fighters, -20);

			// Kamichi is checked first, so a double knockout is a loss
			boolean lost = ((Fighter) fighters.get("kamichi")).getState().equals("muerto");
			// && runs fightOver only once a fighter is down; it then counts frames until the
			// result shows.
			if ((lost || ((Fighter) fighters.get(enemy)).getState().equals("muerto")) && fightOver(sprites, texts)) {
				if (lost) {
					gs.setPhase("perdido");
				} else {
					// Only a win on the story mission gives the next mission
					gs.setPhase(gs.getCurrentMission().equals(enemy) ? "tituloMision" : "ganadoDefecto");
					((Fighter) fighters.get(enemy)).reset();
				}
			}
		} else if (gs.getPhase().equals("tituloMision")) {
			if (continueTapped(texts, touch, gs, sounds, titleCas, titleCasX, titleEng, 200)) {
				// The mission changes on the tap, not on the win, so until then it is still this
				// enemy.
				gs.setMission(nextMission);
				leave(fighters, sprites, worms, gs);
			}
		} else if (gs.getPhase().equals("ganadoDefecto")) {
			// Generic win: back to the map, mission unchanged
			if (continueTapped(texts, touch, gs, sounds, "¡HAS GANADO!", 280, "YOU WIN!", 340)) {
				leave(fighters, sprites, worms, gs);
			}
		} else if (gs.getPhase().equals("perdido")) {
			// An empty phase makes the router set the scene up again, so the intro restarts the fight
			if (continueTapped(texts, touch, gs, sounds, "¡HAS PERDIDO!", 280, "YOU LOSE!", 340)) {
				gs.setPhase("");
			}
		} else {
			// Any other phase, including the mission name set on entry, runs the intro.
			combatIntro(sprites, texts, gs, sounds);
		}

		// Pause is checked in every phase, the intro and results included.
		checkPause(touch, gs, sounds);
	}

	// Clears the scene and goes to the map
	private void leave(HashMap fighters, HashMap sprites, HashMap worms, GameState gs) {
		showScenery(sprites, worms, false);
		((Fighter) fighters.get("kamichi")).getSprite().a(false);
		((Fighter) fighters.get(enemy)).getSprite().a(false);
		// The rival's bar and labels were already hidden by fightOver before any result phase.
		gs.setScreen("mapa");
	}

	private static void showScenery(HashMap sprites, HashMap worms, boolean visible) {
		for (String key : new String[] {"montañas1", "terreno1", "planta", "planta2", "planta3", "planta4"}) {
			((e) sprites.get(key)).a(visible);
		}
		for (String key : new String[] {"piedra", "piedra2", "setaPequeña", "setaPequeña2"}) {
			((Worm) worms.get(key)).setVisible(visible);
		}
	}

	// Name labels over the bars and the continue text
	static void setupTexts(HashMap texts, GameState gs, String nameCas, String nameEng) {
		((b_2) texts.get("texto1")).f(0.8f);
		((b_2) texts.get("texto2")).f(0.8f);
		((b_2) texts.get("texto1")).a("KAMICHI");
		((b_2) texts.get("texto1")).a(9, 60);
		((b_2) texts.get("texto2")).a(720, 60);
		((b_2) texts.get("texto4")).a(30, 365);
		if (gs.getLanguage().equals("CAS")) {
			((b_2) texts.get("texto4")).a("CONTINUAR");
			((b_2) texts.get("texto2")).a(nameCas);
		} else {
			((b_2) texts.get("texto4")).a("CONTINUE");
			((b_2) texts.get("texto2")).a(nameEng);
		}
	}

	// A fighter standing at x, full energy, and its bar ("" Kamichi's, "B" the enemy's)
	static void setupFighter(HashMap fighters, HashMap sprites, String key, String bar, int x, boolean flipped, int ground) {
		Fighter fighter = (Fighter) fighters.get(key);
		// reset() clears a knockout or jump first. Ground, flip and x are set after it so they are
		// not lost.
		fighter.reset();
		fighter.getSprite().c(ground);
		fighter.getSprite().a(true);
		fighter.getSprite().d(flipped);
		fighter.setX(x);
		// Energy is set again after reset(), which restored the previous maximum.
		fighter.setEnergy(8);
		fighter.setMaxEnergy(8);
		// The bar is fitted at once, so a retry does not show the last fight's energy.
		fitBar(sprites, bar, fighter.getEnergy());
	}

	static void fitBar(HashMap sprites, String bar, float energy) {
		((e) sprites.get("energia" + bar)).b(energy * 1.19f, 1.2f);
		((e) sprites.get("energia" + bar)).a(BarCalculator.getBarX(((e) sprites.get("barraIni" + bar)).g() - 1, (e) sprites.get("energia" + bar)), ((e) sprites.get("barraIni" + bar)).h() + 4);
	}

	static void showButtons(HashMap sprites, boolean visible) {
		for (String key : buttons) {
			((e) sprites.get(key)).a(visible);
		}
	}

	// Bars, name labels and buttons
	static void showFightInterface(HashMap sprites, HashMap texts, boolean visible) {
		for (String key : bars) {
			((e) sprites.get(key)).a(visible);
		}
		((b_2) texts.get("texto1")).a(visible);
		((b_2) texts.get("texto2")).a(visible);
		showButtons(sprites, visible);
	}

	//Boundaries for Kamichi
	static void keepInside(HashMap fighters, int minX) {
		Fighter kamichi = (Fighter) fighters.get("kamichi");
		if (kamichi.getSprite().g() < minX) {
			kamichi.setX(minX);
		} else if (kamichi.getSprite().g() > 725) {
			kamichi.setX(725);
		}
	}

	// Once a fighter is down the interface is hidden; true after 100 more frames
	static boolean fightOver(HashMap sprites, HashMap texts) {
		showFightInterface(sprites, texts, false);
		// timer is static and shared with combatIntro. Each zeroes it when done, and they run in
		// separate phases.
		timer++;
		if (timer > 100) {
			timer = 0;
			return true;
		}
		return false;
	}

	// "COMBAT!" grows to 1.8; 100 frames after, the interface appears and the fight starts
	static void combatIntro(HashMap sprites, HashMap texts, GameState gs, HashMap sounds) {
		b_2 title = (b_2) texts.get("texto1");
		showButtons(sprites, false);
		if (gs.getLanguage().equals("CAS")) {
			title.a("¡COMBATE!");
			title.a(300, 60);
		} else {
			title.a("COMBAT!");
			title.a(320, 60);
		}
		title.a(true);

		// The scale grows 0.03 a frame: from 0.8, reaching 1.8 takes about 34 frames.
		if (title.j() < 1.8f) {
			title.f(title.j() + 0.03f);
			timer = 0;
			// The sound plays on the first growing frame only; soundReady is re-armed once the
			// title is at full size.
			playOnce(gs, sounds, "start");
		} else {
			soundReady = true;
			timer++;
			if (timer > 100) {
				timer = 0;
				showFightInterface(sprites, texts, true);

				//Set the title text back to the fighter name
				title.f(0.8f);
				title.a("KAMICHI");
				title.a(9, 60);
				gs.setPhase("luchaPorDefecto");
			}
		}
	}

	// A result title grows to 1.6, then CONTINUE pulses; true when CONTINUE is tapped (both hidden)
	static boolean continueTapped(HashMap texts, TouchInput touch, GameState gs, HashMap sounds, String textCas, int xCas, String textEng, int xEng) {
		b_2 title = (b_2) texts.get("texto1");
		b_2 next = (b_2) texts.get("texto4");
		if (gs.getLanguage().equals("CAS")) {
			title.a(textCas);
			title.a(xCas, 60);
		} else {
			title.a(textEng);
			title.a(xEng, 60);
		}
		title.a(true);

		// Touches are discarded while the title grows, so an early tap cannot hit Continue
		if (title.j() < 1.6f) {
			// From 0.8, reaching 1.6 takes about 27 frames at 0.03.
			title.f(title.j() + 0.03f);
			touch.setTouched(false);
			playOnce(gs, sounds, "explosion");
			return false;
		}
		soundReady = true;
		gs.setContinueShown(true);

		//Add Next button to continue
		next.a(30, 365);
		next.a(true);
		// CONTINUE pulses between 1 and 1.2 at 0.005 a frame, 40 frames each way.
		if (pulseUp) {
			next.f(next.j() + 0.005f);
			if (next.j() >= 1.2f) {
				pulseUp = false;
			}
		} else {
			next.f(next.j() - 0.005f);
			if (next.j() <= 1) {
				pulseUp = true;
			}
		}

		// Check if Continue has been pressed
		if (!touch.isTouched() || !next.e(touch.getTouchX(), touch.getTouchY())) {
			return false;
		}
		// The touch is cleared so the next phase does not read the same tap.
		touch.setTouched(false);
		if ("true".equals(gs.getSound())) {
			((a_2) sounds.get("click")).d();
		}
		// Both texts are hidden so the next phase starts without them.
		title.a(false);
		next.a(false);
		return true;
	}

	// The sound plays once per growing title
	private static void playOnce(GameState gs, HashMap sounds, String key) {
		// playOnce only runs while a title grows, so each result or intro plays its sound once.
		if ("true".equals(gs.getSound()) && soundReady) {
			((a_2) sounds.get(key)).d();
			soundReady = false;
		}
	}

	// Check if Pause is pressed; the current screen is kept for the pause menu to come back to
	static void checkPause(TouchInput touch, GameState gs, HashMap sounds) {
		if (touch.isPausePressed()) {
			// The screen is stored before switching, so the pause menu can return to it.
			gs.setPreviousScene(gs.getScreen());
			gs.setScreen("pausa");
			if ("true".equals(gs.getSound())) {
				((a_2) sounds.get("click")).d();
			}
		}
	}
}
