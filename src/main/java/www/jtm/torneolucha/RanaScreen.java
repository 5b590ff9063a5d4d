package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.c.e.e;

/**
 * The frog: a creature of the objects map fought by the lake, as the fish (BattleScreen). The phase
 * starts as the mission; any value not named below is the "COMBAT!" intro, then "luchaPorDefecto",
 * then "ganado" or "perdido" (retry). The helpers are LoboScreen's.
 */
public class RanaScreen {
	// Ground line of Kamichi by the lake
	private static final int groundY = 260;

	// Combat logic
	private static final BattleLogic fightLogic = new BattleLogic();

	/**
	 * Runs again on every retry, since "perdido" sets an empty phase, so each retry starts the
	 * frog at full life.
	 */
	public void setupScene(HashMap fighters, HashMap sprites, HashMap worms, HashMap texts, GameState gs) {
		fightLogic.clearBolaLaunched();
		LoboScreen.setupTexts(texts, gs, "RANA", "FROG");

		LoboScreen.setupFighter(fighters, sprites, "kamichi", "", 150, false, groundY);
		((Fighter) fighters.get("kamichi")).getSprite().f(1);

		Worm frog = (Worm) worms.get("rana");
		// Life and maximum are both 8, so the frog's bar is fitted to a full life.
		frog.setLife(8);
		frog.setMaxLife(8);
		frog.setActive(true);
		frog.setPosition(600, 300);
		frog.getSprite().d(0);
		LoboScreen.fitBar(sprites, "B", frog.getLife());

		//The lake
		((e) sprites.get("lagoSup")).a(0, 233);
		((e) sprites.get("lagoInf")).a(0, 390);
		showScenery(sprites, true);

		LoboScreen.showButtons(sprites, true);
	}

	public void updateScene(HashMap fighters, HashMap sprites, HashMap texts, HashMap worms, TouchInput touch, GameState gs, HashMap sounds) {
		// Only four phases are told apart: this fight, the win, the loss and anything else, which
		// is the intro.
		if (gs.getPhase().equals("luchaPorDefecto")) {
			fightLogic.updateRoundBolaOnly(fighters, sprites, texts, worms, touch, gs, "rana", groundY, sounds);
			LoboScreen.keepInside(fighters, 20);

			// Kamichi is checked first, so a double knockout is a loss
			boolean lost = ((Fighter) fighters.get("kamichi")).getState().equals("muerto");
			// The end phase waits until fightOver returns true, so this test repeats every frame
			// until then.
			if ((lost || ((Worm) worms.get("rana")).getLife() <= 0) && LoboScreen.fightOver(sprites, texts)) {
				gs.setPhase(lost ? "perdido" : "ganado");
			}
		} else if (gs.getPhase().equals("ganado")) {
			if (LoboScreen.continueTapped(texts, touch, gs, sounds, "¡HAS GANADO!", 280, "YOU WIN!", 340)) {
				showScenery(sprites, false);
				((Fighter) fighters.get("kamichi")).getSprite().a(false);
				((Worm) worms.get("rana")).getSprite().a(false);

				// The story's frog sends Kamichi to Thai
				if (gs.getCurrentMission().equals("rana")) {
					// Only the mission fight moves the story on; a frog fought off the mission
					// just goes back to the map.
					gs.setMission("thai");
				}
				gs.setScreen("mapa");
			}
		} else if (gs.getPhase().equals("perdido")) {
			// An empty phase makes the router set the scene up again, so the intro restarts the fight
			if (LoboScreen.continueTapped(texts, touch, gs, sounds, "¡HAS PERDIDO!", 280, "YOU LOSE!", 340)) {
				gs.setPhase("");
			}
		} else {
			// The frog already moves during the intro, while the buttons are hidden
			fightLogic.updateRoundBolaOnly(fighters, sprites, texts, worms, touch, gs, "rana", groundY, sounds);
			// The intro helper runs after the frog's update in the same frame.
			LoboScreen.combatIntro(sprites, texts, gs, sounds);
		}

		// Checked in every phase, the end screens included.
		LoboScreen.checkPause(touch, gs, sounds);
	}

	private static void showScenery(HashMap sprites, boolean visible) {
		for (String key : new String[] {"montañas1", "lagoSup", "lagoInf"}) {
			((e) sprites.get(key)).a(visible);
		}
	}
}
