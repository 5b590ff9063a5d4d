package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.andengine.c.e.e;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world map: help texts, the mission marker, dragging and walking to a red marker. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private Player p;

	@Test
	public void theStartLeadsToTheMaster() {
		enterMap("");
		assertEquals(Arrays.asList("This icon shows your next movement.", "This icon shows your mission."), p.visibleTexts());
		// The mission's marker sits on the only way out, the master's cell
		e mission = sprite("casillaAmarilla1");
		assertTrue(mission.c());
		assertEquals(sprite("casillaRoja1").g(), mission.g(), 0);
		assertEquals(sprite("casillaRoja1").h(), mission.h(), 0);
		// Marker 1 is the way to C1, where the master's screen opens.
		tapMarker(1);
		assertEquals("maestro", p.screen());
		assertEquals("C1", p.game.gameState.getCurrentCell());
	}

	@Test
	public void dragScrollsTheMapWithKamichiUpToItsEdges() {
		enterMap("");
		e map = sprite("mapa"), kamichi = p.game.fighters.get("kamichi").getSprite();
		// Dragging toward the bottom right leaves the map at 0,0 because it already sits at that
		// edge.
		drag(10, 10, 790, 470);
		assertEquals(0, map.g(), 0);
		assertEquals(0, map.h(), 0);
		// Two drags of 780 by 460 toward the top left pass the far edge, so the map stops at -224,
		// -544.
		drag(790, 470, 10, 10);
		drag(790, 470, 10, 10);
		assertEquals(-224, map.g(), 0);
		assertEquals(-544, map.h(), 0);
		// Kamichi keeps his offset to the map: -10 across and +490 down.
		assertEquals(map.g() - 10, kamichi.g(), 0);
		assertEquals(map.h() + 490, kamichi.h(), 0);
	}

	@Test
	public void aChosenMarkerCannotBeChanged() {
		enterMap("C1");
		p.hold(sprite("casillaRoja1").g() + 20, sprite("casillaRoja1").h() + 20);
		p.frames(1);
		p.release();
		p.frames(10);
		// A tap on the other way out while he walks is ignored
		tapMarker(2);
		assertEquals("campo", p.screen());
		assertEquals("C2", p.game.gameState.getCurrentCell());
	}

	// A game saved on the map at the cell, with the master as mission.
	private void enterMap(String cell) {
		p = new Player();
		GameState gs = p.game.gameState;
		gs.setLanguage("ING");
		gs.setLevel("maestro");
		gs.setCurrentCell(cell);
		gs.setScreen("mapa");
		gs.setTransition("");
		p.frames(2);
	}

	private e sprite(String key) {
		return p.game.sprites.get(key);
	}

	private void drag(float fromX, float fromY, float toX, float toY) {
		p.hold(fromX, fromY);
		p.frames(1);
		p.move(toX, toY);
		p.frames(1);
		p.release();
		p.frames(1);
	}

	// Taps the marker and waits while Kamichi walks there and the next screen comes.
	private void tapMarker(int n) {
		e marker = sprite("casillaRoja" + n);
		p.hold(marker.g() + 20, marker.h() + 20);
		p.frames(1);
		p.release();
		// 600 frames of about 16 ms bound the walk, so a stuck walk fails the asserts after it
		// instead of hanging.
		for (int i = 0; i < 600 && p.screen().equals("mapa"); i++) p.frames(1);
	}
}
