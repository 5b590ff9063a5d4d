package www.jtm.torneolucha;

import org.andengine.c.e.a_2;

class SceneEventListener implements org.andengine.c.e.b {
	final Fighter fighter;
	
	SceneEventListener (Fighter fighter) {
		this.fighter = fighter;
	}

	@Override
	public void a(a_2 sprite) {
		// Only an unfinished Fighter goes back to its resting frame; both branches clear the action.
		if (!fighter.finished) {
			fighter.sprite.a(new long[] { 200L, 0L }, 18, 19, false);
			fighter.action = "";
		} else {
			fighter.action = "";
		}
	}

	@Override
	public void a(a_2 sprite, int pSecondsElapsed) {
	}

	@Override
	public void a(a_2 sprite, int first, int second) {
	}

	@Override
	public void b(a_2 sprite, int first, int second) {
	}
}
