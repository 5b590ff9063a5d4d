/*
 * Unit tests of Fighter.update on a bare Fighter with no Activity. step feeds one input keyword
 * per call, with no block and a ground of 220. A hidden MenuItem serves as the energy ball. The
 * tests cover which action each input shows on the same frame, walking and blocking, the attack
 * box during a punch, the down-forward ball combo and its time limit, landing on a given ground,
 * and a knock-out that only reset undoes.
 */
package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.c.b.b;
import org.andengine.c.e.a_2;
import org.andengine.c.e.e;
import org.junit.Before;
import org.junit.Test;

public class FighterTest {
	private Fighter f;
	private MenuItem ball;

	@Before
	public void setUp() {
		// 150 and 220 are the values that the asserts later read back from the sprite while no
		// step has moved it.
		f = new Fighter(new a_2(150, 220, 100, 150), new b(0, 0, 40, 120), new b(0, 0, 40, 20));
		ball = new MenuItem();
		ball.setSprite(new e(0, 0, 32, 32));
		ball.attachLabel(new b(0, 0, 32, 32), 0, 0);
		ball.setVisible(false);
	}

	private void step(String input) {
		// false is the unblocked case. walkingTurnsAndBlockedStopsOnlyForwardSteps passes true to
		// contrast with it.
		f.update(input, false, 220, ball, null, null);
	}

	@Test
	public void eachInputShowsTheTutorialsActionOnTheSameFrame() {
		step("agacharse");
		assertEquals("agacharse", f.getAction());
		step("");
		assertEquals("", f.getAction());
		step("caminarD");
		assertEquals("caminarD", f.getAction());
		// One walking step is 4 units: 150 becomes 154.
		assertEquals(154f, f.getSprite().g(), 0f);
		f.stop(); // as the Tutorial does, so down and forward are forgotten
		step("puñetazo");
		assertEquals("puñetazo1", f.getAction());
		// A fresh fighter is needed because a running punch makes the next input be ignored, as
		// attackBoxReachesAheadOnlyWhileAPunchLasts shows.
		setUp();
		step("patada");
		assertEquals("patada", f.getAction());
		setUp();
		step("saltar");
		assertEquals("saltar", f.getAction());
		assertTrue(f.isJumping());
	}

	@Test
	public void walkingTurnsAndBlockedStopsOnlyForwardSteps() {
		step("caminarI");
		assertTrue(f.getSprite().w());
		assertEquals(146f, f.getSprite().g(), 0f);
		// Blocked while facing left, the step left is lost and x stays 146. The blocked step right
		// at 667 is a backward step, so it still moves, 146 + 4 = 150, and turns him.
		f.update("caminarI", true, 220, ball, null, null);
		assertEquals(146f, f.getSprite().g(), 0f);
		f.update("caminarD", true, 220, ball, null, null);
		assertFalse(f.getSprite().w());
		assertEquals(150f, f.getSprite().g(), 0f);
	}

	@Test
	public void attackBoxReachesAheadOnlyWhileAPunchLasts() {
		b target = new b(260, 220, 40, 150); // just in front of the body
		assertFalse(target.a(f.getAttackArea()));
		step("puñetazo");
		assertTrue(target.a(f.getAttackArea()));
		step("caminarD"); // ignored while the punch lasts
		assertEquals(150f, f.getSprite().g(), 0f);
		f.getSprite().onUpdate(1f); // the punch animation ends
		assertEquals("", f.getAction());
		assertFalse(target.a(f.getAttackArea()));
		step("patada");
		assertEquals("patada", f.getAction());
	}

	@Test
	public void downForwardAThrowsTheBallUntilItLeavesTheScreen() {
		step("agacharse");
		step("caminarD");
		step("puñetazo");
		// A punch right after down then forward throws the ball as bola1. A kick in the same order
		// gives bola2, checked at 705.
		assertEquals("bola1", f.getAction());
		assertTrue(ball.getSprite().c());
		float x = ball.getSprite().g();
		assertTrue(x > f.getSprite().g());
		step("");
		assertTrue(ball.getSprite().g() > x);
		// The ball's label is expected to move with its sprite, so a collision test on the label
		// matches what is drawn.
		assertEquals(ball.getSprite().g(), ball.getLabel().g(), 0f);
		for (int i = 0; i < 100; i++) step("");
		assertFalse(ball.getSprite().c());
		setUp();
		step("agacharse");
		step("caminarD");
		step("patada");
		assertEquals("bola2", f.getAction());
	}

	@Test
	public void downForwardThenALateAIsAPunch() {
		step("agacharse");
		step("caminarD");
		// Sixty idle steps between forward and A are enough to drop the combo, so A gives a plain
		// punch and no ball.
		for (int i = 0; i < 60; i++) step("");
		step("puñetazo");
		assertEquals("puñetazo1", f.getAction());
		assertFalse(ball.getSprite().c());
	}

	@Test
	public void jumpsAndFallsLandExactlyOnTheGroundGiven() {
		step("saltarD");
		// Passing 156 as the ground on every frame of the jump makes him land at 156, the same
		// height getFloorY gives for standing on a rock in HelpersTest.
		for (int i = 0; i < 100 && f.isJumping(); i++) f.update("", false, 156, ball, null, null);
		assertEquals(156f, f.getSprite().h(), 0f);
		assertTrue(f.getSprite().g() > 150);
		assertEquals("", f.getAction());
		// i == 0 forces at least one step after landing, so the return to ground 220 starts a fall
		// even though isJumping is already false.
		for (int i = 0; i < 100 && (i == 0 || f.isJumping()); i++) step("");
		assertEquals(220f, f.getSprite().h(), 0f);
	}

	@Test
	public void knockOutLastsUntilResetWhichRevives() {
		f.getSprite().f(1.6f);
		f.getSprite().d(true);
		f.getSprite().d(-90f);
		f.setEnergy(0);
		// Repeated knock-outs mixed with walking input keep the state "muerto", and x stays 150
		// because the walk is ignored.
		for (int i = 0; i < 5; i++) {
			f.knockOut();
			step("caminarD");
		}
		assertEquals("muerto", f.getState());
		assertEquals(150f, f.getSprite().g(), 0f);
		f.reset();
		assertEquals("", f.getState());
		assertEquals(8f, f.getEnergy(), 0f);
		// The sprite was changed before the knock-out. After reset the asserts expect i() back at
		// 0, while j() keeps 1.6 and w() stays true.
		assertEquals(0f, f.getSprite().i(), 0f);
		assertEquals(1.6f, f.getSprite().j(), 0f);
		assertTrue(f.getSprite().w());
		assertEquals(150f, f.getSprite().g(), 0f);
		step("caminarD");
		assertEquals(154f, f.getSprite().g(), 0f);
	}
}
