package www.jtm.torneolucha;

import java.util.HashMap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import org.andengine.a.c.a_2;
import org.andengine.c.b.b;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * The start: creates the database, the music, the camera, the game's state, the touch input and
 * every fighter, sprite, object, text and sound that the scenes look up by name, then runs the
 * router 60 frames a second. The scene is 800 x 480; everything starts hidden and each scene
 * shows what it uses.
 */
public class GameActivity extends Activity {
	/**
	 * Integer division gives 16, so the loop runs at 1000 / 16 = 62.5 frames a second, not exactly
	 * 60.
	 */
	private static final int FRAME_MS = 1000 / 60;

	final HashMap<String, Fighter> fighters = new HashMap<String, Fighter>();
	final HashMap<String, e> sprites = new HashMap<String, e>();
	final HashMap<String, Worm> objects = new HashMap<String, Worm>();
	final HashMap<String, b_2> texts = new HashMap<String, b_2>();
	final HashMap<String, a_2> sounds = new HashMap<String, a_2>();
	final TouchInput touchInput = new TouchInput();
	final b overlay = new b(0, 0, 800, 480);
	GameState gameState;
	private final ScreenRouter router = new ScreenRouter();
	/**
	 * The main looper runs frames on the same thread as touch and key events, so input never
	 * changes during a frame.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			// Animations advance before the router, by 16 / 1000 = 0.016 each frame.
			for (Fighter fighter : fighters.values()) fighter.getSprite().onUpdate(FRAME_MS / 1000f);
			router.handleScreen(fighters, sprites, objects, texts, touchInput, overlay, gameState, sounds);
			// The runnable reposts itself, so the loop lasts until onDestroy removes it.
			handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sin barra de titulo: la escena ocupa toda la pantalla y recibe los toques de arriba
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ValuesDatabase database = new ValuesDatabase(this, "torneolucha.db", null, 1);
		gameState = new GameState(database, new SoundManager(new a_2()), new org.andengine.standin.Camera());
		overlay.a(false);

		// Luchadores: sprite animado, caja del cuerpo y caja de ataque
		for (String name : new String[] {"kamichi", "maestro", "shyla", "curandero", "monje", "thai", "ladron", "lobo", "toro"}) {
			// Every fighter starts at y 220, the fight screens' ground line. The hitbox is 60 wide
			// inside the 100-wide sprite.
			fighters.put(name, new Fighter(new org.andengine.c.e.a_2(0, 220, 100, 144), new b(0, 0, 60, 144), new b(0, 0, 40, 30)));
			// The fighter stays hidden until a screen sets it up.
			fighters.get(name).getSprite().a(false);
		}

		// Marcos y barras de energia: Kamichi a la izquierda, el rival a la derecha
		sprite("barraIni", 10, 20, 10, 30);
		sprite("barraIniB", 590, 20, 10, 30);
		for (int i = 1; i <= 6; i++) {
			// Six 30-wide pieces run from 20 to 200 for Kamichi and from 600 to 780 for the rival,
			// each ending where its barraFin starts.
			sprite("barra" + i, 20 + 30 * (i - 1), 20, 30, 30);
			sprite("barra" + i + "B", 600 + 30 * (i - 1), 20, 30, 30);
		}
		sprite("barraFin", 200, 20, 10, 30);
		sprite("barraFinB", 780, 20, 10, 30);
		// fitBar positions these, so the 0, 0 start is only a placeholder.
		sprite("energia", 0, 0, 20, 22);
		sprite("energiaB", 0, 0, 20, 22);

		// Controles: cruceta abajo a la izquierda, A y B abajo a la derecha
		sprite("botonArribaI", 10, 300, 70, 70);
		sprite("botonArriba", 90, 300, 70, 70);
		sprite("botonArribaD", 170, 300, 70, 70);
		sprite("botonIzquierda", 10, 380, 70, 70);
		sprite("botonAbajo", 90, 380, 70, 70);
		sprite("botonDerecha", 170, 380, 70, 70);
		sprite("botonA", 620, 380, 70, 70);
		sprite("botonB", 710, 380, 70, 70);
		// Avisos del tutorial; los rojos parpadean sobre el control que piden
		for (String name : new String[] {"botonA2", "botonB2", "botonArriba2", "botonAbajo2", "botonDerecha2"})
			sprite(name, 0, 0, 50, 50);
		sprite("botonArribaR", 90, 300, 70, 70);
		sprite("botonAbajoR", 90, 380, 70, 70);
		sprite("botonDerechaR", 170, 380, 70, 70);
		sprite("botonAR", 620, 380, 70, 70);
		sprite("botonBR", 710, 380, 70, 70);
		sprite("circulo", 500, 340, 60, 30);

		// Efectos, menus y decorado
		sprite("golpe", 0, 0, 60, 60);
		sprite("dialogo", 0, 0, 250, 120);
		sprite("portada", 0, 0, 800, 480);
		sprite("fondo", 0, 0, 800, 480);
		sprite("continue", 0, 0, 100, 30);
		sprite("exit", 0, 0, 60, 30);
		sprite("mapa", 0, 0, 1024, 1024);
		for (int i = 1; i <= 5; i++) sprite("casillaRoja" + i, 0, 0, 40, 40);
		sprite("casillaAmarilla1", 0, 0, 40, 40);
		sprite("casillaAmarilla2", 0, 0, 40, 40);
		sprite("casaKamichi", 0, 0, 300, 250);
		sprite("montañas1", 0, 0, 800, 300);
		sprite("terreno1", 0, 364, 800, 116);
		sprite("terrenoSup", 0, 300, 800, 64);
		sprite("terrenoInf", 0, 364, 800, 116);
		sprite("fondoSoleado", 0, 0, 800, 480);
		sprite("lagoSup", 0, 233, 800, 157);
		sprite("lagoInf", 0, 390, 800, 90);
		sprite("torneo", 0, 0, 800, 480);
		sprite("pez", 0, 0, 100, 60);
		for (int i = 1; i <= 4; i++) sprite("nube" + i, 0, 0, 150, 60);
		sprite("planta", 0, 0, 80, 100);
		for (int i = 2; i <= 4; i++) sprite("planta" + i, 0, 0, 80, 100);

		// Objetos: obstaculos, bolas de energia y criaturas, cada uno con su caja
		object("arbol", 150, 364);
		object("arbol2", 150, 364);
		object("seta", 150, 282);
		object("seta2", 150, 282);
		for (String rock : new String[] {"piedra", "setaPequeña"}) {
			object(rock, 80, 64);
			for (int i = 2; i <= 4; i++) object(rock + i, 80, 64);
		}
		// Los pinchos hieren a quien cae sobre ellos, asi que su caja sube hasta la altura de una roca
		for (String spikes : new String[] {"pinchos", "pinchos2", "pinchos3"}) {
			object(spikes, 80, 44);
			// The 80 x 64 box is set 20 above, so it is as tall as a rock's box while the sprite
			// is 44 high (44 + 20 = 64).
			objects.get(spikes).attachLabel(new b(0, 0, 80, 64), 0, -20);
		}
		object("bolaEnergia", 40, 40);
		for (int i = 2; i <= 6; i++) object("bolaEnergia" + i, 40, 40);
		object("gusano", 140, 60);
		object("pez", 100, 60);
		object("rana", 80, 60);

		for (int i = 1; i <= 4; i++) {
			// Four shared texts; each scene rewrites their content, scale and position.
			b_2 text = new b_2(0, 0, "");
			text.a(false);
			texts.put("texto" + i, text);
		}
		for (String name : new String[] {"click", "explosion", "start", "golpeArbol", "puñetazo", "muerto", "lobo"})
			sounds.put(name, new a_2());

		handler.post(frame);
	}

	@Override
	protected void onDestroy() {
		// The frame runnable is removed so the router does not run after the activity is gone.
		handler.removeCallbacks(frame);
		super.onDestroy();
	}

	private void sprite(String key, float x, float y, float width, float height) {
		e sprite = new e(x, y, width, height);
		sprite.a(false);
		sprites.put(key, sprite);
	}

	// Each object's box covers its sprite.
	private void object(String key, float width, float height) {
		Worm object = new Worm();
		object.setSprite(new e(0, 0, width, height));
		object.attachLabel(new b(0, 0, width, height), 0, 0);
		object.setVisible(false);
		objects.put(key, object);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DisplayMetrics screen = getResources().getDisplayMetrics();
		// Screen pixels are scaled to the 800 x 480 scene. For example, x 540 on a 1080-wide
		// screen becomes 400.
		float scaleX = 800f / screen.widthPixels, scaleY = 480f / screen.heightPixels;
		// The action index picks the pointer that went down or up. MOVE can carry several
		// pointers, so every one is passed on.
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touchInput.pointerDown(event.getPointerId(index), event.getX(index) * scaleX, event.getY(index) * scaleY);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++)
				touchInput.pointerMove(event.getPointerId(i), event.getX(i) * scaleX, event.getY(i) * scaleY);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchInput.pointerUp(event.getPointerId(index));
			break;
		}
		// The event is always consumed, so the activity's own touch handling never runs.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu do not leave the activity; they only set touchInput's menu flag.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			touchInput.setMenuPressed(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
