/*
 * Runs one tournament bout on screen. setupScene prepares the labels, energy-bar sprites, clouds
 * and buttons, and resets kamichi and the six opponents. updateBattle is then called repeatedly
 * and advances a state machine keyed by the GameState fight state. Any unmatched state plays a
 * growing intro message and, 101 calls after it stops growing, enters "luchaPorDefecto", where
 * BattleLogic.updateRound drives the fight until a fighter is "muerto". The state then becomes
 * "perdido" or "ganadoDefecto", and each waits for a tap on texto4. All timers and flags are
 * static, so every BattleScene instance shares them.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.andengine.e.g.a;

/**
 * Holds no per-instance state, so it only works on the maps and GameState handed in. It expects
 * the fighter, sprite, text and sound maps to already contain every key it reads.
 */
public class BattleScene {
	
	
	/**
	 * Ground line given to every fighter sprite on setup and to the fight logic on each update.
	 */
	private static int groundY = 220;
	/**
	 * Counts updateBattle calls since either fighter reached "muerto". It is reset to 0 once the
	 * outcome is chosen, so the next bout starts counting from zero.
	 */
	private static int deathTimer = 0;
	/**
	 * Counts calls after the intro message stops growing. It is held at 0 while the message grows,
	 * so the 100-call wait always starts from the end of the growth.
	 */
	private static int combatTimer = 0;
	
	/**
	 * A single fight-logic object shared by all scenes. It receives every map each round, so it
	 * keeps no map references of its own.
	 */
	private static final BattleLogic fightLogic = new BattleLogic();
	/**
	 * Direction of the continue-label pulse. It is shared by the loss, win and game-complete
	 * branches, so the pulse carries over between them.
	 */
	private static boolean pulseUp = true;
	/**
	 * True means the one-shot sound for the message now showing has not played yet. Each branch
	 * clears it after playing and sets it back once its message stops growing.
	 */
	private static boolean sfxPlayed = true;
	
	/**
	 * Computes the energy bars' x position from the bar-start sprite's g() minus 1 and the energy
	 * sprite itself.
	 */
	private static final BarCalculator bars = new BarCalculator();
	
