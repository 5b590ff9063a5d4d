package www.jtm.torneolucha;

/**
 * Background music: one track is selected and played; stopping leaves it ready to play again.
 */
public class SoundManager {
	private final org.andengine.a.c.a_2[] tracks;
	private int selected = 0;

	public SoundManager(org.andengine.a.c.a_2... tracks) {
		this.tracks = tracks;
	}

	/**
	 * The index must fall within the tracks given to the constructor.
	 */
	public void selectTrack(int track) {
		selected = track;
	}

	public void playBackgroundMusic() {
		tracks[selected].d();
	}

	/**
	 * Only the selected track stops, so stop before selecting another or the old one keeps
	 * playing.
	 */
	public void stopBackgroundMusic() {
		tracks[selected].e();
	}

	// Pista seleccionada, la que GameState entrega como musica
	org.andengine.a.c.a_2 getTrack() {
		return tracks[selected];
	}
}
