/*
 * Drives the game through a Player, which runs GameActivity under Robolectric, and checks the
 * screen name, the visible texts, sprite visibility and the values read back from the saved-game
 * database. Each test builds its own Player, so each starts at the title. restart destroys the
 * activity and builds a new one whose router reads the saved values again, which is how these
 * tests check that progress survives.
 */
package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title, the main menu, PLAY, the pause and the saved progress. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * tap already plays one frame, so the menu is checked after two frames.
	 */
	private void openMenu(Player p) {
		p.tap(400, 240);
		p.frames(1);
	}

	@Test
	public void titleShowsTheCoverAndABlinkingPrompt() {
		Player p = new Player();
		b_2 prompt = p.game.texts.get("texto1");
		assertTrue(p.game.sprites.get("portada").c());
		for (Fighter fighter : p.game.fighters.values()) assertFalse(fighter.getSprite().c());
		assertEquals("Pulsa la pantalla", prompt.getText());
		boolean shown = false, hidden = false;
		// Each frame idles the looper for 16 ms, so 41 frames cover about 656 ms; the prompt must
		// be seen both shown and hidden within that span.
		for (int i = 0; i < 41; i++) {
			p.frames(1);
			if (prompt.c()) shown = true;
			else hidden = true;
		}
		assertTrue(shown && hidden);
	}

	@Test
	public void menuTogglesSoundAndLanguageAndKeepsThemAfterARestart() {
		Player p = new Player();
		openMenu(p);
		assertEquals(Arrays.asList("JUGAR", "SONIDO: SI", "IDIOMA: ESPAÑOL", "SALIR"), p.visibleTexts());
		// The menu list above puts sound in texto2 and language in texto3; one tap on each flips
		// both.
		p.tap("texto2");
		p.tap("texto3");
		p.frames(1);
		assertEquals(Arrays.asList("PLAY", "SOUND: NO", "LENGUAGE: ENGLISH", "EXIT"), p.visibleTexts());
		// Leaving the menu saves them
		p.tap("texto1");
		// The English prompt after the restart proves the language came back from storage, not
		// from the old activity.
		p.restart();
		assertEquals("Touch the screen", p.game.texts.get("texto1").getText());
		openMenu(p);
		assertEquals(Arrays.asList("PLAY", "SOUND: NO", "LENGUAGE: ENGLISH", "EXIT"), p.visibleTexts());
	}

	@Test
	public void playOnANewGameStartsTheTutorial() {
		Player p = new Player();
		openMenu(p);
		p.tap("texto1");
		p.frames(30);
		assertEquals("tutorial", p.screen());
		assertEquals(Arrays.asList("TUTORIAL"), p.visibleTexts());
	}

	@Test
	public void playAfterARestartResumesTheSavedScreenLevelAndCell() {
		Player p = new Player();
		openMenu(p);
		p.tap("texto1");
		// The tutorial at its end, in a game further on; CONTINUE leaves it for the map
		GameState state = p.game.gameState;
		state.setLevel("lobo");
		state.setCurrentCell("C1");
		state.setTutorialStep("finTutorial");
		p.game.objects.get("arbol").getSprite().d(90);
		p.frames(30);
		p.tap("texto4");
		assertEquals("mapa", p.screen());
		p.restart();
		// The saved screen is not restored at start-up; it comes back only through PLAY, as the
		// asserts below show.
		assertEquals("menuPrincipal", p.screen());
		openMenu(p);
		p.tap("texto1");
		// Re-read because restart replaced p.game, and the old reference points at the destroyed
		// activity's state.
		state = p.game.gameState;
		assertEquals("mapa", state.getScreen());
		assertEquals("lobo", state.getLevel());
		assertEquals("C1", state.getCurrentCell());
	}

	@Test
	public void backPausesContinueResumesAndExitGoesToTheTitleInSilence() {
		Player p = new Player();
		openMenu(p);
		p.tap("texto1");
		p.frames(10);
		b_2 title = p.game.texts.get("texto1");
		p.back();
		// The scale is read just after back; twenty paused frames must leave it unchanged, and one
		// frame after Continue must grow it by 0.05.
		float scale = title.j();
		p.frames(20);
		assertEquals("pausa", p.screen());
		assertEquals(scale, title.j(), 0);
		// Scene coordinates; Player scales them to the display's pixels.
		p.tap(350, 115); // Continue
		p.frames(1);
		assertEquals("tutorial", p.screen());
		assertEquals(scale + 0.05f, title.j(), 0.001f);

		assertTrue(p.game.gameState.getMusic().isPlaying());
		p.back();
		p.tap(355, 215); // Exit
		assertEquals("menuPrincipal", p.screen());
		assertFalse(p.game.gameState.getMusic().isPlaying());
		assertFalse(p.game.overlay.c());
		assertTrue(p.visibleTexts().isEmpty());
		for (e sprite : p.game.sprites.values()) assertFalse(sprite.c());
		for (Fighter fighter : p.game.fighters.values()) assertFalse(fighter.getSprite().c());
		for (Worm object : p.game.objects.values()) assertFalse(object.getSprite().c() || object.getLabel().c());
		p.frames(1);
		assertTrue(p.game.sprites.get("portada").c());
	}

	@Test
	public void leavingASceneSavesScreenLevelAndCell() {
		Player p = new Player();
		// A saved game on the map at C1, mission the wolf
		GameState state = p.game.gameState;
		state.setLevel("lobo");
		state.setCurrentCell("C1");
		state.setScreen("mapa");
		p.frames(1);
		// The red marker to C2
		e marker = p.game.sprites.get("casillaRoja1");
		p.hold(marker.g() + 20, marker.h() + 20);
		p.frames(1);
		p.release();
		// Waits at most 300 frames, about 4.8 s, for the walk; the loop stops as soon as the
		// screen changes.
		for (int i = 0; i < 300 && p.screen().equals("mapa"); i++) p.frames(1);
		assertEquals("campo", p.screen());
		// saved reads the database, so these checks prove the values were written to storage, not
		// only held in GameState.
		assertEquals("campo", p.saved("pantalla"));
		assertEquals("lobo", p.saved("nivel"));
		assertEquals("C2", p.saved("casillaActual"));
	}
}
