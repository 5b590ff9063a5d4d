/*
 * Runs a scripted scene between two fighters, kamichi and shyla, as a state machine keyed by the
 * string from estado.getState(). inicializarEscena sets up labels, sprites, scenery and energy
 * bars once. Each actualizar call then runs exactly one branch: it moves characters, shows a timed
 * dialog, hands a fight to BattleLogic.updateRound, or shows a title whose continue label sends
 * estado to the "mapa" screen. A branch passes control on by calling estado.setState, so the next
 * call runs the next step. Timing depends on the static counters and flags, which all branches
 * share; after the branch, each call also moves four clouds and checks for pause.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * All counters and flags are static, so every instance shares them, and a count left unfinished
 * carries over unless a later transition zeroes it; accion is the only per-instance state.
 */
public class EscenaTorneo {
	
	/**
	 * Passed to c() on both sprites at setup, to every Fighter.update and updateRound call, and
	 * again to shyla's sprite on each of her walking steps in dialogo1; nothing reassigns it.
	 */
	private static int alturaBase=220;
	/**
	 * Shared step counter: a dialog line holds until it passes 180, which is 181 calls after a
	 * reset to 0, and the pause after a fight holds until it passes 100, which is 101 calls.
	 * Transitions into a timed step set it back to 0 so the next wait starts fresh.
	 */
	private static int contador=0;
	/**
	 * Counts calls in the catch-all intro once its COMBAT label has finished growing. It is zeroed
	 * on each call while the label is still growing, so the fight begins 101 calls after growth
	 * ends.
	 */
	private static int contadorCombate=0;
	
	/**
	 * Shared fight logic. lucha, lucha2 and luchaPorDefecto all call updateRound on it with the
	 * opponent key "shyla", the bounds -20 and 580, the value 3 and alturaBase.
	 */
	private static final BattleLogic combate = new BattleLogic();
	/**
	 * Turns the buttons in pulsadores and the touch state into the action string that kamichi's
	 * update receives in the branches where the player has control.
	 */
	private static final ActionReader controlador = new ActionReader();
	
	/**
	 * Gate for the closing dialog in ganado and ganado2. It is cleared when a won fight hands over
	 * and set once kamichi has walked back to 150 or less, so the text waits until he arrives.
	 */
	private static boolean derrotaMostrada=false;
	/**
	 * Direction of the continue label's pulse, shared by every title branch. It is not reset when
	 * a title ends, so the next title resumes in whichever direction the last one left.
	 */
	private static boolean pulsoSubiendo=true;
	/**
	 * One-shot guard for a title's opening sound. The first growth step calls d() on the sound
	 * entry and clears the flag; each settled call sets it back to true so the next title can play
	 * its sound.
	 */
	private static boolean sonidoPendiente=true;

	private static final BarCalculator utilidades = new BarCalculator();
	/**
	 * Action for the current call. It comes from controlador when the player has control and is ""
	 * during dialogs, so kamichi's update still runs each call but gets no input.
	 */
	private String accion="";
	
	/**
	 * Sets the scene's starting layout. Every key used here must be present, because each get
	 * result is cast and dereferenced at once; a missing key ends in a NullPointerException. Both
	 * fighters are reset and given energy 8 of 8, so the bar call b(getEnergy()*1.19f, 1.2f)
	 * receives 8×1.19 = 9.52. getBarX is given each energy item after that b() call. Clouds take
	 * values from org.andengine.e.g.a.a with bounds 0–200, 0–700 and 1–2.
	 */
	public void inicializarEscena(HashMap personajes, HashMap pulsadores, HashMap arboles, HashMap textos, GameState estado) {
		
    	((b_2) textos.get("texto1")).f(0.8f);
    	((b_2) textos.get("texto2")).f(0.8f);
		((b_2) textos.get("texto3")).f(0.7f);
		((b_2) textos.get("texto1")).a("KAMICHI");
		((b_2) textos.get("texto1")).a(9f,60);

		((b_2) textos.get("texto2")).a("SHYLA");
		((b_2) textos.get("texto2")).a(694,60);
		
		((b_2) textos.get("texto4")).a(30,365);
		// equals is case-sensitive, so any value other than exactly "CAS", lowercase included,
		// gets the English label.
		if (estado.getLanguage().equals("CAS"))
			((b_2) textos.get("texto4")).a("CONTINUAR");
		else
			((b_2) textos.get("texto4")).a("CONTINUE");
		
		
		((Fighter)personajes.get("kamichi")).reset(); //Initializing parameters
		((Fighter)personajes.get("kamichi")).getSprite().c(alturaBase);
		((Fighter)personajes.get("kamichi")).getSprite().a(true);
		((Fighter)personajes.get("kamichi")).getSprite().f(1f);
		((Fighter)personajes.get("kamichi")).setEnergy(8);
		((Fighter)personajes.get("kamichi")).setMaxEnergy(8);
		((e)pulsadores.get("energia")).b(((Fighter)personajes.get("kamichi")).getEnergy()*1.19f, 1.2f);
		((e)pulsadores.get("energia")).a(BarCalculator.getBarX(((e)pulsadores.get("barraIni")).g()-1f, ((e)pulsadores.get("energia"))), ((e)pulsadores.get("barraIni")).h()+4f);

		((Fighter)personajes.get("shyla")).reset(); //Initializing parameters
		((Fighter)personajes.get("shyla")).getSprite().c(alturaBase);
		((Fighter)personajes.get("shyla")).getSprite().a(true);
		((Fighter)personajes.get("shyla")).setEnergy(8);
		((Fighter)personajes.get("shyla")).setMaxEnergy(8);
		((e)pulsadores.get("energiaB")).b(((Fighter)personajes.get("shyla")).getEnergy()*1.19f, 1.2f);
		((e)pulsadores.get("energiaB")).a(BarCalculator.getBarX(((e)pulsadores.get("barraIniB")).g()-1f, ((e)pulsadores.get("energiaB"))), ((e)pulsadores.get("barraIniB")).h()+4f);

		// The layout follows estado.getMission(), not the state that actualizar reads. "shyla" and
		// "shyla2" put kamichi at -20 and shyla at 60, or at 580 with d(true). "shyla3" and
		// "ladron2" call a(false) on shyla's sprite and give her no position. Every other mission,
		// including "maestro3" and "maestro5", puts kamichi at 150 and shyla at 580.
		if (estado.getMission().equals("shyla")){
			((Fighter)personajes.get("kamichi")).getSprite().d(false); //Set the right position, and not fliped
			((Fighter)personajes.get("kamichi")).setPositionX(-20); //initial position in screen 
			((Fighter)personajes.get("shyla")).getSprite().d(false); 
			((Fighter)personajes.get("shyla")).setPositionX(60); //initial position in screen  
		} else if (estado.getMission().equals("shyla2")){
			((Fighter)personajes.get("kamichi")).getSprite().d(false); 
			((Fighter)personajes.get("kamichi")).setPositionX(-20); 
			((Fighter)personajes.get("shyla")).getSprite().d(true); //Set the right position,flipped 
			((Fighter)personajes.get("shyla")).setPositionX(580); //initial position in screen 
		} else if (estado.getMission().equals("shyla3") || estado.getMission().equals("ladron2")){
			((Fighter)personajes.get("kamichi")).getSprite().d(false); 
			((Fighter)personajes.get("kamichi")).setPositionX(-20); 
			((Fighter)personajes.get("shyla")).getSprite().a(false); 
			
		} else {
		    	
			((Fighter)personajes.get("kamichi")).getSprite().d(false); 
			((Fighter)personajes.get("kamichi")).setPositionX(150); 
			((Fighter)personajes.get("shyla")).getSprite().d(true); 
			((Fighter)personajes.get("shyla")).setPositionX(580); //initial position in screen  	
		}

		((e)pulsadores.get("casaKamichi")).d(true);
		((e)pulsadores.get("casaKamichi")).a(true);
			((e)pulsadores.get("casaKamichi")).a(580,50);    					
		((e)pulsadores.get("dialogo")).d(true);
			((e)pulsadores.get("dialogo")).a(390f,80f);
		
		((e)pulsadores.get("nube1")).a(true);
		((e)pulsadores.get("nube2")).a(true);
		((e)pulsadores.get("nube3")).a(true);
		((e)pulsadores.get("nube4")).a(true);
			((e)pulsadores.get("nube1")).a(org.andengine.e.g.a.a(0, 200),org.andengine.e.g.a.a(0, 200));
			((e)pulsadores.get("nube2")).a(org.andengine.e.g.a.a(0, 700),org.andengine.e.g.a.a(0, 200));
			((e)pulsadores.get("nube3")).a(org.andengine.e.g.a.a(0, 700),org.andengine.e.g.a.a(0, 200));
			((e)pulsadores.get("nube4")).a(org.andengine.e.g.a.a(0, 700),org.andengine.e.g.a.a(0, 200));
			((e)pulsadores.get("nube1")).f(org.andengine.e.g.a.a(1f, 2f));
			((e)pulsadores.get("nube2")).f(org.andengine.e.g.a.a(1f, 2f));
			((e)pulsadores.get("nube3")).f(org.andengine.e.g.a.a(1f, 2f));
			((e)pulsadores.get("nube4")).f(org.andengine.e.g.a.a(1f, 2f));

		((e)pulsadores.get("fondoSoleado")).a(true);
		((e)pulsadores.get("terreno1")).a(true);

		((e)pulsadores.get("planta")).a(true);
		((e)pulsadores.get("planta2")).a(true);
		((e)pulsadores.get("planta3")).a(true);
		((e)pulsadores.get("planta4")).a(true);
			((e)pulsadores.get("planta")).a(20,270);
			((e)pulsadores.get("planta2")).a(100,290);
			((e)pulsadores.get("planta3")).a(0,330);
			((e)pulsadores.get("planta4")).a(150,340);

		((MenuItem)arboles.get("arbol")).setVisible(true);
			((MenuItem)arboles.get("arbol")).setPosition(400f, -40f);
			((MenuItem)arboles.get("arbol")).getSprite().d(0f);
			((MenuItem)arboles.get("arbol")).getSprite().f(.8f);
		((MenuItem)arboles.get("arbol2")).setVisible(true);
			((MenuItem)arboles.get("arbol2")).setPosition(-110f, -40f);
			((MenuItem)arboles.get("arbol2")).getSprite().d(0f);
			((MenuItem)arboles.get("arbol2")).getSprite().f(.8f);
				
		((e)pulsadores.get("botonA")).a(true);
		((e)pulsadores.get("botonB")).a(true);	
		((e)pulsadores.get("botonArriba")).a(true);
		((e)pulsadores.get("botonAbajo")).a(true);
		((e)pulsadores.get("botonIzquierda")).a(true);
		((e)pulsadores.get("botonDerecha")).a(true);

	}
	

