/*
 * Runs one frame of a side-scrolling obstacle mini-game, choosing its work by the transition
 * string in GameState: four play screens, a lost screen, a retry setup and a final fallback that
 * builds a new screen. Setup branches pick the plant and rock map keys, place the obstacles, reset
 * the "kamichi" fighter and switch the transition, so that later calls run the matching play
 * screen. Each play screen gets an action from ActionReader and asks CollisionChecker for contact
 * and floor height before calling Fighter.move. It then applies damage, and once the fighter
 * passes x 800 it hands control to the "mapa" screen. Static fields carry the height limit,
 * counters and chosen phase between calls, and the pause check runs after every branch.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.andengine.e.g.a;

/**
 * Every field except plantKey and rockKey is static, so all instances of this class share the
 * height limit, the flags, the counters, the phase and the three helper objects.
 */
public class GameScreenUpdater {
	
	/**
	 * Starts at 220, and both setup branches set it back to 220. Play screens 0, 1 and 3 overwrite
	 * it with CollisionChecker.getFloorY results. Screen 2 passes it to move unchanged, so there
	 * it is always the 220 left by setup.
	 */
	private static int heightLimit = 220;
	/**
	 * Recomputed each frame before move() and passed to move() as its second argument. It becomes
	 * true when any of the contact checks for this screen reports a touch.
	 */
	private static boolean hitFlag = false;
	
	/**
	 * Result of checkPunch against the screen 0 target. It is static because updateHitEffect reads
	 * it after the damage block. It is forced to false once the target's pulse is spent, so a
	 * spent target shows no new hit.
	 */
	private static boolean hitEnemy = false;
	/**
	 * True on screen 0 when the "bolaEnergia" sprite passes both c() and a() against the target
	 * label. Like hitEnemy, it feeds both the damage test and updateHitEffect.
	 */
	private static boolean energyHit = false;
	
	/**
	 * Action string from ActionReader.readAction. It is rewritten at the start of each play-screen
	 * frame, before it is handed to Fighter.move.
	 */
	private static String moveCommand = "";
	
	/**
	 * Holds values from a.a. Each setup reuses it several times in a row: first for the screen
	 * choice, then for the plant choice and the rock choice.
	 */
	private static int randomRoll = 0;
	/**
	 * Counts exits past x 800 since the last switch to "mapa". It is compared with screenLimit
	 * right after each increment, and it is zeroed when it reaches the limit or when the player
	 * retries after a loss.
	 */
	private static int screenCount = 0;
	/**
	 * With the limit at 1, the first exit already matches: screenCount goes from 0 to 1, equals
	 * the limit, setScreen("mapa") runs and the counter returns to 0. So every setup sees
	 * screenCount at 0 and refills energy.
	 */
	private static int screenLimit = 1;
	/**
	 * Direction flag for the continue text on the lost screen. It is true while the value passed
	 * to f() grows by 0.005 and false while it shrinks, flipping at 1.2 and at 1.0.
	 */
	private static boolean textRising = true;
	/**
	 * Screen number from 0 to 3, stored by the fallback branch. The retry branch reads it so that
	 * a loss rebuilds the same kind of screen instead of picking a new one.
	 */
	private static int phase = 0;
	
	/**
	 * Its getBarX result is used as the x argument whenever an energy bar sprite is placed. It
	 * receives the left cap's g() minus 1 together with the bar sprite, for both the fighter bar
	 * and the target bar.
	 */
	private static final BarCalculator barCalculator = new BarCalculator();
	/**
	 * Turns the sprite map and the touch input into the action string that every play screen
	 * passes to Fighter.move.
	 */
	private static final ActionReader inputReader = new ActionReader();
	/**
	 * Supplies the target, obstacle and punch contact tests, getFloorY for the per-frame height
	 * limit, and updateHitEffect for the "golpe" effect sprite.
	 */
	private static final CollisionChecker collisions = new CollisionChecker();
	
	/**
	 * Map key of the screen 0 target, or of the first background plant on screens 2 and 3;
	 * appending "2" reaches the second plant. Only the setup branches assign it, so a setup branch
	 * must run before any play screen uses it as a key.
	 */
	private String plantKey = "";
	/**
	 * Map key of the first obstacle. Screen 1 appends "2", "3" and "4" for the other stones, so
	 * both the "piedra" and "setaPequeña" families need all four keys in the map.
	 */
	private String rockKey = "";

	/**
	 * Called once per frame. Every map is raw and read by string key with a cast, so each key used
	 * below must exist and hold the cast type, or the call throws. gs.getTransition() must not
	 * return null, because .equals is called on its result.
	 */
	public void update(HashMap fighters, HashMap fightSprites, HashMap stats,
			HashMap fightWorms, TouchInput screenInput, GameState gs,
			HashMap gameAudio) {
		
		// The first matching transition wins. Any value not named in this chain, including the
		// "cambioPantalla" set on exit, falls into the last else, which sets up a new screen.
		if(gs.getTransition().equals("pantalla0")){ // screen 0: hit the tree or mushroom until its energy runs out
			
			moveCommand = inputReader.readAction(fightSprites,screenInput);
		
			// Cleared each frame so that a contact from the previous frame cannot carry into this
			// move.
			hitFlag = false;
			
			// The target counts as an obstacle only while it still has pulse. Once it has been
			// emptied, only the rock can block the fighter.
			if(((Worm)fightWorms.get(plantKey)).getPulse() > 0){
				
				hitFlag = collisions.checkTargetContact(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get(plantKey)).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w());
			}
			
			// The rock is tested only when the target gave no contact, so hitFlag ends up true if
			// either one touched.
			if(!hitFlag){
				
				hitFlag = collisions.checkObstacleContact(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get(rockKey)).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w());
			}
			
			// The floor is taken from the rock alone, using the fighter's current jump state, so
			// only the rock can change the limit passed to move on this screen.
			heightLimit = collisions.getFloorY(((Fighter)fighters.
					get("kamichi")).getHitbox(), ((Worm)fightWorms.
							get(rockKey)).getLabel(), 
							((Fighter)fighters.
									get("kamichi")).getSprite().w(),
									((Fighter)fighters.
									get("kamichi")).getJumpState());
			
			((Fighter)fighters.
					get("kamichi")).move(moveCommand,hitFlag,
					heightLimit, (Worm)fightWorms.
					get("bolaEnergia"), gameAudio, gs);
					
			// Damage logic runs only while the pulse is above 0. The else branch takes over once
			// the pulse has dropped to 0 or below.
			if(((Worm)fightWorms.
					get(plantKey)).getPulse() > 0){
				
				// Reset every frame so that a ball contact from an earlier frame cannot deal
				// damage again.
				energyHit = false;
				
				// Both tests must hold on the ball sprite. Because of short-circuiting, a()
				// against the target label is skipped whenever c() is false.
				if(((Worm)fightWorms.
						get("bolaEnergia")).getSprite().c() &&
						((Worm)fightWorms.
								get("bolaEnergia")).getSprite().a(((Worm)fightWorms.
										get(plantKey)).getLabel())){
					
					energyHit = true;
					
				}
				
				// Recomputed every frame from the fighter's punch area and sprite, even when no
				// damage follows.
				hitEnemy = collisions.checkPunch(((Fighter)fighters.
						get("kamichi")).getPunchArea(), ((Worm)fightWorms.
								get(plantKey)).getLabel(), 
								((Fighter)fighters.get("kamichi")).getSprite(), "");
				
				// Damage needs a punch or ball hit, "golpe" failing c(), "energiaB" passing c(),
				// and pulse above 0. Each hit removes 0.5, so the 8 set at setup lasts 16 hits.
				// The target bar's first b() argument then goes from 8 × 0.595 × 2 = 9.52 to 7.5 ×
				// 1.19 = 8.925, and the bar is placed again with getBarX.
				if((hitEnemy || energyHit) && 
						!((e)fightSprites.
								get("golpe")).c() && 
						((e)fightSprites.
								get("energiaB")).c() && 
								((Worm)fightWorms.get(plantKey)).getPulse() > 0){
					
					((Worm)fightWorms.get(plantKey)).
					setPulse(((Worm)fightWorms.
							get(plantKey)).getPulse() - (0.5f));
					
					((e)fightSprites.
							get("energiaB")).b(((Worm)fightWorms.
									get(plantKey)).getPulse() * 0.595f * 2f,
									1.2f);
					
					((e)fightSprites.
							get("energiaB")).a(barCalculator.
							getBarX(((e)fightSprites.get("barraIniB")).g() - 1.0f, 
							(e)fightSprites.get("energiaB")),
							((e)fightSprites.get("barraIniB")).h() + 4.0f);
					
					// Putting the literal first avoids a NullPointerException if getSound returns
					// null. Any value other than "true" skips the d() call.
					if("true".equals(gs.getSound())){
						
						((a_2)gameAudio.get("golpeArbol")).d();
						
					}
					
				} 
				
			} else {
			
				// Both flags are cleared so that updateHitEffect below receives no hit once the
				// target is empty.
				hitEnemy = false;
				energyHit = false;
				
				// the emptied target slowly tips over
				if(((Worm)fightWorms.get(plantKey)).getSprite().i() < 90){
					
					// "arbol" gets e() with h() plus y(); the other target gets the same sum minus
					// 70. Setup calls d(0f), and each step passes i() plus 1 to d(), so this runs
					// only while i() stays below 90.
					if(plantKey.equals("arbol")){
						
						
						(((Worm)fightWorms.
								get(plantKey)).getSprite()).e(((Worm)fightWorms.
								get(plantKey)).getSprite().h() + 
								(((Worm)fightWorms.
								get(plantKey)).getSprite().y()));
						
					} else {
						
						(((Worm)fightWorms.
								get(plantKey)).getSprite()).e(((Worm)fightWorms.
									get(plantKey)).getSprite().h() + 
									(((Worm)fightWorms.
									get(plantKey)).getSprite().y()) - 70f);
						
					}
					
					(((Worm)fightWorms.
							get(plantKey)).getSprite()).d(((Worm)fightWorms.
							get(plantKey)).getSprite().i() + 1.0f);
					
				}
			}
			
