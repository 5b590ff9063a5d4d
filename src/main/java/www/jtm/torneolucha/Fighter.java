package www.jtm.torneolucha;

import java.util.Arrays;
import java.util.HashMap;

import org.andengine.c.b.b;
import org.andengine.c.e.a_2;

/**
 * A fighter: one animated sprite, its body hitbox and its attack box, the current action and the
 * energy. SceneEventListener clears the action when a punch, kick or throw
 * animation ends. Flip true means facing left.
 */
public class Fighter {
	private static final int WALK = 4; // px per frame
	private static final int JUMP = 14; // upward speed at take-off
	private static final int DRIFT = 6; // sideways speed of a diagonal jump
	private static final int BALL = 10; // px per frame of a thrown ball
	/**
	 * Pushback for each hit, in the same units as WALK.
	 */
	private static final int RECOIL = 20;
	private static final int COMBO = 45; // frames allowed between the steps of down, forward, A/B

	final a_2 sprite;
	String action = "";
	boolean finished = false;
	private final b hitbox;
	private final b attackBox;
	private final SceneEventListener listener = new SceneEventListener(this);
	/**
	 * Both start at 8, the value the fight screens set again on setup.
	 */
	private float energy = 8;
	private float maxEnergy = 8;
	private boolean airborne = false;
	private float speedX = 0, speedY = 0;
	private int combo = 0, comboTimer = 0; // 1 after down, 2 after down and forward
	private MenuItem thrown;

	public Fighter(a_2 sprite, b hitbox, b attackBox) {
		this.sprite = sprite;
		this.hitbox = hitbox;
		this.attackBox = attackBox;
		// setAction("") would do nothing here because action is already "", so the idle loop is
		// started directly.
		show("");
	}

	public a_2 getSprite() { return sprite; }

	public void setX(float x) { sprite.b(x); }
	public void setPositionX(float x) { setX(x); }

	public float getEnergy() { return energy; }
	public float getLife() { return energy; }
	public void setEnergy(float e) { energy = e; }
	public void setLife(float e) { energy = e; }
	public void setMaxEnergy(float m) { maxEnergy = m; }
	public void setMaxLife(float m) { maxEnergy = m; }

	public String getState() { return action; }
	public String getAction() { return action; }
	public void setAnimation(String a) { setAction(a); }

	/** Walks ("...D" faces right, "...I" faces left) and shows the action's animation; a running one is not restarted. */
	public void setAction(String a) {
		// The flip is set even when the action is unchanged, so walking the other way turns the
		// fighter at once.
		if (a.endsWith("D")) sprite.d(false);
		else if (a.endsWith("I")) sprite.d(true);
		if (!a.equals(action)) {
			action = a;
			show(a);
		}
	}

	private void show(String a) {
		// Only the punch, kick and ball animations get the listener, because only their end has to
		// clear the action.
		if (a.equals("")) animate(0, 1, true);
		else if (a.startsWith("caminar")) animate(2, 5, true);
		else if (a.startsWith("saltar")) animate(6, 7, false);
		else if (a.equals("agacharse")) animate(8, 8, false);
		else if (a.equals("puñetazo1")) sprite.a(durations(9, 10), 9, 10, false, listener);
		else if (a.equals("patada")) sprite.a(durations(11, 12), 11, 12, false, listener);
		else if (a.startsWith("bola")) sprite.a(durations(13, 14), 13, 14, false, listener);
		else if (a.equals("muerto")) animate(15, 17, false);
	}

	private void animate(int first, int last, boolean loop) {
		sprite.a(durations(first, last), first, last, loop);
	}

	private static long[] durations(int first, int last) {
		// One entry of 100 per frame, so frames 9 to 10 give two entries.
		long[] d = new long[last - first + 1];
		Arrays.fill(d, 100L);
		return d;
	}

	public boolean isAirborne() { return airborne; }
	public boolean isJumping() { return airborne; }
	public boolean getJumpState() { return airborne; }
	public boolean isBlocking() { return action.equals("agacharse"); }

