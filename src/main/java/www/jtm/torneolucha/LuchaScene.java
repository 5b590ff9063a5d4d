/*
 * Drives the fight against the worm: setupScene places both fighters, their health bars, scenery,
 * clouds and controls, and updateScene is then called once per frame and branches on the fight
 * state held in GameState. Any state other than "luchaPorDefecto", "ganado" or "perdido" runs the
 * opening title, which after a delay switches to "luchaPorDefecto". That state hands each frame to
 * the shared BattleLogic and moves to "ganado" or "perdido" once someone falls. The win screen
 * leads to the map, while the loss screen clears the fight state so the opening plays again. The
 * counters and flags are static, so they keep their values between calls, between instances and
 * from one fight to the next.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.andengine.e.g.a;

/**
 * Holds no instance state; every field is static.
 */
public class LuchaScene {
   /**
    * Passed to BattleLogic on each frame and given to kamichi's sprite through c(groundY) in
    * setup.
    */
   private static int groundY = 220;
   
   /**
    * Counts frames after a fighter falls; set back to 0 once it passes 100 and the result state is
    * chosen.
    */
   private static int endCounter = 0;
   /**
    * Counts frames after the opening title stops growing; held at 0 while the title grows.
    */
   private static int combatCounter = 0;
   
   /**
    * One BattleLogic runs every round of this scene, so any state it keeps is shared by all
    * instances and all fights.
    */
   private static final BattleLogic fight = new BattleLogic();
   
   /**
    * Direction of the pulsing continue text: true while its j() value rises toward 1.2, false
    * while it falls toward 1.0. Shared by the win and loss screens.
    */
   private static boolean pulseUp = true;
   /**
    * Lets each growing title play its sound once: cleared when the sound plays, set again when the
    * growth ends, so the next title can play its own.
    */
   private static boolean soundPlayed = true;
   
