package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.c.e.e;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The controls in a fight, the bars that shrink with each hit and the knock-out that ends it. */
@RunWith(RobolectricTestRunner.class)
public class FightTest {
	/**
	 * Left pad at 45, 125 and 205 in rows 335 and 415; A at 655 and B at 745.
	 */
	private static final float[] UP_LEFT = {45, 335}, UP = {125, 335}, UP_RIGHT = {205, 335}, LEFT = {45, 415}, DOWN = {125, 415},
			RIGHT = {205, 415}, A = {655, 415}, B = {745, 415};

	private final Player p = new Player();
	private Fighter kamichi = p.game.fighters.get("kamichi");

	@Test
	public void eachControlMovesKamichi() {
		// Each control from the fight's start, with Thai still far
		startFight();
		for (int i = 0; i < 5; i++) press(RIGHT);
		// Five steps of 4 from 150 reach 170; ten steps left from there reach 130.
		assertEquals(170, kamichi.getSprite().g(), 0);
		assertFalse(kamichi.getSprite().w());
		for (int i = 0; i < 10; i++) press(LEFT);
		assertEquals(130, kamichi.getSprite().g(), 0);
		assertTrue(kamichi.getSprite().w());

		startFight();
		press(DOWN);
		assertEquals("agacharse", kamichi.getState());
		// The crouch lasts only the frame of its press.
		p.frames(1);
		assertEquals("", kamichi.getState());
		press(A);
		assertEquals("puñetazo1", kamichi.getState());
		// The punch must end within 30 frames before B is tried.
		p.until(() -> kamichi.getState().equals(""), 30);
		press(B);
		assertEquals("patada", kamichi.getState());

		// Straight up and back to the ground; the diagonal jumps drift their way
		startFight();
		press(UP);
		p.frames(5);
		assertTrue(kamichi.getSprite().h() < 170);
		assertEquals(150, kamichi.getSprite().g(), 0);
		p.until(() -> !kamichi.isAirborne(), 40);
		assertEquals(220, kamichi.getSprite().h(), 0);
		startFight();
		press(UP_RIGHT);
		p.frames(5);
		assertTrue(kamichi.getSprite().h() < 170);
		// A diagonal jump drifts 36 each way from 150: 186 to the right, 114 to the left.
		assertEquals(186, kamichi.getSprite().g(), 0);
		startFight();
		press(UP_LEFT);
		p.frames(5);
		assertTrue(kamichi.getSprite().h() < 170);
		assertEquals(114, kamichi.getSprite().g(), 0);
		assertTrue(kamichi.getSprite().w());

		// Down, forward, A: the energy ball flies ahead
		startFight();
		press(DOWN);
		press(RIGHT);
		press(A);
		assertEquals("bola1", kamichi.getState());
		e ball = p.game.objects.get("bolaEnergia").getSprite();
		assertTrue(ball.c());
		float x = ball.g();
		p.frames(3);
		// 30 over 3 frames is 10 per frame.
		assertEquals(x + 30, ball.g(), 0);
	}

	@Test
	public void punchesAndKicksWinThePracticeFight() {
		p.enter("maestro", "C1", "maestro");
		p.hold(RIGHT[0], RIGHT[1]);
		p.until(() -> p.game.gameState.getTransition().equals("dialogo1"), 100);
		p.release();
		p.until(() -> p.game.gameState.getTransition().equals("lucha"), 400);

		Fighter master = p.game.fighters.get("maestro");
		e bar = p.game.sprites.get("energiaB");
		float energy = master.getEnergy(), width = bar.j();
		for (int i = 0; i < 1500 && !master.getState().equals("muerto"); i++) {
			// Walks up to the master, then punches and kicks in turn
			press(master.getSprite().g() - kamichi.getSprite().g() > 90 ? RIGHT : i % 2 == 0 ? A : B);
			if (master.getEnergy() < energy) {
				// Every drop in energy must shrink the bar.
				assertTrue(bar.j() < width);
				energy = master.getEnergy();
				width = bar.j();
			}
		}
		assertEquals(0, energy, 0);
		// The buttons hide once someone is knocked out.
		assertFalse(p.game.sprites.get("botonA").c());
		p.until(() -> p.game.gameState.getTransition().equals("ganado"), 110);
	}

	@Test
	public void theEnemysHitsKnockKamichiOut() {
		startFight();
		e bar = p.game.sprites.get("energia");
		float energy = kamichi.getEnergy(), width = bar.j();
		for (int i = 0; i < 2000 && !kamichi.getState().equals("muerto"); i++) {
			p.frames(1);
			if (kamichi.getEnergy() < energy) {
				assertTrue(bar.j() < width);
				energy = kamichi.getEnergy();
				width = bar.j();
			}
		}
		assertEquals(0, energy, 0);
		assertFalse(p.game.sprites.get("botonA").c());
		p.until(() -> p.game.texts.get("texto4").c(), 200);
		assertTrue(p.visibleTexts().contains("¡HAS PERDIDO!"));
	}

	@Test
	public void aBallOnKamichiAsAFightIsLeftDoesNotHurtHimInTheFrogsFight() {
		// Thai's ball lies on Kamichi in the last frame of the fight
		startFight();
		Worm ball = p.game.objects.get("bolaEnergia4");
		ball.getSprite().a(true);
		ball.setPosition(kamichi.getHitbox().g(), kamichi.getHitbox().h());
		p.frames(1);
		// The ball costs 0.5 of the 8.
		assertEquals(7.5f, kamichi.getEnergy(), 0);
		// The frog, from its side, cannot reach him in 40 frames
		p.enter("rana", "E1", "torneo");
		p.frames(40);
		// Back at 8 means entering the frog's fight restored him and the leftover ball never hit
		// him.
		assertEquals(8, kamichi.getEnergy(), 0);
	}

	// Thai's fight outside the story, from its first frame after a restart, so no ball is still flying
	private void startFight() {
		// The restart builds new objects, so kamichi is read again.
		p.restart();
		kamichi = p.game.fighters.get("kamichi");
		p.enter("thai", "B3", "torneo");
		p.until(() -> p.game.gameState.getTransition().equals("luchaPorDefecto"), 200);
	}

	private void press(float[] button) {
		p.press(button[0], button[1]);
	}
}