	/**
	 * Must run before updateBattle for each bout. It resets all seven fighters, not just the
	 * current pair, so any opponent can be chosen next. For kamichi at full life, the energy value
	 * passed to b is 8 × 1.19 = 9.52.
	 */
	public void setupScene(HashMap fighters, HashMap sprites, HashMap objects, HashMap texts, GameState gs){
		
		((b_2) texts.get("texto1")).f(0.8f);
		((b_2) texts.get("texto2")).f(0.8f);
		((b_2) texts.get("texto3")).f(0.7f);
		((b_2) texts.get("texto1")).a("KAMICHI");
		((b_2) texts.get("texto1")).a(9f, 60f);
		((b_2) texts.get("texto4")).a(30f, 365f);
		
		// Any language other than "CAS" gets the English labels. texto2 starts as the healer's
		// name, and the adversary checks below may overwrite it.
		if(gs.getLanguage().equals("CAS")){
			((b_2) texts.get("texto4")).a("CONTINUAR");
			((b_2) texts.get("texto2")).a("CURANDERO");
			((b_2) texts.get("texto2")).a(626f, 60f);
		} else {
			((b_2) texts.get("texto4")).a("CONTINUE");
			((b_2) texts.get("texto2")).a("HEALER");
			((b_2) texts.get("texto2")).a(680f, 60f);
		}
		
		((Fighter)fighters.get("kamichi")).reset();
		((Fighter)fighters.get("kamichi")).getSprite().c(groundY);
		((Fighter)fighters.get("kamichi")).getSprite().a(true);
		((Fighter)fighters.get("kamichi")).getSprite().f(1.0f);
		((Fighter)fighters.get("kamichi")).setLife(8);
		((Fighter)fighters.get("kamichi")).setMaxLife(8);
		((e) sprites.get("energia")).b(((Fighter)fighters.get("kamichi")).getLife()*1.19f, 1.2f);
		((e) sprites.get("energia")).a(bars.getBarX(((e) sprites.get("barraIni")).g()-1,((e) sprites.get("energia"))),((e) sprites.get("barraIni")).h() + 4);
		
		// No branch matches "curandero", so for that opponent texto2 keeps the healer label set
		// above.
		if(gs.getAdversary().equals("shyla")){
			((b_2) texts.get("texto2")).a("SHYLA");
			((b_2) texts.get("texto2")).a(694f, 60f);
		} else if (gs.getAdversary().equals("monje")){
			// The Spanish and English names differ in length, so each gets its own x offset at the
			// same height of 60.
			if(gs.getLanguage().equals("CAS")){
				((b_2) texts.get("texto2")).a("MONJE");
				((b_2) texts.get("texto2")).a(692f, 60f);
			} else {
				((b_2) texts.get("texto2")).a("MONK");
				((b_2) texts.get("texto2")).a(700f, 60f);
			}
		} else if (gs.getAdversary().equals("thai")){
			((b_2) texts.get("texto2")).a("THAI");
			((b_2) texts.get("texto2")).a(720f, 60f);
		} else if (gs.getAdversary().equals("ladron")){
			// The Spanish name is written with an escaped accented letter, and its x offset of 650
			// differs from the English 710.
			if(gs.getLanguage().equals("CAS")){
				((b_2) texts.get("texto2")).a("LADR\u00d3N");
				((b_2) texts.get("texto2")).a(650f, 60f);
			} else {
				((b_2) texts.get("texto2")).a("THIEF");
				((b_2) texts.get("texto2")).a(710f, 60f);
			}
		} else if (gs.getAdversary().equals("maestro")){
			// Same language split as the other opponents, with x 657 for the Spanish name and 675
			// for the English one.
			if(gs.getLanguage().equals("CAS")){
				((b_2) texts.get("texto2")).a("MAESTRO");
				((b_2) texts.get("texto2")).a(657f, 60f);
			} else {
				((b_2) texts.get("texto2")).a("MASTER");
				((b_2) texts.get("texto2")).a(675f, 60f);
			}
		}
		
		
		
		((Fighter)fighters.get("kamichi")).setLife(8);
		((Fighter)fighters.get("kamichi")).setMaxLife(8);
		((Fighter)fighters.get("kamichi")).getSprite().d(false);
		((Fighter)fighters.get("kamichi")).setX(150f);
		((e) sprites.get("energia")).b(((Fighter)fighters.get("kamichi")).getLife()*1.19f, 1.2f);
		((e) sprites.get("energia")).a(bars.getBarX(((e) sprites.get("barraIni")).g()-1,((e) sprites.get("energia"))),((e) sprites.get("barraIni")).h() + 4);
		
		((Fighter)fighters.get(gs.getAdversary())).getSprite().a(true);
		((e) sprites.get("energiaB")).b(((Fighter)fighters.get(gs.getAdversary())).getLife()*1.19f, 1.2f);
		((e) sprites.get("energiaB")).a(bars.getBarX(((e) sprites.get("barraIniB")).g()-1,((e) sprites.get("energiaB"))),((e) sprites.get("barraIniB")).h() + 4);
		
		((Fighter)fighters.get("curandero")).reset();
		((Fighter)fighters.get("curandero")).getSprite().c(groundY);
		((Fighter)fighters.get("curandero")).setLife(8);
		((Fighter)fighters.get("curandero")).setMaxLife(8);
		((Fighter)fighters.get("curandero")).getSprite().d(true);
		((Fighter)fighters.get("curandero")).setX(580f);
		
		((Fighter)fighters.get("shyla")).reset();
		((Fighter)fighters.get("shyla")).getSprite().c(groundY);
		((Fighter)fighters.get("shyla")).setLife(8);
		((Fighter)fighters.get("shyla")).setMaxLife(8);
		((Fighter)fighters.get("shyla")).getSprite().d(true);
		((Fighter)fighters.get("shyla")).setX(580f);
		
		((Fighter)fighters.get("monje")).reset();
		((Fighter)fighters.get("monje")).getSprite().c(groundY);
		((Fighter)fighters.get("monje")).setLife(8);
		((Fighter)fighters.get("monje")).setMaxLife(8);
		((Fighter)fighters.get("monje")).getSprite().d(true);
		((Fighter)fighters.get("monje")).setX(580f);
		
		((Fighter)fighters.get("thai")).reset();
		((Fighter)fighters.get("thai")).getSprite().c(groundY);
		((Fighter)fighters.get("thai")).setLife(8);
		((Fighter)fighters.get("thai")).setMaxLife(8);
		((Fighter)fighters.get("thai")).getSprite().d(true);
		((Fighter)fighters.get("thai")).setX(580f);
		
		((Fighter)fighters.get("ladron")).reset();
		((Fighter)fighters.get("ladron")).getSprite().c(groundY);
		((Fighter)fighters.get("ladron")).setLife(8);
		((Fighter)fighters.get("ladron")).setMaxLife(8);
		((Fighter)fighters.get("ladron")).getSprite().d(true);
		((Fighter)fighters.get("ladron")).setX(580f);
		
		((Fighter)fighters.get("maestro")).reset();
		((Fighter)fighters.get("maestro")).getSprite().c(groundY);
		((Fighter)fighters.get("maestro")).setLife(8);
		((Fighter)fighters.get("maestro")).setMaxLife(8);
		((Fighter)fighters.get("maestro")).getSprite().d(true);
		((Fighter)fighters.get("maestro")).setX(580f);
		((e) sprites.get("energiaB")).b(((Fighter)fighters.get(gs.getAdversary())).getLife()*1.19f, 1.2f);
		((e) sprites.get("energiaB")).a(bars.getBarX(((e) sprites.get("barraIniB")).g()-1,((e) sprites.get("energiaB"))),((e) sprites.get("barraIniB")).h() + 4);
		
		((Fighter)fighters.get("kamichi")).getSprite().d(false);
		((Fighter)fighters.get("kamichi")).setX(150f);
		
		((e) sprites.get("fondoSoleado")).a(true);
		((e) sprites.get("torneo")).a(true);
		((e) sprites.get("nube1")).a(true);
		((e) sprites.get("nube2")).a(true);
		((e) sprites.get("nube3")).a(true);
		((e) sprites.get("nube4")).a(true);
		((e) sprites.get("nube1")).a(a.a(0,200), a.a(0,200));
		((e) sprites.get("nube2")).a(a.a(0,700), a.a(0,200));
		((e) sprites.get("nube3")).a(a.a(0,700), a.a(0,200));
		((e) sprites.get("nube4")).a(a.a(0,700), a.a(0,200));
		((e) sprites.get("nube1")).f(a.a(1.0f,2.0f));
		((e) sprites.get("nube2")).f(a.a(1.0f,2.0f));
		((e) sprites.get("nube3")).f(a.a(1.0f,2.0f));
		((e) sprites.get("nube4")).f(a.a(1.0f,2.0f));
		

		((e) sprites.get("botonA")).a(true);
		((e) sprites.get("botonB")).a(true);
		((e) sprites.get("botonArriba")).a(true);
		((e) sprites.get("botonAbajo")).a(true);
		((e) sprites.get("botonIzquierda")).a(true);
		((e) sprites.get("botonDerecha")).a(true);
		
		
	}
	
