/*
 * Runs the tutorial scene: setup places the fighter, the master, the tree and the scenery, and
 * picks the texts for the chosen language. update is called once per frame. Each call blinks the
 * button for the current lesson, reads the player's action, checks contact and hits against the
 * master and the tree, and moves the fighter. It then advances a string-keyed step machine stored
 * in GameState: inicio, saltar, agacharse, avanzar, puñetazo, patada, bola1, bola2, caminaArriba,
 * destruyeArbol, finTutorial, and finally the "mapa" screen. Every counter and flag is static, so
 * all instances share it and it persists between calls.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

/**
 * La jugabilidad del tutorial
 */

public class Tutorial {
	/**
	 * Ground Y for the fighter. The master is also placed on it, and the collision check in
	 * update compares against it.
	 */
	private static int baseY = 220; //Altura base para el personaje
	/**
	 * Cleared at the start of every update and recomputed, first against the master and then
	 * against the tree, before it is handed to the fighter.
	 */
	private static  boolean touchingTarget = false; //Si el personaje toca el enemigo o el objetivo
	/**
	 * Recomputed each frame while the tree still has life, and forced to false once its life
	 * reaches zero.
	 */
	private static  boolean treeHit = false; //Si el personaje golpea el árbol
	/**
	 * Set only when the energy ball's sprite collides with the tree's body during the same frame;
	 * reset at the start of each tree check.
	 */
	private static  boolean energyBallHit = false; //Si una bola de energía toco el árbol
	private static  String action = ""; //La acción introducida por el jugador
	/**
	 * Climbs by one per frame and wraps to 0 once it passes 40, so the blink toggle fires once
	 * every 41 frames.
	 */
	private static  int blinkCounter = 0; //Contador para los botones intermitentes
	/**
	 * Counts frames after the intro title stops growing. It is reset to 0 on every frame where the
	 * title is still growing.
	 */
	private static  int waitCounter = 0; //Contador para las explicaciones
	/**
	 * Direction of the CONTINUE pulse: true adds 0.005 per frame until 1.2, false subtracts it
	 * until 1.
	 */
	private static  boolean textGrowing = true; //Si añadir tamaño al texto o restar
	/**
	 * Latch so the start and explosion sounds fire once per growing phase. It is cleared when a
	 * sound plays and set again when the growth ends.
	 */
	private static  boolean soundPlayed = true; //Si se puede reproducir el sonido
	private static final ActionReader actionReader = new ActionReader(); //Objeto para leer la acción del jugador
	private static final CollisionChecker collisionChecker = new CollisionChecker(); //Objeto para comprobar golpes
	private static final BarCalculator positionHelper = new BarCalculator(); //Objeto para la barra de energía

	/**
	 * Prepares the scene before the first update. The fighter is placed at x 150 on baseY. The
	 * master and the tree both sit at x 600. The tree's life is set to 8 of a maximum of 8, so
	 * update's 0.5-per-hit damage needs 16 hits to bring it down. Language "CAS" selects the
	 * Spanish texts and positions; any other value falls through to English.
	 */
	public void setup(HashMap caracteres, HashMap sprites, HashMap gusanos, HashMap fuentes, GameState gameState) {
		((b_2) fuentes.get("texto1")).f(0.8f);
		((b_2) fuentes.get("texto2")).f(0.8f);
		// Only the exact string "CAS" selects Spanish; every other language value, including
		// unknown ones, gets the English text and offsets.
		if(gameState.getLanguage().equals("CAS")) {
			((b_2) fuentes.get("texto2")).a("\u00c1RBOL");
			((b_2) fuentes.get("texto4")).a("CONTINUAR");
			((b_2) fuentes.get("texto3")).a("Bienvenidos al tutorial.\nPrimero aprenderemos los controles básicos.\nPara saltar pulsa:");
			((b_2) fuentes.get("texto3")).a(145f, 65f);
			((b_2) fuentes.get("texto2")).a(680f, 60f);
		}
		else {
			((b_2) fuentes.get("texto2")).a("TREE");
			((b_2) fuentes.get("texto4")).a("CONTINUE");
			((b_2) fuentes.get("texto3")).a("Welcome to the tutorial.\nBasic learning controls steps.\nTo jump press:");
			((b_2) fuentes.get("texto3")).a(220f, 65f);
			((b_2) fuentes.get("texto2")).a(718f, 60f);
		}
		((Fighter) caracteres.get("kamichi")).setX(150);
		((Fighter) caracteres.get("kamichi")).getSprite().c(baseY);
		((Fighter) caracteres.get("kamichi")).getSprite().a(true);
		((Fighter) caracteres.get("kamichi")).getSprite().f(1);
		((Fighter) caracteres.get("maestro")).getSprite().a(true);
		((Fighter) caracteres.get("maestro")).getSprite().d(true);
		((Fighter) caracteres.get("maestro")).getSprite().a(600, baseY);
		((Fighter) caracteres.get("maestro")).setX(600);
		((org.andengine.c.e.e) sprites.get("casaKamichi")).a(true);
		((org.andengine.c.e.e) sprites.get("casaKamichi")).a(-50, 50);
		((org.andengine.c.e.e) sprites.get("dialogo")).d(true);
		((org.andengine.c.e.e) sprites.get("dialogo")).b(2.2f, 1.1f);
		((org.andengine.c.e.e) sprites.get("dialogo")).a(390, 80);
		((org.andengine.c.e.e) sprites.get("montañas1")).a(true);
		((org.andengine.c.e.e) sprites.get("terreno1")).a(true);
		((Worm) gusanos.get("arbol")).setMaxLife(8);
		((Worm) gusanos.get("arbol")).setLife(8);
		((Worm) gusanos.get("arbol")).getSprite().d(0);
		((Worm) gusanos.get("arbol")).setVisible(true);
		((Worm) gusanos.get("arbol")).setPosition(600, 0);
		((b_2) fuentes.get("texto3")).f(0.7f);
		((org.andengine.c.e.e) sprites.get("botonArriba2")).a(475, 180);
	} //setup