	/** The frame's step: input is a keyword of ActionReader (or the same from BallFactory) or "". */
	public void update(String input, boolean blocked, int groundY, MenuItem ball, HashMap sounds, GameState gs) {
		// A thrown ball flies ahead until it leaves the screen
		if (ball == thrown && ball.getSprite().c()) {
			// The ball moves BALL each frame in the direction its own flip points, which is set
			// when it is thrown.
			ball.setPosition(ball.getSprite().g() + (ball.getSprite().w() ? -BALL : BALL), ball.getSprite().h());
			// The ball is hidden once it is fully past 0 or 800, the scene's edges. throwBall
			// needs it hidden to throw again.
			if (ball.getSprite().g() > 800 || ball.getSprite().g() + ball.getSprite().x() < 0) ball.setVisible(false);
		}
		int facing = sprite.w() ? -1 : 1;
		// No input while knocked out or while an attack lasts
		if (!action.equals("muerto") && !action.equals("puñetazo1") && !action.equals("patada") && !action.startsWith("bola")) {
			// The timer only runs while input is read, so attack frames do not use up combo time.
			if (++comboTimer > COMBO) combo = 0;
			if (input.equals("puñetazo") || input.equals("patada")) {
				// Down, forward, then A or B, each within COMBO frames, throws bola1 or bola2
				// instead of the blow.
				boolean special = combo == 2;
				combo = 0;
				if (special) throwBall(input.equals("puñetazo") ? "bola1" : "bola2", ball);
				else setAction(input.equals("puñetazo") ? "puñetazo1" : "patada");
			} else if (!airborne) {
				// dir only matters for caminar inputs. Any other non-empty input breaks the
				// sequence, and an idle "" keeps it.
				int dir = input.endsWith("D") ? 1 : -1;
				if (input.equals("agacharse")) {
					combo = 1;
					comboTimer = 0;
				} else if (input.startsWith("caminar") && combo > 0 && dir == facing) {
					// Only the first forward step resets the timer. Holding forward keeps combo at
					// 2 without widening the window.
					if (combo == 1) comboTimer = 0;
					combo = 2;
				} else if (!input.equals("")) combo = 0;
				if (input.startsWith("caminar")) {
					// Being blocked only stops steps toward the facing side, so the fighter can
					// back off.
					if (!blocked || dir != facing) sprite.b(sprite.g() + dir * WALK);
					setAction(input);
				} else if (input.startsWith("saltar")) {
					setAction(input);
					airborne = true;
					speedY = -JUMP;
					// saltarD and saltarI drift sideways; plain saltar goes straight up.
					speedX = input.endsWith("D") ? DRIFT : input.endsWith("I") ? -DRIFT : 0;
				} else setAction(input.equals("agacharse") ? input : "");
			}
		}
		// The floor gone from under the feet: fall
		if (!airborne && sprite.h() < groundY) {
			// After walking off an obstacle the fighter drops straight down, with no drift.
			airborne = true;
			speedX = 0;
			speedY = 0;
		}
		if (airborne) {
			// Drift stops against a block only when it points the way the fighter faces.
			if (!blocked || Math.signum(speedX) != (sprite.w() ? -1 : 1)) sprite.b(sprite.g() + speedX);
			sprite.c(sprite.h() + speedY);
			// speedY grows by 1 each frame, so a take-off at 14 rises 14+13+...+1 = 105 before
			// falling.
			speedY++;
			// The fighter only lands while falling, so the take-off frame is not caught by the
			// ground test.
			if (speedY > 0 && sprite.h() >= groundY) {
				sprite.c(groundY);
				airborne = false;
				// Only the jump pose ends on landing; an attack started in the air keeps playing.
				if (action.startsWith("saltar")) setAction("");
			}
		}
	}

	public void move(String input, boolean blocked, int groundY, MenuItem ball, HashMap sounds, GameState gs) { update(input, blocked, groundY, ball, sounds, gs); }

	private void throwBall(String a, MenuItem ball) {
		setAction(a);
		// A ball still on screen is not thrown again, but the throw animation plays anyway.
		if (!ball.getSprite().c()) {
			thrown = ball;
			ball.getSprite().d(sprite.w());
			// The ball is placed just outside the sprite on the side it faces, offset by a quarter
			// of y().
			ball.setPosition(sprite.w() ? sprite.g() - ball.getSprite().x() : sprite.g() + sprite.x(), sprite.h() + sprite.y() / 4);
			ball.setVisible(true);
		}
	}

	/** Stands still: ends a walk or jump drift and forgets a started special. */
	public void stop() {
		combo = 0;
		speedX = 0;
		setAction("");
	}

	/** "muerto" stays until reset(); safe to call every frame. */
	public void knockOut() {
		finished = true;
		setAction("muerto");
	}

	public void defeat() { knockOut(); }
	public void fallDown() { knockOut(); }

	/** Revives: energy back to max, action "", upright; position, scale, flip and visibility stay. */
	public void reset() {
		finished = false;
		energy = maxEnergy;
		airborne = false;
		speedX = 0;
		combo = 0;
		sprite.d(0f);
		setAction("");
	}

	public void resetPose() { reset(); }

	/** Pushed back, away from where the fighter faces. */
	public void recoil() { sprite.b(sprite.g() + (sprite.w() ? RECOIL : -RECOIL)); }
	public void takeHit() { recoil(); }

	public b getHitbox() {
		// The boxes are repositioned on every read, so they follow the sprite's latest position.
		place();
		return hitbox;
	}

	public b getFootBox() {
		place();
		return attackBox;
	}

	public b getAttackArea() { return getFootBox(); }
	public b getPunchArea() { return getFootBox(); }

	// The hitbox sits on the sprite's centre. The attack box reaches in front of the body only while
	// a punch or kick lasts; otherwise its front edge stays at the centre.
	private void place() {
		float cx = sprite.g() + sprite.x() / 2, cy = sprite.h() + sprite.y() / 2;
		hitbox.a(cx - hitbox.x() / 2, cy - hitbox.y() / 2);
		boolean left = sprite.w();
		// Only the punch and kick extend the box; a ball throw does not.
		if (action.equals("puñetazo1") || action.equals("patada"))
			attackBox.a(left ? hitbox.g() - attackBox.x() : hitbox.g() + hitbox.x(), cy - attackBox.y() / 2);
		else
			attackBox.a(left ? cx : cx - attackBox.x(), cy - attackBox.y() / 2);
	}
}