	/**
	 * Meant to be called once per frame after setupScene. Exactly one fight-state branch runs per
	 * call. Clouds move and pause is checked on every call, whatever the fight state.
	 */
	public void updateBattle(HashMap fighters, HashMap sprites, HashMap texts, HashMap objects, TouchInput touch, GameState gs, HashMap sounds){
		
		
		// The loss screen grows texto1 until it reaches 1.6, then pulses texto4 until the player
		// taps it.
		if(gs.getFightState().equals("perdido")){
			
			if(gs.getLanguage().equals("CAS")){
				((b_2) texts.get("texto1")).a("\u00a1HAS PERDIDO!");
				((b_2) texts.get("texto1")).a(280f, 60f);
			} else {
				((b_2) texts.get("texto1")).a("YOU LOSE!");
				((b_2) texts.get("texto1")).a(340f, 60f);
			}
			((b_2) texts.get("texto1")).a(true);		
			// Starting from the 0.8 set when the fight began, the value passes 1.6 after about 27
			// calls of +0.03.
			if(((b_2) texts.get("texto1")).j() < 1.6f){
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				// Taps made while the message grows are discarded, so they cannot count as a tap
				// on continue afterwards.
				touch.setTouched(false);
				if("true".equals(gs.getSound()) && sfxPlayed == true){
					((a_2) sounds.get("explosion")).d();
					sfxPlayed = false;
				}
			} else {
				// Re-arms the one-shot sound, so the next message to grow can play its own sound.
				sfxPlayed = true;
				gs.setContinueShown(true);
				((b_2) texts.get("texto4")).a(30f, 365f);
				((b_2) texts.get("texto4")).a(true);
				// texto4 moves between 1.0 and 1.2 in steps of 0.005, about 40 calls in each
				// direction.
				if(pulseUp){
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()+0.005f);
					if(((b_2) texts.get("texto4")).j() >= 1.2f){
						pulseUp = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()-0.005f);
					if(((b_2) texts.get("texto4")).j() <= 1.0f){
						pulseUp = true;
					}
					
				}
				
				// Only a pending touch whose coordinates pass texto4's e check acts. The touch is
				// cleared straight away so it is handled once.
				if(touch.isTouched() && ((b_2) texts.get("texto4")).e(touch.getX(), touch.getY())){
					touch.setTouched(false);
					((b_2) texts.get("texto1")).a(false);
					((b_2) texts.get("texto4")).a(false);
					((Fighter)fighters.get("kamichi")).reset();
					((Fighter)fighters.get(gs.getAdversary())).reset();
					((Fighter)fighters.get(gs.getAdversary())).getSprite().a(false);
					if("true".equals(gs.getSound())){
						((a_2) sounds.get("click")).d();
					}
					// The empty state matches no branch, so the next call runs the intro again
					// with the same adversary.
					gs.setFightState("");
				}
			}
		
		} else if (gs.getFightState().equals("luchaPorDefecto")) {
			// Passes the shared groundY, so the fight uses the same ground value that setupScene
			// gave the sprites.
			fightLogic.updateRound(fighters, sprites, texts, objects, touch, gs, gs.getAdversary(), 0, 690, 3, groundY, sounds);
			
			// After the round, a sprite g() value below 0 or above 690 is pinned back to that
			// limit with setX.
			if(((Fighter)fighters.get("kamichi")).getSprite().g() < 0){
				((Fighter)fighters.get("kamichi")).setX(0f);
			} else if (((Fighter)fighters.get("kamichi")).getSprite().g() > 690){
				((Fighter)fighters.get("kamichi")).setX(690f);
			}
			
			// Checked on every call while either fighter is dead, so the HUD is hidden again each
			// frame until the outcome is chosen.
			if(((Fighter)fighters.get(gs.getAdversary())).getState().equals("muerto") || ((Fighter)fighters.get("kamichi")).getState().equals("muerto")){
				
				((e) sprites.get("barraIniB")).a(false);
				((e) sprites.get("barra1B")).a(false);
				((e) sprites.get("barra2B")).a(false);
				((e) sprites.get("barra3B")).a(false);
				((e) sprites.get("barra4B")).a(false);
				((e) sprites.get("barra5B")).a(false);
				((e) sprites.get("barra6B")).a(false);
				((e) sprites.get("barraFinB")).a(false);
				((e) sprites.get("energiaB")).a(false);
				((b_2) texts.get("texto2")).a(false);
				((e) sprites.get("barraIni")).a(false);
				((e) sprites.get("barra1")).a(false);
				((e) sprites.get("barra2")).a(false);
				((e) sprites.get("barra3")).a(false);
				((e) sprites.get("barra4")).a(false);
				((e) sprites.get("barra5")).a(false);
				((e) sprites.get("barra6")).a(false);
				((e) sprites.get("barraFin")).a(false);
				((e) sprites.get("energia")).a(false);
				((b_2) texts.get("texto1")).a(false);
				((e) sprites.get("botonA")).a(false);
				((e) sprites.get("botonB")).a(false);
				((e) sprites.get("botonArriba")).a(false);
				((e) sprites.get("botonAbajo")).a(false);
				((e) sprites.get("botonIzquierda")).a(false);
				((e) sprites.get("botonDerecha")).a(false);
				
				deathTimer++;
				
				// The timer reaches 101 on the 101st call after a death, which gives a delay
				// before the result screen.
				if(deathTimer > 100){
					deathTimer = 0;
					// Kamichi is tested first, so if both fighters are "muerto" the bout counts as
					// a loss.
					if(((Fighter)fighters.get("kamichi")).getState().equals("muerto")){
						gs.setFightState("perdido");
						} else {
						gs.setFightState("ganadoDefecto");
					}
				}
			
			}
			
		} else if (gs.getFightState().equals("ganadoDefecto")) {
			// Same grow-then-pulse pattern as the loss branch. Here the tap moves on to the next
			// opponent instead of retrying.
			if(gs.getLanguage().equals("CAS")){
				((b_2) texts.get("texto1")).a("\u00a1HAS GANADO!");
				((b_2) texts.get("texto1")).a(280f, 60f);
			} else {
				((b_2) texts.get("texto1")).a("YOU WIN!");
				((b_2) texts.get("texto1")).a(340f, 60f);
			}
			((b_2) texts.get("texto1")).a(true);		
			if(((b_2) texts.get("texto1")).j() < 1.6f){
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				touch.setTouched(false);
				if("true".equals(gs.getSound()) && sfxPlayed == true){
					((a_2) sounds.get("explosion")).d();
					sfxPlayed = false;
				}
			} else {
				sfxPlayed = true;
				gs.setContinueShown(true);
				((b_2) texts.get("texto4")).a(30f, 365f);
				((b_2) texts.get("texto4")).a(true);
				if(pulseUp){
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()+0.005f);
					if(((b_2) texts.get("texto4")).j() >= 1.2f){
						pulseUp = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()-0.005f);
					if(((b_2) texts.get("texto4")).j() <= 1.0f){
						pulseUp = true;
					}
					
				}
				
				// On tap, this branch hides the arena sprites, sets the fight state to "final" and
				// the screen to "fondo", and advances the adversary.
				if(touch.isTouched() && ((b_2) texts.get("texto4")).e(touch.getX(), touch.getY())){
					touch.setTouched(false);
					if("true".equals(gs.getSound())){
						((a_2) sounds.get("click")).d();
					}
					gs.setFightState("final");
					// texto1 is set back to 0.8, so the next result or intro message grows from
					// the same starting value.
					gs.setScreen("fondo");
					((b_2) texts.get("texto1")).f(0.8f);
					((b_2) texts.get("texto4")).a(false);
					((e) sprites.get("fondoSoleado")).a(false);
					((e) sprites.get("torneo")).a(false);
					((Fighter)fighters.get("kamichi")).getSprite().a(false);
					((Fighter)fighters.get(gs.getAdversary())).getSprite().a(false);
					((e) sprites.get("nube1")).a(false);
					((e) sprites.get("nube2")).a(false);
					((e) sprites.get("nube3")).a(false);
					((e) sprites.get("nube4")).a(false);
					
					// move on to the next opponent in the tournament
					if(gs.getAdversary().equals("curandero")){
						gs.setAdversary("shyla");
					} else if (gs.getAdversary().equals("shyla")){
						gs.setAdversary("monje");
					} else if (gs.getAdversary().equals("monje")){
						gs.setAdversary("thai");
					} else if (gs.getAdversary().equals("thai")){
						gs.setAdversary("ladron");
					} else if (gs.getAdversary().equals("ladron")){
						gs.setAdversary("maestro");
					} else if (gs.getAdversary().equals("maestro")){
						// The order wraps from maestro back to curandero. An adversary outside the
						// list is left unchanged.
						gs.setAdversary("curandero");
					}
				}
			}
			
		} else if (gs.getFightState().equals("finalJuego")) {
			
			// Uses a longer message with its own x offsets. A tap only hides the texts and sets
			// the screen to "fondo", and the fight state is left unchanged.
			if(gs.getLanguage().equals("CAS")){
				((b_2) texts.get("texto1")).a("\u00a1JUEGO COMPLETADO!");
				((b_2) texts.get("texto1")).a(230f, 60f);
			} else {
				((b_2) texts.get("texto1")).a("GAME COMPLETE!");
				((b_2) texts.get("texto1")).a(260f, 60f);
			}
			((b_2) texts.get("texto1")).a(true);		
			if(((b_2) texts.get("texto1")).j() < 1.6f){
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				touch.setTouched(false);
				if("true".equals(gs.getSound()) && sfxPlayed == true){
					((a_2) sounds.get("explosion")).d();
					sfxPlayed = false;
				}
			} else {
				sfxPlayed = true;
				gs.setContinueShown(true);
				((b_2) texts.get("texto4")).a(30f, 365f);
				((b_2) texts.get("texto4")).a(true);
				if(pulseUp){
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()+0.005f);
					if(((b_2) texts.get("texto4")).j() >= 1.2f){
						pulseUp = false;
					}
				} else {
					((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j()-0.005f);
					if(((b_2) texts.get("texto4")).j() <= 1.0f){
						pulseUp = true;
					}
					
				}
				
				// Same tap test as the other result screens. The touch is cleared before acting so
				// one tap is used once.
				if(touch.isTouched() && ((b_2) texts.get("texto4")).e(touch.getX(), touch.getY())){
					touch.setTouched(false);
					if("true".equals(gs.getSound())){
						((a_2) sounds.get("click")).d();
					}
					((b_2) texts.get("texto1")).a(false);
					((b_2) texts.get("texto4")).a(false);
					gs.setScreen("fondo");
				}
			}
			
		} else {
			
			((e) sprites.get("botonA")).a(false);
			((e) sprites.get("botonB")).a(false);
			((e) sprites.get("botonArriba")).a(false);
			((e) sprites.get("botonAbajo")).a(false);
			((e) sprites.get("botonIzquierda")).a(false);
			((e) sprites.get("botonDerecha")).a(false);
			
			// Catch-all intro for any other state, including the empty state set after a loss. The
			// buttons stay hidden until the fight starts.
			if(gs.getLanguage().equals("CAS")){
				((b_2) texts.get("texto1")).a("\u00a1COMBATE!");
				((b_2) texts.get("texto1")).a(300f, 60f);
			} else {
				((b_2) texts.get("texto1")).a("COMBAT!");
				((b_2) texts.get("texto1")).a(320f, 60f);
			}
			
			((b_2) texts.get("texto1")).a(true);
			
			// From 0.8 the message needs about 34 calls of +0.03 to pass 1.8. After a loss, texto1
			// is left near 1.6, so a rematch intro needs only about 7 calls.
			if(((b_2) texts.get("texto1")).j() < 1.8f){
				((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j()+0.03f);
				// Zeroed on every growth call, so the 100-call wait below starts only once growth
				// ends.
				combatTimer = 0;
				// Plays "start" once per intro, guarded by the same shared flag the result screens
				// use.
				if("true".equals(gs.getSound()) && sfxPlayed == true){
					((a_2) sounds.get("start")).d();
					sfxPlayed = false;
				}
			} else {
				sfxPlayed = true;
				combatTimer++;
				// On the 101st call after growth, every bar, label and button is shown again and
				// texto1 goes back to kamichi's name at 0.8.
				if(combatTimer > 100){
					((e) sprites.get("barraIniB")).a(true);
					((e) sprites.get("barra1B")).a(true);
					((e) sprites.get("barra2B")).a(true);
					((e) sprites.get("barra3B")).a(true);
					((e) sprites.get("barra4B")).a(true);
					((e) sprites.get("barra5B")).a(true);
					((e) sprites.get("barra6B")).a(true);
					((e) sprites.get("barraFinB")).a(true);
					((e) sprites.get("energiaB")).a(true);
					((b_2) texts.get("texto2")).a(true);
					((e) sprites.get("barraIni")).a(true);
					((e) sprites.get("barra1")).a(true);
					((e) sprites.get("barra2")).a(true);
					((e) sprites.get("barra3")).a(true);
					((e) sprites.get("barra4")).a(true);
					((e) sprites.get("barra5")).a(true);
					((e) sprites.get("barra6")).a(true);
					((e) sprites.get("barraFin")).a(true);
					((e) sprites.get("energia")).a(true);
					((e) sprites.get("botonA")).a(true);
					((e) sprites.get("botonB")).a(true);
					((e) sprites.get("botonArriba")).a(true);
					((e) sprites.get("botonAbajo")).a(true);
					((e) sprites.get("botonIzquierda")).a(true);
					((e) sprites.get("botonDerecha")).a(true);
					((b_2) texts.get("texto1")).a(true);	
					((b_2) texts.get("texto1")).f(0.8f);
					((b_2) texts.get("texto1")).a("KAMICHI");
					((b_2) texts.get("texto1")).a(9f, 60f);
					
					// From the next call on, updateBattle runs BattleLogic.updateRound.
					gs.setFightState("luchaPorDefecto");
				}
			}
			
		}
		
		// Each cloud moves by its own step per call, and wraps to -800 with a new c value from
		// a.a(0,200) once g() reaches 900. At 0.35 per call, nube1 needs about 4858 calls to cross
		// the 1700 units.
		if(((e) sprites.get("nube1")).g()<900) {
			((e) sprites.get("nube1")).b(((e) sprites.get("nube1")).g() + 0.35f);
		} else {
			((e) sprites.get("nube1")).b(-800f);
			((e) sprites.get("nube1")).c(a.a(0,200));
		}
		
		// nube2 moves at 0.5 per call and takes 3400 calls from -800 to 900.
		if(((e) sprites.get("nube2")).g()<900) {
			((e) sprites.get("nube2")).b(((e) sprites.get("nube2")).g() + 0.5f);
		} else {
			((e) sprites.get("nube2")).b(-800f);
			((e) sprites.get("nube2")).c(a.a(0,200));
		}
		
		// nube3 is the fastest at 0.6 per call, about 2834 calls per crossing.
		if(((e) sprites.get("nube3")).g()<900) {
			((e) sprites.get("nube3")).b(((e) sprites.get("nube3")).g() + 0.6f);
		} else {
			((e) sprites.get("nube3")).b(-800f);
			((e) sprites.get("nube3")).c(a.a(0,200));
		}
		
		// nube4 is the slowest at 0.25 per call, 6800 calls per crossing.
		if(((e) sprites.get("nube4")).g()<900) {
			((e) sprites.get("nube4")).b(((e) sprites.get("nube4")).g() + 0.25f);
		} else {
			((e) sprites.get("nube4")).b(-800f);
			((e) sprites.get("nube4")).c(a.a(0,200));
		}
		
		// Records the current screen as the previous scene before switching to "pausa". The pause
		// is checked after the state branches, so it applies in every fight state.
		if(touch.isPausePressed()){
			gs.setPreviousScene(gs.getScreen());
			gs.setScreen("pausa");
			if("true".equals(gs.getSound())){
				((a_2) sounds.get("click")).d();
			}
		}
		
		
	}
	
	
}
