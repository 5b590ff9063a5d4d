package www.jtm.torneolucha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and prints what the screen shows: the screen's name and its
 * visible texts, first after a second and then after each tap given in -Dtaps="x,y;x,y" (scene
 * coordinates, 800 x 480), a second apart. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		Player player = new Player();
		// 60 frames make about a second.
		player.frames(60);
		show(player);
		// With no taps set, the split gives one empty string, which is skipped below; a tap
		// without a comma throws.
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.isEmpty()) continue;
			String[] xy = tap.split(",");
			player.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			player.frames(60);
			show(player);
		}
	}

	private void show(Player player) {
		System.out.println("screen: " + player.screen() + "  texts: " + player.visibleTexts());
	}
}
