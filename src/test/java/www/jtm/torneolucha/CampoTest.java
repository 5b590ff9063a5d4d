package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.andengine.c.e.e;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The obstacle fields between the map's cells. Each entry picks one of four layouts at random, so
 * the tests enter until the layout they need shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CampoTest {
	/**
	 * Button centres in scene coordinates, the same as in FightTest.
	 */
	private static final float[] JUMP_RIGHT = {205, 335}, RIGHT = {205, 415}, A = {655, 415};

	private Player p;
	private GameState gs;
	private Fighter kamichi;

	@Before
	public void savedOnTheMapAtC2() {
		p = new Player();
		gs = p.game.gameState;
		kamichi = p.game.fighters.get("kamichi");
		// English, so the loss reads "YOU LOSE!".
		gs.setLanguage("ING");
		gs.setLevel("lobo");
		gs.setCurrentCell("C2");
		gs.setScreen("mapa");
		gs.setTransition("");
		p.frames(2);
	}

	@Test
	public void everyLayoutIsCrossedToTheMapAndALossIsRetried() {
		Set<String> crossed = new HashSet<String>();
		boolean lost = false;
		// With four layouts drawn at random, the chance that one is still missing after 60 entries
		// is at most 4 × 0.75^60, about 1.3e-7.
		for (int entry = 0; entry < 60 && crossed.size() < 4; entry++) {
			// C2 and C3 lead to each other through a field
			tapMarker(gs.getCurrentCell().equals("C2") ? 3 : 1);
			assertEquals("campo", p.screen());
			String layout = gs.getTransition();
			// The loss is played once; later entries of the lake just cross it.
			if (layout.equals("pantalla1") && !lost) {
				// Walking into the lake until the energy runs out
				p.hold(RIGHT[0], RIGHT[1]);
				// The frame caps keep a field that never drains from hanging the test; the
				// assertions then fail.
				for (int i = 0; i < 1000 && !gs.getTransition().equals("perdido"); i++) p.frames(1);
				p.release();
				for (int i = 0; i < 100 && !p.game.texts.get("texto4").c(); i++) p.frames(1);
				assertEquals(Arrays.asList("YOU LOSE!", "CONTINUE"), p.visibleTexts());
				p.tap("texto4");
				p.frames(1);
				// Continue restarts the same layout with the energy full at 8.
				assertEquals("pantalla1", gs.getTransition());
				assertEquals(8, kamichi.getEnergy(), 0);
				lost = true;
			}
			cross(layout);
			assertEquals(layout, "mapa", p.screen());
			crossed.add(layout);
		}
		assertEquals(4, crossed.size());
		assertTrue(lost);
	}

	@Test
	public void spikesStopAWalkAndHurtALanding() {
		enterUntil("pantalla3");
		float first = 800;
		for (String spikes : new String[] {"pinchos", "pinchos2", "pinchos3"})
			first = Math.min(first, p.game.objects.get(spikes).getBody().g());
		for (int i = 0; i < 200; i++) press(RIGHT);
		// A tolerance of 4 is one walking step, as 150 to 154 in FighterTest.
		assertEquals(first, kamichi.getHitbox().g() + kamichi.getHitbox().x(), 4);
		assertEquals(8, kamichi.getEnergy(), 0);
		press(JUMP_RIGHT);
		p.frames(40);
		// Landing on the spikes costs 0.5 of the 8.
		assertEquals(7.5f, kamichi.getEnergy(), 0);
	}

	@Test
	public void onlyTheLakeCostsEnergy() {
		enterUntil("pantalla1");
		// The shore and the stones are safe
		p.frames(100);
		press(JUMP_RIGHT);
		p.frames(100);
		// On a stone he reads 156; in the water, 220.
		assertEquals(156, kamichi.getSprite().h(), 0);
		assertEquals(8, kamichi.getEnergy(), 0);
		// Off the stone into the water
		for (int i = 0; i < 30; i++) press(RIGHT);
		p.frames(30);
		assertEquals(220, kamichi.getSprite().h(), 0);
		assertTrue(kamichi.getEnergy() < 8);
	}

	// Enters the field straight from a saved game until the layout shows.
	private void enterUntil(String layout) {
		for (int i = 0; i < 100 && !gs.getTransition().equals(layout); i++) {
			gs.setScreen("campo");
			// Clearing the transition makes each try a new entry, so a layout is drawn again.
			gs.setTransition("");
			p.frames(1);
		}
		assertEquals(layout, gs.getTransition());
	}

	// Taps the marker once the map shows, then waits while Kamichi walks there and the field comes.
	private void tapMarker(int n) {
		p.frames(1);
		e marker = p.game.sprites.get("casillaRoja" + n);
		p.hold(marker.g() + 20, marker.h() + 20);
		p.frames(1);
		p.release();
		// The walk on the map is capped at 600 frames.
		for (int i = 0; i < 600 && p.screen().equals("mapa"); i++) p.frames(1);
		p.frames(1);
	}

	private void press(float[] button) {
		p.press(button[0], button[1]);
	}

	// Walks right; a rock or spike in the way is jumped, the tree or mushroom punched down. In the
	// lake he jumps from the shore and from the end of each stone (at 150, 400, 650 and 700).
	private void cross(String layout) {
		// NaN never equals a number, so the first frame never counts as stopped.
		float lastX = Float.NaN;
		boolean walked = false;
		for (int i = 0; i < 3000 && p.screen().equals("campo"); i++) {
			float x = kamichi.getSprite().g();
			// Stopped means a press made from the ground last frame left him in the same place.
			boolean stopped = walked && x == lastX;
			lastX = x;
			walked = false;
			if (layout.equals("pantalla1") && !kamichi.isAirborne() && (x <= 16 || x >= 200 && x < 300 || x >= 450 && x < 550 || x >= 700))
				press(JUMP_RIGHT);
			else if (stopped && layout.equals("pantalla0") && x > 200) press(A);
			else if (stopped) press(JUMP_RIGHT);
			else {
				// Only a step from the ground counts, so a stall in the air is not taken for a
				// block.
				walked = !kamichi.isAirborne();
				press(RIGHT);
			}
		}
	}
}
