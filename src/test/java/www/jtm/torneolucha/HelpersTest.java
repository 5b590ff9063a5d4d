/*
 * Plain JUnit tests, with no Activity, of the static helpers the fights rest on: BarCalculator's
 * bar position, CollisionChecker's obstacle contact, floor height and hit effect, and
 * BallFactory's enemy moves inside two limits. Each test builds its sprites and boxes by hand and
 * loops frames the way the screens call these helpers.
 */
package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.andengine.c.b.b;
import org.andengine.c.e.a_2;
import org.andengine.c.e.e;
import org.junit.Test;

/** The rules the fights rest on: bars, contact, hit effects and the enemy's limits. */
public class HelpersTest {

	@Test
	public void barKeepsItsLeftEdgeAsEnergyDrops() {
		e bar = new e(0, 0, 10, 5);
		for (float energy = 8; energy > 0; energy -= 0.5f) {
			// Each pass scales the bar by energy * 1.19, from 8 down to 0.5 in sixteen steps.
			// getBarX must then put the left edge exactly at 100, so 100.01 is inside the bar and
			// 99.99 is outside at every width.
			bar.b(energy * 1.19f, 1.2f);
			bar.a(BarCalculator.getBarX(100, bar), 50);
			assertTrue(bar.e(100.01f, 52.5f));
			assertFalse(bar.e(99.99f, 52.5f));
		}
	}

	@Test
	public void contactBlocksOnlyTheSideTheFighterFaces() {
		b body = new b(100, 180, 40, 100);
		b rock = new b(140, 200, 60, 40);
		// With these boxes the contact counts when the third argument is false and does not count
		// when it is true. The floor stays at the ground, 220, because the body is beside the rock
		// and not on it.
		assertTrue(CollisionChecker.checkObstacleContact(body, rock, false));
		assertFalse(CollisionChecker.checkObstacleContact(body, rock, true));
		assertEquals(220, CollisionChecker.getFloorY(body, rock, false, false));
	}

	@Test
	public void standingOnTopIsNoContact() {
		b body = new b(110, 100, 40, 100);
		b rock = new b(140, 200, 60, 40);
		assertFalse(CollisionChecker.checkObstacleContact(body, rock, false));
		assertFalse(CollisionChecker.checkObstacleContact(body, rock, true));
		// Moved onto the rock, the body gets a floor of 156, the ground that FighterTest passes
		// when landing on a rock.
		assertEquals(156, CollisionChecker.getFloorY(body, rock, false, false));
	}

	@Test
	public void aHitLandsOncePerHitEffect() {
		e golpe = new e(0, 0, 60, 60);
		golpe.a(false);
		e ball = new e(0, 0, 20, 20);
		ball.a(false);
		int hits = 0;
		// As the callers do: damage only while golpe is hidden, then the effect, then it grows
		for (int frame = 0; frame < 40; frame++) {
			// Damage counts only on frames when golpe is hidden, so each display of the effect
			// lets one hit through. If each display starts at the 0.4 seen in aBallThatHitsIsSpent
			// and grows 0.03 a frame, it needs about twenty frames to reach 1, so forty frames fit
			// exactly two hits.
			if (!golpe.c()) hits++;
			CollisionChecker.updateHitEffect(golpe, new e(0, 0, 50, 100), true, ball, false, new b(40, 40, 30, 20));
			if (golpe.c()) {
				if (golpe.j() < 1) golpe.f(golpe.j() + 0.03f);
				else golpe.a(false);
			}
		}
		assertEquals(2, hits);
	}

	@Test
	public void aBallThatHitsIsSpent() {
		e golpe = new e(0, 0, 60, 60);
		golpe.a(false);
		e ball = new e(300, 200, 20, 20);
		// true marks the ball as the attacker, so the hit is expected to hide the ball and to show
		// the effect at 0.4 over the ball's spot (300, 200, 20, 20), which covers 310, 210.
		CollisionChecker.showHitEffect(golpe, new e(0, 0, 50, 100), false, ball, true, new b(0, 0, 30, 20));
		assertFalse(ball.c());
		assertTrue(golpe.c());
		assertEquals(0.4f, golpe.j(), 0);
		assertTrue(golpe.e(310, 210));
	}

	@Test
	public void enemyNeverWalksBeyondItsLimits() {
		HashMap fighters = new HashMap();
		Fighter kamichi = fighter(700);
		Fighter enemy = fighter(300);
		fighters.put("kamichi", kamichi);
		fighters.put("shyla", enemy);
		Worm enemyBall = new Worm();
		enemyBall.setSprite(new e(0, 0, 20, 20));
		enemyBall.attachLabel(new b(0, 0, 20, 20), 0, 0);
		enemyBall.setVisible(false);
		e kamichiBall = new e(0, 0, 20, 20);
		kamichiBall.a(false);
		BallFactory factory = new BallFactory();
		float nearest = 1000;
		// Kamichi waits beyond maxX, then beyond minX, so the enemy keeps heading for a limit
		for (int frame = 0; frame < 4000; frame++) {
			// Kamichi first waits at 700, beyond maxX 400, then at 0, below minX 150, so the enemy
			// is drawn toward each limit in turn.
			if (frame == 2000) kamichi.setX(0);
			String action = factory.nextEnemyAction("shyla", fighters, kamichiBall, 150, 400, 3);
			enemy.update(action, false, 220, enemyBall, new HashMap(), null);
			// The animation must advance each frame so that attacks end and the enemy can walk
			// again.
			enemy.getSprite().onUpdate(1 / 60f);
			float x = enemy.getSprite().g();
			assertTrue("x " + x, x >= 150 && x <= 400);
			// nearest tracks the distance to the limit that Kamichi is beyond. The final check
			// below 20 shows that the enemy really approaches each limit and does not merely stay
			// inside the range.
			nearest = Math.min(nearest, frame < 2000 ? 400 - x : x - 150);
		}
		assertTrue(nearest < 20);
	}

	private static Fighter fighter(float x) {
		a_2 sprite = new a_2(x, 220, 80, 120);
		Fighter f = new Fighter(sprite, new b(0, 0, 40, 100), new b(0, 0, 30, 20));
		sprite.d(true);
		return f;
	}
}
