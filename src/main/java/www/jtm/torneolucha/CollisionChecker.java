package www.jtm.torneolucha;

/**
 * Collision rules shared by the fights and the mini-games. A fighter faces right while its
 * sprite's w() is false and left while it is true. y grows downwards.
 */
public class CollisionChecker {

	/** How far the body's bottom may sink below an obstacle's top and still stand on it. */
	private static final float STANDING_MARGIN = 10;

	/**
	 * The body touches the other box and the other lies in front, so the fighter is stopped going
	 * forward but may walk away. Standing on top of the other box is no contact.
	 */
	public static boolean checkHitboxCollision(org.andengine.c.b.b body, org.andengine.c.b.b other, boolean facingLeft) {
		float bodyMiddle = body.g() + body.x() / 2;
		float otherMiddle = other.g() + other.x() / 2;
		// The centres are compared. With equal centres neither box is in front, so there is no
		// contact.
		boolean inFront = facingLeft ? otherMiddle < bodyMiddle : otherMiddle > bodyMiddle;
		return inFront && body.a(other) && !onTop(body, other);
	}

	/**
	 * These aliases must keep the same rule as checkHitboxCollision, because callers use each
	 * name.
	 */
	public static boolean checkTargetContact(org.andengine.c.b.b body, org.andengine.c.b.b other, boolean facingLeft) { return checkHitboxCollision(body, other, facingLeft); }
	public static boolean checkObstacleContact(org.andengine.c.b.b body, org.andengine.c.b.b other, boolean facingLeft) { return checkHitboxCollision(body, other, facingLeft); }
	public static boolean isTouching(org.andengine.c.b.b body, org.andengine.c.b.b other, boolean facingLeft) { return checkHitboxCollision(body, other, facingLeft); }

	/**
	 * The ground for the fighter: 156 on top of the obstacle, 220 elsewhere. A fighter in the air
	 * above it lands on it; one walking into its side stays on the ground.
	 */
	public static int getFloorY(org.andengine.c.b.b body, org.andengine.c.b.b obstacle, boolean facingLeft, boolean jumping) {
		// 220 is the fighters' usual ground line, as in LoboScreen's groundY, and 156 lies above
		// it.
		return onTop(body, obstacle) ? 156 : 220;
	}

	/** Over the obstacle, with the body's bottom no lower than just under its top. */
	private static boolean onTop(org.andengine.c.b.b body, org.andengine.c.b.b obstacle) {
		// Both overlap tests use <=, so boxes whose edges only touch still count as over the
		// obstacle.
		return body.g() <= obstacle.g() + obstacle.x() && obstacle.g() <= body.g() + body.x()
				&& body.h() + body.y() <= obstacle.h() + STANDING_MARGIN;
	}

	/** The attack box only reaches out during a punch or kick, so touching the target is a hit. */
	public static boolean checkFootCollision(org.andengine.c.b.b attackBox, org.andengine.c.b.b target, org.andengine.c.e.e attacker, String name) {
		return attackBox.a(target);
	}

	public static boolean checkPunch(org.andengine.c.b.b attackBox, org.andengine.c.b.b target, org.andengine.c.e.e attacker, String name) { return checkFootCollision(attackBox, target, attacker, name); }
	public static boolean isHit(org.andengine.c.b.b attackBox, org.andengine.c.b.b target, org.andengine.c.e.e attacker, String name) { return checkFootCollision(attackBox, target, attacker, name); }

	/**
	 * Starts the hit effect for a blow (at the front end of the attack box) or else for a ball (at
	 * the ball, which is then hidden so it hits once). Nothing starts while an effect is showing,
	 * so one hit lands per effect.
	 */
	public static void showHitEffect(org.andengine.c.e.e golpe, org.andengine.c.e.e attacker, boolean blowHit, org.andengine.c.e.e ball, boolean ballHit, org.andengine.c.b.b attackBox) {
		// The early return also skips hiding the ball, so a ball that hits while an effect shows
		// is not used up.
		if (golpe.c()) return;
		if (blowHit) {
			// The effect goes on the leading side: the left edge when w() is true, the right edge
			// otherwise.
			show(golpe, attacker.w() ? attackBox.g() : attackBox.g() + attackBox.x(), attackBox.h() + attackBox.y() / 2);
		} else if (ballHit) {
			show(golpe, ball.g() + ball.x() / 2, ball.h() + ball.y() / 2);
		}
		// The ball is hidden even when a blow landed in the same frame, so it cannot hit again
		// next frame.
		if (ballHit) ball.a(false);
	}

	public static void updateHitEffect(org.andengine.c.e.e golpe, org.andengine.c.e.e attacker, boolean blowHit, org.andengine.c.e.e ball, boolean ballHit, org.andengine.c.b.b attackBox) {
		showHitEffect(golpe, attacker, blowHit, ball, ballHit, attackBox);
	}

	/** The two balls met: the effect shows where they did. */
	public static void showBallClash(org.andengine.c.e.e golpe, org.andengine.c.e.e ball, boolean clash) {
		if (clash && !golpe.c()) show(golpe, ball.g() + ball.x() / 2, ball.h() + ball.y() / 2);
	}

	/** A creature hit Kamichi: the effect shows on the creature. */
	public static void showHitEffectOn(org.andengine.c.e.e golpe, Actor creature) {
		if (!golpe.c()) show(golpe, creature.getHitbox().g() + creature.getHitbox().x() / 2, creature.getHitbox().h() + creature.getHitbox().y() / 2);
	}

	/** The effect starts small, centred on the point; the callers grow it and hide it at scale 1. */
	private static void show(org.andengine.c.e.e golpe, float x, float y) {
		golpe.a(true);
		golpe.f(0.4f);
		golpe.a(x - golpe.x() / 2, y - golpe.y() / 2);
	}
}
