/*
 * Runs a two-fighter scene as a phase machine keyed on the phase string in gameState. setupScene
 * places Kamichi and Thai, fills both energy bars, lays out scenery and shows the on-screen
 * buttons. updateState advances one phase step per call: a walk-in until Kamichi passes x 150,
 * seven timed dialogue lines, a fight handed to BattleLogic, and then a win, loss, next-mission or
 * default "COMBAT!" screen. The counters and flags that must survive between calls are static, so
 * every instance of the class shares them. The pause check runs after whichever phase branch was
 * taken, on every call.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Only pendingCommand belongs to each instance; everything else is static, so two SceneController
 * objects would share the same dialogue timers, pulse direction and sound flag.
 */
public class SceneController {
	//variables globales
	private static int groundY=220;
	/**
	 * Counts updateState calls inside the current timed step and goes back to 0 on each
	 * transition. It is incremented before the test against 180, so a dialogue line stays up for
	 * 181 calls. After a death it is tested against 100, so the end of a fight lasts 101 calls.
	 */
	private static int dialogTimer=0;
	/**
	 * Counts calls after the "COMBAT!" title stops growing. It is reset to 0 on every call while
	 * the title still grows, so the 101-call wait only starts once the growth has ended.
	 */
	private static int combatTimer=0;
	/**
	 * One BattleLogic serves both the story fight ("lucha") and the replay fight
	 * ("luchaPorDefecto"). Both call updateRound with the same arguments.
	 */
	private static final BattleLogic fightHelper=new BattleLogic();;
	/**
	 * Used only in the "thai" walk-in phase. The fight phases hand touch straight to BattleLogic,
	 * and the dialogue phases read no input at all.
	 */
	private static final ActionReader inputHelper=new ActionReader();
	/**
	 * Set true once Kamichi has walked back to x 150 or less in the "ganado" phase. Thai's closing
	 * line waits for it. It is cleared on each entry into "ganado" or "ganadoDefecto", so a
	 * previous win cannot skip the walk.
	 */
	private static boolean walkDone=false;
	/**
	 * Direction of the "continue" text pulse, shared by all three outcome screens. It flips when
	 * texto4's j() reaches 1.2 or drops to 1.0, and it is never reset between screens.
	 */
	private static boolean pulseUp=true;
	/**
	 * Makes the explosion or start sound play once per title animation rather than on every
	 * growing call. It is cleared when the sound plays and set back to true once the title has
	 * finished growing. With sound turned off it stays true throughout.
	 */
	private static boolean soundPending=true;	
	/**
	 * Used only in setupScene, where it gives the x of each energy bar from the x of its frame's
	 * start piece.
	 */
	private static final BarCalculator barHelper=new BarCalculator();
	/**
	 * Action string passed to Kamichi's update. It comes from ActionReader only in the walk-in
	 * phase and is set to "" in every dialogue step, so the player's taps are not passed to
	 * Kamichi while people are talking.
	 */
	private String pendingCommand="";
	
