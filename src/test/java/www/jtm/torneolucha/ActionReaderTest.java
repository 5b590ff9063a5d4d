/*
 * Checks that ActionReader.readAction turns a finger on each on-screen control into its action
 * keyword, using the sprites and TouchInput of a real GameActivity built by Player under
 * Robolectric. Each test lays a finger down with pointerDown and then reads, so the reading
 * depends on both TouchInput slots: the first finger and the newest one.
 */
package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.andengine.c.e.e;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The keyword each control gives, on the Activity's own buttons and touch input. */
@RunWith(RobolectricTestRunner.class)
public class ActionReaderTest {
	private final ActionReader reader = new ActionReader();
	private HashMap<String, e> sprites;
	private TouchInput touch;

	@Before
	public void start() {
		// Each test gets a fresh Player, so the buttons start in the Activity's own layout and the
		// TouchInput has no finger down and no tap pending.
		GameActivity game = new Player().game;
		sprites = game.sprites;
		touch = game.touchInput;
	}

	// A finger down on the middle of a button, then the reading
	private String press(int finger, String button) {
		e box = sprites.get(button);
		touch.pointerDown(finger, box.g() + box.x() / 2, box.h() + box.y() / 2);
		// The finger stays down after the reading; callers lift it with pointerUp when the next
		// press must start clean.
		return reader.readAction(sprites, touch);
	}

	@Test
	public void eachButtonGivesItsKeyword() {
		String[][] cases = {
			{"botonArribaI", "saltarI"}, {"botonArriba", "saltar"}, {"botonArribaD", "saltarD"},
			{"botonIzquierda", "caminarI"}, {"botonAbajo", "agacharse"}, {"botonDerecha", "caminarD"},
			{"botonA", "puñetazo"}, {"botonB", "patada"},
		};
		for (String[] c : cases) {
			assertEquals(c[0], c[1], press(0, c[0]));
			// Lifting finger 0 frees both slots. Without this, the next pointerDown would leave
			// the first slot on the previous button, because pointerDown only takes the first slot
			// when no first finger is down.
			touch.pointerUp(0);
		}
		touch.pointerDown(0, 400, 100);
		assertEquals("", reader.readAction(sprites, touch));
	}

	@Test
	public void diagonalJumpsComeBeforeThePlainJump() {
		// The expected keyword stays the diagonal one whatever these values put on botonArriba, so
		// the diagonal buttons must be tested before the plain jump.
		sprites.get("botonArriba").a(170, 300);
		assertEquals("saltarD", press(0, "botonArribaD"));
		touch.pointerUp(0);
		sprites.get("botonArriba").a(10, 300);
		assertEquals("saltarI", press(0, "botonArribaI"));
	}

	@Test
	public void aTapOnAOrBReplacesTheMoveOnce() {
		assertEquals("caminarD", press(0, "botonDerecha"));
		// Finger 1 becomes the second slot and sets the tap latch, while finger 0 still holds the
		// first slot on botonDerecha.
		assertEquals("puñetazo", press(1, "botonA"));
		// Held on A, the tap is spent: back to walking
		assertEquals("caminarD", reader.readAction(sprites, touch));
		// Only the second slot is freed here, because firstId is still 0, so walking right stays
		// held for the B press.
		touch.pointerUp(1);
		assertEquals("patada", press(1, "botonB"));
		assertEquals("caminarD", reader.readAction(sprites, touch));
	}
}
