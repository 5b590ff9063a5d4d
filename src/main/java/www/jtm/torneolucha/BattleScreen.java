/*
 * Runs one fight against "pez". setupScene prepares the fighter, the opponent, both bars, the
 * texts and the buttons. updateScene is then called every frame and branches on the transition
 * string in gameState. The intro grows a banner, waits, shows the HUD and switches to
 * luchaPorDefecto, where BattleLogic runs the round until one side falls. After a pause the screen
 * moves to ganado or perdido, which show a result banner and a pulsing continue text. All counters
 * and flags are static, so every instance shares them and their values carry over from one fight
 * to the next.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

public class BattleScreen {
	/**
	 * Passed to the sprite and to BattleLogic on every frame; setupScene also passes it to setX,
	 * but setX(150) overwrites that position a few lines later.
	 */
	private static int groundY = 260;
	/**
	 * Counts frames since either side fell. It is reset to 0 only after it passes 100.
	 */
	private static int deadTicks = 0;
	/**
	 * Counts frames after the intro banner stops growing. It is zeroed on every frame while the
	 * banner still grows, so the wait starts when growth ends.
	 */
	private static int combatTicks = 0;
	/**
	 * Static, so a single BattleLogic and its state are shared by all BattleScreen instances.
	 */
	private static final BattleLogic fightLogic = new BattleLogic();
	/**
	 * Direction of the continue text's pulse. The win and lose screens share it, and setupScene
	 * does not reset it.
	 */
	private static boolean pulseGrowing = true;
	/**
	 * One-shot latch for a banner sound. It is cleared right after the sound plays and set again
	 * once the banner stops growing, so each banner plays its sound once.
	 */
	private static boolean startSoundReady = true;
	private static final BarCalculator barLayout = new BarCalculator();

	/**
	 * Every key read here must exist in its map, or the call on the null result throws
	 * NullPointerException. The fighter ends at x 150 with energy and max energy 8, and pez gets
	 * life 8 at (600, 300). Each bar's b() gets value × 1.19 and 1.2, so 8 gives 9.52. Its origin
	 * comes from getBarX with the start piece's g() minus 1, and the start piece's h() plus 4.
	 */
	public void setupScene(HashMap fighters, HashMap sprites, HashMap worms, HashMap texts, GameState gameState) {
		// Runs first, so BattleLogic starts the new fight without the flag left set by the
		// previous one.
		fightLogic.clearBolaLaunched();

		((b_2) texts.get("texto1")).f(0.8f);
		((b_2) texts.get("texto2")).f(0.8f);
		((b_2) texts.get("texto3")).f(0.7f);
		((b_2) texts.get("texto1")).a("KAMICHI");
		((b_2) texts.get("texto1")).a(9f, 60f);
		((b_2) texts.get("texto4")).a(30f, 365f);
		
		// Any value other than CAS gets the English strings. The English opponent label sits at
		// 720 instead of 730.
		if (gameState.getLanguage().equals("CAS")){
			((b_2) texts.get("texto4")).a("CONTINUAR");
			((b_2) texts.get("texto2")).a("PEZ");  
			((b_2) texts.get("texto2")).a(730f, 60f);
		} else {
			((b_2) texts.get("texto4")).a("CONTINUE");
			((b_2) texts.get("texto2")).a("FISH");  
			((b_2) texts.get("texto2")).a(720f, 60f);
		}
		
		 ((Fighter) fighters.get("kamichi")).reset();
		 ((Fighter) fighters.get("kamichi")).getSprite().c(groundY); 
		 ((Fighter) fighters.get("kamichi")).setX(groundY); 
		 ((Fighter) fighters.get("kamichi")).getSprite().a(true);
		 ((Fighter) fighters.get("kamichi")).getSprite().f(1f); 
		 ((Fighter) fighters.get("kamichi")).setEnergy(8f); 
		 ((Fighter) fighters.get("kamichi")).setMaxEnergy(8f); 
		 ((Fighter) fighters.get("kamichi")).getSprite().d(false); 
		 ((Fighter) fighters.get("kamichi")).setX(150f);
		 
		 //Energy bar fit
		 ((org.andengine.c.e.e)sprites.get("energia")).b(((Fighter) fighters.get("kamichi")).getEnergy() * 1.19f, 1.2f);
		 //Energy bar origin
		 ((org.andengine.c.e.e)sprites.get("energia")).a(
				 barLayout.getBarX(((org.andengine.c.e.e)sprites.get("barraIni")).g() - 1, 
				 ((org.andengine.c.e.e)sprites.get("energia"))),  
				 ((org.andengine.c.e.e)sprites.get("barraIni")).h() + 4);
		
		((Worm) worms.get("pez")).setLife(8f); 
		((Worm) worms.get("pez")).setMaxLife(8f); 
		((Worm) worms.get("pez")).setVisible(true); 
		((Worm) worms.get("pez")).setPosition(600f, 300f); 
		((Worm) worms.get("pez")).getSprite().d(0f); 	

		//Energy bar fit
		((org.andengine.c.e.e)sprites.get("energiaB")).b(((Worm) worms.get("pez")).getLife() * 1.19f, 1.2f);
		//Energy bar origin
		((org.andengine.c.e.e)sprites.get("energiaB")).a(
				barLayout.getBarX(((org.andengine.c.e.e)sprites.get("barraIniB")).g() - 1, 
				((org.andengine.c.e.e)sprites.get("energiaB"))),  
				((org.andengine.c.e.e)sprites.get("barraIniB")).h() + 4);

		((org.andengine.c.e.e)sprites.get("montañas1")).a(true);
		((org.andengine.c.e.e)sprites.get("lagoSup")).a(true);
		((org.andengine.c.e.e)sprites.get("lagoInf")).a(true);
		((org.andengine.c.e.e)sprites.get("lagoInf")).a(0f, 390f);
		((org.andengine.c.e.e)sprites.get("lagoSup")).a(0f, 233f);
		((org.andengine.c.e.e)sprites.get("botonA")).a(true);
		((org.andengine.c.e.e)sprites.get("botonB")).a(true);
		((org.andengine.c.e.e)sprites.get("botonArriba")).a(true);
		((org.andengine.c.e.e)sprites.get("botonAbajo")).a(true);
		((org.andengine.c.e.e)sprites.get("botonIzquierda")).a(true);
		((org.andengine.c.e.e)sprites.get("botonDerecha")).a(true);
	}

	/**
	 * Called once per frame; the state string from gameState.getTransition() drives a small machine: intro,
	 * luchaPorDefecto, ganado, perdido.
	 */
	public void updateScene(HashMap fighters, HashMap sprites, HashMap texts, HashMap worms, TouchInput touches, GameState gameState, HashMap sounds) {	
		
		// BattleLogic advances the round first, and the position clamp and the end check then act
		// on what it left.
		if (gameState.getTransition().equals("luchaPorDefecto")) {
			fightLogic.updateRoundBolaOnly(fighters, sprites, texts, worms, touches, gameState, "pez", groundY, sounds);			

			// When the sprite's g() reading is below 20 or above 725, setX pins the fighter to
			// that bound.
			if (((Fighter) fighters.get("kamichi")).getSprite().g() < 20f) {
				((Fighter) fighters.get("kamichi")).setX(20f);
			} else
				if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725f) {
					((Fighter) fighters.get("kamichi")).setX(725f);
				}
			
			// While either end condition holds, both bars, both labels and all buttons get
			// a(false) on every frame until the delay below runs out.
			if (((Worm) worms.get("pez")).getLife() <= 0 || ((Fighter) fighters.get("kamichi")).getAction().equals("muerto")) {
				((org.andengine.c.e.e)sprites.get("barraIniB")).a(false);
				((org.andengine.c.e.e)sprites.get("barra1B")).a(false);
				((org.andengine.c.e.e)sprites.get("barra2B")).a(false);
				((org.andengine.c.e.e)sprites.get("barra3B")).a(false);
				((org.andengine.c.e.e)sprites.get("barra4B")).a(false);
				((org.andengine.c.e.e)sprites.get("barra5B")).a(false);
				((org.andengine.c.e.e)sprites.get("barra6B")).a(false);
				((org.andengine.c.e.e)sprites.get("barraFinB")).a(false);
				((org.andengine.c.e.e)sprites.get("energiaB")).a(false);
				((b_2) texts.get("texto2")).a(false);
				((org.andengine.c.e.e)sprites.get("barraIni")).a(false);
				((org.andengine.c.e.e)sprites.get("barra1")).a(false);
				((org.andengine.c.e.e)sprites.get("barra2")).a(false);
				((org.andengine.c.e.e)sprites.get("barra3")).a(false);
				((org.andengine.c.e.e)sprites.get("barra4")).a(false);
				((org.andengine.c.e.e)sprites.get("barra5")).a(false);
				((org.andengine.c.e.e)sprites.get("barra6")).a(false);
				((org.andengine.c.e.e)sprites.get("barraFin")).a(false);
				((org.andengine.c.e.e)sprites.get("energia")).a(false);
				((b_2) texts.get("texto1")).a(false);
				((org.andengine.c.e.e)sprites.get("botonA")).a(false);
				((org.andengine.c.e.e)sprites.get("botonB")).a(false);
				((org.andengine.c.e.e)sprites.get("botonArriba")).a(false);
				((org.andengine.c.e.e)sprites.get("botonAbajo")).a(false);
				((org.andengine.c.e.e)sprites.get("botonIzquierda")).a(false);
				((org.andengine.c.e.e)sprites.get("botonDerecha")).a(false);

				// The transition fires on the 101st frame of this condition. A dead fighter is
				// checked first, so if both sides fall the result is perdido.
				deadTicks++;
				if (deadTicks > 100){
					deadTicks = 0;
					if (((Fighter) fighters.get("kamichi")).getAction().equals("muerto")) {
						gameState.setTransition("perdido");
					} else {
						gameState.setTransition("ganado");			
					}
				}
			}
		} else
			if (gameState.getTransition().equals("ganado")) {
				if (gameState.getLanguage().equals("CAS")){
					((b_2) texts.get("texto1")).a("¡HAS GANADO!");
					((b_2) texts.get("texto1")).a(280f, 60f);
				} else {
					((b_2) texts.get("texto1")).a("YOU WIN!");
					((b_2) texts.get("texto1")).a(340f, 60f);
				}
				((b_2) texts.get("texto1")).a(true);
				
				// texto1 enters this state with j() at 0.8, set when the intro ended, so steps of
				// 0.03 reach 1.6 in about 27 frames. Touches are discarded during that time.
				if (((b_2) texts.get("texto1")).j() < 1.6f) {
					((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
					touches.setTouched(false);
					// Comparing from the literal means a null sound setting counts as off instead
					// of throwing.
					if ("true".equals(gameState.getSound())){
						if (startSoundReady) {
							((a_2)sounds.get("explosion")).d();
							startSoundReady = false;
						}
					}
				} else {
					// Setting the latch again here lets the next banner play its sound, including
					// the intro replayed after a loss.
					startSoundReady = true;
					gameState.setContinueShown(true);
					((b_2) texts.get("texto4")).a(30f, 365f);					
					((b_2) texts.get("texto4")).a(true);
					// texto4's j() rises by 0.005 per frame until it reaches 1.2, then falls back
					// to 1.0. That is 40 frames each way, starting from whatever value it already
					// had.
					if (pulseGrowing) {
						((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
						if (((b_2) texts.get("texto4")).j() >= 1.2f) { 
							pulseGrowing = false; 
						}
					} else {
						((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
						if (((b_2) texts.get("texto4")).j() <= 1.0f) { 
							pulseGrowing = true; 
						}
					}
					if (touches.isTouched()) {
						// Only a touch whose coordinates texto4's e() accepts is acted on. Any
						// other touch stays flagged until a later frame handles it.
						if (((b_2) texts.get("texto4")).e(touches.getTouchX(), touches.getTouchY())) {
							touches.setTouched(false);
							if ("true".equals(gameState.getSound())){
								((a_2)sounds.get("click")).d();
							}
							((b_2) texts.get("texto1")).a(false);
							((b_2) texts.get("texto4")).a(false);
							((org.andengine.c.e.e)sprites.get("montañas1")).a(false);
							((org.andengine.c.e.e)sprites.get("lagoSup")).a(false);
							((org.andengine.c.e.e)sprites.get("lagoInf")).a(false);
							((Fighter) fighters.get("kamichi")).getSprite().a(false);
							((Worm) worms.get("pez")).getSprite().a(false);
							
							// The level moves only from pez to maestro4, and any other level value
							// is kept. The map screen then takes over.
							if (gameState.getLevel().equals("pez")) gameState.setLevel("maestro4");
															
							gameState.setScreen("mapa");
						}
					}
				}
			} else
				if (gameState.getTransition().equals("perdido")) {
					if (gameState.getLanguage().equals("CAS")){
						((b_2) texts.get("texto1")).a("¡HAS PERDIDO!");
						((b_2) texts.get("texto1")).a(280f, 60f);
					} else {
						((b_2) texts.get("texto1")).a("YOU LOSE!");
						((b_2) texts.get("texto1")).a(340f, 60f);
					}
					((b_2) texts.get("texto1")).a(true);
					// Same timing as the win banner: about 27 frames from 0.8 to 1.6, with touches
					// discarded.
					if (((b_2) texts.get("texto1")).j() < 1.6f) {
						((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
						touches.setTouched(false);
						if ("true".equals(gameState.getSound())){
							if (startSoundReady) {
								((a_2)sounds.get("explosion")).d();
								startSoundReady = false;
							}
						}
					} else {
						startSoundReady = true;
						gameState.setContinueShown(true);
						((b_2) texts.get("texto4")).a(30f, 365f);
						((b_2) texts.get("texto4")).a(true);
						// Same 1.0–1.2 pulse as the win screen, using the same shared direction
						// flag.
						if (pulseGrowing) {
							((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() + 0.005f);
							if (((b_2) texts.get("texto4")).j() >= 1.2f) { 
								pulseGrowing = false; 
							}
						} else {
							((b_2) texts.get("texto4")).f(((b_2) texts.get("texto4")).j() - 0.005f);
							if (((b_2) texts.get("texto4")).j() <= 1.0f) { 
								pulseGrowing = true; 
							}
						}
						if (touches.isTouched()) {
							if (((b_2) texts.get("texto4")).e(touches.getTouchX(), touches.getTouchY())) {
								touches.setTouched(false);
								((b_2) texts.get("texto1")).a(false);
								((b_2) texts.get("texto4")).a(false);
								((Fighter) fighters.get("kamichi")).reset();
								if ("true".equals(gameState.getSound())){
									((a_2)sounds.get("click")).d();
								}
								// An empty string matches none of the named states, so the next
								// frame falls into the last branch and the intro replays.
								gameState.setTransition("");
							}
						}
					}
				} else {
					// Every transition value other than the three above lands here. BattleLogic
					// still runs on each frame while the buttons are kept hidden.
					fightLogic.updateRoundBolaOnly(fighters, sprites, texts, worms, touches, gameState, "pez", groundY, sounds);				
					((org.andengine.c.e.e)sprites.get("botonA")).a(false);
					((org.andengine.c.e.e)sprites.get("botonB")).a(false);
					((org.andengine.c.e.e)sprites.get("botonArriba")).a(false);
					((org.andengine.c.e.e)sprites.get("botonAbajo")).a(false);
					((org.andengine.c.e.e)sprites.get("botonIzquierda")).a(false);
					((org.andengine.c.e.e)sprites.get("botonDerecha")).a(false);

					if (gameState.getLanguage().equals("CAS")){
						((b_2) texts.get("texto1")).a("¡COMBATE!");
						((b_2) texts.get("texto1")).a(300f, 60f);
					} else {
						((b_2) texts.get("texto1")).a("COMBAT!");
						((b_2) texts.get("texto1")).a(320f, 60f);
					}
					((b_2) texts.get("texto1")).a(true);

					// From the 0.8 that setupScene sets, steps of 0.03 reach 1.8 in about 34
					// frames. After a loss, growth continues from the 1.6 the result banner left,
					// which takes about 7 frames.
					if (((b_2) texts.get("texto1")).j() < 1.8f) {
						((b_2) texts.get("texto1")).f(((b_2) texts.get("texto1")).j() + 0.03f);
						combatTicks = 0;
						if ("true".equals(gameState.getSound())){
							if (startSoundReady) {
								((a_2)sounds.get("start")).d();
								startSoundReady = false;
							}
						}
					} else {
						startSoundReady = true;
						combatTicks ++;
						// About 100 frames after growth ends, the HUD and buttons return and
						// texto1 goes back to KAMICHI at 0.8. The fight state then begins on the
						// next frame.
						if (combatTicks > 100){
							((org.andengine.c.e.e)sprites.get("barraIniB")).a(true);
							((org.andengine.c.e.e)sprites.get("barra1B")).a(true);
							((org.andengine.c.e.e)sprites.get("barra2B")).a(true);
							((org.andengine.c.e.e)sprites.get("barra3B")).a(true);
							((org.andengine.c.e.e)sprites.get("barra4B")).a(true);
							((org.andengine.c.e.e)sprites.get("barra5B")).a(true);
							((org.andengine.c.e.e)sprites.get("barra6B")).a(true);
							((org.andengine.c.e.e)sprites.get("barraFinB")).a(true);
							((org.andengine.c.e.e)sprites.get("energiaB")).a(true);
							((b_2) texts.get("texto2")).a(true);
							((org.andengine.c.e.e)sprites.get("barraIni")).a(true);
							((org.andengine.c.e.e)sprites.get("barra1")).a(true);
							((org.andengine.c.e.e)sprites.get("barra2")).a(true);
							((org.andengine.c.e.e)sprites.get("barra3")).a(true);
							((org.andengine.c.e.e)sprites.get("barra4")).a(true);
							((org.andengine.c.e.e)sprites.get("barra5")).a(true);
							((org.andengine.c.e.e)sprites.get("barra6")).a(true);
							((org.andengine.c.e.e)sprites.get("barraFin")).a(true);
							((org.andengine.c.e.e)sprites.get("energia")).a(true);
							((org.andengine.c.e.e)sprites.get("botonA")).a(true);
							((org.andengine.c.e.e)sprites.get("botonB")).a(true);
							((org.andengine.c.e.e)sprites.get("botonArriba")).a(true);
							((org.andengine.c.e.e)sprites.get("botonAbajo")).a(true);
							((org.andengine.c.e.e)sprites.get("botonIzquierda")).a(true);
							((org.andengine.c.e.e)sprites.get("botonDerecha")).a(true);
											
							((b_2) texts.get("texto1")).a(true);
							((b_2) texts.get("texto1")).f(0.8f);
							((b_2) texts.get("texto1")).a("KAMICHI");
							((b_2) texts.get("texto1")).a(9f, 60f);
							gameState.setTransition("luchaPorDefecto");
						}
					}
				}
		
		// Checked on every frame in every state. The current screen is saved as the previous
		// screen before the switch to pausa.
		if (touches.isPausePressed()) {
			if ("true".equals(gameState.getSound())){
				((a_2)sounds.get("click")).d();
			}
			gameState.setPreviousScreen(gameState.getScreen());       	
			gameState.setScreen("pausa");
		}
	}
}