	//rutina que inicializa la escena con sus personajes y elementos
 	public void setupScene(HashMap fighters, HashMap bars, HashMap worms, HashMap texts,
			GameState gameState){
				  
		//damos formato a los textos
		 ((b_2)texts.get("texto1")).f(0.8f);
		 ((b_2)texts.get("texto2")).f(0.8f);
		 ((b_2)texts.get("texto3")).f(0.7f);
		 //ponemos el nombre de los luchadores arriba de sus barras de vida
		 ((b_2)texts.get("texto1")).a("KAMICHI");
		 ((b_2)texts.get("texto1")).a(9, 60);
		 ( (b_2)texts.get("texto4")).a(30, 365);
		 
		 ((b_2)texts.get("texto2")).a("THAI");
		 ((b_2)texts.get("texto2")).a(720, 60);	
		 //poner mensaje en función del idioma
		if (gameState.getLanguage().equals("CAS")){
			((b_2)texts.get("texto4")).a("CONTINUAR");
		} else{
			((b_2)texts.get("texto4")).a("CONTINUE");
		}
				
		///establecer el personaje kamichi
		((Fighter)fighters.get("kamichi")).reset();
		((Fighter)fighters.get("kamichi")).getSprite().c(groundY);
		((Fighter)fighters.get("kamichi")).getSprite().a(true);
		((Fighter)fighters.get("kamichi")).getSprite().f(1.0f);	
		((Fighter)fighters.get("kamichi")).setEnergy(8);
		((Fighter)fighters.get("kamichi")).setMaxEnergy(8);
		//iniciar la barra de energía de kamichi
		((e)bars.get("energia")).b(((Fighter)fighters.get("kamichi")).getEnergy()*1.19f, 1.2f);
		((e)bars.get("energia")).a(barHelper.getBarX(((e)bars.get("barraIni")).g() - 1f, 
				(e)bars.get("energia")), ((e)bars.get("barraIni")).h() + 4);	
						
		//establecer el personaje thai
		((Fighter)fighters.get("thai")).reset();
		((Fighter)fighters.get("thai")).getSprite().c(groundY);
		((Fighter)fighters.get("thai")).getSprite().a(true);			
		((Fighter)fighters.get("thai")).setEnergy(8);
		((Fighter)fighters.get("thai")).setMaxEnergy(8);		
		//iniciar la barra de energía de thai
		((e)bars.get("energiaB")).b(((Fighter)fighters.get("thai")).getEnergy()*1.19f, 1.2f);
		((e)bars.get("energiaB")).a(barHelper.getBarX(((e)bars.get("barraIniB")).g() - 1f, 
				(e)bars.get("energiaB")), ((e)bars.get("barraIniB")).h()+4);
		
		//reposicionar luchadores
		if (gameState.getMission().equals("thai")){
			((Fighter)fighters.get("kamichi")).getSprite().d(false);
			((Fighter)fighters.get("kamichi")).setX(-20);
			((Fighter)fighters.get("thai")).getSprite().d(true);
			((Fighter)fighters.get("thai")).setX(580);
		} else{
			((Fighter)fighters.get("kamichi")).getSprite().d(false);
			((Fighter)fighters.get("kamichi")).setX(150);
			((Fighter)fighters.get("thai")).getSprite().d(true);
			((Fighter)fighters.get("thai")).setX(580);
		}	
		//iniciar el globito de dialogo
		((e)bars.get("dialogo")).d(true);
		((e)bars.get("dialogo")).a(390, 80);
	
		//iniciar el decorado
		((e)bars.get("montañas1")).a(true);
		((e)bars.get("terreno1")).a(true);	
		//objetos
		((MenuItem)worms.get("piedra")).setVisible(true);
		((MenuItem)worms.get("piedra")).setPosition(-20, 240);
		((MenuItem)worms.get("piedra2")).setVisible(true);
		((MenuItem)worms.get("piedra2")).setPosition(730, 400);
	
		//plantas
		((e)bars.get("planta")).a(true);
		((e)bars.get("planta2")).a(true);
		((e)bars.get("planta3")).a(true);
		((e)bars.get("planta4")).a(true);
		//iniciar plantas
		((e)bars.get("planta")).a(210, 270);
		((e)bars.get("planta2")).a(540, 290);
		((e)bars.get("planta3")).a(230, 350);
		((e)bars.get("planta4")).a(500, 340);
		//el árbol
		((MenuItem)worms.get("arbol")).setVisible(true);
		((MenuItem)worms.get("arbol")).setPosition(300,-60);
		((MenuItem)worms.get("arbol")).getSprite().d(0f);
		((MenuItem)worms.get("arbol")).getSprite().f(1);
		//las setas	
		((MenuItem)worms.get("setaPequeña")).setVisible(true);
		((MenuItem)worms.get("setaPequeña")).setPosition(590,225);
		((MenuItem)worms.get("setaPequeña")).getSprite().d(-1f);
		((MenuItem)worms.get("setaPequeña")).getSprite().f(1);
		
		((MenuItem)worms.get("setaPequeña2")).setVisible(true);
		((MenuItem)worms.get("setaPequeña2")).setPosition(270,210);
		((MenuItem)worms.get("setaPequeña2")).getSprite().d(-3);
		((MenuItem)worms.get("setaPequeña2")).getSprite().f(1);
	
		//hacer visibles todos los botones del controlador		
		((e)bars.get("botonA")).a(true);
		((e)bars.get("botonB")).a(true);
		((e)bars.get("botonArriba")).a(true);
		((e)bars.get("botonAbajo")).a(true);
		((e)bars.get("botonIzquierda")).a(true);
		((e)bars.get("botonDerecha")).a(true);
	}
  