	/**
	 * Advances the scene by one step. Exactly one branch of the if/else chain runs; after it, the
	 * cloud movement and the pause check run on every call. Besides the keys that
	 * inicializarEscena uses, this method needs "bolaEnergia" and "bolaEnergia6" in arboles and
	 * "explosion", "click" and "start" in audiosList. State names are matched with equals and are
	 * case-sensitive.
	 */
	public void actualizar(HashMap personajes,	HashMap pulsadores, HashMap textos, HashMap arboles, TouchInput tactil, GameState estado, HashMap audiosList) {
		// Opening walk of the first meeting. Both fighters get the player's action; kamichi's
		// update gets the "bolaEnergia" item and shyla's gets "bolaEnergia6".
		if (estado.getState().equals("shyla")) {
			// The action is read once and given to both fighters, so both see the same string on
			// this call.
			accion = controlador.readAction(pulsadores, tactil);
			((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
			((Fighter)personajes.get("shyla")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia6"), audiosList, estado);
				   	    
			// Holds kamichi between -20 and 580 after his update. The same pair of checks follows
			// every branch where input or updateRound moves him.
			if (((Fighter)personajes.get("kamichi")).getSprite().g() < -20){
				((Fighter)personajes.get("kamichi")).setPositionX(-20);    
			} else if (((Fighter)personajes.get("kamichi")).getSprite().g() > 580){
				((Fighter)personajes.get("kamichi")).setPositionX(580);    
			}
			// Shyla's lower bound is 0, not kamichi's -20; both upper bounds are 580.
			if (((Fighter)personajes.get("shyla")).getSprite().g() < 0){
				((Fighter)personajes.get("shyla")).setPositionX(0); //0 instead of -20
			} else if (((Fighter)personajes.get("shyla")).getSprite().g()>580){
				((Fighter)personajes.get("shyla")).setPositionX(580);
			}
			
			// Moving past 150 starts dialogo1. The counter is zeroed for the dialog timer, both
			// energy-ball sprites get a(false), and the six buttons get a(false), the call
			// inicializarEscena made on them with true.
			if (((Fighter)personajes.get("kamichi")).getSprite().g() > 150){
				estado.setState("dialogo1");
				contador=0;
    			((MenuItem)arboles.get("bolaEnergia")).getSprite().a(false); 	
				((MenuItem)arboles.get("bolaEnergia6")).getSprite().a(false); 
				
				((e)pulsadores.get("botonA")).a(false);	
				((e)pulsadores.get("botonB")).a(false);	
				((e)pulsadores.get("botonArriba")).a(false);
				((e)pulsadores.get("botonAbajo")).a(false);
				((e)pulsadores.get("botonIzquierda")).a(false);
				((e)pulsadores.get("botonDerecha")).a(false);
			}
    	} else if (estado.getState().equals("dialogo1")) {
			// No action is read here, so kamichi is updated with "" while shyla walks and the line
			// plays.
			accion="";
			((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
			
			// Shyla moves 3 along g() per call, with c(alturaBase) applied again on each step,
			// until g() reaches 580. From her "shyla" start at 60 that takes about (580−60)/3 ≈
			// 174 calls, if g() reads back what setPositionX set. Only then does the else part
			// show the dialog.
			if (((Fighter)personajes.get("shyla")).getSprite().g() < 580.0f) {
				((Fighter)personajes.get("shyla")).getSprite().c(alturaBase);
				((Fighter)personajes.get("shyla")).setAction("caminarD");
				((Fighter)personajes.get("shyla")).getSprite().b(((Fighter)personajes.get("shyla")).getSprite().g() + 3.0f);
			} else {
				((Fighter)personajes.get("shyla")).setAction("caminarI");
				((Fighter)personajes.get("shyla")).setAction("");//character's reset
				((Fighter)personajes.get("shyla")).setPositionX(((Fighter)personajes.get("shyla")).getSprite().g());
			
			((b_2)textos.get("texto3")).a(true);
				((e)pulsadores.get("dialogo")).a(true);
				((e)pulsadores.get("dialogo")).a(370f,80f);
			if (estado.getLanguage().equals("CAS")){
				((b_2)textos.get("texto3")).a("Ahora que estamos solos,\nvamos a ver que tal luchas.");
					((b_2)textos.get("texto3")).a(270,98);
				((e)pulsadores.get("dialogo")).b(1.5f, .8f);
			} else {
				((b_2)textos.get("texto3")).a("Now that we are alone,\nlet's see how you fight.");
					((b_2)textos.get("texto3")).a(295,98);
				((e)pulsadores.get("dialogo")).b(1.4f, .8f);
			}
			// The counter advances only inside the else, so the 181-call line starts when shyla
			// arrives. The text and box are set again on each of those calls.
			contador++;
			// On the 181st call after her arrival, the dialog gets a(false). Both energy bars,
			// both name labels and the six buttons get a(true), which gives updateRound its
			// display and controls for lucha.
			if (contador>180){
				contador=0;
				estado.setState("lucha");
			((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
				
				((e)pulsadores.get("barraIniB")).a(true);
				((e)pulsadores.get("barra1B")).a(true);	
				((e)pulsadores.get("barra2B")).a(true);
				((e)pulsadores.get("barra3B")).a(true);
				((e)pulsadores.get("barra4B")).a(true);
				((e)pulsadores.get("barra5B")).a(true);
				((e)pulsadores.get("barra6B")).a(true);
				((e)pulsadores.get("barraFinB")).a(true);
				((e)pulsadores.get("energiaB")).a(true);
			((b_2)textos.get("texto2")).a(true);
				((e)pulsadores.get("barraIni")).a(true);
				((e)pulsadores.get("barra1")).a(true);	
				((e)pulsadores.get("barra2")).a(true);
				((e)pulsadores.get("barra3")).a(true);
				((e)pulsadores.get("barra4")).a(true);
				((e)pulsadores.get("barra5")).a(true);
				((e)pulsadores.get("barra6")).a(true);
				((e)pulsadores.get("barraFin")).a(true);
				((e)pulsadores.get("energia")).a(true);
			((b_2)textos.get("texto1")).a(true);
				((e)pulsadores.get("botonA")).a(true);	
				((e)pulsadores.get("botonB")).a(true);	
				((e)pulsadores.get("botonArriba")).a(true);
				((e)pulsadores.get("botonAbajo")).a(true);
				((e)pulsadores.get("botonIzquierda")).a(true);
				((e)pulsadores.get("botonDerecha")).a(true);
			}
		}
	} else if(estado.getState().equals("lucha")) {
		 // The fight step: updateRound receives all four maps, the touch input and estado, plus
		 // the opponent key and the bounds also used in lucha2 and luchaPorDefecto.
		 combate.updateRound(personajes, pulsadores, textos, arboles, tactil, estado, "shyla",-20, 580, 3, alturaBase, audiosList);
		// Applies the same -20 to 580 hold after updateRound, whatever movement it made.
		if (((Fighter)personajes.get("kamichi")).getSprite().g() < -20){
			((Fighter)personajes.get("kamichi")).setPositionX(-20);    
		} else if (((Fighter)personajes.get("kamichi")).getSprite().g() > 580){
			((Fighter)personajes.get("kamichi")).setPositionX(580);    
		}
		// Once either fighter's getState() is "muerto", the bars, labels and buttons get a(false)
		// on each call, and the counter runs through the 101-call pause before the result is
		// chosen.
		if (((Fighter)personajes.get("shyla")).getState().equals("muerto") || ((Fighter)personajes.get("kamichi")).getState().equals("muerto")){
			((e)pulsadores.get("barraIniB")).a(false);
			((e)pulsadores.get("barra1B")).a(false);	
			((e)pulsadores.get("barra2B")).a(false);
			((e)pulsadores.get("barra3B")).a(false);
			((e)pulsadores.get("barra4B")).a(false);
			((e)pulsadores.get("barra5B")).a(false);
			((e)pulsadores.get("barra6B")).a(false);
			((e)pulsadores.get("barraFinB")).a(false);
			((e)pulsadores.get("energiaB")).a(false);
		((b_2)textos.get("texto2")).a(false);
			((e)pulsadores.get("barraIni")).a(false);
			((e)pulsadores.get("barra1")).a(false);	
			((e)pulsadores.get("barra2")).a(false);
			((e)pulsadores.get("barra3")).a(false);
			((e)pulsadores.get("barra4")).a(false);
			((e)pulsadores.get("barra5")).a(false);
			((e)pulsadores.get("barra6")).a(false);
			((e)pulsadores.get("barraFin")).a(false);
			((e)pulsadores.get("energia")).a(false);
		((b_2)textos.get("texto1")).a(false);
			((e)pulsadores.get("botonA")).a(false);	
			((e)pulsadores.get("botonB")).a(false);	
			((e)pulsadores.get("botonArriba")).a(false);
			((e)pulsadores.get("botonAbajo")).a(false);
			((e)pulsadores.get("botonIzquierda")).a(false);
			((e)pulsadores.get("botonDerecha")).a(false);
			// This block repeats on every call during the pause; only the counter changes between
			// calls.
			contador++;
			if (contador>100){
				contador=0;
				// Kamichi is checked first, so if both fighters are "muerto" the result is
				// perdido.
				if (((Fighter)personajes.get("kamichi")).getState().equals("muerto")){
					estado.setState("perdido");
				} else {
					estado.setState("ganado");
					// Clearing the flag makes ganado wait for kamichi to walk back before its
					// dialog. Shyla is reset here because ganado walks her off the other way.
					derrotaMostrada=false;  
					((Fighter)personajes.get("shyla")).reset();
									    
				}
			}
			 
		}
	} else if (estado.getState().equals("shyla2")) {
		// Second meeting: only kamichi takes input here; shyla is not updated in this branch.
		accion = controlador.readAction(pulsadores, tactil);
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
		   	 
		if (((Fighter)personajes.get("kamichi")).getSprite().g() < -20){
			((Fighter)personajes.get("kamichi")).setPositionX(-20);
		} else if (((Fighter)personajes.get("kamichi")).getSprite().g() > 580){
			((Fighter)personajes.get("kamichi")).setPositionX(580);
		}
		// Moving past 150 starts the dialog chain dialogo2 to dialogo5, with the counter zeroed
		// and the buttons given a(false).
		if (((Fighter)personajes.get("kamichi")).getSprite().g() > 150){
			estado.setState("dialogo2");
			contador=0;
			((e)pulsadores.get("botonA")).a(false);	
			((e)pulsadores.get("botonB")).a(false);	
			((e)pulsadores.get("botonArriba")).a(false);
			((e)pulsadores.get("botonAbajo")).a(false);
			((e)pulsadores.get("botonIzquierda")).a(false);
			((e)pulsadores.get("botonDerecha")).a(false);
		}
	} else if (estado.getState().equals("dialogo2")) {
		// Each of dialogo2 to dialogo5 updates kamichi with "", places the box and text for one
		// line, and holds it for 181 calls. The box gets d(false) in dialogo2 and dialogo4 and
		// d(true) in dialogo3 and dialogo5.
		accion = "";
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
	        
		((b_2)textos.get("texto3")).a(true);
			((e)pulsadores.get("dialogo")).a(true);
		  	((e)pulsadores.get("dialogo")).a(150f,100f);
		  	((e)pulsadores.get("dialogo")).d(false);
		// The two languages use different text coordinates, because each string has a different
		// length and line break.
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto3")).a("Hola Shyla.");
				((b_2)textos.get("texto3")).a(175,154);
			((e)pulsadores.get("dialogo")).b(.8f, .4f);
		} else {
			((b_2)textos.get("texto3")).a("Hello Shyla.");
				((b_2)textos.get("texto3")).a(174,154);
			((e)pulsadores.get("dialogo")).b(.8f, .4f);
		}
	    	// On the 181st call the line gets a(false) and the state moves on; the next branch
	    	// shows the box and text again at once.
	    	contador++;
	    	if (contador>180){
	    		contador=0;
	    		estado.setState("dialogo3");
			((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
		}
	} else if (estado.getState().equals("dialogo3")) {
		// Second line of the chain; the box moves to 430,80 with d(true).
		accion="";
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
		
		((b_2)textos.get("texto3")).a(true);
			((e)pulsadores.get("dialogo")).a(true);
		  	((e)pulsadores.get("dialogo")).a(430f,80f);
		  	((e)pulsadores.get("dialogo")).d(true);
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto3")).a("Hola Kamichi,\n¿qué haces aquí?");
				((b_2)textos.get("texto3")).a(400,95);
			((e)pulsadores.get("dialogo")).b(1f, .8f); 
		} else {
			((b_2)textos.get("texto3")).a("Hello Kamichi, what\nare you doing here?");
				((b_2)textos.get("texto3")).a(392,95);
			((e)pulsadores.get("dialogo")).b(1f, .8f); 
		}
    		// Moves to dialogo4 after its 181 calls.
    		contador++;
    		if (contador>180){
    			contador=0;
    			estado.setState("dialogo4");
			((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
		}
	} else if (estado.getState().equals("dialogo4")) {
		// Third line; the English text is placed at 108,117 and the Spanish at 90,112, with
		// slightly different box sizes.
		accion="";
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
	        
		((b_2)textos.get("texto3")).a(true);
			((e)pulsadores.get("dialogo")).a(true);
		  	((e)pulsadores.get("dialogo")).a(180f,100f);
		  	((e)pulsadores.get("dialogo")).d(false);
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto3")).a("El maestro me envía.\nTenemos que ir a entrenar.");
				((b_2)textos.get("texto3")).a(90,112);
			((e)pulsadores.get("dialogo")).b(1.4f, .8f);
		} else {
			((b_2)textos.get("texto3")).a("The master sends me.\nWe have to go training."); 
				((b_2)textos.get("texto3")).a(108,117);
			((e)pulsadores.get("dialogo")).b(1.3f, .8f);
		}
	    	// Moves to dialogo5 after its 181 calls.
	    	contador++;
	    	if (contador>180){ 
	    		contador=0;
	    		estado.setState("dialogo5");
			((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
		}
	} else if(estado.getState().equals("dialogo5")) {
		// Last line before the second fight.
		accion="";
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
	        
		((b_2)textos.get("texto3")).a(true);

			((e)pulsadores.get("dialogo")).a(true);
		  	((e)pulsadores.get("dialogo")).a(430f,80f);
		  	((e)pulsadores.get("dialogo")).d(true);
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto3")).a("Ok, pero antes\nhagamos un combate.");
				((b_2)textos.get("texto3")).a(376,95);
			((e)pulsadores.get("dialogo")).b(1.2f, .8f);  
		} else {
			((b_2)textos.get("texto3")).a("Ok, but before\nwe do combat.\n");
				((b_2)textos.get("texto3")).a(420,92);
			((e)pulsadores.get("dialogo")).b(1f, .8f);
		}
		// On the 181st call the dialog ends and the state becomes lucha2. The bars, labels and
		// buttons get a(true), the same set that dialogo1 enables before lucha.
		contador++;
	    	if (contador>180){
	    		contador=0;
	    		estado.setState("lucha2");
			((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
				
				((e)pulsadores.get("barraIniB")).a(true);
				((e)pulsadores.get("barra1B")).a(true);	
				((e)pulsadores.get("barra2B")).a(true);
				((e)pulsadores.get("barra3B")).a(true);
				((e)pulsadores.get("barra4B")).a(true);
				((e)pulsadores.get("barra5B")).a(true);
				((e)pulsadores.get("barra6B")).a(true);
				((e)pulsadores.get("barraFinB")).a(true);
				((e)pulsadores.get("energiaB")).a(true);
			((b_2)textos.get("texto2")).a(true);
				((e)pulsadores.get("barraIni")).a(true);
				((e)pulsadores.get("barra1")).a(true);	
				((e)pulsadores.get("barra2")).a(true);
				((e)pulsadores.get("barra3")).a(true);
				((e)pulsadores.get("barra4")).a(true);
				((e)pulsadores.get("barra5")).a(true);
				((e)pulsadores.get("barra6")).a(true);
				((e)pulsadores.get("barraFin")).a(true);
				((e)pulsadores.get("energia")).a(true);
			((b_2)textos.get("texto1")).a(true);
				((e)pulsadores.get("botonA")).a(true);	
				((e)pulsadores.get("botonB")).a(true);	
				((e)pulsadores.get("botonArriba")).a(true);
				((e)pulsadores.get("botonAbajo")).a(true);
				((e)pulsadores.get("botonIzquierda")).a(true);
				((e)pulsadores.get("botonDerecha")).a(true);
		}
	} else if (estado.getState().equals("lucha2")) {
		 // Same call and bounds as lucha; only the winning state that follows differs.
		 combate.updateRound(personajes, pulsadores, textos, arboles, tactil, estado, "shyla", -20, 580, 3, alturaBase, audiosList);
		if (((Fighter)personajes.get("kamichi")).getSprite().g() < -20){
			((Fighter)personajes.get("kamichi")).setPositionX(-20);   
		} else if (((Fighter)personajes.get("kamichi")).getSprite().g() > 580){
			((Fighter)personajes.get("kamichi")).setPositionX(580);    
		}
		// Same end-of-fight handling as lucha: the display gets a(false) and the counter runs for
		// 101 calls.
		if (((Fighter)personajes.get("shyla")).getState().equals("muerto") || ((Fighter)personajes.get("kamichi")).getState().equals("muerto")){
			((e)pulsadores.get("barraIniB")).a(false);
			((e)pulsadores.get("barra1B")).a(false);	
			((e)pulsadores.get("barra2B")).a(false);
			((e)pulsadores.get("barra3B")).a(false);
			((e)pulsadores.get("barra4B")).a(false);
			((e)pulsadores.get("barra5B")).a(false);
			((e)pulsadores.get("barra6B")).a(false);
			((e)pulsadores.get("barraFinB")).a(false);
			((e)pulsadores.get("energiaB")).a(false);
		((b_2)textos.get("texto2")).a(false);
			((e)pulsadores.get("barraIni")).a(false);
			((e)pulsadores.get("barra1")).a(false);	
			((e)pulsadores.get("barra2")).a(false);
			((e)pulsadores.get("barra3")).a(false);
			((e)pulsadores.get("barra4")).a(false);
			((e)pulsadores.get("barra5")).a(false);
			((e)pulsadores.get("barra6")).a(false);
			((e)pulsadores.get("barraFin")).a(false);
			((e)pulsadores.get("energia")).a(false);
		((b_2)textos.get("texto1")).a(false);
			((e)pulsadores.get("botonA")).a(false);	
			((e)pulsadores.get("botonB")).a(false);	
			((e)pulsadores.get("botonArriba")).a(false);
			((e)pulsadores.get("botonAbajo")).a(false);
			((e)pulsadores.get("botonIzquierda")).a(false);
			((e)pulsadores.get("botonDerecha")).a(false);
		contador++;
    		// Kamichi is checked first again, so a double knockout goes to perdido; a win goes to
    		// ganado2, with derrotaMostrada cleared and shyla reset.
    		if (contador>100){
    			contador=0;
    			if (((Fighter)personajes.get("kamichi")).getState().equals("muerto")){
    				estado.setState("perdido");
    			} else {
    				estado.setState("ganado2");
    				derrotaMostrada=false;  
    				((Fighter)personajes.get("shyla")).reset();
				    	        
    			}   
		}
	}
      } else if (estado.getState().equals("ganado2")){
    	// Kamichi moves -3 along g() per call while it is above 150. At 150 or below the flag is
    	// set, and setAction("caminarD") is followed by setAction("").
    	if (((Fighter)personajes.get("kamichi")).getSprite().g() > 150.0f){
    		((Fighter)personajes.get("kamichi")).setAction("caminarI");
				((Fighter)personajes.get("kamichi")).getSprite().b(((Fighter)personajes.get("kamichi")).getSprite().g() - 3.0f);
		  } else {
			// Setting the flag on each call at or below 150 keeps it true while shyla is still
			// walking.
			derrotaMostrada=true;
			((Fighter)personajes.get("kamichi")).setAction("caminarD");
				((Fighter)personajes.get("kamichi")).setAction("");
		  }			
		  // Shyla moves +3 per call until 570 here, not the 580 used in dialogo1. The dialog needs
		  // both her arrival and the flag, so whichever walk finishes later decides when it
		  // starts.
		  if (((Fighter)personajes.get("shyla")).getSprite().g()<570.0f) {
			((Fighter)personajes.get("shyla")).setAction("caminarD");
				((Fighter)personajes.get("shyla")).getSprite().b(((Fighter)personajes.get("shyla")).getSprite().g() + 3.0f);
		  }else {
			((Fighter)personajes.get("shyla")).setAction("caminarI");
				((Fighter)personajes.get("shyla")).setAction("");//character's reset
		      	// This check sits inside shyla's else, so the counter advances only on calls where
		      	// both walks are done.
		      	if (derrotaMostrada){
		      	
				((b_2)textos.get("texto3")).a(true);
					((e)pulsadores.get("dialogo")).a(true);
				  	((e)pulsadores.get("dialogo")).a(370f,80f);
				  	((e)pulsadores.get("dialogo")).d(true);
				if (estado.getLanguage().equals("CAS")){
					((b_2)textos.get("texto3")).a("¡Siempre me ganas!");
						((b_2)textos.get("texto3")).a(328,130);
					((e)pulsadores.get("dialogo")).b(1.1f, .4f);
				} else {
					((b_2)textos.get("texto3")).a("You always win!");
						((b_2)textos.get("texto3")).a(360,134);
					((e)pulsadores.get("dialogo")).b(1f, .4f);
				}
			    		// After 181 such calls the line gets a(false) and the scene moves to the
			    		// tituloMaestro5 title.
			    		contador++;
			    	    	if (contador>180){
			    	    		contador=0;
			    	    		estado.setState("tituloMaestro5");
				    	((b_2)textos.get("texto3")).a(false);
							((e)pulsadores.get("dialogo")).a(false);
				    	}
		      	}
		  }
	} else if (estado.getState().equals("tituloMaestro5")) {
				// The text and position are set again on every call; the same pattern serves
				// tituloLadron2, tituloMaestro3, ganadoDefecto and perdido.
				if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto1")).a("NUEVA MISIÓN: VUELVE A CASA");
				((b_2)textos.get("texto1")).a(170,60);
				} else {
			((b_2)textos.get("texto1")).a("NEW MISSION: GO HOME");
				((b_2)textos.get("texto1")).a(200,60);
				}
		((b_2)textos.get("texto1")).a(true);
		// Adds 0.03 to j() through f() until j() is at least 1.6. If j() starts at 0.8 and reads
		// back what f() was given, 0.8+26×0.03 = 1.58 is still under 1.6, so the 27th call gives
		// 1.61 and ends the growth.
		if (((b_2)textos.get("texto1")).j() < 1.6f) {
			((b_2)textos.get("texto1")).f(((b_2)textos.get("texto1")).j()+0.03f);
				// Touches are dropped during growth, so a tap made before the title settles cannot
				// trigger continue.
				tactil.setTouched(false);
				// "true".equals(...) gives false instead of throwing when getSound() returns null,
				// and sonidoPendiente limits the call to the first growth step.
				if ("true".equals(estado.getSound()) && sonidoPendiente){
				((a_2)audiosList.get("explosion")).d();
					sonidoPendiente=false;
				}    				    		
		} else {
			      // Reset on every settled call so the next title's growth can play its sound
			      // once.
			      sonidoPendiente=true;
			      // Called on every settled call, not once.
			      estado.setContinueShown(true);
				       	
			  	((b_2)textos.get("texto4")).a(30,365);	
			  	((b_2)textos.get("texto4")).a(true);
				       	
				// texto4 moves by 0.005 per call between 1.0 and 1.2. If j() reads back f(), each
				// half takes 0.2/0.005 = 40 calls, about 80 for a full pulse.
				if(pulsoSubiendo){
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()+0.005f);
				if(((b_2)textos.get("texto4")).j()>=1.2f) pulsoSubiendo=false;
				} else {
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()-0.005f);
				if(((b_2)textos.get("texto4")).j()<=1.0f) pulsoSubiendo=true;
				}
				      	
			// The touch counts only when texto4.e() returns true for the touch coordinates; the
			// touched flag is then cleared so the same tap is not handled twice.
			if (tactil.isTouched()){
				if(((b_2)textos.get("texto4")).e(tactil.getX(), tactil.getY())) {
				tactil.setTouched(false);
					estado.setScreen("mapa");
				    	estado.setMission("maestro5");
				    	// Only the click call depends on this check. The a(false) and
				    	// setVisible(false) calls below it run in any case and clear the scenery,
				    	// labels and both sprites before the map screen.
				    	if ("true".equals(estado.getSound()))
				    		((a_2)audiosList.get("click")).d();
				    		((e)pulsadores.get("planta")).a(false);
				    		((e)pulsadores.get("planta2")).a(false);
				    		((e)pulsadores.get("planta3")).a(false);
				    		((e)pulsadores.get("planta4")).a(false);
				    		
					((MenuItem)arboles.get("arbol")).setVisible(false);
					((MenuItem)arboles.get("arbol2")).setVisible(false);
					
					((b_2)textos.get("texto1")).a(false);
				    		((b_2)textos.get("texto4")).a(false);
				    		((e)pulsadores.get("casaKamichi")).a(false);  
				    		((e)pulsadores.get("fondoSoleado")).a(false);
				    		((e)pulsadores.get("terreno1")).a(false);
				    		((e)pulsadores.get("nube1")).a(false);
				    		((e)pulsadores.get("nube2")).a(false);
				    		((e)pulsadores.get("nube3")).a(false);
				    		((e)pulsadores.get("nube4")).a(false);
				    		
				    		((Fighter)personajes.get("kamichi")).getSprite().a(false);   	
				    		((Fighter)personajes.get("shyla")).getSprite().a(false);   	
				}
			}
		}
     }
	 else if (estado.getState().equals("shyla3") || estado.getState().equals("ladron2")) {
		// Third visit, reached with state "shyla3" or "ladron2", the two missions for which
		// inicializarEscena calls a(false) on shyla's sprite; only kamichi is updated.
		accion = controlador.readAction(pulsadores, tactil);
			((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
		if (((Fighter)personajes.get("kamichi")).getSprite().g() < -20){
			((Fighter)personajes.get("kamichi")).setPositionX(-20);   
		} else if (((Fighter)personajes.get("kamichi")).getSprite().g() > 580){
			((Fighter)personajes.get("kamichi")).setPositionX(580);    
		}
		// Moving past 150 starts dialogo6, with the counter zeroed and the buttons given a(false).
		if (((Fighter)personajes.get("kamichi")).getSprite().g() > 150){
			estado.setState("dialogo6");
			contador=0;
			((e)pulsadores.get("botonA")).a(false);	
			((e)pulsadores.get("botonB")).a(false);	
			((e)pulsadores.get("botonArriba")).a(false);
			((e)pulsadores.get("botonAbajo")).a(false);
			((e)pulsadores.get("botonIzquierda")).a(false);
			((e)pulsadores.get("botonDerecha")).a(false);
		}
    } else if (estado.getState().equals("dialogo6")) {
		// dialogo6 and dialogo7 both put the box at 150,100 with d(false), and each holds for 181
		// calls.
		accion="";
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
	        
		((b_2)textos.get("texto3")).a(true);
			((e)pulsadores.get("dialogo")).a(true);
		  	((e)pulsadores.get("dialogo")).a(150f,100f);
		  	((e)pulsadores.get("dialogo")).d(false);
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto3")).a("¿Shyla?");
				((b_2)textos.get("texto3")).a(194,154);
			((e)pulsadores.get("dialogo")).b(.8f, .4f);
		} else {
			((b_2)textos.get("texto3")).a("Shyla?");
				((b_2)textos.get("texto3")).a(200,154);
			((e)pulsadores.get("dialogo")).b(.8f, .4f);
		}
	    	// Moves to dialogo7 after 181 calls.
	    	contador++;
	    	if (contador>180){
	    		contador=0;
	    		estado.setState("dialogo7");
			((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
		}
    } else if(estado.getState().equals("dialogo7")) {
		// Second line of this visit; only its text, text position and box size differ from
		// dialogo6.
		accion="";
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
	        
		((b_2)textos.get("texto3")).a(true);
			((e)pulsadores.get("dialogo")).a(true);
		  	((e)pulsadores.get("dialogo")).a(150f,100f);
		  	((e)pulsadores.get("dialogo")).d(false);
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto3")).a("¿Dónde se habrá metido?");
				((b_2)textos.get("texto3")).a(40,154);
			((e)pulsadores.get("dialogo")).b(1.5f, .4f);
		} else {
			((b_2)textos.get("texto3")).a("Where is she?");
				((b_2)textos.get("texto3")).a(160,154);
			((e)pulsadores.get("dialogo")).b(.9f, .4f);
		}
	    	contador++;
	    	if (contador>180){
	    		contador=0;
	    		// Besides moving to dialogo8, this gives the six buttons a(true) again, so the
	    		// player regains control there.
	    		estado.setState("dialogo8");
			((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
			((e)pulsadores.get("botonA")).a(true);	
			((e)pulsadores.get("botonB")).a(true);	
			((e)pulsadores.get("botonArriba")).a(true);
			((e)pulsadores.get("botonAbajo")).a(true);
			((e)pulsadores.get("botonIzquierda")).a(true);
			((e)pulsadores.get("botonDerecha")).a(true);
		}
     } else if (estado.getState().equals("dialogo8")) {
		// The player walks again; kamichi's update gets the action read on this call.
		accion = controlador.readAction(pulsadores, tactil);
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
		   	    
		if (((Fighter)personajes.get("kamichi")).getSprite().g() < -20){
			((Fighter)personajes.get("kamichi")).setPositionX(-20);    
		} else if (((Fighter)personajes.get("kamichi")).getSprite().g() > 580){
			((Fighter)personajes.get("kamichi")).setPositionX(580);    
		}
	    	
		// This trigger is 567, close to the 580 hold, so kamichi has to walk almost to the limit.
		// Reaching it zeroes the counter and gives the buttons a(false) for dialogo9.
		if (((Fighter)personajes.get("kamichi")).getSprite().g() > 567){
				estado.setState("dialogo9");
				contador=0;
				((e)pulsadores.get("botonA")).a(false);	
				((e)pulsadores.get("botonB")).a(false);	
				((e)pulsadores.get("botonArriba")).a(false);
				((e)pulsadores.get("botonAbajo")).a(false);
				((e)pulsadores.get("botonIzquierda")).a(false);
				((e)pulsadores.get("botonDerecha")).a(false);
		}
	} else if (estado.getState().equals("dialogo9")) {
		// dialogo9 and dialogo10 both put the box at 400,100 with d(true).
		accion="";
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
	        
		((b_2)textos.get("texto3")).a(true);
		((e)pulsadores.get("dialogo")).a(true);
		((e)pulsadores.get("dialogo")).a(400f,100f);
		((e)pulsadores.get("dialogo")).d(true);
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto3")).a("Hay una nota en la puerta.");
				((b_2)textos.get("texto3")).a(300,154);
			((e)pulsadores.get("dialogo")).b(1.5f, .4f);
		} else {
			((b_2)textos.get("texto3")).a("There is a note on the door.");
				((b_2)textos.get("texto3")).a(300,154);
			((e)pulsadores.get("dialogo")).b(1.4f, .4f);
		}
    		// Moves to dialogo10 after 181 calls.
    		contador++;
    		if (contador>180){
    	    		contador=0;
    	    		estado.setState("dialogo10");
    	((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
		}
		
    } else if (estado.getState().equals("dialogo10")) {
		// Last line of this visit; kamichi keeps being updated with "".
		accion="";
		((Fighter)personajes.get("kamichi")).update(accion, false, alturaBase, (MenuItem)arboles.get("bolaEnergia"), audiosList, estado);
		((b_2)textos.get("texto3")).a(true);
			((e)pulsadores.get("dialogo")).a(true);
		  	((e)pulsadores.get("dialogo")).a(400f,100f);
		  	((e)pulsadores.get("dialogo")).d(true);
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto3")).a("¡Mierda, ha sido ese ladrón!\nLa ha secuestrado.");
				((b_2)textos.get("texto3")).a(290,118);
			((e)pulsadores.get("dialogo")).b(1.5f, .8f);
		} else {
			((b_2)textos.get("texto3")).a("Shit, it was that thief!\nHe has kidnapped her.");
				((b_2)textos.get("texto3")).a(330,118);
			((e)pulsadores.get("dialogo")).b(1.4f, .8f);
		}
	    	contador++;
	    	if (contador>180){
	    		contador=0;
	    		// Leads to the title whose continue label sets the mission "ladron2".
	    		estado.setState("tituloLadron2");
			((b_2)textos.get("texto3")).a(false);
				((e)pulsadores.get("dialogo")).a(false);
		}
     } else if (estado.getState().equals("tituloLadron2")) {
				// Same growth and pulse sequence as tituloMaestro5; only the text and the mission
				// it sets differ.
				if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto1")).a("NUEVA MISIÓN: RESCATE SHYLA");
				((b_2)textos.get("texto1")).a(170,60);
				} else {
			((b_2)textos.get("texto1")).a("NEW MISSION: SHYLA RESCUE");
				((b_2)textos.get("texto1")).a(200,60);
				}
		((b_2)textos.get("texto1")).a(true);
		// Growth stops once j() reaches 1.6, as in the other titles.
		if (((b_2)textos.get("texto1")).j() < 1.6f) {
			((b_2)textos.get("texto1")).f(((b_2)textos.get("texto1")).j()+0.03f);
				// Dropping touches here works the same way as in the other titles.
				tactil.setTouched(false);
				if ("true".equals(estado.getSound()) && sonidoPendiente){
					((a_2)audiosList.get("explosion")).d();
					sonidoPendiente=false;
				}    				    		
		} else {
			// Re-arms the sound guard for the next title.
			sonidoPendiente=true;
				estado.setContinueShown(true);
				       	
			((b_2)textos.get("texto4")).a(30,365);	
			((b_2)textos.get("texto4")).a(true);
				       	
			if(pulsoSubiendo){
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()+0.005f);
				if(((b_2)textos.get("texto4")).j()>=1.2f) pulsoSubiendo=false;
			} else {
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()-0.005f);
				if(((b_2)textos.get("texto4")).j()<=1.0f) pulsoSubiendo=true;
			}
				      	
			// Hit test on texto4, as in the other titles.
			if (tactil.isTouched()){
				if(((b_2)textos.get("texto4")).e(tactil.getX(), tactil.getY())) {
					tactil.setTouched(false);
						estado.setScreen("mapa");
				    	// "ladron2" is a mission that inicializarEscena handles together with
				    	// "shyla3", and a state name that the third-visit branch accepts.
				    	estado.setMission("ladron2");
				    	// The sound check covers only the click call; the clearing calls below run
				    	// either way.
				    	if ("true".equals(estado.getSound()))
				    		((a_2)audiosList.get("click")).d();
				    	((e)pulsadores.get("planta")).a(false);
				    	((e)pulsadores.get("planta2")).a(false);
				    	((e)pulsadores.get("planta3")).a(false);
				    	((e)pulsadores.get("planta4")).a(false);
				    		
				    	((MenuItem)arboles.get("arbol")).setVisible(false);
				    	((MenuItem)arboles.get("arbol2")).setVisible(false);
					
				    	((b_2)textos.get("texto1")).a(false);
				    	((b_2)textos.get("texto4")).a(false);
				    	((e)pulsadores.get("casaKamichi")).a(false);  
				    	((e)pulsadores.get("fondoSoleado")).a(false);
				    	((e)pulsadores.get("terreno1")).a(false);
				    	((e)pulsadores.get("nube1")).a(false);
				    	((e)pulsadores.get("nube2")).a(false);
				    	((e)pulsadores.get("nube3")).a(false);
				    	((e)pulsadores.get("nube4")).a(false);
				    		
				    	((Fighter)personajes.get("kamichi")).getSprite().a(false);   	
				    	((Fighter)personajes.get("shyla")).getSprite().a(false);   	
				}
			}
		}
	} else if (estado.getState().equals("ganado")){
    	// Same walk-back as ganado2: kamichi moves -3 per call down to 150 and shyla moves +3 up
    	// to 570.
    	if (((Fighter)personajes.get("kamichi")).getSprite().g() > 150.0f){
	    		((Fighter)personajes.get("kamichi")).setAction("caminarI");
				((Fighter)personajes.get("kamichi")).getSprite().b(((Fighter)personajes.get("kamichi")).getSprite().g() - 3.0f);
		} else {
			// Set on each call at or below 150, so the dialog can start once shyla also arrives.
			derrotaMostrada=true;
				((Fighter)personajes.get("kamichi")).setAction("caminarD");
				((Fighter)personajes.get("kamichi")).setAction("");
		}			
		// Her arrival at 570 is the other condition for the closing line.
		if (((Fighter)personajes.get("shyla")).getSprite().g()<570.0f) {
				((Fighter)personajes.get("shyla")).setAction("caminarD");
				((Fighter)personajes.get("shyla")).getSprite().b(((Fighter)personajes.get("shyla")).getSprite().g() + 3.0f);
		}else {
				((Fighter)personajes.get("shyla")).setAction("caminarI");
				((Fighter)personajes.get("shyla")).setAction("");//character's reset
				// The closing line shows only when both walks are done; unlike ganado2, this
				// branch makes no d() call on the box.
				if (derrotaMostrada){
					((b_2)textos.get("texto3")).a(true);
					((e)pulsadores.get("dialogo")).a(true);
				  	((e)pulsadores.get("dialogo")).a(370f,80f);
				  	if (estado.getLanguage().equals("CAS")){
						((b_2)textos.get("texto3")).a("Eres más bueno de lo que\npensaba.Te veo luego. Chao.");
							((b_2)textos.get("texto3")).a(264,98);
						((e)pulsadores.get("dialogo")).b(1.6f, .8f);
				  	} else {
						((b_2)textos.get("texto3")).a("You're better than I thought.\nI see you later. Bye.");
							((b_2)textos.get("texto3")).a(258,98);
						((e)pulsadores.get("dialogo")).b(1.6f, .8f);
					}
				    	// Counts only on calls where both conditions hold; after 181 calls the
				    	// state becomes tituloMaestro3.
				    	contador++;
				    	if (contador>180){
				    	    	contador=0;
				    	    	estado.setState("tituloMaestro3");
						((b_2)textos.get("texto3")).a(false);
						((e)pulsadores.get("dialogo")).a(false);
					}
				}
	   }
     } else if (estado.getState().equals("tituloMaestro3")) {
				// Same title sequence; the touch sets the mission "maestro3", for which
				// inicializarEscena has no case and uses its default layout.
				if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto1")).a("NUEVA MISIÓN: VUELVE A CASA");
				((b_2)textos.get("texto1")).a(170,60);
			} else {
			((b_2)textos.get("texto1")).a("NEW MISSION: GO HOME");
				((b_2)textos.get("texto1")).a(200,60);
			}
		((b_2)textos.get("texto1")).a(true);
		if (((b_2)textos.get("texto1")).j() < 1.6f) {
			((b_2)textos.get("texto1")).f(((b_2)textos.get("texto1")).j()+0.03f);
				tactil.setTouched(false);
				// Limits the sound to the first growth step.
				if ("true".equals(estado.getSound()) && sonidoPendiente){
					((a_2)audiosList.get("explosion")).d();
					sonidoPendiente=false;
				}    				    		
		} else {
			sonidoPendiente=true;
				estado.setContinueShown(true);
				       	
			((b_2)textos.get("texto4")).a(30,365);	
			((b_2)textos.get("texto4")).a(true);
				       	
			if (pulsoSubiendo){
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()+0.005f);
				if (((b_2)textos.get("texto4")).j()>=1.2f) pulsoSubiendo=false;
			} else {
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()-0.005f);
					if(((b_2)textos.get("texto4")).j()<=1.0f) pulsoSubiendo=true;
			}
				      	
			if (tactil.isTouched()){
				if(((b_2)textos.get("texto4")).e(tactil.getX(), tactil.getY())) {
					tactil.setTouched(false);
						estado.setScreen("mapa");
				    	estado.setMission("maestro3");
				    	// As in the other titles, only the click is conditional; the scenery is
				    	// cleared either way.
				    	if ("true".equals(estado.getSound()))
				    		((a_2)audiosList.get("click")).d();
				    		((e)pulsadores.get("planta")).a(false);
				    		((e)pulsadores.get("planta2")).a(false);
				    		((e)pulsadores.get("planta3")).a(false);
				    		((e)pulsadores.get("planta4")).a(false);
				    		
					((MenuItem)arboles.get("arbol")).setVisible(false);
					((MenuItem)arboles.get("arbol2")).setVisible(false);
					
					((b_2)textos.get("texto1")).a(false);
				    		((b_2)textos.get("texto4")).a(false);
				    		((e)pulsadores.get("casaKamichi")).a(false);  
				    		((e)pulsadores.get("fondoSoleado")).a(false);
				    		((e)pulsadores.get("terreno1")).a(false);
				    		((e)pulsadores.get("nube1")).a(false);
				    		((e)pulsadores.get("nube2")).a(false);
				    		((e)pulsadores.get("nube3")).a(false);
				    		((e)pulsadores.get("nube4")).a(false);
				    		
				    		((Fighter)personajes.get("kamichi")).getSprite().a(false);   	
				    		((Fighter)personajes.get("shyla")).getSprite().a(false);   	
				}
			}
		}

     } else if (estado.getState().equals("luchaPorDefecto")) {
		 // Fight reached through the catch-all intro. Unlike lucha and lucha2, a win here does not
		 // clear derrotaMostrada or reset shyla.
		 combate.updateRound(personajes, pulsadores, textos, arboles, tactil, estado, "shyla", -20, 580, 3, alturaBase, audiosList);
		if (((Fighter)personajes.get("kamichi")).getSprite().g() < -20){
			((Fighter)personajes.get("kamichi")).setPositionX(-20);    
		} else if (((Fighter)personajes.get("kamichi")).getSprite().g() > 580){
			((Fighter)personajes.get("kamichi")).setPositionX(580);    
		}
		// The end-of-fight block matches lucha: the display gets a(false), then a 101-call count.
		if (((Fighter)personajes.get("shyla")).getState().equals("muerto") || ((Fighter)personajes.get("kamichi")).getState().equals("muerto")){
			((e)pulsadores.get("barraIniB")).a(false);
			((e)pulsadores.get("barra1B")).a(false);	
			((e)pulsadores.get("barra2B")).a(false);
			((e)pulsadores.get("barra3B")).a(false);
			((e)pulsadores.get("barra4B")).a(false);
			((e)pulsadores.get("barra5B")).a(false);
			((e)pulsadores.get("barra6B")).a(false);
			((e)pulsadores.get("barraFinB")).a(false);
			((e)pulsadores.get("energiaB")).a(false);
		((b_2)textos.get("texto2")).a(false);
			((e)pulsadores.get("barraIni")).a(false);
			((e)pulsadores.get("barra1")).a(false);	
			((e)pulsadores.get("barra2")).a(false);
			((e)pulsadores.get("barra3")).a(false);
			((e)pulsadores.get("barra4")).a(false);
			((e)pulsadores.get("barra5")).a(false);
			((e)pulsadores.get("barra6")).a(false);
			((e)pulsadores.get("barraFin")).a(false);
			((e)pulsadores.get("energia")).a(false);
		((b_2)textos.get("texto1")).a(false);
			((e)pulsadores.get("botonA")).a(false);	
			((e)pulsadores.get("botonB")).a(false);	
			((e)pulsadores.get("botonArriba")).a(false);
			((e)pulsadores.get("botonAbajo")).a(false);
			((e)pulsadores.get("botonIzquierda")).a(false);
			((e)pulsadores.get("botonDerecha")).a(false);
			contador++;
			if (contador>100){
				contador=0;
				// Kamichi is checked first, so a double knockout is a loss.
				if (((Fighter)personajes.get("kamichi")).getState().equals("muerto")){
					estado.setState("perdido");
				} else {
					// A win goes to the plain victory title, with no dialog.
					estado.setState("ganadoDefecto");
				}
			}
		}
    } else if (estado.getState().equals("ganadoDefecto")) {
				// Victory title. Its touch handler sets the screen "mapa" as the last step and
				// calls no setMission, so the mission stays as it was.
				if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto1")).a("¡HAS GANADO!");
				((b_2)textos.get("texto1")).a(280,60);
			} else {
			((b_2)textos.get("texto1")).a("YOU WIN!");
				((b_2)textos.get("texto1")).a(340,60);
			}
		((b_2)textos.get("texto1")).a(true);
		// Same growth threshold of 1.6 as the mission titles.
		if (((b_2)textos.get("texto1")).j() < 1.6f) {
			((b_2)textos.get("texto1")).f(((b_2)textos.get("texto1")).j()+0.03f);
				tactil.setTouched(false);
				if ("true".equals(estado.getSound()) && sonidoPendiente){
				((a_2)audiosList.get("explosion")).d();
					sonidoPendiente=false;
				}    				    		
		} else {
			sonidoPendiente=true;
			estado.setContinueShown(true);
				       	
			((b_2)textos.get("texto4")).a(30,365);	
			((b_2)textos.get("texto4")).a(true);
				       	
			if (pulsoSubiendo) {
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()+0.005f);
					if(((b_2)textos.get("texto4")).j()>=1.2f) pulsoSubiendo=false;
			} else {
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()-0.005f);
					if(((b_2)textos.get("texto4")).j()<=1.0f) pulsoSubiendo=true;
			}
				      	
			if (tactil.isTouched()){
				if(((b_2)textos.get("texto4")).e(tactil.getX(), tactil.getY())) {
				tactil.setTouched(false);
					// Only the click depends on the sound check. The labels get a(false) twice,
					// once just below and again after the trees.
					if ("true".equals(estado.getSound()))
						((a_2)audiosList.get("click")).d();
						((b_2)textos.get("texto1")).a(false);
						((b_2)textos.get("texto4")).a(false);
					((e)pulsadores.get("planta")).a(false);
						((e)pulsadores.get("planta2")).a(false);
						((e)pulsadores.get("planta3")).a(false);
						((e)pulsadores.get("planta4")).a(false);
						((MenuItem)arboles.get("arbol")).setVisible(false);
						((MenuItem)arboles.get("arbol2")).setVisible(false);
					((b_2)textos.get("texto1")).a(false);
						((b_2)textos.get("texto4")).a(false);
				    	((e)pulsadores.get("casaKamichi")).a(false);  
				    	((e)pulsadores.get("fondoSoleado")).a(false);
				    	((e)pulsadores.get("terreno1")).a(false);
				    	((e)pulsadores.get("nube1")).a(false);
				    	((e)pulsadores.get("nube2")).a(false);
				    	((e)pulsadores.get("nube3")).a(false);
				    	((e)pulsadores.get("nube4")).a(false);
				    				    		
				    	((Fighter)personajes.get("kamichi")).getSprite().a(false);   	
				    	((Fighter)personajes.get("shyla")).getSprite().a(false);   
				    	// The screen changes only after every element has been cleared.
				    	estado.setScreen("mapa");
				}
			}
		}
    } else if (estado.getState().equals("perdido")) {
				// Defeat title; unlike the others, its touch handler does not leave the scene.
				if (estado.getLanguage().equals("CAS")){
					((b_2)textos.get("texto1")).a("¡HAS PERDIDO!");
						((b_2)textos.get("texto1")).a(280,60);
				} else {
					((b_2)textos.get("texto1")).a("YOU LOSE!");
						((b_2)textos.get("texto1")).a(340,60);
				}
			((b_2)textos.get("texto1")).a(true);
			if (((b_2)textos.get("texto1")).j() < 1.6f) {
				((b_2)textos.get("texto1")).f(((b_2)textos.get("texto1")).j()+0.03f);
				tactil.setTouched(false);
					if ("true".equals(estado.getSound()) && sonidoPendiente){
						((a_2)audiosList.get("explosion")).d();
						sonidoPendiente=false;
					}    				    		
			} else {
				sonidoPendiente=true;
				      	estado.setContinueShown(true);
				       	
						((b_2)textos.get("texto4")).a(30,365);	
						((b_2)textos.get("texto4")).a(true);
				       	
				if(pulsoSubiendo){
				((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()+0.005f);
					if(((b_2)textos.get("texto4")).j()>=1.2f) pulsoSubiendo=false;
				} else {
					((b_2)textos.get("texto4")).f(((b_2)textos.get("texto4")).j()-0.005f);
					if(((b_2)textos.get("texto4")).j()<=1.0f) pulsoSubiendo=true;
				}
				if (tactil.isTouched()){
				if(((b_2)textos.get("texto4")).e(tactil.getX(), tactil.getY())) {
				// On the touch, both labels get a(false) and both fighters are reset before the
				// state changes.
				tactil.setTouched(false);
					((b_2)textos.get("texto1")).a(false);
					((b_2)textos.get("texto4")).a(false); 
				((Fighter)personajes.get("kamichi")).reset();
					((Fighter)personajes.get("shyla")).reset();
						// Only the click depends on this check; the state change below runs either
						// way.
						if ("true".equals(estado.getSound()))
							((a_2)audiosList.get("click")).d();
						// The empty state matches no named branch, so the next call runs the final
						// else, and its COMBAT intro leads to luchaPorDefecto: a loss here leads
						// to a replay in this scene.
						estado.setState("");
				}
			}
		}
     } else {
	 		
	 ((e)pulsadores.get("botonA")).a(false);
	 ((e)pulsadores.get("botonB")).a(false);
	 ((e)pulsadores.get("botonArriba")).a(false);
	 ((e)pulsadores.get("botonAbajo")).a(false);
	 ((e)pulsadores.get("botonIzquierda")).a(false);
	 ((e)pulsadores.get("botonDerecha")).a(false);
		
		// Catch-all for every state not named above, including "" from perdido. The buttons get
		// a(false) on each call until the intro ends, so no input reaches the fighters yet.
		if (estado.getLanguage().equals("CAS")){
			((b_2)textos.get("texto1")).a("¡COMBATE!");
				((b_2)textos.get("texto1")).a(300,60);  
		} else {
			((b_2)textos.get("texto1")).a("COMBAT!");
				((b_2)textos.get("texto1")).a(320,60);
		}
		((b_2)textos.get("texto1")).a(true);
		// Grows to 1.8, not the 1.6 used by the titles. Entered from perdido, j() is already at
		// least 1.6, since that is where the defeat title stopped, so few steps remain.
		if (((b_2)textos.get("texto1")).j() < 1.8f) {
			((b_2)textos.get("texto1")).f(((b_2)textos.get("texto1")).j()+0.03f);
			// Zeroing on each growth step makes the 101-call wait start only after growth ends.
			contadorCombate=0;
			
			// Plays "start" rather than "explosion", with the same one-shot guard.
			if ("true".equals(estado.getSound()) && sonidoPendiente){
				((a_2)audiosList.get("start")).d();
				sonidoPendiente=false;
			}    				    		
		} else {
			sonidoPendiente=true;
			contadorCombate++;
			// After 101 settled calls the bars and buttons get a(true). texto1 returns to
			// "KAMICHI" with f(0.8f) at 9,60, the same values inicializarEscena gives it, so it
			// serves as the name label in the fight.
			if (contadorCombate>100){
				((e)pulsadores.get("barraIniB")).a(true);
				((e)pulsadores.get("barra1B")).a(true);	
				((e)pulsadores.get("barra2B")).a(true);
				((e)pulsadores.get("barra3B")).a(true);
				((e)pulsadores.get("barra4B")).a(true);
				((e)pulsadores.get("barra5B")).a(true);
				((e)pulsadores.get("barra6B")).a(true);
				((e)pulsadores.get("barraFinB")).a(true);
				((e)pulsadores.get("energiaB")).a(true);
			((b_2)textos.get("texto2")).a(true);
				((e)pulsadores.get("barraIni")).a(true);
				((e)pulsadores.get("barra1")).a(true);	
				((e)pulsadores.get("barra2")).a(true);
				((e)pulsadores.get("barra3")).a(true);
				((e)pulsadores.get("barra4")).a(true);
				((e)pulsadores.get("barra5")).a(true);
				((e)pulsadores.get("barra6")).a(true);
				((e)pulsadores.get("barraFin")).a(true);
				((e)pulsadores.get("energia")).a(true);
			
				((e)pulsadores.get("botonA")).a(true);
				((e)pulsadores.get("botonB")).a(true);
				((e)pulsadores.get("botonArriba")).a(true);
				((e)pulsadores.get("botonAbajo")).a(true);
				((e)pulsadores.get("botonIzquierda")).a(true);
				((e)pulsadores.get("botonDerecha")).a(true);
				         		
			((b_2)textos.get("texto1")).a(true);
				((b_2)textos.get("texto1")).f(0.8f);
				((b_2)textos.get("texto1")).a("KAMICHI");
				((b_2)textos.get("texto1")).a(9f,60);
				// Changing the state ends the intro; the next call runs luchaPorDefecto.
				estado.setState("luchaPorDefecto");
			}
		}
	}

    // Clouds drift to the right and wrap back to the left at a random height
    if (((e)pulsadores.get("nube1")).g()<900){
    				((e)pulsadores.get("nube1")).b(((e)pulsadores.get("nube1")).g()+.35f);
    	    	} else{
    				((e)pulsadores.get("nube1")).b(-800f);
    				((e)pulsadores.get("nube1")).c(org.andengine.e.g.a.a(0, 200));
    			}    					

	// Each cloud moves along g() by its own step until 900, then goes back to -800. One pass is
	// 1700 units: at this cloud's 0.5 that is 3400 calls, and about 4858 at the 0.35 used above,
	// if g() reads back what b() set.
	if (((e)pulsadores.get("nube2")).g()<900){
			((e)pulsadores.get("nube2")).b(((e)pulsadores.get("nube2")).g()+.5f);
		} else {
			((e)pulsadores.get("nube2")).b(-800f);
			((e)pulsadores.get("nube2")).c(org.andengine.e.g.a.a(0, 200));
		}    					
	// At 0.6 per call a pass of 1700 units takes about 2834 calls.
	if (((e)pulsadores.get("nube3")).g()<900){
			((e)pulsadores.get("nube3")).b(((e)pulsadores.get("nube3")).g()+.6f);
		} else{
			((e)pulsadores.get("nube3")).b(-800f);
			((e)pulsadores.get("nube3")).c(org.andengine.e.g.a.a(0, 200));
		}    					
	// At 0.25 per call, the slowest cloud, a pass takes 6800 calls.
	if (((e)pulsadores.get("nube4")).g()<900){
			((e)pulsadores.get("nube4")).b(((e)pulsadores.get("nube4")).g()+.25f);
		} else{
			((e)pulsadores.get("nube4")).b(-800f);
			((e)pulsadores.get("nube4")).c(org.andengine.e.g.a.a(0, 200));
		}
		
	    	// Runs after any branch, so pause works in every state, including dialogs and titles.
	    	if (tactil.isPausePressed()){
	    		// The current screen is stored in estado before the switch to "pausa", so the
	    		// screen being left is recorded.
	    		estado.setPreviousScene(estado.getScreen());
	    		estado.setScreen("pausa");
				if ("true".equals(estado.getSound()))
				((a_2)audiosList.get("click")).d();
			}
		}
	
}
