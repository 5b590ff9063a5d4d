package www.jtm.torneolucha;

import java.util.HashMap;
import java.util.LinkedList;

import org.andengine.e.g.a;

/**
 * The enemy's play, one input keyword a frame, in the words Fighter understands. One instance is
 * shared by every fight, so what it has planned carries over.
 */
public class BallFactory {

	/** Room kept from a limit before a step toward it, so a step never crosses it. */
	private static final int MARGIN = 10;

	/** Frames the enemy still stands before it decides again. */
	private int pause = 0;
	/** Keywords still to play, one a frame: a throw or a crouch. */
	private final LinkedList<String> plan = new LinkedList<String>();

	/**
	 * Walks to Kamichi and, in reach, punches or kicks with a pause after each blow. Now and then
	 * it throws its ball (down, forward, A) or jumps, and it ducks or jumps Kamichi's ball. It only
	 * steps toward a limit while there is room; pushed beyond one, it walks back in. Level 1
	 * waits longer and throws and jumps less.
	 */
	public String nextEnemyAction(String enemy, HashMap fighters, org.andengine.c.e.e kamichiBall, int minX, int maxX, int level) {
		Fighter me = (Fighter) fighters.get(enemy);
		Fighter kamichi = (Fighter) fighters.get("kamichi");
		float x = me.getSprite().g();
		// The bounds are checked before the queued plan, so an enemy pushed past a limit walks
		// back in first.
		if (x < minX) return "caminarD";
		if (x > maxX) return "caminarI";
		// A queued keyword plays before the pause counts down, so a planned crouch series or throw
		// runs without gaps.
		if (!plan.isEmpty()) return plan.remove();
		if (pause > 0) {
			pause--;
			return "";
		}
		boolean kamichiLeft = kamichi.getSprite().g() < x;
		String forward = kamichiLeft ? "caminarI" : "caminarD";
		boolean room = kamichiLeft ? x - MARGIN >= minX : x + MARGIN <= maxX;
		// Level 1 doubles every pause and the upper bound of the roll, so it throws and jumps less
		// often.
		int slow = level == 1 ? 2 : 1;

		// Kamichi's ball close by on his side: jump it or duck it.
		float ballX = kamichiBall.g() + kamichiBall.x() / 2;
		float middle = x + me.getSprite().x() / 2;
		if (kamichiBall.c() && Math.abs(ballX - middle) < 200 && (ballX < middle) == kamichiLeft) {
			if (a.a(0, 1) == 0) {
				pause = 30 * slow;
				return "saltar";
			}
			// 29 more crouches are queued, so with this one the enemy ducks for 30 frames.
			for (int i = 1; i < 30; i++) plan.add("agacharse");
			return "agacharse";
		}
		if (CollisionChecker.checkHitboxCollision(me.getHitbox(), kamichi.getHitbox(), me.getSprite().w())) {
			pause = 25 * slow;
			return a.a(0, 1) == 0 ? "puñetazo" : "patada";
		}
		int roll = a.a(0, 150 * slow);
		// Crouch now, then forward, then punch is the down, forward, A order that Fighter turns
		// into a ball. It needs room because the forward step moves the enemy.
		if (roll == 0 && room) {
			plan.add(forward);
			plan.add("puñetazo");
			pause = 40 * slow;
			return "agacharse";
		}
		if (roll == 1) {
			pause = 30 * slow;
			return "saltar";
		}
		// With no room toward Kamichi the enemy stands, so it never steps over a limit.
		return room ? forward : "";
	}

	/** A creature's charge: about once every two seconds at 60 frames a second. */
	public boolean shouldLaunch() {
		return a.a(0, 120) == 0;
	}
}
