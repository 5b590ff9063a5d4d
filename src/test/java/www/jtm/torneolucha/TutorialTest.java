package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial played with the control buttons, from PLAY on a new game to the map. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	/**
	 * These are the scene points of the on-screen controls.
	 */
	private static final float[] UP = {125, 335}, DOWN = {125, 415}, RIGHT = {205, 415}, A = {655, 415}, B = {745, 415};

	private Player p;

	@Before
	public void newGameInEnglish() {
		p = new Player();
		// Touch the title, switch the language, PLAY
		p.tap(400, 240);
		p.frames(1);
		p.tap("texto3");
		p.frames(1);
		p.tap("texto1");
		// PLAY passes through the empty step and inicio before the first task; each wait is up to
		// 500 frames.
		waitWhile("");
		waitWhile("inicio");
	}

	@Test
	public void everyStepLeadsToTheMap() {
		playUntil("finTutorial");
		for (int i = 0; i < 200 && !p.game.texts.get("texto4").c(); i++) p.frames(1);
		assertEquals(Arrays.asList("TUTORIAL COMPLETE!", "CONTINUE"), p.visibleTexts());
		p.tap("texto4");
		assertEquals("mapa", p.screen());
	}

	@Test
	public void aStepWaitsForItsOwnControl() {
		assertEquals("saltar", step());
		// Down, A and a held forward, none of them UP, leave the jump step as it was.
		press(DOWN);
		press(A);
		p.frames(20);
		p.hold(RIGHT[0], RIGHT[1]);
		p.frames(10);
		p.release();
		assertEquals("saltar", step());
		press(UP);
		assertEquals("agacharse", step());
	}

	@Test
	public void theTreeOnlyTakesBlowsOnceItIsTheTask() {
		// The punch, kick and balls of the earlier steps reach the tree and leave it whole
		playUntil("destruyeArbol");
		assertEquals(8, p.game.objects.get("arbol").getLife(), 0);
		press(A);
		p.frames(30);
		// One punch on the tree takes 0.5 of its 8.
		assertEquals(7.5f, p.game.objects.get("arbol").getLife(), 0);
	}

	private String step() {
		return p.game.gameState.getTutorialStep();
	}

	private void waitWhile(String s) {
		for (int i = 0; i < 500 && step().equals(s); i++) p.frames(1);
	}

	// A finger on a control for one frame.
	private void press(float[] button) {
		p.press(button[0], button[1]);
	}

	// Gives each step its control until the given step is reached.
	private void playUntil(String last) {
		// 100 passes bound the walk through the steps, and the assert below then names the step
		// reached.
		for (int i = 0; i < 100 && !step().equals(last); i++) {
			String s = step();
			if (s.equals("saltar")) {
				press(UP);
				// 40 frames pass after the jump before the step is read again.
				p.frames(40);
			} else if (s.equals("agacharse")) press(DOWN);
			else if (s.equals("avanzar")) {
				p.hold(RIGHT[0], RIGHT[1]);
				waitWhile(s);
				p.release();
			} else if (s.equals("bola1") || s.equals("bola2")) {
				// Down, forward and A or B throw the energy ball
				press(DOWN);
				press(RIGHT);
				press(s.equals("bola1") ? A : B);
				p.frames(30);
			} else if (s.equals("patada")) {
				press(B);
				p.frames(30);
			} else if (s.equals("puñetazo") || s.equals("destruyeArbol")) {
				press(A);
				p.frames(30);
			} else waitWhile(s);
		}
		assertEquals(last, step());
	}
}