			// Called every frame, whether or not a hit happened, with both hit flags, the ball
			// sprite and the punch area, so the effect sprite follows the current flags.
			collisions.updateHitEffect(((e)fightSprites.
					get("golpe")),
					((Fighter)fighters.
							get("kamichi")).getSprite(),
							hitEnemy, ((Worm)fightWorms.
									get("bolaEnergia")).getSprite(),
									energyHit, ((Fighter)fighters.
											get("kamichi")).getPunchArea());
			
			// Fade for the effect: while "golpe" passes c(), f() receives j() plus 0.03 until j()
			// reaches 1.0, and then a(false) ends it. The damage check above is blocked for as
			// long as c() holds.
			if(((e)fightSprites.
					get("golpe")).c()){
				
				if(((e)fightSprites.
						get("golpe")).j() < 1.0f){
					
					((e)fightSprites.
							get("golpe")).f(((e)fightSprites.
									get("golpe")).j() + 0.03f);
				
				} else {
					
					((e)fightSprites.
							get("golpe")).a(false);
				}
				
			}
			
			// A g() below -20 is pulled back with setX(-20f), the same x that setup starts from.
			// Only the right edge at 800 can end the screen.
			if(((Fighter)fighters.
					get("kamichi")).getSprite().g() < -20f){
				
				((Fighter)fighters.
						get("kamichi")).setX(-20f);
				
			} else if(((Fighter)fighters.
					get("kamichi")).getSprite().g() > 800f){
				
				// Crossing x 800 sets "cambioPantalla" and calls a(false) on the target, the rock,
				// the eight target-bar parts, "energiaB" and the "texto2" label.
				gs.setTransition("cambioPantalla");
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).a(false);
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).a(false);
				
				((e)fightSprites.get("barraIniB")).a(false);
				((e)fightSprites.get("barra1B")).a(false);
				((e)fightSprites.get("barra2B")).a(false);
				
				((e)fightSprites.get("barra3B")).a(false);
				((e)fightSprites.get("barra4B")).a(false);
				((e)fightSprites.get("barra5B")).a(false);
				
				((e)fightSprites.get("barra6B")).a(false);
				((e)fightSprites.get("barraFinB")).a(false);
				
				((e)fightSprites.get("energiaB")).a(false);
				((b_2)stats.get("texto2")).a(false);
				
				// Counts this exit. With screenLimit at 1, the check below always matches.
				screenCount++;
				
				// When the limit is reached, the fighter is reset, and its bar, "texto1", the six
				// "boton" sprites, "terreno1" and "montañas1" all get a(false) before the scene
				// becomes "mapa".
				if(screenCount == screenLimit){
					
					gs.setScreen("mapa");
					// Zeroed here so that the next setup's screenCount == 0 test refills the
					// fighter's energy.
					screenCount = 0;
					
					((e)fightSprites.get("montañas1")).a(false);
					
					((e)fightSprites.get("terreno1")).a(false);
					
					((Fighter)fighters.
							get("kamichi")).getSprite().a(false);
					
					((Fighter)fighters.
							get("kamichi")).reset();
					
					((e)fightSprites.get("barraIni")).a(false);
					((e)fightSprites.get("barra1")).a(false);
					((e)fightSprites.get("barra2")).a(false);
					
					((e)fightSprites.get("barra3")).a(false);
					((e)fightSprites.get("barra4")).a(false);
					((e)fightSprites.get("barra5")).a(false);
					
					((e)fightSprites.get("barra6")).a(false);
					((e)fightSprites.get("barraFin")).a(false);
					
					((e)fightSprites.get("energia")).a(false);
					((b_2)stats.get("texto1")).a(false);
					
					((e)fightSprites.get("botonA")).a(false);
					((e)fightSprites.get("botonB")).a(false);
					((e)fightSprites.get("botonArriba")).a(false);
					((e)fightSprites.get("botonAbajo")).a(false);
					((e)fightSprites.get("botonIzquierda")).a(false);
					((e)fightSprites.get("botonDerecha")).a(false);
					
				}
				
			}
			
		} else if(gs.getTransition().equals("pantalla1")){ // screen 1: jump across the stones over the lake
			
			// Screen 1 does not clear hitFlag first, because the first stone's check below
			// overwrites it directly.
			moveCommand = inputReader.readAction(fightSprites,screenInput);
			
			// The first stone uses rockKey itself; the numbered stones follow only if this one
			// gave neither contact nor a floor of 156.
			hitFlag = collisions.checkObstacleContact(((Fighter)fighters.
					get("kamichi")).getHitbox(), ((Worm)fightWorms.
							get(rockKey)).getLabel(), 
							((Fighter)fighters.
									get("kamichi")).getSprite().w());
			
			heightLimit = collisions.getFloorY(((Fighter)fighters.
					get("kamichi")).getHitbox(), ((Worm)fightWorms.
							get(rockKey)).getLabel(), 
							((Fighter)fighters.
									get("kamichi")).getSprite().w(),
									((Fighter)fighters.
									get("kamichi")).getJumpState());
			
			// The stones are tried in order, and the first one that gives contact or a floor of
			// 156 stops the chain, so its floor is the one passed to move. Example: if rockKey
			// gives 220 with no contact and "…2" returns 156, stones 3 and 4 are skipped.
			if(!hitFlag && heightLimit != 156){
				
				hitFlag = collisions.checkObstacleContact(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get(rockKey + "2")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w());
				
				heightLimit = collisions.getFloorY(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get(rockKey + "2")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w(),
										((Fighter)fighters.
										get("kamichi")).getJumpState());
				
			}
			
			// Third stone, same rule: it is reached only if the first two gave neither contact nor
			// 156.
			if(!hitFlag && heightLimit != 156){
				
				hitFlag = collisions.checkObstacleContact(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get(rockKey + "3")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w());
				
				heightLimit = collisions.getFloorY(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get(rockKey + "3")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w(),
										((Fighter)fighters.
										get("kamichi")).getJumpState());
				
			} 
			
			// Fourth and last stone. If it also misses, heightLimit keeps the getFloorY value from
			// this last call.
			if(!hitFlag && heightLimit != 156){
				
				hitFlag = collisions.checkObstacleContact(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get(rockKey + "4")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w());
				
				heightLimit = collisions.getFloorY(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get(rockKey + "4")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w(),
										((Fighter)fighters.
										get("kamichi")).getJumpState());
				
			}
			
			((Fighter)fighters.
					get("kamichi")).move(moveCommand,hitFlag,
					heightLimit, (Worm)fightWorms.
					get("bolaEnergia"), gameAudio, gs);
			
			// standing on the ground past the shore means being in the lake
			if(((Fighter)fighters.get("kamichi")).getSprite().h() == 220f && 				
					((Fighter)fighters.
							get("kamichi")).getSprite().g() > 16f && 
							!((e)fightSprites.
									get("golpe")).c()){

				((Fighter)fighters.
						get("kamichi")).setEnergy(((Fighter)fighters.
								get("kamichi")).getEnergy() - (0.5f));
				
				((e)fightSprites.
						get("energia")).b(((Fighter)fighters.
								get("kamichi")).getEnergy() * 0.595f * 2f,
								1.2f);
				
				((e)fightSprites.
						get("energia")).a(barCalculator.
						getBarX(((e)fightSprites.
								get("barraIni")).g() - 1.0f, 
						(e)fightSprites.get("energia")),
						((e)fightSprites.get("barraIni")).h() + 4.0f);
				
				((Fighter)fighters.
						get("kamichi")).takeHit();
				
				((e)fightSprites.
						get("golpe")).a(true);
				((e)fightSprites.
						get("golpe")).f(0.4f);
				
				((e)fightSprites.
						get("golpe")).a(((Fighter)fighters.
								get("kamichi")).getSprite().g() + 
								(((Fighter)fighters.
								get("kamichi")).getSprite().x() / 2f) - 30f,
						((Fighter)fighters.
								get("kamichi")).getSprite().h() + 
								((Fighter)fighters.
						get("kamichi")).getSprite().y() - 54f);
				
				// Belongs to the lake drain above, which removes 0.5 energy and restarts "golpe"
				// at f(0.4f). The drain requires "golpe" to fail c() and requires h() to equal
				// exactly 220f, so a fighter in mid-jump is not drained.
				if("true".equals(gs.getSound())){
					
					((a_2)gameAudio.get("puñetazo")).d();
					
				}
				
			}
			
			// Same fade as screen 0. The lake drain above waits until this fade calls a(false).
			if(((e)fightSprites.
					get("golpe")).c()){
				
				if(((e)fightSprites.
						get("golpe")).j() < 1.0f){
					
					((e)fightSprites.
							get("golpe")).f(((e)fightSprites.
									get("golpe")).j() + 0.03f);
				
				} else {
					
					((e)fightSprites.
							get("golpe")).a(false);
					
				}
				
			}
			
			// This is an exact comparison. Energy starts at 8 and falls by 0.5, and every step is
			// exact in float, so 16 drains reach 0f exactly, provided setEnergy stores the value
			// it is given. A step that does not divide 8 evenly would pass 0 without matching.
			if(((Fighter)fighters.get("kamichi")).getEnergy() == 0f){
				
				((Fighter)fighters.get("kamichi")).defeat();
				
				// The next call runs the lost branch. Only the fighter bar, "texto1" and the
				// buttons get a(false) here; the stones are left for the retry cleanup.
				gs.setTransition("perdido");
				
				((e)fightSprites.get("barraIni")).a(false);
				((e)fightSprites.get("barra1")).a(false);
				((e)fightSprites.get("barra2")).a(false);
				
				((e)fightSprites.get("barra3")).a(false);
				((e)fightSprites.get("barra4")).a(false);
				((e)fightSprites.get("barra5")).a(false);
				
				((e)fightSprites.get("barra6")).a(false);
				((e)fightSprites.get("barraFin")).a(false);
				
				((e)fightSprites.get("energia")).a(false);
				((b_2)stats.get("texto1")).a(false);
				
				((e)fightSprites.get("botonA")).a(false);
				((e)fightSprites.get("botonB")).a(false);
				((e)fightSprites.get("botonArriba")).a(false);
				((e)fightSprites.get("botonAbajo")).a(false);
				((e)fightSprites.get("botonIzquierda")).a(false);
				((e)fightSprites.get("botonDerecha")).a(false);

				
			}
			
			// Same left clamp as screen 0.
			if(((Fighter)fighters.
					get("kamichi")).getSprite().g() < -20f){
				
				((Fighter)fighters.
						get("kamichi")).setX(-20f);
				
			} else if(((Fighter)fighters.
					get("kamichi")).getSprite().g() > 800f){
				
				// The exit for screen 1 calls a(false) on all four stones of the chosen family and
				// on both lake sprites.
				gs.setTransition("cambioPantalla");
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).a(false);
				(((Worm)fightWorms.
						get(rockKey + "2")).getSprite()).a(false);
				(((Worm)fightWorms.
						get(rockKey + "3")).getSprite()).a(false);
				(((Worm)fightWorms.
						get(rockKey + "4")).getSprite()).a(false);
				
				((e)fightSprites.get("lagoInf")).a(false);
				((e)fightSprites.get("lagoSup")).a(false);
				
				// Same counter step as screen 0; with the limit at 1 it always leads to "mapa".
				screenCount++;
				
				if(screenCount == screenLimit){
					
					// Same return to "mapa" as screen 0, except that "terreno1" is not switched
					// off here, because screen 1 setup never switched it on.
					gs.setScreen("mapa");
					screenCount = 0;
					
					((e)fightSprites.get("montañas1")).a(false);
					
					((Fighter)fighters.
							get("kamichi")).getSprite().a(false);
					
					((Fighter)fighters.
							get("kamichi")).reset();
					
					((e)fightSprites.get("barraIni")).a(false);
					((e)fightSprites.get("barra1")).a(false);
					((e)fightSprites.get("barra2")).a(false);
					
					((e)fightSprites.get("barra3")).a(false);
					((e)fightSprites.get("barra4")).a(false);
					((e)fightSprites.get("barra5")).a(false);
					
					((e)fightSprites.get("barra6")).a(false);
					((e)fightSprites.get("barraFin")).a(false);
					
					((e)fightSprites.get("energia")).a(false);
					((b_2)stats.get("texto1")).a(false);
					
					((e)fightSprites.get("botonA")).a(false);
					((e)fightSprites.get("botonB")).a(false);
					((e)fightSprites.get("botonArriba")).a(false);
					((e)fightSprites.get("botonAbajo")).a(false);
					((e)fightSprites.get("botonIzquierda")).a(false);
					((e)fightSprites.get("botonDerecha")).a(false);
					
				}
				
			}
		
		} else if(gs.getTransition().equals("perdido")){
			
			// Only "CAS" selects the Spanish text; every other language value gets the English
			// text, placed at a different x.
			if(gs.getLanguage().equals("CAS")){
				
				((b_2)stats.get("texto1")).a("¡HAS PERDIDO!");
				((b_2)stats.get("texto1")).a(280f,60f);
				
			} else {
				
				((b_2)stats.get("texto1")).a("YOU LOSE!");
				((b_2)stats.get("texto1")).a(340f,60f);
				
			}
			
			((b_2)stats.get("texto1")).a(true);
			
			// While j() of "texto1" is below 1.6, it grows by 0.03 per frame and the touch flag is
			// cleared, so taps made during this stretch are discarded instead of reaching the
			// continue check.
			if(((b_2)stats.get("texto1")).j() < 1.6f){
				
				((b_2)stats.get("texto1")).f(((b_2)stats.
						get("texto1")).j() + 0.03f);
				
				screenInput.setTouched(false);
				
			} else {
				
				// Set on every frame after the intro stretch, not just on the first one.
				gs.setContinueShown(true);
				
				((b_2)stats.get("texto4")).a(30f,365f);
				((b_2)stats.get("texto4")).a(true);
				
				// pulse the continue text between scale 1.0 and 1.2
				if(textRising){
					((b_2)stats.get("texto4")).f(((b_2)stats.
							get("texto4")).j() + 0.005f);
					// From 1.0 to 1.2 in steps of 0.005 is 40 frames each way, so a full cycle
					// takes 80 frames.
					if(((b_2)stats.get("texto4")).j() >= 1.2f){
						textRising = false;
					}
				} else {
					((b_2)stats.get("texto4")).f(((b_2)stats.
							get("texto4")).j() - 0.005f);
					// Turning back at 1.0 keeps the value between 1.0 and 1.2 after the first
					// rise.
					if(((b_2)stats.get("texto4")).j() <= 1.0f){
						textRising = true;
					}
				}
				
				// Needs both a live touch and texto4.e() with the touch coordinates. A touch
				// anywhere else is left set and is ignored.
				if(screenInput.isTouched() && 
						((b_2)stats.get("texto4")).
						e(screenInput.getX(),
						screenInput.getY())){
					
					// Cleared first so that the same tap cannot be read again on the next frame.
					screenInput.setTouched(false);
					
					if("true".equals(gs.getSound())){
						
						((a_2)gameAudio.get("click")).d();
						
					}
					
				((b_2)stats.get("texto1")).a(false);
				((b_2)stats.get("texto4")).a(false);
				
					((Fighter)fighters.get("kamichi")).reset();
					
					(((Worm)fightWorms.get("piedra")).getSprite()).a(false);
					(((Worm)fightWorms.get("piedra2")).getSprite()).a(false);
					(((Worm)fightWorms.get("piedra3")).getSprite()).a(false);
					(((Worm)fightWorms.get("piedra4")).getSprite()).a(false);
					(((Worm)fightWorms.get("setaPequeña")).getSprite()).a(false);
					(((Worm)fightWorms.get("setaPequeña2")).getSprite()).a(false);
					(((Worm)fightWorms.get("setaPequeña3")).getSprite()).a(false);
					(((Worm)fightWorms.get("setaPequeña4")).getSprite()).a(false);
					((e)fightSprites.get("lagoInf")).a(false);
					((e)fightSprites.get("lagoSup")).a(false);
					((Worm)fightWorms.get("pinchos")).getSprite().a(false);
					((Worm)fightWorms.get("pinchos2")).getSprite().a(false);
					((Worm)fightWorms.get("pinchos3")).getSprite().a(false);
					((e)fightSprites.get("terreno1")).a(false);
					
					((e)fightSprites.get("planta")).a(false);
					((e)fightSprites.get("planta2")).a(false);
					((e)fightSprites.get("planta3")).a(false);
					((e)fightSprites.get("planta4")).a(false);
					((Worm)fightWorms.get("arbol")).setVisible(false);				
					(((Worm)fightWorms.get("arbol2")).getSprite()).a(false);
					((Worm)fightWorms.get("seta")).setVisible(false);
					(((Worm)fightWorms.get("seta2")).getSprite()).a(false);
					
					// phase is left unchanged, so "repetirPantalla" rebuilds the same kind of
					// screen. The cleanup above uses fixed keys for both rock families, all three
					// spikes and both plant families rather than plantKey and rockKey, so it
					// covers every screen type.
					gs.setTransition("repetirPantalla");
					// Zeroing the counter makes the retry setup refill the fighter's energy to 8.
					screenCount = 0;
				
				}
				
			}
			
		} else if(gs.getTransition().equals("pantalla2")){ // screen 2: walk to the right edge
			
			// Screen 2 has no collision checks. move gets false for contact and the heightLimit of
			// 220 left by setup.
			moveCommand = inputReader.readAction(fightSprites,screenInput);
			
			((Fighter)fighters.
					get("kamichi")).move(moveCommand,false,
					heightLimit, (Worm)fightWorms.
					get("bolaEnergia"), gameAudio, gs);
					
			// The clamp and exit follow the other screens, but the exit here calls a(false) on the
			// four "planta" sprites and the rock, and hides both background plants.
			if(((Fighter)fighters.
					get("kamichi")).getSprite().g() < -20f){
				
				((Fighter)fighters.
						get("kamichi")).setX(-20f);
				
			} else if(((Fighter)fighters.
					get("kamichi")).getSprite().g() > 800f){
				
				((e)fightSprites.get("planta")).a(false);
				((e)fightSprites.get("planta2")).a(false);
				((e)fightSprites.get("planta3")).a(false);
				((e)fightSprites.get("planta4")).a(false);
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).a(false);
				((Worm)fightWorms.
						get(plantKey)).setVisible(false);
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).a(false);
				
				// Same counter step; with screenLimit at 1 the check always matches.
				screenCount++;
				
				if(screenCount == screenLimit){
					
					// Same return to "mapa", which switches off the HUD, buttons, ground and
					// backdrop and resets the fighter.
					gs.setScreen("mapa");
					screenCount = 0;
					
					((e)fightSprites.get("montañas1")).a(false);
					
					((e)fightSprites.get("terreno1")).a(false);
					
					((Fighter)fighters.
							get("kamichi")).getSprite().a(false);
					
					((Fighter)fighters.
							get("kamichi")).reset();
					
					((e)fightSprites.get("barraIni")).a(false);
					((e)fightSprites.get("barra1")).a(false);
					((e)fightSprites.get("barra2")).a(false);
					
					((e)fightSprites.get("barra3")).a(false);
					((e)fightSprites.get("barra4")).a(false);
					((e)fightSprites.get("barra5")).a(false);
					
					((e)fightSprites.get("barra6")).a(false);
					((e)fightSprites.get("barraFin")).a(false);
					
					((e)fightSprites.get("energia")).a(false);
					((b_2)stats.get("texto1")).a(false);
					
					((e)fightSprites.get("botonA")).a(false);
					((e)fightSprites.get("botonB")).a(false);
					((e)fightSprites.get("botonArriba")).a(false);
					((e)fightSprites.get("botonAbajo")).a(false);
					((e)fightSprites.get("botonIzquierda")).a(false);
					((e)fightSprites.get("botonDerecha")).a(false);
					
				}
				
			}
			
		} else if(gs.getTransition().equals("pantalla3")){ // screen 3: get past the spikes
			
			// Screen 3 checks the three spikes with fixed keys, using the same chaining rule as
			// the stones on screen 1.
			moveCommand = inputReader.readAction(fightSprites,screenInput);
		
			// The first spike sets both hitFlag and heightLimit. The next spikes are tried only if
			// this one gave neither contact nor 156.
			hitFlag = collisions.checkObstacleContact(((Fighter)fighters.
					get("kamichi")).getHitbox(), ((Worm)fightWorms.
							get("pinchos")).getLabel(), 
							((Fighter)fighters.
									get("kamichi")).getSprite().w());
			
			heightLimit = collisions.getFloorY(((Fighter)fighters.
					get("kamichi")).getHitbox(), ((Worm)fightWorms.
							get("pinchos")).getLabel(), 
							((Fighter)fighters.
									get("kamichi")).getSprite().w(),
									((Fighter)fighters.
									get("kamichi")).getJumpState());
			
			// Second spike, reached only if the first gave no contact and a floor other than 156.
			if(!hitFlag && heightLimit != 156){
				
				hitFlag = collisions.checkObstacleContact(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get("pinchos2")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w());
				
				heightLimit = collisions.getFloorY(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get("pinchos2")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w(),
										((Fighter)fighters.
										get("kamichi")).getJumpState());
				
			}
			
			// Third spike. If it also misses, its getFloorY result is the one passed to move.
			if(!hitFlag && heightLimit != 156){
				
				hitFlag = collisions.checkObstacleContact(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get("pinchos3")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w());
				
				heightLimit = collisions.getFloorY(((Fighter)fighters.
						get("kamichi")).getHitbox(), ((Worm)fightWorms.
								get("pinchos3")).getLabel(), 
								((Fighter)fighters.
										get("kamichi")).getSprite().w(),
										((Fighter)fighters.
										get("kamichi")).getJumpState());
				
			} 
			
			((Fighter)fighters.
					get("kamichi")).move(moveCommand,hitFlag,
					heightLimit, (Worm)fightWorms.
					get("bolaEnergia"), gameAudio, gs);
			
			// Runs after move, so it sees the fighter's new position. Damage starts when the
			// hitbox's a() passes against any of the three spike labels.
			if(((Fighter)fighters.
					get("kamichi")).getHitbox().
					a(((Worm)fightWorms.get("pinchos")).
							getLabel()) || 
							((Fighter)fighters.
									get("kamichi")).getHitbox().
									a(((Worm)fightWorms.
											get("pinchos2")).
											getLabel()) || 
											((Fighter)fighters.
													get("kamichi")).getHitbox().
													a(((Worm)fightWorms.
															get("pinchos3")).
															getLabel())){
				
				// In addition, heightLimit must be 156 and "golpe" must fail c(); contact with any
				// other floor value deals no damage. Each hit takes 0.5, so the fighter bar's
				// first b() argument goes from 9.52 at 8 energy to 8.925 at 7.5.
				if(heightLimit == 156 && 
				!((e)fightSprites.
						get("golpe")).c()){
					
				((Fighter)fighters.
						get("kamichi")).setEnergy(((Fighter)fighters.
								get("kamichi")).getEnergy() - (0.5f));
				
				((e)fightSprites.
						get("energia")).b(((Fighter)fighters.
								get("kamichi")).getEnergy() * 0.595f * 2f,
								1.2f);
				
				((e)fightSprites.
						get("energia")).a(barCalculator.
						getBarX(((e)fightSprites.
								get("barraIni")).g() - 1.0f, 
						(e)fightSprites.get("energia")),
						((e)fightSprites.get("barraIni")).h() + 4.0f);
				
				((Fighter)fighters.
						get("kamichi")).takeHit();
				
				((e)fightSprites.
						get("golpe")).a(true);
				((e)fightSprites.
						get("golpe")).f(0.4f);
				
				((e)fightSprites.
						get("golpe")).a(((Fighter)fighters.
								get("kamichi")).getSprite().g() + 
								(((Fighter)fighters.
								get("kamichi")).getSprite().x() / 2f) - 30f,
						((Fighter)fighters.
								get("kamichi")).getSprite().h() + 
								((Fighter)fighters.
						get("kamichi")).getSprite().y() - 54f);
				
				// Same null-tolerant sound check as the other screens.
				if("true".equals(gs.getSound())){
					
					((a_2)gameAudio.get("puñetazo")).d();
					
				}
				
				}
				
			}
			
			// Same fade as the other screens. Further spike damage waits until it calls a(false).
			if(((e)fightSprites.
					get("golpe")).c()){
				
				if(((e)fightSprites.
						get("golpe")).j() < 1.0f){
					
					((e)fightSprites.
							get("golpe")).f(((e)fightSprites.
									get("golpe")).j() + 0.03f);
				
				} else {
					
					((e)fightSprites.
							get("golpe")).a(false);
					
				}
				
			}

			// Same exact test against 0f, which 0.5 steps from 8 reach after 16 hits.
			if(((Fighter)fighters.get("kamichi")).getEnergy() == 0f){
				
				((Fighter)fighters.get("kamichi")).defeat();
				
				// The lost branch takes over on the next call. The spikes stay in place until the
				// retry cleanup removes them.
				gs.setTransition("perdido");
				
				((e)fightSprites.get("barraIni")).a(false);
				((e)fightSprites.get("barra1")).a(false);
				((e)fightSprites.get("barra2")).a(false);
				
				((e)fightSprites.get("barra3")).a(false);
				((e)fightSprites.get("barra4")).a(false);
				((e)fightSprites.get("barra5")).a(false);
				
				((e)fightSprites.get("barra6")).a(false);
				((e)fightSprites.get("barraFin")).a(false);
				
				((e)fightSprites.get("energia")).a(false);
				((b_2)stats.get("texto1")).a(false);
				
				((e)fightSprites.get("botonA")).a(false);
				((e)fightSprites.get("botonB")).a(false);
				((e)fightSprites.get("botonArriba")).a(false);
				((e)fightSprites.get("botonAbajo")).a(false);
				((e)fightSprites.get("botonIzquierda")).a(false);
				((e)fightSprites.get("botonDerecha")).a(false);

				
			}
			
			// Same left clamp. The exit hides the three spikes through setVisible, plus the plants
			// and the rock.
			if(((Fighter)fighters.
					get("kamichi")).getSprite().g() < -20f){
				
				((Fighter)fighters.
						get("kamichi")).setX(-20f);
				
			} else if(((Fighter)fighters.
					get("kamichi")).getSprite().g() > 800f){
				
				((Worm)fightWorms.
						get("pinchos")).setVisible(false);
				((Worm)fightWorms.
						get("pinchos2")).setVisible(false);
				((Worm)fightWorms.
						get("pinchos3")).setVisible(false);
				((e)fightSprites.get("planta")).a(false);
				((e)fightSprites.get("planta2")).a(false);
				((e)fightSprites.get("planta3")).a(false);
				((e)fightSprites.get("planta4")).a(false);
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).a(false);
				((Worm)fightWorms.
						get(plantKey)).setVisible(false);
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).a(false);
				
				// Same counter step as the other screens.
				screenCount++;
				
				if(screenCount == screenLimit){
					
					// Same return to "mapa" as screens 0 and 2.
					gs.setScreen("mapa");
					screenCount = 0;
					
					((e)fightSprites.get("montañas1")).a(false);
					
					((e)fightSprites.get("terreno1")).a(false);
					
					((Fighter)fighters.
							get("kamichi")).getSprite().a(false);
					
					((Fighter)fighters.
							get("kamichi")).reset();
					
					((e)fightSprites.get("barraIni")).a(false);
					((e)fightSprites.get("barra1")).a(false);
					((e)fightSprites.get("barra2")).a(false);
					
					((e)fightSprites.get("barra3")).a(false);
					((e)fightSprites.get("barra4")).a(false);
					((e)fightSprites.get("barra5")).a(false);
					
					((e)fightSprites.get("barra6")).a(false);
					((e)fightSprites.get("barraFin")).a(false);
					
					((e)fightSprites.get("energia")).a(false);
					((b_2)stats.get("texto1")).a(false);
					
					((e)fightSprites.get("botonA")).a(false);
					((e)fightSprites.get("botonB")).a(false);
					((e)fightSprites.get("botonArriba")).a(false);
					((e)fightSprites.get("botonAbajo")).a(false);
					((e)fightSprites.get("botonIzquierda")).a(false);
					((e)fightSprites.get("botonDerecha")).a(false);
					
				}
				
			}
			
		} else if(gs.getTransition().equals("repetirPantalla")){
			
			// The retry branch sets the height limit back to 220 before the common tail passes it
			// to the fighter sprite's c().
			heightLimit = 220;
			
			// phase picks the same builder as last time. Each branch mirrors the matching branch
			// in the final else.
			if(phase == 0){
				
				// Here the transition is set at the start, while phase 2 sets it at the end.
				// Either way it only takes effect on the next call.
				gs.setTransition("pantalla0");
				
				((e)fightSprites.get("terreno1")).a(true);
				
			// A value of 0 gives the "arbol" target at (420, 0); anything else gives "seta" at
			// (420, 82). The "texto2" label follows this choice.
			randomRoll = a.a(0,1);
			
			if(randomRoll == 0){
				
				plantKey = "arbol";
				
				((Worm)fightWorms.
						get(plantKey)).setPosition(420f,0f);
				
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).f(1.0f);
				
				// The label's x depends on the language and the word: "ÁRBOL" goes at 680 and
				// "TREE" at 718.
				if(gs.getLanguage().equals("CAS")){
					
					((b_2)stats.get("texto2")).a("ÁRBOL");
					((b_2)stats.get("texto2")).a(680f,60f);
					
				} else {
					
					((b_2)stats.get("texto2")).a("TREE");
					((b_2)stats.get("texto2")).a(718f,60f);
					
				}
				
			} else {
				
			plantKey = "seta";
			
			((Worm)fightWorms.
					get(plantKey)).setPosition(420f,82f);
			
			(((Worm)fightWorms.
					get(plantKey)).getSprite()).f(1.0f);
			
			// The mushroom label is placed the same way: "SETA" at 714 and "MUSHROOM" at 628.
			if(gs.getLanguage().equals("CAS")){
				
				((b_2)stats.get("texto2")).a("SETA");
				((b_2)stats.get("texto2")).a(714f,60f);
				
							} else {
								
								((b_2)stats.get("texto2")).a("MUSHROOM");
								((b_2)stats.get("texto2")).a(628f,60f);
								
							}
			
			}
			
			// "piedra" gets f(1.0f) and "setaPequeña" gets b(1.0f, 0.9f), and either one is then
			// placed at (200, 300). The target's pulse and maximum both become 8, so the target
			// bar starts with 8 × 0.595 × 2 = 9.52.
			randomRoll = a.a(0,1);
			
			if(randomRoll == 0){
				
				rockKey = "piedra";
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).f(1.0f);
				
			} else {
				
			rockKey = "setaPequeña";
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).b(1.0f,0.9f);
			}
			
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey)).setPosition(200f,300f);
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).d(0f);
			((Worm)fightWorms.
					get(plantKey)).setMaxPulse(8f);
			((Worm)fightWorms.
					get(plantKey)).setPulse(8f);
			
			((Worm)fightWorms.
					get(plantKey)).setVisible(true);
			(((Worm)fightWorms.
					get(plantKey)).getSprite()).d(0f);
			
			((e)fightSprites.
					get("energiaB")).b(((Worm)fightWorms.
							get(plantKey)).getPulse() * 0.595f * 2f,
							1.2f);
			
			((e)fightSprites.
					get("energiaB")).a(barCalculator.getBarX(
							((e)fightSprites.get("barraIniB")).g() - 1.0f,
							(e)fightSprites.get("energiaB")),
							((e)fightSprites.get("barraIniB")).h() + 4.0f);
			
			((e)fightSprites.get("barraIniB")).a(true);
			((e)fightSprites.get("barra1B")).a(true);
			((e)fightSprites.get("barra2B")).a(true);
			
			((e)fightSprites.get("barra3B")).a(true);
			((e)fightSprites.get("barra4B")).a(true);
			((e)fightSprites.get("barra5B")).a(true);
			
			((e)fightSprites.get("barra6B")).a(true);
			((e)fightSprites.get("barraFinB")).a(true);
			
			((e)fightSprites.get("energiaB")).a(true);
					
			((b_2)stats.get("texto2")).a(true);
				
			} else if(phase == 1){
				
				// Lake screen: the two lake sprites get a(true) and four stones from a single
				// family are laid out.
				gs.setTransition("pantalla1");
				
			((e)fightSprites.get("lagoInf")).a(true);
			((e)fightSprites.get("lagoSup")).a(true);
		 
			// All four stones come from the family chosen here and sit at x 150, 400, 650 and 700,
			// all at y 300.
			randomRoll = a.a(0,1);
			
			if(randomRoll == 0){
				
				rockKey = "piedra";
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).f(1.0f);
				(((Worm)fightWorms.
						get(rockKey + "2")).getSprite()).f(1.0f);
				(((Worm)fightWorms.
						get(rockKey + "3")).getSprite()).f(1.0f);
				(((Worm)fightWorms.
						get(rockKey + "4")).getSprite()).f(1.0f);
				
			} else {
				
			rockKey = "setaPequeña";
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).b(1.0f,0.9f);
			(((Worm)fightWorms.
					get(rockKey + "2")).getSprite()).b(1.0f,0.9f);
			(((Worm)fightWorms.
					get(rockKey + "3")).getSprite()).b(1.0f,0.9f);
			(((Worm)fightWorms.
					get(rockKey + "4")).getSprite()).b(1.0f,0.9f);
			
			}
			
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey)).setPosition(150f,300f);
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).d(0f);
			
			(((Worm)fightWorms.
					get(rockKey + "2")).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey + "2")).setPosition(400f,300f);
			(((Worm)fightWorms.
					get(rockKey + "2")).getSprite()).d(0f);
			
			(((Worm)fightWorms.
					get(rockKey + "3")).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey + "3")).setPosition(650f,300f);
			(((Worm)fightWorms.
					get(rockKey + "3")).getSprite()).d(0f);
			
			(((Worm)fightWorms.
					get(rockKey + "4")).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey + "4")).setPosition(700f,300f);
			(((Worm)fightWorms.
					get(rockKey + "4")).getSprite()).d(0f);
			
	       } else if(phase == 2){ 
	    	   
	    	   ((e)fightSprites.get("terreno1")).a(true);
				
				// Background plant pair: the first goes at x a.a(0,500), and the second at the
				// first one's g() plus a.a(100,300); both use y 0 for "arbol" and y 82 for "seta".
				randomRoll = a.a(0,1);
				
				if(randomRoll == 0){
					
					plantKey = "arbol";
					
					((Worm)fightWorms.
							get(plantKey)).setPosition(a.a(0,500),0f);
					
					(((Worm)fightWorms.
							get(plantKey)).getSprite()).f(0.7f);
					
					((Worm)fightWorms.
							get(plantKey + "2")).setPosition(((Worm)fightWorms.
									get(plantKey)).getSprite().g() + 
									a.a(100,300),0f);
					
					(((Worm)fightWorms.
							get(plantKey + "2")).getSprite()).f(0.8f);
					
				} else {
					
				plantKey = "seta";
				
				((Worm)fightWorms.
						get(plantKey)).setPosition(a.a(0,500),82f);
				
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).f(0.6f);
				
				((Worm)fightWorms.
						get(plantKey + "2")).setPosition(((Worm)fightWorms.
								get(plantKey)).getSprite().g() + 
								a.a(100,300),82f);
				
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).f(0.7f);
				
				}
				
				// The rock is placed at planta4's g() plus a.a(100,200), at y 390. That is why the
				// four "planta" sprites are placed first.
				randomRoll = a.a(0,1);
				
				if(randomRoll == 0){
					
					rockKey = "piedra";
					(((Worm)fightWorms.
							get(rockKey)).getSprite()).f(0.8f);
					
				} else {
					
				rockKey = "setaPequeña";
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).b(1.0f,0.9f);
				}
				
				((e)fightSprites.get("planta")).a(true);
				((e)fightSprites.get("planta2")).a(true);
				((e)fightSprites.get("planta3")).a(true);
				((e)fightSprites.get("planta4")).a(true);
				
       	   ((e)fightSprites.get("planta")).a(a.a(0,750),270f);
	       ((e)fightSprites.get("planta2")).a(a.a(0,750),290f);
	       ((e)fightSprites.get("planta3")).a(a.a(0,750),330f);
	       ((e)fightSprites.get("planta4")).a(a.a(0,750),340f);
				
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).a(true);
				((Worm)fightWorms.
						get(rockKey)).setPosition(
								((e)fightSprites.
										get("planta4")).g() + a.a(100,200),390f);
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).d(0f);
				
				((Worm)fightWorms.
						get(plantKey)).setVisible(true);
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).d(0f);
				
				((Worm)fightWorms.
						get(plantKey + "2")).setVisible(true);
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).d(0f);
				
				// Set after all placement is done; the play screen starts on the next call.
				gs.setTransition("pantalla2");
				
			} else if(phase == 3){
				
				// Spike screen: each of the three spikes gets an x from a.a(100,740) at y 320 and
				// b(1.0f, 1.2f). The plant and rock builder that follows is the same as in phase
				// 2.
				gs.setTransition("pantalla3");
				
				((e)fightSprites.get("terreno1")).a(true);
				
				((Worm)fightWorms.
						get("pinchos")).setVisible(true);
				((Worm)fightWorms.
						get("pinchos2")).setVisible(true);
				((Worm)fightWorms.
						get("pinchos3")).setVisible(true);
				
				((Worm)fightWorms.
						get("pinchos")).setPosition(a.a(100,740),320f);
				
				((Worm)fightWorms.
						get("pinchos")).getSprite().b(1.0f,1.2f);
				
				((Worm)fightWorms.
						get("pinchos2")).setPosition(a.a(100,740),320f);
				
				((Worm)fightWorms.
						get("pinchos2")).getSprite().b(1.0f,1.2f);
				
				((Worm)fightWorms.
						get("pinchos3")).setPosition(a.a(100,740),320f);
				
				((Worm)fightWorms.
						get("pinchos3")).getSprite().b(1.0f,1.2f);
				
				((e)fightSprites.get("terreno1")).a(true);
				
				// Same plant-pair choice as phase 2, so screen 3 shares screen 2's background.
				randomRoll = a.a(0,1);
				
				if(randomRoll == 0){
					
					plantKey = "arbol";
					
					((Worm)fightWorms.
							get(plantKey)).setPosition(a.a(0,500),0f);
					
					(((Worm)fightWorms.
							get(plantKey)).getSprite()).f(0.7f);
					
					((Worm)fightWorms.
							get(plantKey + "2")).setPosition(((Worm)fightWorms.
									get(plantKey)).getSprite().g() + 
									a.a(100,300),0f);
					
					(((Worm)fightWorms.
							get(plantKey + "2")).getSprite()).f(0.8f);
					
				} else {
					
				plantKey = "seta";
				
				((Worm)fightWorms.
						get(plantKey)).setPosition(a.a(0,500),82f);
				
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).f(0.6f);
				
				((Worm)fightWorms.
						get(plantKey + "2")).setPosition(((Worm)fightWorms.
								get(plantKey)).getSprite().g() + 
								a.a(100,300),82f);
				
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).f(0.7f);
				
				}
				
				// Same rock choice and placement rule as phase 2.
				randomRoll = a.a(0,1);
				
				if(randomRoll == 0){
					
					rockKey = "piedra";
					(((Worm)fightWorms.
							get(rockKey)).getSprite()).f(0.8f);
					
				} else {
					
				rockKey = "setaPequeña";
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).b(1.0f,0.9f);
				}
				
				((e)fightSprites.get("planta")).a(true);
				((e)fightSprites.get("planta2")).a(true);
				((e)fightSprites.get("planta3")).a(true);
				((e)fightSprites.get("planta4")).a(true);
				
       	   ((e)fightSprites.get("planta")).a(a.a(0,750),270f);
	       ((e)fightSprites.get("planta2")).a(a.a(0,750),290f);
	       ((e)fightSprites.get("planta3")).a(a.a(0,750),330f);
	       ((e)fightSprites.get("planta4")).a(a.a(0,750),340f);
				
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).a(true);
				((Worm)fightWorms.
						get(rockKey)).setPosition(
								((e)fightSprites.
										get("planta4")).g() + a.a(100,200),390f);
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).d(0f);
				
				((Worm)fightWorms.
						get(plantKey)).setVisible(true);
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).d(0f);
				
				((Worm)fightWorms.
						get(plantKey + "2")).setVisible(true);
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).d(0f);
				
			}
				
			((Fighter)fighters.
					get("kamichi")).reset();
			
			((Fighter)fighters.
					get("kamichi")).getSprite().c(heightLimit);
			
			((Fighter)fighters.
					get("kamichi")).getSprite().a(true);
			
			((Fighter)fighters.
					get("kamichi")).getSprite().f(1.0f);
			
			// The energy refill happens only when screenCount is 0. The counter is zeroed on every
			// exit to "mapa" and on every retry, so with screenLimit at 1 this branch always runs.
			if(screenCount == 0){
				((Fighter)fighters.get("kamichi")).setEnergy(8f);
				((Fighter)fighters.get("kamichi")).setMaxEnergy(8f);
			}
			
			((Fighter)fighters.
					get("kamichi")).getSprite().d(false);
			
			((Fighter)fighters.
					get("kamichi")).setX(-20f);
			
			((e)fightSprites.
					get("energia")).b(((Fighter)fighters.
							get("kamichi")).getEnergy() * 0.595f * 2f,
							1.2f);
			
			((e)fightSprites.
					get("energia")).a(barCalculator.getBarX(
							((e)fightSprites.get("barraIni")).g() - 1.0f,
							(e)fightSprites.get("energia")),
							((e)fightSprites.get("barraIni")).h() + 4.0f);
			
	       ((e)fightSprites.get("montañas1")).a(true);
	
	       ((b_2)stats.get("texto2")).f(0.8f);
			
			((b_2)stats.get("texto1")).a(true);
			((b_2)stats.get("texto1")).f(0.8f);
			
			((b_2)stats.get("texto1")).a("KAMICHI");
			((b_2)stats.get("texto1")).a(9f,60f);
			
			((e)fightSprites.get("barraIni")).a(true);
			((e)fightSprites.get("barra1")).a(true);
			((e)fightSprites.get("barra2")).a(true);
			
			((e)fightSprites.get("barra3")).a(true);
			((e)fightSprites.get("barra4")).a(true);
			((e)fightSprites.get("barra5")).a(true);
			
			((e)fightSprites.get("barra6")).a(true);
			((e)fightSprites.get("barraFin")).a(true);
			
			((e)fightSprites.get("energia")).a(true);
			
			((e)fightSprites.get("botonA")).a(true);
			((e)fightSprites.get("botonB")).a(true);
			((e)fightSprites.get("botonArriba")).a(true);
			((e)fightSprites.get("botonAbajo")).a(true);
			((e)fightSprites.get("botonIzquierda")).a(true);
			((e)fightSprites.get("botonDerecha")).a(true);
			
			((b_2)stats.get("texto4")).a(30f,365f);
			
			// The continue text is set here in advance, so the lost branch only has to place it
			// and call a(true).
			if(gs.getLanguage().equals("CAS")){
				
				((b_2)stats.get("texto4")).a("CONTINUAR");
				
			} else {
				
				((b_2)stats.get("texto4")).a("CONTINUE");
				
			}
	   
	    } else {
	    	
	    	// The fallback branch also sets the limit back to 220 before the common tail hands it
	    	// to the fighter sprite.
	    	heightLimit = 220;
	    	
	    	// pick one of the four screens at random and remember it for retries
	    	randomRoll = a.a(0,3);
	    	// phase keeps the screen choice even though randomRoll is overwritten inside the
	    	// chosen branch. Because the if–else-if chain has already been decided, reassigning
	    	// randomRoll inside branch 0 cannot also run branch 1.
	    	phase = randomRoll;
	    	
	    	if(randomRoll == 0){
				
				// Same target screen build as retry phase 0.
				gs.setTransition("pantalla0");
				
				((e)fightSprites.get("terreno1")).a(true);
				
			// Same tree-or-mushroom choice as the retry branch, with the same positions and label
			// x values.
			randomRoll = a.a(0,1);
			
			if(randomRoll == 0){
				
				plantKey = "arbol";
				
				((Worm)fightWorms.
						get(plantKey)).setPosition(420f,0f);
				
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).f(1.0f);
				
				if(gs.getLanguage().equals("CAS")){
					
					((b_2)stats.get("texto2")).a("ÁRBOL");
					((b_2)stats.get("texto2")).a(680f,60f);
					
				} else {
					
					((b_2)stats.get("texto2")).a("TREE");
					((b_2)stats.get("texto2")).a(718f,60f);
					
				}
				
			} else {
				
			plantKey = "seta";
			
			((Worm)fightWorms.
					get(plantKey)).setPosition(420f,82f);
			
			(((Worm)fightWorms.
					get(plantKey)).getSprite()).f(1.0f);
			
			if(gs.getLanguage().equals("CAS")){
				
				((b_2)stats.get("texto2")).a("SETA");
				((b_2)stats.get("texto2")).a(714f,60f);
				
							} else {
								
								((b_2)stats.get("texto2")).a("MUSHROOM");
								((b_2)stats.get("texto2")).a(628f,60f);
								
							}
			
			}
			
			// Same rock choice at (200, 300), pulse set to 8, and target bar starting at 9.52.
			randomRoll = a.a(0,1);
			
			if(randomRoll == 0){
				
				rockKey = "piedra";
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).f(1.0f);
				
			} else {
				
			rockKey = "setaPequeña";
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).b(1.0f,0.9f);
			}
			
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey)).setPosition(200f,300f);
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).d(0f);
			((Worm)fightWorms.
					get(plantKey)).setMaxPulse(8f);
			((Worm)fightWorms.
					get(plantKey)).setPulse(8f);
			
			((Worm)fightWorms.
					get(plantKey)).setVisible(true);
			(((Worm)fightWorms.
					get(plantKey)).getSprite()).d(0f);
			
			((e)fightSprites.
					get("energiaB")).b(((Worm)fightWorms.
							get(plantKey)).getPulse() * 0.595f * 2f,
							1.2f);
			
			((e)fightSprites.
					get("energiaB")).a(barCalculator.getBarX(
							((e)fightSprites.get("barraIniB")).g() - 1.0f,
							(e)fightSprites.get("energiaB")),
							((e)fightSprites.get("barraIniB")).h() + 4.0f);
			
			((e)fightSprites.get("barraIniB")).a(true);
			((e)fightSprites.get("barra1B")).a(true);
			((e)fightSprites.get("barra2B")).a(true);
			
			((e)fightSprites.get("barra3B")).a(true);
			((e)fightSprites.get("barra4B")).a(true);
			((e)fightSprites.get("barra5B")).a(true);
			
			((e)fightSprites.get("barra6B")).a(true);
			((e)fightSprites.get("barraFinB")).a(true);
			
			((e)fightSprites.get("energiaB")).a(true);
					
			((b_2)stats.get("texto2")).a(true);
				
			} else if(randomRoll == 1){
				
				// Same lake build as retry phase 1.
				gs.setTransition("pantalla1");
				
			((e)fightSprites.get("lagoInf")).a(true);
			((e)fightSprites.get("lagoSup")).a(true);
		 
			// The four stones from the chosen family go at x 150, 400, 650 and 700, at y 300.
			randomRoll = a.a(0,1);
			
			if(randomRoll == 0){
				
				rockKey = "piedra";
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).f(1.0f);
				(((Worm)fightWorms.
						get(rockKey + "2")).getSprite()).f(1.0f);
				(((Worm)fightWorms.
						get(rockKey + "3")).getSprite()).f(1.0f);
				(((Worm)fightWorms.
						get(rockKey + "4")).getSprite()).f(1.0f);
				
			} else {
				
			rockKey = "setaPequeña";
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).b(1.0f,0.9f);
			(((Worm)fightWorms.
					get(rockKey + "2")).getSprite()).b(1.0f,0.9f);
			(((Worm)fightWorms.
					get(rockKey + "3")).getSprite()).b(1.0f,0.9f);
			(((Worm)fightWorms.
					get(rockKey + "4")).getSprite()).b(1.0f,0.9f);
			
			}
			
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey)).setPosition(150f,300f);
			(((Worm)fightWorms.
					get(rockKey)).getSprite()).d(0f);
			
			(((Worm)fightWorms.
					get(rockKey + "2")).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey + "2")).setPosition(400f,300f);
			(((Worm)fightWorms.
					get(rockKey + "2")).getSprite()).d(0f);
			
			(((Worm)fightWorms.
					get(rockKey + "3")).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey + "3")).setPosition(650f,300f);
			(((Worm)fightWorms.
					get(rockKey + "3")).getSprite()).d(0f);
			
			(((Worm)fightWorms.
					get(rockKey + "4")).getSprite()).a(true);
			((Worm)fightWorms.
					get(rockKey + "4")).setPosition(700f,300f);
			(((Worm)fightWorms.
					get(rockKey + "4")).getSprite()).d(0f);
			
	       } else if(randomRoll == 2){ 
	    	   
	    	   ((e)fightSprites.get("terreno1")).a(true);
				
				// Same plant-pair placement as retry phase 2.
				randomRoll = a.a(0,1);
				
				if(randomRoll == 0){
					
					plantKey = "arbol";
					
					((Worm)fightWorms.
							get(plantKey)).setPosition(a.a(0,500),0f);
					
					(((Worm)fightWorms.
							get(plantKey)).getSprite()).f(0.7f);
					
					((Worm)fightWorms.
							get(plantKey + "2")).setPosition(((Worm)fightWorms.
									get(plantKey)).getSprite().g() + 
									a.a(100,300),0f);
					
					(((Worm)fightWorms.
							get(plantKey + "2")).getSprite()).f(0.8f);
					
				} else {
					
				plantKey = "seta";
				
				((Worm)fightWorms.
						get(plantKey)).setPosition(a.a(0,500),82f);
				
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).f(0.6f);
				
				((Worm)fightWorms.
						get(plantKey + "2")).setPosition(((Worm)fightWorms.
								get(plantKey)).getSprite().g() + 
								a.a(100,300),82f);
				
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).f(0.7f);
				
				}
				
				// Rock placed after the four "planta" sprites, at planta4's g() plus a.a(100,200).
				randomRoll = a.a(0,1);
				
				if(randomRoll == 0){
					
					rockKey = "piedra";
					(((Worm)fightWorms.
							get(rockKey)).getSprite()).f(0.8f);
					
				} else {
					
				rockKey = "setaPequeña";
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).b(1.0f,0.9f);
				}
				
				((e)fightSprites.get("planta")).a(true);
				((e)fightSprites.get("planta2")).a(true);
				((e)fightSprites.get("planta3")).a(true);
				((e)fightSprites.get("planta4")).a(true);
				
       	   ((e)fightSprites.get("planta")).a(a.a(0,750),270f);
	       ((e)fightSprites.get("planta2")).a(a.a(0,750),290f);
	       ((e)fightSprites.get("planta3")).a(a.a(0,750),330f);
	       ((e)fightSprites.get("planta4")).a(a.a(0,750),340f);
				
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).a(true);
				((Worm)fightWorms.
						get(rockKey)).setPosition(
								((e)fightSprites.
										get("planta4")).g() + a.a(100,200),390f);
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).d(0f);
				
				((Worm)fightWorms.
						get(plantKey)).setVisible(true);
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).d(0f);
				
				((Worm)fightWorms.
						get(plantKey + "2")).setVisible(true);
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).d(0f);
				
				// Set at the end, like retry phase 2; the next call runs screen 2.
				gs.setTransition("pantalla2");
				
			} else if(randomRoll == 3){
				
				// Same spike build as retry phase 3, including its plant and rock background.
				gs.setTransition("pantalla3");
				
				((e)fightSprites.get("terreno1")).a(true);
				
				((Worm)fightWorms.
						get("pinchos")).setVisible(true);
				((Worm)fightWorms.
						get("pinchos2")).setVisible(true);
				((Worm)fightWorms.
						get("pinchos3")).setVisible(true);
				
				((Worm)fightWorms.
						get("pinchos")).setPosition(a.a(100,740),320f);
				
				((Worm)fightWorms.
						get("pinchos")).getSprite().b(1.0f,1.2f);
				
				((Worm)fightWorms.
						get("pinchos2")).setPosition(a.a(100,740),320f);
				
				((Worm)fightWorms.
						get("pinchos2")).getSprite().b(1.0f,1.2f);
				
				((Worm)fightWorms.
						get("pinchos3")).setPosition(a.a(100,740),320f);
				
				((Worm)fightWorms.
						get("pinchos3")).getSprite().b(1.0f,1.2f);
				
				((e)fightSprites.get("terreno1")).a(true);
				
				// Same plant-pair choice as the retry spike screen.
				randomRoll = a.a(0,1);
				
				if(randomRoll == 0){
					
					plantKey = "arbol";
					
					((Worm)fightWorms.
							get(plantKey)).setPosition(a.a(0,500),0f);
					
					(((Worm)fightWorms.
							get(plantKey)).getSprite()).f(0.7f);
					
					((Worm)fightWorms.
							get(plantKey + "2")).setPosition(((Worm)fightWorms.
									get(plantKey)).getSprite().g() + 
									a.a(100,300),0f);
					
					(((Worm)fightWorms.
							get(plantKey + "2")).getSprite()).f(0.8f);
					
				} else {
					
				plantKey = "seta";
				
				((Worm)fightWorms.
						get(plantKey)).setPosition(a.a(0,500),82f);
				
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).f(0.6f);
				
				((Worm)fightWorms.
						get(plantKey + "2")).setPosition(((Worm)fightWorms.
								get(plantKey)).getSprite().g() + 
								a.a(100,300),82f);
				
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).f(0.7f);
				
				}
				
				// Same rock choice and placement as the retry spike screen.
				randomRoll = a.a(0,1);
				
				if(randomRoll == 0){
					
					rockKey = "piedra";
					(((Worm)fightWorms.
							get(rockKey)).getSprite()).f(0.8f);
					
				} else {
					
				rockKey = "setaPequeña";
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).b(1.0f,0.9f);
				}
				
				((e)fightSprites.get("planta")).a(true);
				((e)fightSprites.get("planta2")).a(true);
				((e)fightSprites.get("planta3")).a(true);
				((e)fightSprites.get("planta4")).a(true);
				
       	   ((e)fightSprites.get("planta")).a(a.a(0,750),270f);
	       ((e)fightSprites.get("planta2")).a(a.a(0,750),290f);
	       ((e)fightSprites.get("planta3")).a(a.a(0,750),330f);
	       ((e)fightSprites.get("planta4")).a(a.a(0,750),340f);
				
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).a(true);
				((Worm)fightWorms.
						get(rockKey)).setPosition(
								((e)fightSprites.
										get("planta4")).g() + a.a(100,200),390f);
				(((Worm)fightWorms.
						get(rockKey)).getSprite()).d(0f);
				
				((Worm)fightWorms.
						get(plantKey)).setVisible(true);
				(((Worm)fightWorms.
						get(plantKey)).getSprite()).d(0f);
				
				((Worm)fightWorms.
						get(plantKey + "2")).setVisible(true);
				(((Worm)fightWorms.
						get(plantKey + "2")).getSprite()).d(0f);
				
			}
				
			((Fighter)fighters.
					get("kamichi")).reset();
			
			((Fighter)fighters.
					get("kamichi")).getSprite().c(heightLimit);
			
			((Fighter)fighters.
					get("kamichi")).getSprite().a(true);
			
			((Fighter)fighters.
					get("kamichi")).getSprite().f(1.0f);
			
			// As in the retry tail, this is always true with screenLimit at 1, so every new screen
			// starts with 8 energy and a bar at 9.52.
			if(screenCount == 0){
				((Fighter)fighters.get("kamichi")).setEnergy(8f);
				((Fighter)fighters.get("kamichi")).setMaxEnergy(8f);
			}
			
			((Fighter)fighters.
					get("kamichi")).getSprite().d(false);
			
			((Fighter)fighters.
					get("kamichi")).setX(-20f);
			
			((e)fightSprites.
					get("energia")).b(((Fighter)fighters.
							get("kamichi")).getEnergy() * 0.595f * 2f,
							1.2f);
			
			((e)fightSprites.
					get("energia")).a(barCalculator.getBarX(
							((e)fightSprites.get("barraIni")).g() - 1.0f,
							(e)fightSprites.get("energia")),
							((e)fightSprites.get("barraIni")).h() + 4.0f);
			
	       ((e)fightSprites.get("montañas1")).a(true);
	
	       ((b_2)stats.get("texto2")).f(0.8f);
			
			((b_2)stats.get("texto1")).a(true);
			((b_2)stats.get("texto1")).f(0.8f);
			
			((b_2)stats.get("texto1")).a("KAMICHI");
			((b_2)stats.get("texto1")).a(9f,60f);
			
			((e)fightSprites.get("barraIni")).a(true);
			((e)fightSprites.get("barra1")).a(true);
			((e)fightSprites.get("barra2")).a(true);
			
			((e)fightSprites.get("barra3")).a(true);
			((e)fightSprites.get("barra4")).a(true);
			((e)fightSprites.get("barra5")).a(true);
			
			((e)fightSprites.get("barra6")).a(true);
			((e)fightSprites.get("barraFin")).a(true);
			
			((e)fightSprites.get("energia")).a(true);
			
			((e)fightSprites.get("botonA")).a(true);
			((e)fightSprites.get("botonB")).a(true);
			((e)fightSprites.get("botonArriba")).a(true);
			((e)fightSprites.get("botonAbajo")).a(true);
			((e)fightSprites.get("botonIzquierda")).a(true);
			((e)fightSprites.get("botonDerecha")).a(true);
			
			((b_2)stats.get("texto4")).a(30f,365f);
			
			// Same language switch as the retry tail; only "CAS" gets "CONTINUAR".
			if(gs.getLanguage().equals("CAS")){
				
				((b_2)stats.get("texto4")).a("CONTINUAR");
				
			} else {
				
				((b_2)stats.get("texto4")).a("CONTINUE");
				
			}
	    	
	    }
		
		// Checked after every branch, including setup and the lost screen. isPausePressed is read
		// here but not cleared.
		if(screenInput.isPausePressed()){
			
			// The current screen is saved before it is replaced with "pausa". Swapping these two
			// lines would store "pausa" as the previous scene.
			gs.setPreviousScene(gs.getScreen());
			gs.setScreen("pausa");
			
			// Same null-tolerant sound check used throughout; any value other than "true" skips
			// the d() call on "click".
			if("true".equals(gs.getSound())){
				
				((a_2)gameAudio.get("click")).d();
				
			}
			
		}

	}

}
