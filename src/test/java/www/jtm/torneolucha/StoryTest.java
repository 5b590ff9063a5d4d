package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The story's visits, entered as the map enters them: each one sets the next mission and goes back
 * to the map. The fights here end by knocking the opponent out through its energy; FightTest wins
 * and loses fights by real blows.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
	/**
	 * These are the scene points of the controls that walk Kamichi left and right.
	 */
	private static final float[] LEFT = {45, 415}, RIGHT = {205, 415};

	// The ten opponents' scenes: screen, cell, opponent
	private static final String[][] SCENES = {
		{"lobo", "D4", "lobo"}, {"shyla", "D1", "shyla"}, {"pez", "B1", "pez"}, {"curandero", "F6", "curandero"},
		{"gusano", "D7", "gusano"}, {"monje", "G1", "monje"}, {"rana", "E1", "rana"}, {"thai", "B3", "thai"},
		{"toro", "A1", "toro"}, {"ladron", "H2", "ladron"},
	};

	/**
	 * JUnit builds a new instance for each test, so each test gets its own game.
	 */
	private final Player p = new Player();
	private final GameState gs = p.game.gameState;

	@Test
	public void theMastersVisitsGiveTheNextMission() {
		// Mission on arrival, mission after; in the illness the healer's mission is only repeated
		String[][] visits = {{"maestro", "lobo"}, {"maestro2", "shyla"}, {"maestro3", "pez"}, {"maestro4", "shyla2"},
			{"maestro5", "curandero"}, {"gusano", "gusano"}, {"maestro6", "shyla3"}, {"maestro7", "torneo"}};
		for (String[] visit : visits) {
			p.enter("maestro", "C1", visit[0]);
			playVisit("maestro");
			// The failure message names the mission on arrival.
			assertEquals(visit[0], visit[1], gs.getLevel());
		}
	}

	@Test
	public void eachOpponentsStoryVisitGivesTheNextMission() {
		// Screen, mission on arrival, mission after, in the story's order
		String[][] visits = {{"lobo", "lobo", "maestro2"}, {"shyla", "shyla", "maestro3"}, {"pez", "pez", "maestro4"},
			{"shyla", "shyla2", "maestro5"}, {"curandero", "curandero", "gusano"}, {"gusano", "gusano", "monje"},
			{"monje", "monje", "rana"}, {"rana", "rana", "thai"}, {"thai", "thai", "toro"}, {"toro", "toro", "curandero2"},
			{"curandero", "curandero2", "monje2"}, {"monje", "monje2", "ladron"}, {"ladron", "ladron", "curandero3"},
			{"curandero", "curandero3", "maestro6"}, {"shyla", "shyla3", "ladron2"}, {"ladron", "ladron2", "maestro7"}};
		for (String[] visit : visits) {
			// A screen can come back in the story with another mission, as shyla does three times.
			String[] scene = scene(visit[0]);
			p.enter(scene[0], scene[1], visit[1]);
			playVisit(scene[2]);
			assertEquals(visit[1], visit[2], gs.getLevel());
		}
	}

	@Test
	public void aWinOutsideTheStoryReturnsToTheMap() {
		for (String[] scene : SCENES) {
			p.enter(scene[0], scene[1], "torneo");
			playVisit(scene[2]);
			assertEquals(scene[0], "torneo", gs.getLevel());
		}
	}

	@Test
	public void aLossShowsYouLoseAndContinueRetries() {
		Fighter kamichi = p.game.fighters.get("kamichi");
		for (String[] scene : SCENES) {
			p.enter(scene[0], scene[1], "torneo");
			p.until(() -> gs.getTransition().equals("luchaPorDefecto"), 200);
			// Kamichi's energy at 0 loses the fight.
			kamichi.setEnergy(0);
			p.until(() -> p.game.texts.get("texto4").c(), 200);
			assertTrue(scene[0], p.visibleTexts().contains("¡HAS PERDIDO!"));
			p.tap("texto4");
			p.frames(1);
			// The fight starts again from its intro
			assertEquals(scene[0], p.screen());
			assertTrue(scene[0], p.visibleTexts().contains("¡COMBATE!"));
			// The retry gives Kamichi back 8 energy.
			assertEquals(8, kamichi.getEnergy(), 0);
		}
	}

	@Test
	public void theTournamentsOpponentsComeInTurn() {
		// There is one opponent more than labels, because the last bout's VS screen brings in the
		// seventh, read as opponents[bout + 1].
		String[] opponents = {"curandero", "shyla", "monje", "thai", "ladron", "maestro", "curandero"};
		String[] labels = {"CURANDERO", "SHYLA", "MONJE", "THAI", "LADRÓN", "MAESTRO"};
		p.enter("torneo", "G2", "torneo");
		for (int bout = 0; bout < labels.length; bout++) {
			p.until(() -> gs.getTransition().equals("luchaPorDefecto"), 200);
			assertEquals(labels[bout], p.game.texts.get("texto2").getText());
			p.game.fighters.get(opponents[bout]).setEnergy(0);
			p.until(() -> p.game.texts.get("texto4").c(), 200);
			assertTrue(p.visibleTexts().contains("¡HAS GANADO!"));
			p.tap("texto4");
			// The VS screen brings the next opponent in
			assertEquals("fondo", p.screen());
			p.until(() -> p.game.texts.get("texto4").c(), 100);
			assertTrue(p.visibleTexts().contains("VS"));
			// The incoming opponent stands at x 510 on the VS screen.
			assertEquals(510, p.game.fighters.get(opponents[bout + 1]).getSprite().g(), 0);
			p.tap("texto4");
			assertEquals("torneo", p.screen());
		}
		// Leaving the tournament for the VS screen saved the game there
		assertEquals("fondo", p.saved("pantalla"));
		assertEquals("torneo", p.saved("nivel"));
		assertEquals("G2", p.saved("casillaActual"));
	}

	private static String[] scene(String screen) {
		for (String[] scene : SCENES) if (scene[0].equals(screen)) return scene;
		throw new IllegalArgumentException(screen);
	}

	/**
	 * Plays the visit on screen until the map: holds the walk toward the opponent (only the walk-in
	 * steps read it), lets each line run, knocks the opponent out once a fight is on and taps
	 * CONTINUE whenever it shows.
	 */
	private void playVisit(String opponent) {
		p.frames(1);
		// The master's later visits start Kamichi on the right
		float[] walk = p.game.fighters.get("kamichi").getSprite().g() > 600 ? LEFT : RIGHT;
		for (int i = 0; !p.screen().equals("mapa"); i++) {
			// 3000 frames are about 48 seconds; the message names the transition where it stopped.
			if (i == 3000) throw new AssertionError(opponent + " stalls at " + gs.getTransition());
			// The finger lifts on every pass, so the walk is a new one-frame hold each frame and
			// no hold runs into the tap on CONTINUE.
			p.release();
			if (p.game.texts.get("texto4").c()) {
				p.tap("texto4");
				continue;
			}
			// Transitions that start with lucha are fights; before one, only the walk is given.
			if (!gs.getTransition().startsWith("lucha")) p.hold(walk[0], walk[1]);
			else if (p.game.fighters.containsKey(opponent)) p.game.fighters.get(opponent).setEnergy(0);
			else p.game.objects.get(opponent).setEnergy(0);
			p.frames(1);
		}
		p.release();
	}
}
