package www.jtm.torneolucha;

import org.andengine.c.e.a_2;

class SceneEventListener implements org.andengine.c.e.b {
	final Fighter screen;
	
	SceneEventListener (Fighter screen) {
		this.screen = screen;
	}

	@Override
	public void a(a_2 scene) {
		// Only an unfinished Fighter gets the scene call; both branches clear the message.
		if (!screen.finished) {
			screen.scene.a(new long[] { 200L, 0L }, 18, 19, false);
			screen.message = "";
		} else {
			screen.message = "";
		}
	}

	@Override
	public void a(a_2 pScene, int pSecondsElapsed) {
	}

	@Override
	public void a(a_2 sprite, int first, int second) {
	}

	@Override
	public void b(a_2 sprite, int first, int second) {
	}
}