   // helper for placing the health bars
   private static final BarCalculator layout = new BarCalculator();
   
/** Places the fighters, health bars, scenery, clouds and controls for the fight against the worm. */
public void setupScene(HashMap fighters, HashMap sprites, HashMap worms, HashMap texts, GameState gameState) {
   // Setup never touches the fight state, so the opening title runs afterwards only when that
   // state is not one of the three named values.
   fight.clearBolaLaunched();
   ((b_2)texts.get("texto1")).f(0.8f);
   ((b_2)texts.get("texto2")).f(0.8f);
   ((b_2)texts.get("texto3")).f(0.7f);
   
   ((b_2)texts.get("texto1")).a("KAMICHI");
   ((b_2)texts.get("texto1")).a(9, 60);

   ((b_2)texts.get("texto4")).a(30, 365);
   
    // In spanish, "Spain" version:
    if (gameState.getLanguage().equals("CAS")) {
        ((b_2)texts.get("texto4")).a("CONTINUAR"); // "Continuar"
        ((b_2)texts.get("texto2")).a("GUSANO");
        ((b_2)texts.get("texto2")).a(670, 60); 
    // Default, English version:
    } else {
        ((b_2)texts.get("texto4")).a("CONTINUE");
        ((b_2)texts.get("texto2")).a("WORM");
        ((b_2)texts.get("texto2")).a(690, 60);
    }
   
   // kamichi
   ((Fighter)fighters.get("kamichi")).reset();
   ((Fighter)fighters.get("kamichi")).getSprite().c(groundY);
   ((Fighter)fighters.get("kamichi")).getSprite().a(true);
   ((Fighter)fighters.get("kamichi")).getSprite().f(1f); // Scale to 100 %
   ((Fighter)fighters.get("kamichi")).setEnergy(8);
   ((Fighter)fighters.get("kamichi")).setMaxEnergy(8);
   ((Fighter)fighters.get("kamichi")).getSprite().d(false);
   ((Fighter)fighters.get("kamichi")).setX(150);

   // health bar
   ((e)sprites.get("energia")).b(((Fighter)fighters.get("kamichi")).getEnergy() * 1.19f, 1.2f);
   ((e)sprites.get("energia")).a(layout.getBarX(((e)sprites.get("barraIni")).g() - 1,
                                              ((e)sprites.get("energia"))),
                                              ((e)sprites.get("barraIni")).h() + 4);
   
   // worm
   ((Worm)worms.get("gusano")).setEnergy(8);
   ((Worm)worms.get("gusano")).setMaxEnergy(8);
   ((Worm)worms.get("gusano")).setActive(true);
   ((Worm)worms.get("gusano")).setPosition(600, 300);
   ((Worm)worms.get("gusano")).getSprite().d(0);
                                              
   // health bar
   ((e)sprites.get("energiaB")).b(((Worm)worms.get("gusano")).getEnergy() * 1.19f, 1.2f);
   ((e)sprites.get("energiaB")).a(layout.getBarX(((e)sprites.get("barraIniB")).g() - 1,
                                              ((e)sprites.get("energiaB"))),
                                              ((e)sprites.get("barraIniB")).h() + 4);
                                              
   // scenario
   ((e)sprites.get("fondoSoleado")).a(true);
   ((e)sprites.get("terrenoSup")).a(true);
   ((e)sprites.get("terrenoInf")).a(true);
   ((e)sprites.get("terrenoInf")).a(0, 390);
   ((e)sprites.get("terrenoSup")).a(0, 243);
   
   // clouds
   ((e)sprites.get("nube1")).a(true);
   ((e)sprites.get("nube2")).a(true);
   ((e)sprites.get("nube3")).a(true);
   ((e)sprites.get("nube4")).a(true);

   ((e)sprites.get("nube1")).a(a.a(0, 200),
                              a.a(0, 200));

   ((e)sprites.get("nube2")).a(a.a(0, 700),
                              a.a(0, 200));

   ((e)sprites.get("nube3")).a(a.a(0, 700),
                              a.a(0, 200));

   ((e)sprites.get("nube4")).a(a.a(0, 700),
                              a.a(0, 200));
                              
   ((e)sprites.get("nube1")).f(a.a(1f, 2f));
   ((e)sprites.get("nube2")).f(a.a(1f, 2f));
   ((e)sprites.get("nube3")).f(a.a(1f, 2f));
   ((e)sprites.get("nube4")).f(a.a(1f, 2f));
                              
   // on-screen controls      
   ((e)sprites.get("botonA")).a(true);
   ((e)sprites.get("botonB")).a(true);
   ((e)sprites.get("botonArriba")).a(true);
   ((e)sprites.get("botonAbajo")).a(true);
   ((e)sprites.get("botonIzquierda")).a(true);
   ((e)sprites.get("botonDerecha")).a(true);
                                              

}

/** Runs one frame of the fight against the worm: the opening title, the round itself, the win and
lose screens, the moving clouds and the pause button. */
public void updateScene(HashMap fighters, HashMap sprites, HashMap texts, HashMap worms, TouchInput input, GameState gameState, HashMap sounds) {
   // Hands the frame to BattleLogic with the worm's key and the ground level, then keeps kamichi
   // within bounds and watches for the end of the round.
   if (gameState.getFightState().equals("luchaPorDefecto")) { // default fight
      fight.updateRoundBolaOnly(fighters, sprites, texts, worms, input, gameState, "gusano", groundY, sounds);
      
      // Keeps kamichi between -20 and 725: a g() value of 730 sets X back to 725. Only one side
      // can be exceeded in a frame, hence the else if.
      if (((Fighter)fighters.get("kamichi")).getSprite().g() < -20) {
         ((Fighter)fighters.get("kamichi")).setX(-20); // left limit
      }
      else if (((Fighter)fighters.get("kamichi")).getSprite().g() > 725) {
         ((Fighter)fighters.get("kamichi")).setX(725); // right limit
      }
      
      // Executed when either the worm or kamichi is dead.
      if (((Worm)worms.get("gusano")).getEnergy() <= 0 ||
          ((Fighter)fighters.get("kamichi")).getState().equals("muerto")) {

         ((e)sprites.get("barraIniB")).a(false);
         ((e)sprites.get("barra1B")).a(false);
         ((e)sprites.get("barra2B")).a(false);
         ((e)sprites.get("barra3B")).a(false);
         ((e)sprites.get("barra4B")).a(false);
         ((e)sprites.get("barra5B")).a(false);
         ((e)sprites.get("barra6B")).a(false);
         ((e)sprites.get("barraFinB")).a(false);
         ((e)sprites.get("energiaB")).a(false);
         ((b_2)texts.get("texto2")).a(false);

         ((e)sprites.get("barraIni")).a(false);
         ((e)sprites.get("barra1")).a(false);
         ((e)sprites.get("barra2")).a(false);
         ((e)sprites.get("barra3")).a(false);
         ((e)sprites.get("barra4")).a(false);
         ((e)sprites.get("barra5")).a(false);
         ((e)sprites.get("barra6")).a(false);
         ((e)sprites.get("barraFin")).a(false);
         ((e)sprites.get("energia")).a(false);
         ((b_2)texts.get("texto1")).a(false);
         
         ((e)sprites.get("botonA")).a(false);
         ((e)sprites.get("botonB")).a(false);
         ((e)sprites.get("botonArriba")).a(false);
         ((e)sprites.get("botonAbajo")).a(false);
         ((e)sprites.get("botonIzquierda")).a(false);
         ((e)sprites.get("botonDerecha")).a(false);
         
         // The bars, names and controls are hidden on every frame of this wait, not only on the
         // first.
         endCounter++;

         // The result is chosen on the 101st frame after the end condition first holds.
         if (endCounter > 100 ) { // time to change to "win" or "defeat"
            endCounter = 0;
            // Kamichi's state is checked first, so when the worm's energy is also 0 or below the
            // fight still counts as lost.
            if (((Fighter)fighters.get("kamichi")).getState().equals("muerto")) {
               gameState.setFightState("perdido");
            }
            else {
               // Reached when the worm's energy is 0 or below while kamichi is not "muerto".
               gameState.setFightState("ganado");
            }
         }
      }
   }
   
   else if (gameState.getFightState().equals("ganado")) {

        // In spanish, "Spain" version:
        if (gameState.getLanguage().equals("CAS")) {
            ((b_2)texts.get("texto1")).a("¡HAS GANADO!");
            ((b_2)texts.get("texto1")).a(280,60); // You win!
        // Default, English version:
        } else {
            ((b_2)texts.get("texto1")).a("YOU WIN!");
            ((b_2)texts.get("texto1")).a(340,60);
        }   


      ((b_2)texts.get("texto1")).a(true);

      // Grows texto1 by 0.03 per frame until its j() value reaches 1.6; starting from the 0.8 set
      // when the round began, that takes about 27 frames.
      if (((b_2)texts.get("texto1")).j() < 1.6f) {
         ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
         // Touches made during the growth are dropped, so a tap left over from the fight cannot
         // hit the continue text as soon as it appears.
         input.setTouched(false);
         
            // The explosion plays on the first growing frame only, since soundPlayed stays false
            // until the growth ends.
            if ("true".equals(gameState.getSoundSetting()) && soundPlayed) {
               ((a_2)sounds.get("explosion")).d();
               soundPlayed = false;
            }
      }
      else {
         // Set again here so the next title can play its sound.
         soundPlayed = true;
         
         gameState.setContinueShown(true);
         ((b_2)texts.get("texto4")).a(30, 365);
         ((b_2)texts.get("texto4")).a(true);
         
         // The continue text pulses between j() values of 1.0 and 1.2 at 0.005 per frame, about 40
         // frames each way, with pulseUp flipping at each end.
         if (pulseUp) {
         ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
         if (((b_2)texts.get("texto4")).j() >= 1.2f) {
            pulseUp = false;
         }
         }
         else {
         ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
         if (((b_2)texts.get("texto4")).j() <= 1.0f) {
            pulseUp = true;
         }
         }
         

         // Only a touch that falls on texto4, as tested by e(x, y), leaves the win screen.
         if (input.isTouched() && ((b_2)texts.get("texto4")).e(input.getTouchX(), input.getTouchY())) {
               // Consumed so the next screen does not act on the same touch.
               input.setTouched(false);
            
               if ("true".equals(gameState.getSoundSetting())) {
                  ((a_2)sounds.get("click")).d();
               }
               ////end winning screen, back to normal////
               
               ((b_2)texts.get("texto1")).a(false);
               ((b_2)texts.get("texto4")).a(false);

               
               //scenario
               ((e)sprites.get("fondoSoleado")).a(false);
               ((e)sprites.get("terrenoSup")).a(false);
               ((e)sprites.get("terrenoInf")).a(false);
               
               //winner
               ((Fighter)fighters.get("kamichi")).getSprite().a(false);
               
               //defeated
               ((Worm)worms.get("gusano")).getSprite().a(false);
               
               //clouds
               ((e)sprites.get("nube1")).a(false);
               ((e)sprites.get("nube2")).a(false);
               ((e)sprites.get("nube3")).a(false);
               ((e)sprites.get("nube4")).a(false);
               
               // The code below will check the current opponent and change to the next
               // one only in case the current one is "gusano" (worm):
               if (gameState.getOpponent().equals("gusano")) {
                  // Advances only from the worm; when the opponent is already past it, winning
                  // again leaves it unchanged.
                  gameState.setOpponent("monje");
               }
               
               // Hands control to the map screen once the texts, scenery, both fighters and clouds
               // of this fight are hidden.
               gameState.setScreen("mapa");
         }
      }
   }
   
   else if (gameState.getFightState().equals("perdido")) {

        // In spanish, "Spain" version:
        if (gameState.getLanguage().equals("CAS")) {
            ((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");
            ((b_2)texts.get("texto1")).a(280,60); // You lose!
        // Default, English version:
        } else {
            ((b_2)texts.get("texto1")).a("YOU LOSE!");
            ((b_2)texts.get("texto1")).a(340,60);
        }   


      ((b_2)texts.get("texto1")).a(true);
      
      // Same growth as the win title: 0.03 per frame up to a j() value of 1.6, with touches
      // dropped meanwhile.
      if (((b_2)texts.get("texto1")).j() < 1.6f) {
         ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
         input.setTouched(false);
         
            if ("true".equals(gameState.getSoundSetting()) && soundPlayed) {
               ((a_2)sounds.get("explosion")).d();
               soundPlayed = false;
            }
      }
      else {
         // Set again so the opening title's start sound can play when the fight is replayed.
         soundPlayed = true;
         
         gameState.setContinueShown(true);
         ((b_2)texts.get("texto4")).a(30, 365);
         ((b_2)texts.get("texto4")).a(true);
         
         // Same pulse as on the win screen, sharing pulseUp, so the text picks up in whichever
         // direction the last screen left it.
         if (pulseUp) {
         ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
         if (((b_2)texts.get("texto4")).j() >= 1.2f) {
            pulseUp = false;
         }
         }
         else {
         ((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
         if (((b_2)texts.get("texto4")).j() <= 1.0f) {
            pulseUp = true;
         }
         }
         

         // As on the win screen, only a touch on texto4 ends the loss screen.
         if (input.isTouched() && ((b_2)texts.get("texto4")).e(input.getTouchX(), input.getTouchY())) {
            if ("true".equals(gameState.getSoundSetting())) {
               ((a_2)sounds.get("click")).d();
            }
            
            input.setTouched(false);
            ////end "loosing" screen, back to previous state////
            
            ((b_2)texts.get("texto1")).a(false);
            ((b_2)texts.get("texto4")).a(false);
            
            // restore defeated fighter so we can play again
            ((Fighter)fighters.get("kamichi")).reset();
            // An empty fight state matches none of the named branches, so the next frame replays
            // the opening title with kamichi restored by reset().
            gameState.setFightState("");
         }
      }
   }
   
   // start of the fight: hide the controls and show the "COMBAT!" title, then show the bars
   // and controls and begin the round
   else {
   // The round logic also runs during the opening, while the controls stay hidden.
   fight.updateRoundBolaOnly(fighters, sprites, texts, worms, input, gameState, "gusano", groundY, sounds);
   
   ((e)sprites.get("botonA")).a(false);
   ((e)sprites.get("botonB")).a(false);
   ((e)sprites.get("botonArriba")).a(false);
   ((e)sprites.get("botonAbajo")).a(false);
   ((e)sprites.get("botonIzquierda")).a(false);
   ((e)sprites.get("botonDerecha")).a(false);

    // In spanish, "Spain" version:
    if (gameState.getLanguage().equals("CAS")) {
        ((b_2)texts.get("texto1")).a("¡COMBATE!");
        ((b_2)texts.get("texto1")).a(300,60); // Combat!
    // Default, English version:
    } else {
        ((b_2)texts.get("texto1")).a("COMBAT!");
        ((b_2)texts.get("texto1")).a(320,60);
    }   

      ((b_2)texts.get("texto1")).a(true);
      
   // The title grows 0.03 per frame up to 1.8; from 0.8 that is about 34 frames, during which
   // combatCounter is held at 0 and the start sound plays once.
   if (((b_2)texts.get("texto1")).j() < 1.8f) {
      ((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
      combatCounter = 0;
      
            if ("true".equals(gameState.getSoundSetting()) && soundPlayed) {
               ((a_2)sounds.get("start")).d();
               soundPlayed = false;
            }
   }
   else {
      soundPlayed = true;
      
      // Once the growth ends, 101 more frames pass before the bars and controls return.
      combatCounter++;
      
      if (combatCounter > 100) {
         
         ((e)sprites.get("barraIniB")).a(true);
         ((e)sprites.get("barra1B")).a(true);
         ((e)sprites.get("barra2B")).a(true);
         ((e)sprites.get("barra3B")).a(true);
         ((e)sprites.get("barra4B")).a(true);
         ((e)sprites.get("barra5B")).a(true);
         ((e)sprites.get("barra6B")).a(true);
         ((e)sprites.get("barraFinB")).a(true);
         ((e)sprites.get("energiaB")).a(true);
         ((b_2)texts.get("texto2")).a(true);

         ((e)sprites.get("barraIni")).a(true);
         ((e)sprites.get("barra1")).a(true);
         ((e)sprites.get("barra2")).a(true);
         ((e)sprites.get("barra3")).a(true);
         ((e)sprites.get("barra4")).a(true);
         ((e)sprites.get("barra5")).a(true);
         ((e)sprites.get("barra6")).a(true);
         ((e)sprites.get("barraFin")).a(true);
         ((e)sprites.get("energia")).a(true);
         
         ((e)sprites.get("botonA")).a(true);
         ((e)sprites.get("botonB")).a(true);
         ((e)sprites.get("botonArriba")).a(true);
         ((e)sprites.get("botonAbajo")).a(true);
         ((e)sprites.get("botonIzquierda")).a(true);
         ((e)sprites.get("botonDerecha")).a(true);
         
         ((b_2)texts.get("texto1")).a(true);
         ((b_2)texts.get("texto1")).f(0.8f);
         
         ((b_2)texts.get("texto1")).a("KAMICHI");
         ((b_2)texts.get("texto1")).a(9, 60);

         // texto1 is back at 0.8 showing the fighter's name, and from the next frame the round
         // runs in the first branch.
         gameState.setFightState("luchaPorDefecto");
      }
   }
   }
   
   ////en qualquier estado de aixo, movem les nuvols./////
   if (((e)sprites.get("nube1")).g() < 900) {
      ((e)sprites.get("nube1")).b(((e)sprites.get("nube1")).g() + 0.35f);
   }
   else {
      ((e)sprites.get("nube1")).b(-800);
      ((e)sprites.get("nube1")).c(a.a(0, 200));
   }
   
   // Like nube1 above and the two below, each cloud moves by its own step per frame while its g()
   // value is under 900, then is put back at -800 with c() given a.a(0, 200). This runs in every
   // fight state, including the win and loss screens.
   if (((e)sprites.get("nube2")).g() < 900) {
      ((e)sprites.get("nube2")).b(((e)sprites.get("nube2")).g() + 0.5f);
   }
   else {
      ((e)sprites.get("nube2")).b(-800);
      ((e)sprites.get("nube2")).c(a.a(0, 200));
   }
   
   // Fastest cloud: at 0.6 per frame it needs about 2834 frames to go from -800 to 900.
   if (((e)sprites.get("nube3")).g() < 900) {
      ((e)sprites.get("nube3")).b(((e)sprites.get("nube3")).g() + 0.6f);
   }
   else {
      ((e)sprites.get("nube3")).b(-800);
      ((e)sprites.get("nube3")).c(a.a(0, 200));
   }
   
   // Slowest cloud: at 0.25 per frame it needs about 6800 frames to go from -800 to 900.
   if (((e)sprites.get("nube4")).g() < 900) {
      ((e)sprites.get("nube4")).b(((e)sprites.get("nube4")).g() + 0.25f);
   }
   else {
      ((e)sprites.get("nube4")).b(-800);
      ((e)sprites.get("nube4")).c(a.a(0, 200));
   }

    // Checks if the user pressed the pause button
    if (input.isPausePressed()) {

            if ("true".equals(gameState.getSoundSetting())) {
               ((a_2)sounds.get("click")).d();
            }

       // Must run before setScreen, or the saved scene would be "pausa" itself.
       gameState.setPreviousScene(gameState.getScreen());
       // Checked after the fight state and clouds have been updated for this frame.
       gameState.setScreen("pausa");
   
    }
}



   
   

}