	//rutina que actualiza el estado de la escena, personajes y contenedores
  	public void updateState(HashMap fighters, HashMap bars, HashMap texts, HashMap worms,
  			TouchInput touch, GameState gameState, HashMap sounds){	
 
  //si estamos en espera
   if (gameState.getPhase().equals("thai")){
		//thai no mueve ni ataca hasta que Kamichi se acerque
				pendingCommand=inputHelper.readAction(bars, touch);
				((Fighter)fighters.get("kamichi")).update(pendingCommand, false,
						groundY,(MenuItem)worms.get("bolaEnergia"),
						sounds, gameState);
				//Si Kamichi se sale de la pantalla, nos aseguramos de que vuelve ya.			
				if (((Fighter)fighters.get("kamichi")).getSprite().g() < -20){
					((Fighter)fighters.get("kamichi")).setX(-20);
				} else if(((Fighter)fighters.get("kamichi")).getSprite().g() > 725){
					((Fighter)fighters.get("kamichi")).setX(725);
				} 				
				// For the "thai" mission, setupScene puts Kamichi at x -20, so the player has to
				// walk him right past 150 to start the talk. The clamp above keeps him inside the
				// -20..725 range during the walk.
				if (((Fighter)fighters.get("kamichi")).getSprite().g() > 150){
					//cambiamos de fase
					gameState.setPhase("dialogo1");
					// Clearing the shared timer here gives the first line its full 181 calls, even
					// if an earlier phase left the timer at another value.
					dialogTimer=0;
					//desaparecen los botones
					((e)bars.get("botonA")).a(false);
					((e)bars.get("botonB")).a(false);
					((e)bars.get("botonArriba")).a(false);
					((e)bars.get("botonAbajo")).a(false);
					((e)bars.get("botonIzquierda")).a(false);
					((e)bars.get("botonDerecha")).a(false);
				}
			//si estamos en menú de diálogo 1 
			} else if (gameState.getPhase().equals("dialogo1")){
				// Kamichi's update still runs on every call, so the fighter keeps being processed
				// while the dialogue plays. It receives an empty command, though, so no player
				// action reaches it.
				pendingCommand="";
				((Fighter)fighters.get("kamichi")).update(pendingCommand, false,
						groundY,(MenuItem)worms.get("bolaEnergia"),
						sounds, gameState);	
				((b_2)texts.get("texto3")).a(true);
				((e)bars.get("dialogo")).a(true);
				((e)bars.get("dialogo")).d(false);
				((e)bars.get("dialogo")).a(200, 80);
			
				// The text and the bubble are sized per language. For CAS the bubble gets b(2,
				// 0.4) with text at x 10, otherwise b(1.4, 0.4) with text at x 100, because the
				// two strings differ in length.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto3")).a("Hola, vengo a comprarte hoja de reyes.");		
					((b_2)texts.get("texto3")).a(10, 134);	
					((e)bars.get("dialogo")).b(2, 0.4f);
				} else{
					((b_2)texts.get("texto3")).a("Hi, I come to buy leaf kings.");		
					((b_2)texts.get("texto3")).a(100, 134);
					((e)bars.get("dialogo")).b(1.4f, 0.4f);
				}
				// One step per updateState call, so the time a line stays up depends on how often
				// the caller runs the update, not on the clock.
				dialogTimer++;
				// With the > test, the transition happens on the 181st call of this phase, when
				// dialogTimer reaches 181.
				if (dialogTimer > 180){
					// Reset before the next phase reads the timer, so the following line also gets
					// 181 calls.
					dialogTimer=0;
					// Texto3 and the bubble are hidden in the same call. The next phase turns them
					// on again with its own text and position on the following call.
					gameState.setPhase("dialogo2");
					((b_2)texts.get("texto3")).a(false);
					((e)bars.get("dialogo")).a(false);
				}					
			//si estamos en menú de diálogo 2 
			} else if (gameState.getPhase().equals("dialogo2")){
				// The dialogue steps alternate the bubble's d() flag and position: d(false) at
				// (200, 80) in steps 1, 3, 5 and 7, and d(true) at (410, 80) in steps 2, 4 and 6.
				pendingCommand="";
				((Fighter)fighters.get("kamichi")).update(pendingCommand, false,
						groundY,(MenuItem)worms.get("bolaEnergia"),
						sounds, gameState);	
				((b_2)texts.get("texto3")).a(true);
				((e)bars.get("dialogo")).a(true);
				((e)bars.get("dialogo")).d(true);
				((e)bars.get("dialogo")).a(410, 80);
				// The English text starts at x 195 instead of 235 and gets a wider bubble, b(2.1,
				// 0.4) against b(1.9, 0.4), because its string is longer.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto3")).a("No me queda. Me la fumé toda ayer.");			
					((b_2)texts.get("texto3")).a(235, 134);
					((e)bars.get("dialogo")).b(1.9f, 0.4f);
				} else{
					((b_2)texts.get("texto3")).a("I do not have leaf. I smoked all yesterday.");			
					((b_2)texts.get("texto3")).a(195, 134);
					((e)bars.get("dialogo")).b(2.1f, 0.4f);
				}
				// Same 181-call timing as the other dialogue steps.
				dialogTimer++;
				if (dialogTimer > 180){					
						dialogTimer=0;
						// Moves on to the third line. The text and bubble are switched off just
						// below and switched on again by "dialogo3".
						gameState.setPhase("dialogo3");
						((b_2)texts.get("texto3")).a(false);	
						((e)bars.get("dialogo")).a(false);	
				}				
			//si estamos en menú de diálogo 3
			} else if (gameState.getPhase().equals("dialogo3")){
				// As in the other steps, the empty command keeps the player's input away from
				// Kamichi.
				pendingCommand="";
				((Fighter)fighters.get("kamichi")).update(pendingCommand, false,
						groundY,(MenuItem)worms.get("bolaEnergia"),
						sounds, gameState);	
				((b_2)texts.get("texto3")).a(true);
				((e)bars.get("dialogo")).a(true);
				((e)bars.get("dialogo")).d(false);
				((e)bars.get("dialogo")).a(200, 80);
				// The narrowest bubble of the dialogue: b(1, 0.4) for CAS and b(1.2, 0.4)
				// otherwise, matching the short question.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto3")).a("¿Te la fumaste?");
					((b_2)texts.get("texto3")).a(180, 134);
					((e)bars.get("dialogo")).b(1f, 0.4f);
				} else{
					((b_2)texts.get("texto3")).a("Have you smoked it?");
					((b_2)texts.get("texto3")).a(150, 134);
					((e)bars.get("dialogo")).b(1.2f, 0.4f);
				}
				// The timer is shared with every other timed phase, so it has to be back at 0
				// whenever a phase begins. Each transition below resets it for this reason.
				dialogTimer++;
				if (dialogTimer > 180){
					dialogTimer=0;
					// Each dialogue phase names its successor directly, so lines can only be
					// reordered by editing these setPhase strings.
					gameState.setPhase("dialogo4");
					((b_2)texts.get("texto3")).a(false);	
					((e)bars.get("dialogo")).a(false);	
				}					
			//si estamos en menú de diálogo 4
			} else if (gameState.getPhase().equals("dialogo4")){
				// Fourth line, placed like steps 2 and 6 at (410, 80) with d(true).
				pendingCommand="";
				((Fighter)fighters.get("kamichi")).update(pendingCommand, false,
						groundY,(MenuItem)worms.get("bolaEnergia"),
						sounds, gameState);	
				((b_2)texts.get("texto3")).a(true);
				((e)bars.get("dialogo")).a(true);
				((e)bars.get("dialogo")).d(true);
				((e)bars.get("dialogo")).a(410, 80);
				// Both languages share position (290, 134) and bubble b(1.6, 0.4). It is the only
				// step whose layout does not depend on the language.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto3")).a("Ya te digo. ¡Menudo colocón!");			
					((b_2)texts.get("texto3")).a(290, 134);
					((e)bars.get("dialogo")).b(1.6f, 0.4f);
				}else{
					((b_2)texts.get("texto3")).a("Of course. Smoked incredible!");			
					((b_2)texts.get("texto3")).a(290, 134);
					((e)bars.get("dialogo")).b(1.6f, 0.4f);
				}
				// Same 181-call count before moving to the fifth line.
				dialogTimer++;
				if (dialogTimer > 180){
					dialogTimer=0;
					// Hands over to "dialogo5", which moves the bubble back to (200, 80).
					gameState.setPhase("dialogo5");
					((b_2)texts.get("texto3")).a(false);	
					((e)bars.get("dialogo")).a(false);	
				}					
			//si estamos en menú de diálogo 5	
			} else if (gameState.getPhase().equals("dialogo5")){
				// Fifth line; the input stays ignored.
				pendingCommand="";
				((Fighter)fighters.get("kamichi")).update(pendingCommand, false,
						groundY,(MenuItem)worms.get("bolaEnergia"),
						sounds, gameState);	
				((b_2)texts.get("texto3")).a(true);
				((e)bars.get("dialogo")).a(true);
				((e)bars.get("dialogo")).d(false);
				((e)bars.get("dialogo")).a(200, 80);
				// For CAS the text starts at x 36 with b(1.8, 0.4); otherwise at x 120 with b(1.4,
				// 0.4).
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto3")).a("Joder, ¿y dónde puedo encontrar?");
					((b_2)texts.get("texto3")).a(36, 134);
					((e)bars.get("dialogo")).b(1.8f, 0.4f);
				} else{
					((b_2)texts.get("texto3")).a("Fuck, where can I find it?");
					((b_2)texts.get("texto3")).a(120, 134);
					((e)bars.get("dialogo")).b(1.4f, 0.4f);
				}
				// Same 181-call count.
				dialogTimer++;
				if (dialogTimer > 180){
					dialogTimer=0;
					// Hands over to "dialogo6", which is placed at (410, 80) like steps 2 and 4.
					gameState.setPhase("dialogo6");
					((b_2)texts.get("texto3")).a(false);	
					((e)bars.get("dialogo")).a(false);	
				}					
			//si estamos en menú de diálogo 6
			} else if (gameState.getPhase().equals("dialogo6")){
				// Sixth line; the input stays ignored.
				pendingCommand="";
				((Fighter)fighters.get("kamichi")).update(pendingCommand, false,
						groundY,(MenuItem)worms.get("bolaEnergia"),
						sounds, gameState);	
				((b_2)texts.get("texto3")).a(true);
				((e)bars.get("dialogo")).a(true);
				((e)bars.get("dialogo")).d(true);
				((e)bars.get("dialogo")).a(410, 80);
				// For CAS the text starts at x 250; otherwise at x 270 with a slightly narrower
				// bubble.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto3")).a("No te lo puedo decir. Es mi negocio.");			
					((b_2)texts.get("texto3")).a(250, 134);
					((e)bars.get("dialogo")).b(1.8f, 0.4f);
				} else{
					((b_2)texts.get("texto3")).a("I can't tell you. It's my business.");			
					((b_2)texts.get("texto3")).a(270, 134);
					((e)bars.get("dialogo")).b(1.6f, 0.4f);
				}
				// Same 181-call count.
				dialogTimer++;
				if (dialogTimer > 180){
					dialogTimer=0;
					// Hands over to the last dialogue step, which leads into the fight.
					gameState.setPhase("dialogo7");
					((b_2)texts.get("texto3")).a(false);	
					((e)bars.get("dialogo")).a(false);	
				}					
			//si estamos en menú de diálogo 7	
			} else if (gameState.getPhase().equals("dialogo7")){
				// Last dialogue step; Kamichi still gets only the empty command.
				pendingCommand="";
				((Fighter)fighters.get("kamichi")).update(pendingCommand, false,
						groundY,(MenuItem)worms.get("bolaEnergia"),
						sounds, gameState);	
				((b_2)texts.get("texto3")).a(true);
				((e)bars.get("dialogo")).a(true);
				((e)bars.get("dialogo")).d(false);
				((e)bars.get("dialogo")).a(200, 80);
				
				// The CAS line holds a newline, so it is drawn higher, at y 100, and the bubble's
				// second b() value doubles to 0.8. The English line stays on one line at y 134
				// with 0.4.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto3")).a("Si no me lo dices por las buenas\n"
							+"será por las malas...");
					((b_2)texts.get("texto3")).a(60, 100);
					((e)bars.get("dialogo")).b(1.6f, 0.8f);
				} else{
					((b_2)texts.get("texto3")).a("If you do not tell me I will force.");
					((b_2)texts.get("texto3")).a(60, 134);
					((e)bars.get("dialogo")).b(1.7f, 0.4f);
				}
				// After 181 calls the scene switches straight to the fight with no intro title.
				dialogTimer++;
				if (dialogTimer > 180){	
					//cambiamos de fase				
					dialogTimer=0;
					// Turns the HUD on just before "lucha" runs: both bar frames, both energy
					// bars, both names and all six buttons. This is needed because the walk-in
					// phase hid the buttons.
					gameState.setPhase("lucha");
					((b_2)texts.get("texto3")).a(false);
					((e)bars.get("dialogo")).a(false);
					//mostrar barras de vida	
					((e)bars.get("barraIniB")).a(true);
					((e)bars.get("barra1B")).a(true);
					((e)bars.get("barra2B")).a(true);
					((e)bars.get("barra3B")).a(true);
					((e)bars.get("barra4B")).a(true);
					((e)bars.get("barra5B")).a(true);
					((e)bars.get("barra6B")).a(true);
					((e)bars.get("barraFinB")).a(true);
					((e)bars.get("energiaB")).a(true);
					((b_2)texts.get("texto2")).a(true);
					((e)bars.get("barraIni")).a(true);
					((e)bars.get("barra1")).a(true);
					((e)bars.get("barra2")).a(true);
					((e)bars.get("barra3")).a(true);
					((e)bars.get("barra4")).a(true);
					((e)bars.get("barra5")).a(true);
					((e)bars.get("barra6")).a(true);
					((e)bars.get("barraFin")).a(true);
					((e)bars.get("energia")).a(true);
					((b_2)texts.get("texto1")).a(true);
					//mostrar botones
					((e)bars.get("botonA")).a(true);
					((e)bars.get("botonB")).a(true);
					((e)bars.get("botonArriba")).a(true);
					((e)bars.get("botonAbajo")).a(true);
					((e)bars.get("botonIzquierda")).a(true);
					((e)bars.get("botonDerecha")).a(true);				
				}				
			//si estamos luchando	
			} else if (gameState.getPhase().equals("lucha")){
				// The fighter's name "thai" and the limits -20 and 725 are the same values the
				// clamp below enforces for Kamichi. Any change to the arena width has to be made
				// in both places, and in the same call in "luchaPorDefecto".
				fightHelper.updateRound(fighters, bars, texts, 
						worms, touch, gameState, "thai",-20, 725, 3, groundY, sounds);
				//Si Kamichi se sale de la pantalla, nos aseguramos de que vuelve ya.			
				if (((Fighter)fighters.get("kamichi")).getSprite().g() < -20){
					((Fighter)fighters.get("kamichi")).setX(-20);
				} else if(((Fighter)fighters.get("kamichi")).getSprite().g() > 725){
					((Fighter)fighters.get("kamichi")).setX(725);
				} 	
				//cuando muere alguno de los dos	
				if (((Fighter)fighters.get("thai")).getState().equals("muerto")||
						((Fighter)fighters.get("kamichi")).getState().equals("muerto")){
					//hacemos desaparecer las barras de energía
					((e)bars.get("barraIniB")).a(false);
					((e)bars.get("barra1B")).a(false);
					((e)bars.get("barra2B")).a(false);
					((e)bars.get("barra3B")).a(false);
					((e)bars.get("barra4B")).a(false);
					((e)bars.get("barra5B")).a(false);
					((e)bars.get("barra6B")).a(false);
					((e)bars.get("barraFinB")).a(false);
					((e)bars.get("energiaB")).a(false);
					((b_2)texts.get("texto2")).a(false);
					((e)bars.get("barraIni")).a(false);
					((e)bars.get("barra1")).a(false);
					((e)bars.get("barra2")).a(false);
					((e)bars.get("barra3")).a(false);
					((e)bars.get("barra4")).a(false);
					((e)bars.get("barra5")).a(false);
					((e)bars.get("barra6")).a(false);
					((e)bars.get("barraFin")).a(false);
					((e)bars.get("energia")).a(false);
					((b_2)texts.get("texto1")).a(false);
					//hacemos desaparecer los botones
					((e)bars.get("botonA")).a(false);
					((e)bars.get("botonB")).a(false);
					((e)bars.get("botonArriba")).a(false);
					((e)bars.get("botonAbajo")).a(false);
					((e)bars.get("botonIzquierda")).a(false);
					((e)bars.get("botonDerecha")).a(false);
					
					// Once either fighter is "muerto", the HUD is hidden again on every call and
					// the timer counts 101 calls before the outcome is decided. The hide calls
					// repeat harmlessly during that wait.
					dialogTimer++;
					if (dialogTimer > 100){
						dialogTimer=0;
						//cambiamos de fase
						if (((Fighter)fighters.get("kamichi")).getState().equals("muerto")){
							// Kamichi's state is checked first, so if both fighters are "muerto"
							// in the same call the player loses.
							gameState.setPhase("perdido");	
						} else{
							// The win goes to the walk-off phase, which later leads to the
							// next-mission title.
							gameState.setPhase("ganado");	
							// Cleared here so that Thai's closing line in "ganado" waits for
							// Kamichi to walk back again.
							walkDone=false;		
							//devolver a thai a su estado inicial
							((Fighter)fighters.get("thai")).reset();					
						}						
					}								
				}									
			//si Kamichi ha ganado 
			} else if (gameState.getPhase().equals("ganado")){
				//kamichi se aleja
				if (((Fighter)fighters.get("kamichi")).getSprite().g() > 150){
					((Fighter)fighters.get("kamichi")).setAction("caminarI");
					((Fighter)fighters.get("kamichi")).getSprite().b(
							((Fighter)fighters.get("kamichi")).getSprite().g()-3);
					((Fighter)fighters.get("kamichi")).setX(((Fighter)fighters.get("kamichi")).getSprite().g());
				} else{
					// Set from the else branch, so it turns true on the first call in which
					// Kamichi's g() is 150 or less. It then stays true for the rest of the phase.
					walkDone=true;
					((Fighter)fighters.get("kamichi")).setAction("caminarD");
					((Fighter)fighters.get("kamichi")).setAction("");
					((Fighter)fighters.get("kamichi")).setX(((Fighter)fighters.get("kamichi")).getSprite().g());
				}				
				//Thai también se aleja, bordeándole
				if (((Fighter)fighters.get("thai")).getSprite().g() < 570){
					((Fighter)fighters.get("thai")).setAction("caminarD");
					((Fighter)fighters.get("thai")).getSprite().b(
							((Fighter)fighters.get("thai")).getSprite().g()+3);
				} else{
					((Fighter)fighters.get("thai")).setAction("caminarI");
					((Fighter)fighters.get("thai")).setAction("");
					//diálogo cuando thai ha bordeado a kamichi
					if (walkDone == true){
						((b_2)texts.get("texto3")).a(true);
						((e)bars.get("dialogo")).a(true);
						((e)bars.get("dialogo")).d(true);
						((e)bars.get("dialogo")).a(370, 80);
						// Shown only once Thai has reached x 570 or more and walkDone is true.
						// Both languages use the same two-line layout at (320, 98) with bubble
						// b(1.2, 0.8).
						if(gameState.getLanguage().equals("CAS")){
							((b_2)texts.get("texto3")).a("Yo consigo la hoja en\nlos prados del toro.");
							((b_2)texts.get("texto3")).a(320, 98);
							((e)bars.get("dialogo")).b(1.2f, 0.8f);
						} else{
							((b_2)texts.get("texto3")).a("I get the leaf in the\nmeadows of the bull.");
							((b_2)texts.get("texto3")).a(320, 98);
							((e)bars.get("dialogo")).b(1.2f, 0.8f);
						}
						// The timer only advances while the line is shown, so the 181-call wait
						// starts after both fighters have finished walking.
						dialogTimer++;
						if (dialogTimer > 180){
							dialogTimer=0;
							//cambiamos de fase
							gameState.setPhase("tituloToro");
							((b_2)texts.get("texto3")).a(false);	
							((e)bars.get("dialogo")).a(false);
						}					
					}					
				}	
			//titulo del nuevo escenario: El toro	
			} else if (gameState.getPhase().equals("tituloToro")){
				// The title is set again and texto1 is switched on every call. The growth and the
				// continue button below decide when the player can go on.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto1")).a("NUEVA MISIÓN: EL TORO");
					((b_2)texts.get("texto1")).a(200, 60);
				} else{
					((b_2)texts.get("texto1")).a("NEW MISSION: THE BULL");
					((b_2)texts.get("texto1")).a(200, 60);			
				}	
				((b_2)texts.get("texto1")).a(true);
				//animar el título
				if (((b_2)texts.get("texto1")).j() < 1.6f){
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
					// Clearing touch on every growing call throws away any tap made while the
					// title animates, so only a tap made after the growth ends can reach the
					// continue check.
					touch.setTouched(false);//que no puntee al botón hasta que el texto
					//termina su recorrido
					//sonido de onda expansiva			
					if ("true".equals(gameState.getSoundSetting()) && 
							soundPending==true){							
						((a_2)sounds.get("explosion")).d();
						// Stops the explosion from playing again on the next growing call. With
						// sound off it stays true, so turning sound on mid-growth would still play
						// the sound once.
						soundPending=false;
					}		
				} else{
					// Re-armed once growth ends, so the next title animation in any outcome phase
					// plays its sound again.
					soundPending=true;
					// Set on every call once the title has finished growing, not just once.
					gameState.setContinueShown(true);
					//mostrar aviso
					((b_2)texts.get("texto4")).a(30, 365);
					((b_2)texts.get("texto4")).a(true);
					//animar aviso
					if (pulseUp==true){
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
						// Texto4 moves up by 0.005 per call until j() reaches 1.2, then turns
						// around.
						if (((b_2)texts.get("texto4")).j() >= 1.2f){
							pulseUp=false;
						}
					}else{
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
						// Downward limit of the pulse. Because pulseUp is shared, the pulse
						// continues in the direction left over from the last outcome screen.
						if (((b_2)texts.get("texto4")).j() <= 1.0f){
							pulseUp=true;
						}					
					}						
					// The move on requires both a flagged touch and texto4's e() accepting the
					// touch coordinates. The touch is cleared right after so that it cannot act
					// again on the next call.
					if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getX(),touch.getY())){
						touch.setTouched(false);
						//cambiamos la escena a mapa
						gameState.setScreen("mapa"); 
						// Stores "toro" as the mission. The next setupScene therefore takes its
						// non-"thai" branch and puts Kamichi at x 150 instead of -20.
						gameState.setMission("toro");
						//reproducir sonido si procede
						if("true".equals(gameState.getSoundSetting())){
							((a_2)sounds.get("click")).d();
						}
						//desaparecer textos y decorado
						((b_2)texts.get("texto1")).a(false);
						((b_2)texts.get("texto4")).a(false);
						((MenuItem)worms.get("setaPequeña")).getSprite().a(false);
						((MenuItem)worms.get("setaPequeña2")).getSprite().a(false);
						((MenuItem)worms.get("arbol")).getSprite().a(false);
						((MenuItem)worms.get("piedra")).setVisible(false);
						((MenuItem)worms.get("piedra2")).setVisible(false);		
						((e)bars.get("montañas1")).a(false);
						((e)bars.get("terreno1")).a(false);
						((e)bars.get("planta")).a(false);
						((e)bars.get("planta2")).a(false);
						((e)bars.get("planta3")).a(false);
						((e)bars.get("planta4")).a(false);
						//desaparecer luchadores
						((Fighter)fighters.get("kamichi")).getSprite().a(false);
						((Fighter)fighters.get("thai")).getSprite().a(false);
					}
				}							
			//fase de perdido
			} else if (gameState.getPhase().equals("perdido")){
				// Loss screen. Its title growth, sound and pulsing continue text run exactly as in
				// "tituloToro".
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");	
					((b_2)texts.get("texto1")).a(280, 60);
				} else{
					((b_2)texts.get("texto1")).a("YOU LOSE!");	
					((b_2)texts.get("texto1")).a(340, 60);		
				}	
				((b_2)texts.get("texto1")).a(true);
				//animar el título
				if (((b_2)texts.get("texto1")).j() < 1.6f){
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
					// As in the other outcome screens, taps made during the title growth are
					// discarded.
					touch.setTouched(false);//que no puntee al botón hasta que el texto
					//termina su recorrido
					//sonido de onda expansiva			
					if ("true".equals(gameState.getSoundSetting()) && 
							soundPending==true){							
						((a_2)sounds.get("explosion")).d();
						// Prevents the explosion from repeating during the growth.
						soundPending=false;
					}		
				} else{
					// Re-arms the sound for the next title, here the "COMBAT!" intro that follows
					// a retry.
					soundPending=true;
					// Set on each call after the growth, as in the other outcome screens.
					gameState.setContinueShown(true);
					//mostrar aviso
					((b_2)texts.get("texto4")).a(30, 365);
					((b_2)texts.get("texto4")).a(true);
					//animar aviso
					if (pulseUp==true){
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
						// Upper limit of the shared pulse.
						if (((b_2)texts.get("texto4")).j() >= 1.2f){
							pulseUp=false;
						}
					}else{
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
						// Lower limit of the shared pulse.
						if (((b_2)texts.get("texto4")).j() <= 1.0f){
							pulseUp=true;
						}					
					}						
					// Retry path: both fighters are reset and the phase becomes "", which matches
					// no branch. The next call therefore falls into the final else and plays the
					// "COMBAT!" intro, which leads to "luchaPorDefecto" rather than the dialogue.
					if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getX(),touch.getY())){
						touch.setTouched(false);
						((b_2)texts.get("texto1")).a(false);
						((b_2)texts.get("texto4")).a(false);
						//devolver kamichi y thai a estado inicial
						((Fighter)fighters.get("kamichi")).reset();
						((Fighter)fighters.get("thai")).reset();
						//reproducir sonido si procede
						if("true".equals(gameState.getSoundSetting())){
							((a_2)sounds.get("click")).d();
						}
						//reiniciar la fase
						gameState.setPhase("");
					}
				}					
			//fase de combate por defecto, es decir, contra thai		
			} else if (gameState.getPhase().equals("luchaPorDefecto")){
				// Same fight loop as "lucha", with the same fighter name and limits. It differs
				// only in the phase chosen when Thai dies.
				fightHelper.updateRound(fighters, bars, texts, 
						worms, touch, gameState, "thai",-20, 725, 3, groundY, sounds);
				//Si Kamichi se sale de la pantalla, nos aseguramos de que vuelve ya.			
				if (((Fighter)fighters.get("kamichi")).getSprite().g() < -20){
					((Fighter)fighters.get("kamichi")).setX(-20);
				} else if(((Fighter)fighters.get("kamichi")).getSprite().g() > 725){
					((Fighter)fighters.get("kamichi")).setX(725);
				} 	
				//cuando muere alguno de los dos	
				if (((Fighter)fighters.get("thai")).getState().equals("muerto")||
						((Fighter)fighters.get("kamichi")).getState().equals("muerto")){
					//hacemos desaparecer las barras de energía
					((e)bars.get("barraIniB")).a(false);
					((e)bars.get("barra1B")).a(false);
					((e)bars.get("barra2B")).a(false);
					((e)bars.get("barra3B")).a(false);
					((e)bars.get("barra4B")).a(false);
					((e)bars.get("barra5B")).a(false);
					((e)bars.get("barra6B")).a(false);
					((e)bars.get("barraFinB")).a(false);
					((e)bars.get("energiaB")).a(false);
					((b_2)texts.get("texto2")).a(false);
					((e)bars.get("barraIni")).a(false);
					((e)bars.get("barra1")).a(false);
					((e)bars.get("barra2")).a(false);
					((e)bars.get("barra3")).a(false);
					((e)bars.get("barra4")).a(false);
					((e)bars.get("barra5")).a(false);
					((e)bars.get("barra6")).a(false);
					((e)bars.get("barraFin")).a(false);
					((e)bars.get("energia")).a(false);
					((b_2)texts.get("texto1")).a(false);
					//hacemos desaparecer los botones
					((e)bars.get("botonA")).a(false);
					((e)bars.get("botonB")).a(false);
					((e)bars.get("botonArriba")).a(false);
					((e)bars.get("botonAbajo")).a(false);
					((e)bars.get("botonIzquierda")).a(false);
					((e)bars.get("botonDerecha")).a(false);
					
					// Same 101-call delay after a death as in "lucha".
					dialogTimer++;
					if (dialogTimer > 100){
						dialogTimer=0;
						//cambiamos de fase
						if (((Fighter)fighters.get("kamichi")).getState().equals("muerto")){
							// A loss here also goes to "perdido", so losing a replay leads back
							// through the "COMBAT!" intro again.
							gameState.setPhase("perdido");	
						} else{
							// A replay win goes to "ganadoDefecto", which skips the walk-off and
							// the mission title.
							gameState.setPhase("ganadoDefecto");	
							walkDone=false;		
							//devolver a thai a su estado inicial
							((Fighter)fighters.get("thai")).reset();					
						}						
					}								
				}											
			//si Kamichi ha ganado a thai por defecto
			} else if (gameState.getPhase().equals("ganadoDefecto")){
				// Win screen for the replay fight. It grows its title and pulses the continue text
				// in the same way as the loss screen.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto1")).a("¡HAS GANADO!");	
					((b_2)texts.get("texto1")).a(280, 60);
				} else{
					((b_2)texts.get("texto1")).a("YOU WIN!");	
					((b_2)texts.get("texto1")).a(340, 60);		
				}	
				((b_2)texts.get("texto1")).a(true);
				//animar el título
				if (((b_2)texts.get("texto1")).j() < 1.6f){
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
					// Taps are discarded until the title has grown.
					touch.setTouched(false);//que no puntee al botón hasta que el texto
					//termina su recorrido
					//sonido de onda expansiva			
					if ("true".equals(gameState.getSoundSetting()) && 
							soundPending==true){							
						((a_2)sounds.get("explosion")).d();
						// Stops the sound from repeating during the growth.
						soundPending=false;
					}		
				} else{
					// Re-arms the sound for the next title animation.
					soundPending=true;
					// Set on each call after the growth.
					gameState.setContinueShown(true);
					//mostrar aviso
					((b_2)texts.get("texto4")).a(30, 365);
					((b_2)texts.get("texto4")).a(true);
					//animar aviso
					if (pulseUp==true){
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()+0.005f);
						// Upper limit of the shared pulse.
						if (((b_2)texts.get("texto4")).j() >= 1.2f){
							pulseUp=false;
						}
					}else{
						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j()-0.005f);
						// Lower limit of the shared pulse.
						if (((b_2)texts.get("texto4")).j() <= 1.0f){
							pulseUp=true;
						}					
					}						
					// Unlike "tituloToro", this exit hides the scenery and fighters and switches
					// to "mapa" without changing the mission.
					if (touch.isTouched() && ((b_2)texts.get("texto4")).e(touch.getX(),touch.getY())){
						touch.setTouched(false);
						//reproducir sonido si procede
						if("true".equals(gameState.getSoundSetting())){
							((a_2)sounds.get("click")).d();
						}
						((b_2)texts.get("texto1")).a(false);
						((b_2)texts.get("texto4")).a(false);
						//desaparecer textos y decorado
						((MenuItem)worms.get("setaPequeña")).getSprite().a(false);
						((MenuItem)worms.get("setaPequeña2")).getSprite().a(false);
						((MenuItem)worms.get("arbol")).getSprite().a(false);
						((MenuItem)worms.get("piedra")).setVisible(false);
						((MenuItem)worms.get("piedra2")).setVisible(false);		
						((e)bars.get("montañas1")).a(false);
						((e)bars.get("terreno1")).a(false);
						((e)bars.get("planta")).a(false);
						((e)bars.get("planta2")).a(false);
						((e)bars.get("planta3")).a(false);
						((e)bars.get("planta4")).a(false);
						//desaparecer luchadores
						((Fighter)fighters.get("kamichi")).getSprite().a(false);
						((Fighter)fighters.get("thai")).getSprite().a(false);
						//cambiamos la escena a mapa
						gameState.setScreen("mapa"); 
					}
				}
			//resto de los casos
			} else{
				//se muestra la inscripción de combate
				((e)bars.get("botonA")).a(false);
				((e)bars.get("botonB")).a(false);
				((e)bars.get("botonArriba")).a(false);
				((e)bars.get("botonAbajo")).a(false);
				((e)bars.get("botonIzquierda")).a(false);
				((e)bars.get("botonDerecha")).a(false);
				// Handles "" and any phase string not matched above, showing the "COMBAT!" intro
				// before a replay fight. The buttons are hidden on every call until the 101-call
				// wait below ends.
				if(gameState.getLanguage().equals("CAS")){
					((b_2)texts.get("texto1")).a("¡COMBATE!");	
					((b_2)texts.get("texto1")).a(300, 60);
				} else{
					((b_2)texts.get("texto1")).a("COMBAT!");	
					((b_2)texts.get("texto1")).a(320, 60);		
				}	
				((b_2)texts.get("texto1")).a(true);
				//animar el título
				if (((b_2)texts.get("texto1")).j() < 1.8f){
					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
					// While the title is still growing the wait has not started, so the counter is
					// held at 0.
					combatTimer=0;
					//sonido de inicio			
					if ("true".equals(gameState.getSoundSetting()) && 
							soundPending==true){							
						((a_2)sounds.get("start")).d();
						// Prevents the start sound from repeating on each growing call.
						soundPending=false;
					}		
				} else{
					// Re-armed once the title is done, so a later title animation plays its own
					// sound.
					soundPending=true;
					// Counts calls after the growth. On the 101st the HUD is shown, texto1 is
					// given back the name "KAMICHI" at (9, 60) with f(0.8), and the phase becomes
					// "luchaPorDefecto".
					combatTimer++;
					// Everything under this test happens in that single call. Later calls are
					// handled by "luchaPorDefecto", so this branch does not run again until the
					// phase is reset.
					if (combatTimer > 100){
						//mostrar barras de vida	
						((e)bars.get("barraIniB")).a(true);
						((e)bars.get("barra1B")).a(true);
						((e)bars.get("barra2B")).a(true);
						((e)bars.get("barra3B")).a(true);
						((e)bars.get("barra4B")).a(true);
						((e)bars.get("barra5B")).a(true);
						((e)bars.get("barra6B")).a(true);
						((e)bars.get("barraFinB")).a(true);
						((e)bars.get("energiaB")).a(true);
						((b_2)texts.get("texto2")).a(true);
						((e)bars.get("barraIni")).a(true);
						((e)bars.get("barra1")).a(true);
						((e)bars.get("barra2")).a(true);
						((e)bars.get("barra3")).a(true);
						((e)bars.get("barra4")).a(true);
						((e)bars.get("barra5")).a(true);
						((e)bars.get("barra6")).a(true);
						((e)bars.get("barraFin")).a(true);
						((e)bars.get("energia")).a(true);
						//mostrar botones
						((e)bars.get("botonA")).a(true);
						((e)bars.get("botonB")).a(true);
						((e)bars.get("botonArriba")).a(true);
						((e)bars.get("botonAbajo")).a(true);
						((e)bars.get("botonIzquierda")).a(true);
						((e)bars.get("botonDerecha")).a(true);
						//título por defecto
						((b_2)texts.get("texto1")).a(true);
						((b_2)texts.get("texto1")).f(0.8f);
						((b_2)texts.get("texto1")).a("KAMICHI");
						((b_2)texts.get("texto1")).a(9, 60);		
						//cambiar a la escena por defecto
						gameState.setPhase("luchaPorDefecto");				
					}					
				}						
			}
			
		//TAREAS GLOBALES
		
		//pulsar pausa	
		if (touch.isPausePressed()){
			// This runs after the phase branch, so a call in which a branch has just set the
			// screen to "mapa" saves "mapa" as the screen to return to from the pause.
			gameState.setPreviousScene(gameState.getScreen());//salvar la escena actual para poder
			//regresar desde la pausa a la actual
			gameState.setScreen("pausa");	
			//reproducir sonido si procede
			if("true".equals(gameState.getSoundSetting())){
				((a_2)sounds.get("click")).d();
			}
		}		
	}
}