	/**
	 * Per-frame order matters. The action is read before the collision checks, and both feed the
	 * fighter's update. Tree damage and the hit effect then use the fighter's attack area from
	 * that update. The step machine runs afterwards, so it sees the fighter's new action. The
	 * pause check comes last and sees any screen change made in the same frame.
	 */
	public void update(HashMap caracteres, HashMap sprites, HashMap fuentes, HashMap gusanos, TouchInput touchInput, GameState gameState, HashMap sonidos) {
	    // Runs on every frame, whatever the step, so the blink rhythm continues across step
	    // changes.
	    blinkCounter++;
	    if(blinkCounter > 40) {
	    	blinkCounter = 0;
	    	// Only the steps that teach an input blink anything. inicio, caminaArriba,
	    	// destruyeArbol and finTutorial leave all the R sprites untouched.
	    	if(gameState.getTutorialStep().equals("saltar")) {
		    	// Toggle pattern used by every branch below: when c() on the sprite is true, false
		    	// is passed to a(), otherwise true, so two consecutive firings return it to where
		    	// it started.
		    	if(((org.andengine.c.e.e) sprites.get("botonArribaR")).c()) {
	            	 ((org.andengine.c.e.e) sprites.get("botonArribaR")).a(false);
	    		}
	    		else {
	            	 ((org.andengine.c.e.e) sprites.get("botonArribaR")).a(true);
	    		}
	    	}
	    	else if(gameState.getTutorialStep().equals("agacharse")) {
	    		if(((org.andengine.c.e.e) sprites.get("botonAbajoR")).c()) {
	            	 ((org.andengine.c.e.e) sprites.get("botonAbajoR")).a(false);
	    		}
	    		else {
	            	((org.andengine.c.e.e) sprites.get("botonAbajoR")).a(true);
	    		}
	    	}
	    	else if(gameState.getTutorialStep().equals("avanzar")) {
		    	if(((org.andengine.c.e.e) sprites.get("botonDerechaR")).c()) {
	            	 ((org.andengine.c.e.e) sprites.get("botonDerechaR")).a(false);
	    		}
	    		else {
		        	 ((org.andengine.c.e.e) sprites.get("botonDerechaR")).a(true);
	    		}
	    	}
	    	else if(gameState.getTutorialStep().equals("puñetazo")) {
		    	if(((org.andengine.c.e.e) sprites.get("botonAR")).c()) {
	            	 ((org.andengine.c.e.e) sprites.get("botonAR")).a(false);
	    		}
	    		else {
		        	 ((org.andengine.c.e.e) sprites.get("botonAR")).a(true);
	    		}
	    	}
	    	else if(gameState.getTutorialStep().equals("patada")) {
	    		if(((org.andengine.c.e.e) sprites.get("botonBR")).c()) {
	            	 ((org.andengine.c.e.e) sprites.get("botonBR")).a(false);
	    		}
	    		else {
		        	 ((org.andengine.c.e.e) sprites.get("botonBR")).a(true);
	    		}
	    	}
	    	else if(gameState.getTutorialStep().equals("bola1")) {
	    		// Three sprites are toggled together, and all three follow the state of
	    		// botonDerechaR, so they stay in phase even if one of them differed before.
	    		if(((org.andengine.c.e.e) sprites.get("botonDerechaR")).c()) {
	            	 ((org.andengine.c.e.e) sprites.get("botonDerechaR")).a(false);
	            	 ((org.andengine.c.e.e) sprites.get("botonAbajoR")).a(false);
	            	 ((org.andengine.c.e.e) sprites.get("botonAR")).a(false);
	    		}
	    		else {
		        	 ((org.andengine.c.e.e) sprites.get("botonDerechaR")).a(true);
		        	 ((org.andengine.c.e.e) sprites.get("botonAbajoR")).a(true);
		        	 ((org.andengine.c.e.e) sprites.get("botonAR")).a(true);
	    		}
	    	}
	    	else if(gameState.getTutorialStep().equals("bola2")) {
	    		// Same lockstep toggle as bola1, with botonBR in place of botonAR, again keyed on
	    		// botonDerechaR.
	    		if(((org.andengine.c.e.e) sprites.get("botonDerechaR")).c()) {
	            	 ((org.andengine.c.e.e) sprites.get("botonDerechaR")).a(false);
	            	 ((org.andengine.c.e.e) sprites.get("botonAbajoR")).a(false);
	            	 ((org.andengine.c.e.e) sprites.get("botonBR")).a(false);
	    		}
	    		else {
		        	 ((org.andengine.c.e.e) sprites.get("botonDerechaR")).a(true);
		        	 ((org.andengine.c.e.e) sprites.get("botonAbajoR")).a(true);
		        	 ((org.andengine.c.e.e) sprites.get("botonBR")).a(true);
	    		}
	    	}
	    }
		// During the intro and the closing screen no action is read, so the fighter receives an
		// empty action and the player's input cannot move it.
		if(gameState.getTutorialStep().equals("finTutorial") || gameState.getTutorialStep().equals("inicio"))
			action = "";
		else
			action = actionReader.readAction(sprites, touchInput);
	    // Reset here so a contact from the previous frame never leaks into this frame's fighter
	    // update.
	    touchingTarget = false;
        // The master only counts as a target while the fighter is on the ground and the master's
        // h() equals baseY. Once the master walks away in caminaArriba, that comparison no longer
        // holds.
        if(!((Fighter) caracteres.get("kamichi")).isJumping() && ((Fighter) caracteres.get("maestro")).getSprite().h() == baseY) {
        	// The fighter's sprite w() is passed as the third argument alongside the two hitboxes.
        	touchingTarget = collisionChecker.isTouching(((Fighter) caracteres.get("kamichi")).getHitbox(), ((Fighter) caracteres.get("maestro")).getHitbox(), ((Fighter) caracteres.get("kamichi")).getSprite().w());
        }
        if(!touchingTarget) {
            // The tree is tested only when the master gave no contact and the tree still has life,
            // so a destroyed tree no longer blocks the fighter.
            if(((Worm) gusanos.get("arbol")).getLife() > 0)
        	    touchingTarget = collisionChecker.isTouching(((Fighter) caracteres.get("kamichi")).getHitbox(), ((Worm) gusanos.get("arbol")).getBody(), ((Fighter) caracteres.get("kamichi")).getSprite().w());
        }
        ((Fighter) caracteres.get("kamichi")).update(action, touchingTarget, baseY, ((Worm) gusanos.get("bolaEnergia")), sonidos, gameState);
        // Every damage check is skipped once the tree's life is zero or below, and the else branch
        // clears both hit flags.
        if(((Worm) gusanos.get("arbol")).getLife() > 0) {
            energyBallHit = false;
            // Both conditions must hold: c() on the ball's sprite and a collision between that
            // sprite and the tree's body.
            if(((Worm) gusanos.get("bolaEnergia")).getSprite().c() && ((Worm) gusanos.get("bolaEnergia")).getSprite().a(((Worm) gusanos.get("arbol")).getBody()))
                energyBallHit = true;
            // An empty string is passed as the last argument of isHit, with the fighter's attack
            // area, the tree's body and the fighter's sprite.
            treeHit = collisionChecker.isHit(((Fighter) caracteres.get("kamichi")).getAttackArea(), ((Worm) gusanos.get("arbol")).getBody(), ((Fighter) caracteres.get("kamichi")).getSprite(), "");
            // Damage applies only if c() is false for the golpe sprite and true for the energiaB
            // bar. Because golpe's c() is checked, one hit cannot deal damage again on the
            // following frames until golpe's c() turns false.
            if((treeHit || energyBallHit) && !((org.andengine.c.e.e) sprites.get("golpe")).c() && ((org.andengine.c.e.e) sprites.get("energiaB")).c()) {
        	    if(((Worm) gusanos.get("arbol")).getLife() > 0) {
    		        ((Worm) gusanos.get("arbol")).setLife(((Worm) gusanos.get("arbol")).getLife() - 0.5f);
        		    ((org.andengine.c.e.e) sprites.get("energiaB")).b(((Worm) gusanos.get("arbol")).getLife() * 2.38f / 2, 1.2f);
        		    ((org.andengine.c.e.e) sprites.get("energiaB")).a(BarCalculator.getBarX(((org.andengine.c.e.e) sprites.get("barraIniB")).g() - 1, ((org.andengine.c.e.e) sprites.get("energiaB"))), ((org.andengine.c.e.e) sprites.get("barraIniB")).h() + 4);
        	    }
                // The hit sound plays on every frame that passes the damage gate, and only when
                // the sound setting is the string "true".
                if("true".equals(gameState.getSound()))
                    ((a_2) sonidos.get("golpeArbol")).d();
            }
        }
        else {
            // Keeps updateHitEffect from seeing stale hits after the tree is gone.
            treeHit = false;
            energyBallHit = false;
        }
        // Receives both hit flags from this frame, so it runs after the damage block has set them.
        collisionChecker.updateHitEffect(((org.andengine.c.e.e) sprites.get("golpe")), ((Fighter) caracteres.get("kamichi")).getSprite(), treeHit, ((Worm) gusanos.get("bolaEnergia")).getSprite(), energyBallHit, ((Fighter) caracteres.get("kamichi")).getAttackArea());
        // While golpe's c() is true, 0.03 is added to its j() value each frame until it reaches 1,
        // and then false is passed to a(). A start at 0.7 would take 10 frames.
        if(((org.andengine.c.e.e) sprites.get("golpe")).c())
        	if(((org.andengine.c.e.e) sprites.get("golpe")).j() < 1)
		        ((org.andengine.c.e.e) sprites.get("golpe")).f(((org.andengine.c.e.e) sprites.get("golpe")).j() + 0.03f);
        	else
                ((org.andengine.c.e.e) sprites.get("golpe")).a(false);
        // For example, a fighter at x 760 is set back to 730, and one at 140 is set to 150. The
        // clamp runs after the fighter's update, so the clamped value is what the step checks
        // below read.
        if(((Fighter) caracteres.get("kamichi")).getSprite().g() < 150) { //Limita el movimiento a la pantalla
        	((Fighter) caracteres.get("kamichi")).setX(150);
        }
        else if(((Fighter) caracteres.get("kamichi")).getSprite().g() > 730) {
        	((Fighter) caracteres.get("kamichi")).setX(730);
        }
        //Pasos para el tutorial
	    if(gameState.getTutorialStep().equals("inicio")) {
	    	// Both branches set the same title and position; only the language test differs.
	    	if(gameState.getLanguage().equals("CAS")) {
	            ((b_2) fuentes.get("texto1")).a("TUTORIAL");
	            ((b_2) fuentes.get("texto1")).a(340f, 100f);
	    	}
	    	else {
	            ((b_2) fuentes.get("texto1")).a("TUTORIAL");
	            ((b_2) fuentes.get("texto1")).a(340f, 100f);
	    	}
            ((b_2) fuentes.get("texto1")).a(true);
            // The title grows by 0.05 per frame until j() reaches 2.2. A gap of 1.4 closes in 28
            // frames.
            if(((b_2) fuentes.get("texto1")).j() < 2.2f) {
            	((b_2) fuentes.get("texto1")).f(((b_2) fuentes.get("texto1")).j() + 0.05f);
            	// Holding the wait counter at 0 means the 100-frame pause starts only after the
            	// growth ends.
            	waitCounter = 0;
                // The start sound plays on the first growing frame only, because soundPlayed is
                // cleared right after.
                if("true".equals(gameState.getSound()) && soundPlayed) {
                	((a_2) sonidos.get("start")).d();
                	soundPlayed = false;
                }
            }
            else {
            	// Re-arms the latch for the completion sound played later in finTutorial.
            	soundPlayed = true;
            	waitCounter++;
            	// After the title has stopped growing, 101 more frames pass before the lesson
            	// panel and the on-screen buttons are turned on.
            	if(waitCounter > 100) {
                    ((b_2) fuentes.get("texto1")).a(false);
                    ((b_2) fuentes.get("texto3")).a(true);
                    ((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
                    ((org.andengine.c.e.e) sprites.get("botonArriba2")).a(true);
                    ((org.andengine.c.e.e) sprites.get("botonA")).a(true);
                    ((org.andengine.c.e.e) sprites.get("botonB")).a(true);
                    ((org.andengine.c.e.e) sprites.get("botonArriba")).a(true);
                    ((org.andengine.c.e.e) sprites.get("botonAbajo")).a(true);
                    ((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(true);
                    ((org.andengine.c.e.e) sprites.get("botonDerecha")).a(true);
            		// The step is set last. The blink block then keys on saltar from the next
            		// frame on, and with this update's order, input reading does too.
            		gameState.setTutorialStep("saltar");
            	}
            }
	    }
	    else if(gameState.getTutorialStep().equals("saltar") && ((Fighter) caracteres.get("kamichi")).getAction().equals("saltar")) {
	    	// Advances as soon as the fighter's getAction() reports saltar after this frame's
	    	// fighter update. The branches are an else-if chain, so at most one step advances per
	    	// frame.
	    	gameState.setTutorialStep("agacharse");
            ((org.andengine.c.e.e) sprites.get("botonArribaR")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonArriba2")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(true);
            if(gameState.getLanguage().equals("CAS")) {
                ((b_2) fuentes.get("texto3")).a("¡Bien hecho!\nVamos con más movimientos.\nPara agacharte pulsa:");
                ((b_2) fuentes.get("texto3")).a(220f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(560, 180);
            }
            else {
                ((b_2) fuentes.get("texto3")).a("Well done!\nGo on with more movements.\nTo crouch press:");
                ((b_2) fuentes.get("texto3")).a(220f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(485, 180);
            }
	    }
	    else if(gameState.getTutorialStep().equals("agacharse") && ((Fighter) caracteres.get("kamichi")).getAction().equals("agacharse")) {
	    	// Besides the new text, this switches on the circulo sprite, which is passed 500
	    	// through b(). Its g() value becomes the finish line for the next step.
	    	gameState.setTutorialStep("avanzar");
            ((org.andengine.c.e.e) sprites.get("botonAbajoR")).a(false);
            ((org.andengine.c.e.e) sprites.get("circulo")).a(true);
            ((org.andengine.c.e.e) sprites.get("circulo")).b(500);
            ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(true);
            // The English text and button offsets differ from the Spanish ones; the button
            // position follows the length of each sentence.
            if(gameState.getLanguage().equals("CAS")) {
                ((b_2) fuentes.get("texto3")).a("¡Correcto!\nCamina hasta el circulo rojo.\nPara caminar pulsa:");
                ((b_2) fuentes.get("texto3")).a(220f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(530, 180);
            }
            else {
                ((b_2) fuentes.get("texto3")).a("Correct!\nWalk to the red circle.\nTo walk press:");
                ((b_2) fuentes.get("texto3")).a(240f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(485, 180);
            }
	    }
	    else if(gameState.getTutorialStep().equals("avanzar") && ((Fighter) caracteres.get("kamichi")).getSprite().g() > ((org.andengine.c.e.e) sprites.get("circulo")).g()) {
	    	// Triggered by position, not by action: the fighter's sprite g() must exceed the
	    	// circle's g(). stop() is then called on the fighter as it reaches the mark.
	    	gameState.setTutorialStep("puñetazo");
            ((org.andengine.c.e.e) sprites.get("botonDerechaR")).a(false);
            ((org.andengine.c.e.e) sprites.get("circulo")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(false);
            ((Fighter) caracteres.get("kamichi")).stop();
            ((org.andengine.c.e.e) sprites.get("botonA2")).a(true);
            // The button sits at 370, 165 in both languages; only the text offset changes.
            if(gameState.getLanguage().equals("CAS")) {
                ((b_2) fuentes.get("texto3")).a("¡Bien!\nPega un puñetazo.\nPulsa:");
                ((b_2) fuentes.get("texto3")).a(240f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonA2")).a(370, 165);
            }
            else {
                ((b_2) fuentes.get("texto3")).a("Good!\nDo a punch.\nPress:");
                ((b_2) fuentes.get("texto3")).a(260f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonA2")).a(370, 165);
            }
	    }
	    else if(gameState.getTutorialStep().equals("puñetazo") && ((Fighter) caracteres.get("kamichi")).getAction().equals("puñetazo1")) {
	    	// Advances when the fighter reports puñetazo1, the action name for the punch.
	    	gameState.setTutorialStep("patada");
            ((org.andengine.c.e.e) sprites.get("botonA2")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonAR")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonB2")).a(true);
            // Same layout in both languages; only the sentence changes.
            if(gameState.getLanguage().equals("CAS")) {
                ((b_2) fuentes.get("texto3")).a("No era muy difícil.\nDa una patada.\nPulsa:");
                ((b_2) fuentes.get("texto3")).a(240f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonB2")).a(370, 165);
            }
            else {
                ((b_2) fuentes.get("texto3")).a("It's not very difficult.\nDo a kick.\nPress:");
                ((b_2) fuentes.get("texto3")).a(240f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonB2")).a(370, 165);
            }
	    }
	    else if(gameState.getTutorialStep().equals("patada") && ((Fighter) caracteres.get("kamichi")).getAction().equals("patada")) {
	    	// Three prompt buttons are shown for the ball lesson: down, right and A, placed left
	    	// to right at 370, 420 and 470.
	    	gameState.setTutorialStep("bola1");
            ((org.andengine.c.e.e) sprites.get("botonB2")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonBR")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(true);
            ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(true);
            ((org.andengine.c.e.e) sprites.get("botonA2")).a(true);
            // Identical button positions in both branches; only the text and its x offset differ.
            if(gameState.getLanguage().equals("CAS")) {
                ((b_2) fuentes.get("texto3")).a("¡No está mal!\nLanza una bola de energia.\nPulsa:");
                ((b_2) fuentes.get("texto3")).a(220f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(370, 180);
                ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(420, 180);
                ((org.andengine.c.e.e) sprites.get("botonA2")).a(470, 165);
            }
            else {
                ((b_2) fuentes.get("texto3")).a("Not bad!\nThrow an energy ball.\nPress:");
                ((b_2) fuentes.get("texto3")).a(240f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(370, 180);
                ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(420, 180);
                ((org.andengine.c.e.e) sprites.get("botonA2")).a(470, 165);
            }
	    }
	    else if(gameState.getTutorialStep().equals("bola1") && ((Fighter) caracteres.get("kamichi")).getAction().equals("bola1")) {
	    	// Reuses the down and right prompts from bola1 and swaps the A prompt for B at the
	    	// same 470, 165 spot.
	    	gameState.setTutorialStep("bola2");
            ((org.andengine.c.e.e) sprites.get("botonAR")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(true);
            ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(true);
            ((org.andengine.c.e.e) sprites.get("botonA2")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonB2")).a(true);
            // Both languages use offset 220 and the same button positions.
            if(gameState.getLanguage().equals("CAS")) {
                ((b_2) fuentes.get("texto3")).a("Uoooo...\nLanza otra bola de energia.\nPulsa:");
                ((b_2) fuentes.get("texto3")).a(220f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(370, 180);
                ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(420, 180);
                ((org.andengine.c.e.e) sprites.get("botonB2")).a(470, 165);
            }
            else {
                ((b_2) fuentes.get("texto3")).a("Yeah!\nThrow another energy ball.\nPress:");
                ((b_2) fuentes.get("texto3")).a(220f, 65f);
                ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(370, 180);
                ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(420, 180);
                ((org.andengine.c.e.e) sprites.get("botonB2")).a(470, 165);
            }
	    }
	    else if(gameState.getTutorialStep().equals("bola2") && ((Fighter) caracteres.get("kamichi")).getAction().equals("bola2")) {
	    	// Hides every lesson prompt, the dialog and the text. No movement check is needed
	    	// here; caminaArriba starts on the next frame.
	    	gameState.setTutorialStep("caminaArriba");
            ((org.andengine.c.e.e) sprites.get("botonBR")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonAbajoR")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonDerechaR")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonAbajo2")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonDerecha2")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonB2")).a(false);
            ((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
            ((b_2) fuentes.get("texto3")).a(false);
	    }
	    else if(gameState.getTutorialStep().equals("caminaArriba")) {
	    	// The master first lowers its h() by 2 per frame while it is above 150, then its g()
	    	// by 2 per frame while it is above 230. If these read back the 220 and 600 passed in
	    	// setup, that takes 35 and then 185 frames.
	    	if(((Fighter) caracteres.get("maestro")).getSprite().h() > 150) {
	    		((Fighter) caracteres.get("maestro")).setAction("caminarI");
	    		((Fighter) caracteres.get("maestro")).getSprite().c(((Fighter) caracteres.get("maestro")).getSprite().h() - 2);
	    	}
	    	else if(((Fighter) caracteres.get("maestro")).getSprite().g() > 230) {
	    		((Fighter) caracteres.get("maestro")).setAction("caminarI");
	    		((Fighter) caracteres.get("maestro")).getSprite().b(((Fighter) caracteres.get("maestro")).getSprite().g() - 2);
	    	}
	    	else {
		    	((Fighter) caracteres.get("maestro")).setAction("caminarD");
		    	((Fighter) caracteres.get("maestro")).setAction("");
                ((org.andengine.c.e.e) sprites.get("dialogo")).a(true);
                ((org.andengine.c.e.e) sprites.get("dialogo")).d(false);
                ((org.andengine.c.e.e) sprites.get("dialogo")).b(1.3f, 0.6f);
                ((org.andengine.c.e.e) sprites.get("dialogo")).a(300, 45);
                ((b_2) fuentes.get("texto3")).a(true);
                // Both languages place the shorter tree instruction at 250, 90.
                if(gameState.getLanguage().equals("CAS")) {
                    ((b_2) fuentes.get("texto3")).a("Destruye el árbol.");
                    ((b_2) fuentes.get("texto3")).a(250f, 90f);
                }   
                else {
                    ((b_2) fuentes.get("texto3")).a("Destroy the tree.");
                    ((b_2) fuentes.get("texto3")).a(250f, 90f);
                }
		    	// Entering destruyeArbol turns on the tree's energy bar pieces and its label. The
		    	// tree damage block above already runs in every step while the tree lives, so the
		    	// bar reflects any hits landed earlier.
		    	gameState.setTutorialStep("destruyeArbol");
                ((org.andengine.c.e.e) sprites.get("barraIniB")).a(true);
                ((org.andengine.c.e.e) sprites.get("barra1B")).a(true);
                ((org.andengine.c.e.e) sprites.get("barra2B")).a(true);
                ((org.andengine.c.e.e) sprites.get("barra3B")).a(true);
                ((org.andengine.c.e.e) sprites.get("barra4B")).a(true);
                ((org.andengine.c.e.e) sprites.get("barra5B")).a(true);
                ((org.andengine.c.e.e) sprites.get("barra6B")).a(true);
                ((org.andengine.c.e.e) sprites.get("barraFinB")).a(true);
                ((org.andengine.c.e.e) sprites.get("energiaB")).a(true);
                ((b_2) fuentes.get("texto2")).a(true);
	    	}
	    }
	    else if(gameState.getTutorialStep().equals("destruyeArbol") && ((Worm) gusanos.get("arbol")).getLife() <= 0) {
	    	// Ends when the tree's life is zero or below. The bar, dialog and control buttons are
	    	// all hidden, and 1 is passed to f() on texto1 so the closing title starts small.
	    	gameState.setTutorialStep("finTutorial");
            ((org.andengine.c.e.e) sprites.get("barraIniB")).a(false);
            ((org.andengine.c.e.e) sprites.get("barra1B")).a(false);
            ((org.andengine.c.e.e) sprites.get("barra2B")).a(false);
            ((org.andengine.c.e.e) sprites.get("barra3B")).a(false);
            ((org.andengine.c.e.e) sprites.get("barra4B")).a(false);
            ((org.andengine.c.e.e) sprites.get("barra5B")).a(false);
            ((org.andengine.c.e.e) sprites.get("barra6B")).a(false);
            ((org.andengine.c.e.e) sprites.get("barraFinB")).a(false);
            ((org.andengine.c.e.e) sprites.get("energiaB")).a(false);
            ((org.andengine.c.e.e) sprites.get("dialogo")).a(false);
            ((b_2) fuentes.get("texto2")).a(false);
            ((b_2) fuentes.get("texto3")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonA")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonB")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonArriba")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonAbajo")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonIzquierda")).a(false);
            ((org.andengine.c.e.e) sprites.get("botonDerecha")).a(false);
            ((b_2) fuentes.get("texto1")).f(1);
	    }
	    else if(gameState.getTutorialStep().equals("finTutorial")) {
	    	// For up to 90 frames, i() on the tree's sprite is raised by 1 per frame. Before each
	    	// step, e() receives the sum of its y() and h().
	    	if(((Worm) gusanos.get("arbol")).getSprite().i() < 90) {
	    		((Worm) gusanos.get("arbol")).getSprite().e(((Worm) gusanos.get("arbol")).getSprite().y() + ((Worm) gusanos.get("arbol")).getSprite().h());
	    		((Worm) gusanos.get("arbol")).getSprite().d(((Worm) gusanos.get("arbol")).getSprite().i() + 1);
	    	}
	    	else {
		    	// The closing title text and its 250, 60 position are set on every frame of this
		    	// phase.
		    	if(gameState.getLanguage().equals("CAS")) {
		            ((b_2) fuentes.get("texto1")).a("¡TUTORIAL COMPLETADO!");
		            ((b_2) fuentes.get("texto1")).a(250f, 60f);
		    	}
		    	else {
		            ((b_2) fuentes.get("texto1")).a("TUTORIAL COMPLETE!");
		            ((b_2) fuentes.get("texto1")).a(250f, 60f);
		    	}
	            ((b_2) fuentes.get("texto1")).a(true);
	            // The closing title grows by 0.03 per frame until j() reaches 1.6. From the 1 set
	            // when the tree fell, that is 20 frames.
	            if(((b_2) fuentes.get("texto1")).j() < 1.6f) {
	            	((b_2) fuentes.get("texto1")).f(((b_2) fuentes.get("texto1")).j() + 0.03f);
	            	// Touches are discarded while the title grows, so a tap made during the
	            	// animation cannot hit CONTINUE as soon as it appears.
	            	touchInput.setTouched(false);
	                // The explosion sound uses the same once-per-phase latch as the start sound.
	                if("true".equals(gameState.getSound()) && soundPlayed) {
	                	((a_2) sonidos.get("explosion")).d();
	                	soundPlayed = false;
	                }
	            }
	            else {
	            	// The completion flag and the CONTINUE prompt are set on every frame once the
	            	// title has finished growing, not just once.
	            	soundPlayed = true;
	            	gameState.setTutorialCompleted(true);
	                ((b_2) fuentes.get("texto4")).a(30f, 365f);
	                ((b_2) fuentes.get("texto4")).a(true);
	                // Oscillates texto4 between 1 and 1.2 at 0.005 per frame, so each half of the
	                // pulse lasts about 40 frames.
	                if(textGrowing) {
	                    ((b_2) fuentes.get("texto4")).f(((b_2) fuentes.get("texto4")).j() + 0.005f);
	                    if(((b_2) fuentes.get("texto4")).j() >= 1.2f)
	                    	textGrowing = false;
	                }
	                else {
	                    ((b_2) fuentes.get("texto4")).f(((b_2) fuentes.get("texto4")).j() - 0.005f);
	                    if(((b_2) fuentes.get("texto4")).j() <= 1)
	                    	textGrowing = true;	
	                }
	                // Leaves only on a touch whose point texto4's e() accepts. The touch is
	                // consumed so the map screen does not see it as well.
	                if(touchInput.isTouched() && ((b_2) fuentes.get("texto4")).e(touchInput.getTouchX(), touchInput.getTouchY())) {
	                	touchInput.setTouched(false);
		                // After the screen changes, the scene's text, scenery and character
		                // sprites are each passed false through a().
		                gameState.setScreen("mapa");
		                if("true".equals(gameState.getSound()))
	                        ((a_2) sonidos.get("click")).d();
		                ((b_2) fuentes.get("texto1")).a(false);
		                ((b_2) fuentes.get("texto4")).a(false);
		                ((Worm) gusanos.get("arbol")).getSprite().a(false);
		                ((org.andengine.c.e.e) sprites.get("casaKamichi")).a(false);
		                ((org.andengine.c.e.e) sprites.get("montañas1")).a(false);
		                ((org.andengine.c.e.e) sprites.get("terreno1")).a(false);
		                ((Fighter) caracteres.get("kamichi")).getSprite().a(false);
		                ((Fighter) caracteres.get("maestro")).getSprite().a(false);
	                }
	            }	
	    	}
	    }
        // Checked after the step machine, so a pause works in any step, including the closing one.
        if(touchInput.isPausePressed()) {
            // The current screen is saved before it is overwritten with "pausa". If CONTINUE was
            // tapped in the same frame, the saved screen is already "mapa".
            gameState.setPreviousScreen(gameState.getScreen());
            gameState.setScreen("pausa");
            if("true".equals(gameState.getSound()))
                ((a_2) sonidos.get("click")).d();
        }
	} //update
} //class
