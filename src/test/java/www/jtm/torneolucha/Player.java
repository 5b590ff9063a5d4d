package www.jtm.torneolucha;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.andengine.c.f.b_2;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the game through its Activity: taps at scene coordinates, keys and frames. */
class Player {
	ActivityController<GameActivity> controller;
	GameActivity game;

	Player() {
		start();
	}

	/** Starts the game as a new process would: the router loads the saved values again. */
	void start() {
		try {
			// The flag is static and outlives the Activity; setting it back makes the next
			// Activity load the saved values again.
			Field firstRun = ScreenRouter.class.getDeclaredField("firstRun");
			firstRun.setAccessible(true);
			firstRun.set(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		frames(1);
	}

	void restart() {
		// The old Activity ends its life before the new one is built.
		controller.pause().stop().destroy();
		start();
	}

	void frames(int count) {
		// 1000 / 60 is 16 in integer division, so 60 frames advance 960 ms.
		for (int i = 0; i < count; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 60));
	}

	private void touch(int action, float x, float y) {
		DisplayMetrics screen = game.getResources().getDisplayMetrics();
		long now = SystemClock.uptimeMillis();
		// Scene coordinates are scaled to screen pixels: on a 1600 x 960 screen, 400, 240 becomes
		// 800, 480.
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * screen.widthPixels / 800f, y * screen.heightPixels / 480f, 0));
	}

	/** A finger down and up at the scene point, then one frame. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Taps the middle of a text. */
	void tap(String text) {
		b_2 t = game.texts.get(text);
		tap(t.g() + t.x() / 2, t.h() + t.y() / 2);
	}

	void hold(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	void release() {
		// The finger lifts at scene 0,0, whatever point was held.
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	/** Holds a control for one frame: a short tap the game sees. */
	void press(float x, float y) {
		hold(x, y);
		frames(1);
		release();
	}

	/** Enters a scene as the map does: cell and mission, then the screen with an empty transition. */
	void enter(String screen, String cell, String mission) {
		game.gameState.setCurrentCell(cell);
		game.gameState.setLevel(mission);
		game.gameState.setScreen(screen);
		game.gameState.setTransition("");
	}

	/** Plays frames until the condition holds; fails after max frames. */
	void until(BooleanSupplier done, int max) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			// The condition is checked before each frame, so at most max frames are played.
			if (i == max) throw new AssertionError("not reached in " + max + " frames");
			frames(1);
		}
	}

	void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	String screen() {
		return game.gameState.getScreen();
	}

	/** A value of the saved game. */
	String saved(String field) {
		ValuesDatabase values = game.gameState.getDatabaseHelper();
		SQLiteDatabase db = values.getReadableDatabase();
		String value = values.getValue(db, field);
		db.close();
		return value;
	}

	List<String> visibleTexts() {
		List<String> shown = new ArrayList<String>();
		// Only texto1 to texto4 are read, in that order, and hidden ones are left out.
		for (int i = 1; i <= 4; i++) {
			b_2 t = game.texts.get("texto" + i);
			if (t.c()) shown.add(t.getText());
		}
		return shown;
	}
}
