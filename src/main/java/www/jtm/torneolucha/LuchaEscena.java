/*
 * Sets up and steps a fight scene between kamichi and ladron, scripted as a state machine keyed on
 * the string from uiEstado.getFightState(). setupScene lays out texts, fighters, scenery and
 * buttons, choosing placements from getCurrentFight(). Each updateScene call runs the branch for
 * the current state, then advances the four clouds and checks for pause. The story paths are
 * ladron → dialogo1–3 → lucha → tituloCurandero3, and ladron2 → dialogo4–5 → lucha2 → ganado2 →
 * dialogo6 → tituloMaestro7, with a death leading to perdido; any unmatched state, including the
 * "" that perdido leaves, runs a combat intro into luchaPorDefecto. Counters and flags are static,
 * so every instance shares them and they persist between calls.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.andengine.e.g.a;

/**
 * Keeps no per-fight data of its own beyond direccionActual; everything else lives in the maps and
 * uiEstado passed to each call, plus the static fields.
 */
public class LuchaEscena {
	
	/**
	 * Shared fight engine; its updateRound runs every call of the lucha, lucha2 and
	 * luchaPorDefecto states, each time with ladron as opponent and the same -20 and 725 bounds
	 * this class clamps kamichi to.
	 */
	private static final BattleLogic motorLucha = new BattleLogic();
	
	/**
	 * Last action string handed to kamichi's update: the result of readAction during the walk-in
	 * states, or "" during dialogue, so player input does not reach the fighter there.
	 */
	private String direccionActual = "";
	
	/**
	 * Base value given to the fighters' sprites through c in setupScene and to every update and
	 * updateRound call; shyla starts at alturaBase - 40 = 180 in ladron2, and ganado2 raises her
	 * h() to alturaBase + 8 = 228.
	 */
	private static int alturaBase = 220;
	
	/**
	 * Turns the on-screen buttons in sprites, plus the touch state, into the action string for
	 * kamichi during the ladron and ladron2 walk-ins.
	 */
	private static final ActionReader controlMovimiento = new ActionReader();
	/**
	 * Set false on entering ganado2 and true once kamichi has walked back to 150 or below; the
	 * rescue line shows only when it is true and shyla has also arrived, so both movements must
	 * finish first.
	 */
	private static boolean esperandoRescate = false;
	
	/**
	 * Every key read here must be present in the four maps; a missing key makes HashMap.get return
	 * null and the chained call throws a NullPointerException. Both fighters are reset and given 8
	 * of 8 life, and the energy bars are sized from that life. Placement depends on
	 * getCurrentFight(): ladron and ladron2 put kamichi at -20 so the player must walk in, ladron2
	 * also places shyla, and any other value puts kamichi at 150, the same threshold that ends the
	 * walk-ins.
	 */
	public void setupScene(HashMap<String, Fighter> fighters,
			HashMap<String, e> sprites, HashMap<String, Worm> objects,
			HashMap<String, b_2> texts, GameState uiEstado) {
		
		/* TEXTOS */
		texts.get("texto1").f(0.8f);
		texts.get("texto2").f(0.8f);
		texts.get("texto3").f(0.7f);
		
		// The fighter label; the intro restores this same text, position (9, 60) and 0.8 value
		// once the default fight starts.
		texts.get("texto1").a("KAMICHI");
		texts.get("texto1").a(9, 60);
		
		// texto4 is the continue prompt; every end state sets this same (30, 365) again before
		// showing it.
		texts.get("texto4").a(30, 365);
		// Language is an exact equals on "CAS"; any other value gets the English strings, and the
		// opponent label goes to 650 or 710 accordingly.
		if(uiEstado.getLanguage().equals("CAS")){
			texts.get("texto4").a("CONTINUAR");
			texts.get("texto2").a("LADRÓN");
			texts.get("texto2").a(650, 60);
		} else {
			texts.get("texto4").a("CONTINUE");
			texts.get("texto2").a("THIEF");
			texts.get("texto2").a(710, 60);
		}
		
		/* figuras */
		/*	CONFIGURACION DE LOS LUCHADORES	*/
		fighters.get("kamichi").reset();
		fighters.get("kamichi").getSprite().c(alturaBase);
		fighters.get("kamichi").getSprite().a(true);
		fighters.get("kamichi").getSprite().f(1f);
		// Life and maximum are both 8, so each fight set up here starts with a full bar.
		fighters.get("kamichi").setLife(8);
		fighters.get("kamichi").setMaxLife(8);
		
		// The first argument scales with current life: 8 × 1.19 = 9.52, with 1.2 as the second.
		// getBarX then derives the first coordinate from barraIni's g() minus 1 and the energia
		// sprite, and the second is barraIni's h() plus 4, so energia is placed relative to
		// barraIni.
		sprites.get("energia").b((fighters.get("kamichi").getLife()*1.19f), 1.2f);
		sprites.get("energia").a(BarCalculator.getBarX(sprites.get("barraIni").g() - 1, sprites.get("energia")), sprites.get("barraIni").h() + 4);
		
		fighters.get("ladron").reset();
		fighters.get("ladron").getSprite().c(alturaBase);
		fighters.get("ladron").getSprite().a(true);
		fighters.get("ladron").setLife(8);
		fighters.get("ladron").setMaxLife(8);
		
		
		// Same sizing and placement for the opponent's bar, taken from barraIniB.
		sprites.get("energiaB").b((fighters.get("ladron").getLife()*1.19f), 1.2f);
		sprites.get("energiaB").a(BarCalculator.getBarX(sprites.get("barraIniB").g() - 1, sprites.get("energiaB")), sprites.get("barraIniB").h() + 4);

		// Layout follows getCurrentFight(), while updateScene picks its phase from
		// getFightState().
		if(uiEstado.getCurrentFight().equals("ladron")){
			/*	LADRON	*/
			fighters.get("kamichi").getSprite().d(false);
			// kamichi starts at -20, the left bound used by every clamp, so reaching past 150
			// takes more than 170 units of walking.
			fighters.get("kamichi").setPositionX(-20);
		
			fighters.get("ladron").getSprite().d(true);
			fighters.get("ladron").setPositionX(580);			
		} else if(uiEstado.getCurrentFight().equals("ladron2")){
			/*	LADRÓN 2	*/
			fighters.get("kamichi").getSprite().d(false);
			fighters.get("kamichi").setPositionX(-20);
		
			fighters.get("ladron").getSprite().d(true);
			fighters.get("ladron").setPositionX(580);
			
			fighters.get("shyla").getSprite().a(true);
			fighters.get("shyla").getSprite().d(true);
			fighters.get("shyla").setPositionX(600);
			// shyla gets alturaBase - 40 = 180 through c and the agacharse animation; ganado2
			// later closes the gap of 48 up to 228 one step per call.
			fighters.get("shyla").getSprite().c(alturaBase - 40);
			
			fighters.get("shyla").setAnimation("agacharse");
		} else {
			/*	POR DEFECTO	*/
			fighters.get("kamichi").getSprite().d(false);
			// In the default layout kamichi already stands at 150, the threshold the walk-in
			// states wait for.
			fighters.get("kamichi").setPositionX(150);
		
			fighters.get("ladron").getSprite().d(true);
			fighters.get("ladron").setPositionX(580);
		}
		
		/* DIALOGO */
		sprites.get("dialogo").d(true);
		// The dialogue bubble starts at 390; each dialogue state moves it again and passes d true
		// with the 410 or 370 placements and false with the 200 placement.
		sprites.get("dialogo").a((390), 80);
		
		/* FONDO */
		sprites.get("fondoSoleado").a(true);
		sprites.get("terrenoSup").a(true);
		sprites.get("terrenoInf").a(true);
		
		sprites.get("terrenoInf").a(0, 390);
		sprites.get("terrenoSup").a(0, 243);
		
		/*	NUBES	*/
		sprites.get("nube1").a(true);
		sprites.get("nube2").a(true);
		sprites.get("nube3").a(true);
		sprites.get("nube4").a(true);
		
		/*	coordenadas iniciales	*/
		sprites.get("nube1").a(	a.a(0, 200),a.a(0, 200));
		sprites.get("nube2").a(	a.a(0, 700),a.a(0, 200));
		sprites.get("nube3").a(	a.a(0, 700),a.a(0, 200));
		sprites.get("nube4").a(	a.a(0, 700),a.a(0, 200));
		
		/*	factor de escala */
		sprites.get("nube1").f(a.a(1.0f, 2.0f));
		sprites.get("nube2").f(a.a(1.0f, 2.0f));
		sprites.get("nube3").f(a.a(1.0f, 2.0f));
		sprites.get("nube4").f(a.a(1.0f, 2.0f));
		
		/*	piedras	*/
		objects.get("piedra").setVisible(true);
		objects.get("piedra").setPosition(-20, 240);
		
		objects.get("piedra2").setVisible(true);
		objects.get("piedra2").setPosition(730, 400);
		
		/*	plantas	*/
		sprites.get("planta").a(true);
		sprites.get("planta2").a(true);
		sprites.get("planta3").a(true);
		sprites.get("planta4").a(true);
		
		sprites.get("planta").a(210, 270);
		sprites.get("planta2").a(540, 290);
		sprites.get("planta3").a(230, 350);
		sprites.get("planta4").a(500, 340);
		
		/*	ARBOL	*/
		objects.get("arbol").setVisible(true);
		objects.get("arbol").setPosition(560, -60);
		objects.get("arbol").getSprite().d(0.0f);
		objects.get("arbol").getSprite().f(1.0f);
		
		/*	BOTONES CONTROLES	*/
		sprites.get("botonA").a(true);
		sprites.get("botonB").a(true);
		sprites.get("botonArriba").a(true);
		sprites.get("botonAbajo").a(true);
		sprites.get("botonIzquierda").a(true);
		sprites.get("botonDerecha").a(true);
	}

	// CONTADORES DE FOTOGRAMAS //
	private static int contadorDialogo = 0;
	/**
	 * contadorCombate counts calls after the intro title has finished growing; it is held at 0
	 * while the title grows, and luchaPorDefecto begins once it passes 100.
	 */
	private static int contadorCombate = 0;
	
	// boleano para el pulso del texto continuar
	private static boolean pulsoCreciendo = true;
	/**
	 * sonidoPendiente lets each title phase play its sound once: it is cleared after the first
	 * play and set back to true once the title stops growing, ready for the next title. With sound
	 * disabled it is never cleared.
	 */
	private static boolean sonidoPendiente = true;
	
	// calculador para las barras de energia //
	private static final BarCalculator utilidadBarra = new BarCalculator();
	
	/**
	 * Runs exactly one branch of the fight-state chain per call, then always advances the clouds
	 * and checks for pause, so clouds keep moving and pause works in every state. Each branch
	 * advances its own timer or waits on positions, touch or fighter state, and moves on by
	 * calling setFightState; the new branch runs from the next call.
	 */
	public void updateScene(HashMap<String, Fighter> fighters,
			HashMap<String, e> sprites, HashMap<String, b_2> texts,
			HashMap<String, Worm> objects, TouchInput input, GameState uiEstado,
			HashMap<String, a_2> sounds) {

		// Walk-in for the ladron story: the player moves kamichi with the on-screen controls until
		// it passes 150.
		if(uiEstado.getFightState().equals("ladron")){
			direccionActual = controlMovimiento.readAction(sprites, input);
			
			fighters.get("kamichi").update(direccionActual, false, alturaBase, objects.get("bolaEnergia"), sounds, uiEstado);
			
			/* CONTROLAR LAS COLISIONES DE KAMICHI CON LOS BORDES */
			if(fighters.get("kamichi").getSprite().g() < -20){
				fighters.get("kamichi").setPositionX(-20);
			} else if(fighters.get("kamichi").getSprite().g() > 725){
				fighters.get("kamichi").setPositionX(725);
			}
			// Crossing 150 ends the walk-in: dialogo1 starts with a zeroed timer and all six
			// buttons receive false for the dialogue.
			if(fighters.get("kamichi").getSprite().g() > 150){
				uiEstado.setFightState("dialogo1");
				contadorDialogo = 0;
				sprites.get("botonA").a(false);
				sprites.get("botonB").a(false);
				
				sprites.get("botonArriba").a(false);
				sprites.get("botonAbajo").a(false);
				sprites.get("botonIzquierda").a(false);
				sprites.get("botonDerecha").a(false);
			} 
		} else if(uiEstado.getFightState().equals("ladron2")){
			direccionActual = controlMovimiento.readAction(sprites, input);
			
			fighters.get("kamichi").update(direccionActual, false, alturaBase, objects.get("bolaEnergia"), sounds, uiEstado);
			
			/* CONTROLAR LAS COLISIONES DE KAMICHI CON LOS BORDES */
			if(fighters.get("kamichi").getSprite().g() < -20){
				fighters.get("kamichi").setPositionX(-20);
			} else if(fighters.get("kamichi").getSprite().g() > 725){
				fighters.get("kamichi").setPositionX(725);
			}
			if(fighters.get("kamichi").getSprite().g() > 150){
				uiEstado.setFightState("dialogo4");
				contadorDialogo = 0;
				sprites.get("botonA").a(false);
				sprites.get("botonB").a(false);
				
				sprites.get("botonArriba").a(false);
				sprites.get("botonAbajo").a(false);
				sprites.get("botonIzquierda").a(false);
				sprites.get("botonDerecha").a(false);
			} 
		} else if(uiEstado.getFightState().equals("dialogo4")){
			// An empty action keeps the player's input away from kamichi while it is still updated
			// each call.
			direccionActual = "";
			
			fighters.get("kamichi").update(direccionActual, false, alturaBase, objects.get("bolaEnergia"), sounds, uiEstado);

			
			texts.get("texto3").a(true);
			sprites.get("dialogo").a(true);
			sprites.get("dialogo").d(false);
			sprites.get("dialogo").a((200), 80);
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto3").a("Libera a Shyla.");
				texts.get("texto3").a(200, 134);
				// The bubble's b arguments differ by language, with a larger first value for the
				// longer English line (1.5 against 1.0).
				sprites.get("dialogo").b(1.0f, 0.4f);
			} else {
				texts.get("texto3").a("I want you to release Shyla.");
				texts.get("texto3").a(95, 134);
				sprites.get("dialogo").b(1.5f, 0.4f);
			}
			// Dialogue timer: starting from 0, the 181st call makes the count 181, which exceeds
			// 180, so the state moves to dialogo5 and texto3 and the bubble receive false.
			contadorDialogo++;
			if(contadorDialogo > 180){
				contadorDialogo = 0;
				uiEstado.setFightState("dialogo5");
				
				texts.get("texto3").a(false);
				sprites.get("dialogo").a(false);
			}
		} else if(uiEstado.getFightState().equals("dialogo5")){
			direccionActual = "";
			
			fighters.get("kamichi").update(direccionActual, false, alturaBase, objects.get("bolaEnergia"), sounds, uiEstado);
			
			texts.get("texto3").a(true);
			sprites.get("dialogo").a(true);
			sprites.get("dialogo").d(true);
			sprites.get("dialogo").a((410), 80);
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto3").a("De eso nada. Es el pago por el libro.");
				texts.get("texto3").a(250, 134);
				sprites.get("dialogo").b(1.8f, 0.4f);
			} else {
				texts.get("texto3").a("Absolutely not. It is payment for the book.");
				texts.get("texto3").a(182, 134);
				sprites.get("dialogo").b(2.2f, 0.4f);
			}
			contadorDialogo++;
			// On timeout both bar sets, both labels and the six buttons receive true, so lucha2
			// begins with all of them in place.
			if(contadorDialogo > 180){
				contadorDialogo = 0;
				uiEstado.setFightState("lucha2");
				texts.get("texto3").a(false);
				sprites.get("dialogo").a(false);
				
				// BARRAS DE ENERGIA //
				sprites.get("barraIniB").a(true);
				sprites.get("barra1B").a(true);
				sprites.get("barra2B").a(true);
				sprites.get("barra3B").a(true);
				sprites.get("barra4B").a(true);
				sprites.get("barra5B").a(true);
				sprites.get("barra6B").a(true);
				sprites.get("barraFinB").a(true);
				sprites.get("energiaB").a(true);
				
				texts.get("texto2").a(true);
				
				sprites.get("barraIni").a(true);
				sprites.get("barra1").a(true);
				sprites.get("barra2").a(true);
				sprites.get("barra3").a(true);
				sprites.get("barra4").a(true);
				sprites.get("barra5").a(true);
				sprites.get("barra6").a(true);
				sprites.get("barraFin").a(true);
				sprites.get("energia").a(true);
				
				texts.get("texto1").a(true);
				
				sprites.get("botonA").a(true);
				sprites.get("botonB").a(true);
				
				sprites.get("botonArriba").a(true);
				sprites.get("botonAbajo").a(true);
				sprites.get("botonIzquierda").a(true);
				sprites.get("botonDerecha").a(true);
			}
		} else if(uiEstado.getFightState().equals("dialogo1")){
			direccionActual = "";
			
			fighters.get("kamichi").update(direccionActual, false, alturaBase, objects.get("bolaEnergia"), sounds, uiEstado);
			
			texts.get("texto3").a(true);
			sprites.get("dialogo").a(true);
			sprites.get("dialogo").d(true);
			sprites.get("dialogo").a((410), 80);
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto3").a("¿Qué quieres?");
				texts.get("texto3").a(400, 134);
				sprites.get("dialogo").b(1.0f, 0.4f);
			} else {
				texts.get("texto3").a("What do you want?");
				texts.get("texto3").a(374, 134);
				sprites.get("dialogo").b(1.0f, 0.4f);
			}
			contadorDialogo++;
			if(contadorDialogo > 180){
				contadorDialogo = 0;
				uiEstado.setFightState("dialogo2");
				texts.get("texto3").a(false);
				sprites.get("dialogo").a(false);
			}
		} else if(uiEstado.getFightState().equals("dialogo2")){
			direccionActual = "";
			
			fighters.get("kamichi").update(direccionActual, false, alturaBase, objects.get("bolaEnergia"), sounds, uiEstado);
			
			texts.get("texto3").a(true);
			sprites.get("dialogo").a(true);
			sprites.get("dialogo").d(false);
			sprites.get("dialogo").a((200), 80);
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto3").a("Dame el libro de la fiebre negra.");
				texts.get("texto3").a(70, 134);
				sprites.get("dialogo").b(1.7f, 0.4f);
			} else {
				texts.get("texto3").a("Give me the book of black fever.");
				texts.get("texto3").a(60, 134);
				sprites.get("dialogo").b(1.6f, 0.4f);
			}
			contadorDialogo++;
			if(contadorDialogo > 180){
				contadorDialogo = 0;
				uiEstado.setFightState("dialogo3");
				texts.get("texto3").a(false);
				sprites.get("dialogo").a(false);
			}
		} else if(uiEstado.getFightState().equals("dialogo3")){
			direccionActual = "";
			
			fighters.get("kamichi").update(direccionActual, false, alturaBase, objects.get("bolaEnergia"), sounds, uiEstado);
			
			texts.get("texto3").a(true);
			sprites.get("dialogo").a(true);
			sprites.get("dialogo").d(true);
			sprites.get("dialogo").a((410), 80);
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto3").a("¡Ja, tendrás que quitármelo!");
				texts.get("texto3").a(290, 134);
				sprites.get("dialogo").b(1.6f, 0.4f);
			} else {
				texts.get("texto3").a("¡Ha, have to take it off!");
				texts.get("texto3").a(335, 134);
				sprites.get("dialogo").b(1.2f, 0.4f);
			}
			contadorDialogo++;
			if(contadorDialogo > 180){
				contadorDialogo = 0;
				uiEstado.setFightState("lucha");
				texts.get("texto3").a(false);
				sprites.get("dialogo").a(false);
				
				// BARRAS DE ENERGIA //
				sprites.get("barraIniB").a(true);
				sprites.get("barra1B").a(true);
				sprites.get("barra2B").a(true);
				sprites.get("barra3B").a(true);
				sprites.get("barra4B").a(true);
				sprites.get("barra5B").a(true);
				sprites.get("barra6B").a(true);
				sprites.get("barraFinB").a(true);
				sprites.get("energiaB").a(true);
				
				texts.get("texto2").a(true);
				
				sprites.get("barraIni").a(true);
				sprites.get("barra1").a(true);
				sprites.get("barra2").a(true);
				sprites.get("barra3").a(true);
				sprites.get("barra4").a(true);
				sprites.get("barra5").a(true);
				sprites.get("barra6").a(true);
				sprites.get("barraFin").a(true);
				sprites.get("energia").a(true);
				
				texts.get("texto1").a(true);
				
				sprites.get("botonA").a(true);
				sprites.get("botonB").a(true);
				
				sprites.get("botonArriba").a(true);
				sprites.get("botonAbajo").a(true);
				sprites.get("botonIzquierda").a(true);
				sprites.get("botonDerecha").a(true);
			}
		} else if(uiEstado.getFightState().equals("lucha2")){
			//MOTOR DE LA LUCHA//
			motorLucha.updateRound(fighters, sprites, texts, objects, input, uiEstado, "ladron", -20, 725, 3, alturaBase, sounds);
			
			/* CONTROLAR LAS COLISIONES DE KAMICHI CON LOS BORDES */
			if(fighters.get("kamichi").getSprite().g() < -20){
				fighters.get("kamichi").setPositionX(-20);
			} else if(fighters.get("kamichi").getSprite().g() > 725){
				fighters.get("kamichi").setPositionX(725);
			}
			
			// Once either fighter's state is muerto, every bar, label and button receives false on
			// each call while contadorDialogo counts. After 101 such calls a dead kamichi leads to
			// perdido, otherwise ganado2 with esperandoRescate cleared. If both are muerto,
			// kamichi's check is the one tested, so the result is perdido.
			if(fighters.get("ladron").getState().equals("muerto") || fighters.get("kamichi").getState().equals("muerto")){
				sprites.get("barraIniB").a(false);
				sprites.get("barra1B").a(false);
				sprites.get("barra2B").a(false);
				sprites.get("barra3B").a(false);
				sprites.get("barra4B").a(false);
				sprites.get("barra5B").a(false);
				sprites.get("barra6B").a(false);
				sprites.get("barraFinB").a(false);
				sprites.get("energiaB").a(false);
				
				texts.get("texto2").a(false);
				
				sprites.get("barraIni").a(false);
				sprites.get("barra1").a(false);
				sprites.get("barra2").a(false);
				sprites.get("barra3").a(false);
				sprites.get("barra4").a(false);
				sprites.get("barra5").a(false);
				sprites.get("barra6").a(false);
				sprites.get("barraFin").a(false);
				sprites.get("energia").a(false);
				
				texts.get("texto1").a(false);
				
				sprites.get("botonA").a(false);
				sprites.get("botonB").a(false);
				
				sprites.get("botonArriba").a(false);
				sprites.get("botonAbajo").a(false);
				sprites.get("botonIzquierda").a(false);
				sprites.get("botonDerecha").a(false);
				
				contadorDialogo++;
				if(contadorDialogo > 100){
					contadorDialogo = 0;
					if(fighters.get("kamichi").getState().equals("muerto")){
						uiEstado.setFightState("perdido");
					} else {
						uiEstado.setFightState("ganado2");
						esperandoRescate = false;
					}
				}
			}
		} else if(uiEstado.getFightState().equals("ganado2")){
			// While kamichi's g() is above 150 it gets g() minus 3 through b, then setPositionX
			// with the new g(). At 150 or below esperandoRescate becomes true, and caminarD is set
			// and immediately replaced by the empty animation.
			if(fighters.get("kamichi").getSprite().g() > 150){
				fighters.get("kamichi").setAnimation("caminarI");
				fighters.get("kamichi").getSprite().b((fighters.get("kamichi").getSprite().g()) - 3);
				fighters.get("kamichi").setPositionX(fighters.get("kamichi").getSprite().g());
			} else {
				esperandoRescate = true;
				
				fighters.get("kamichi").setAnimation("caminarD");
				fighters.get("kamichi").setAnimation("");
				fighters.get("kamichi").setPositionX(fighters.get("kamichi").getSprite().g());
			}
			// shyla's h() gains 1 per call through c until it reaches alturaBase + 8 = 228, a gap
			// of 48 from the 180 set in setupScene.
			if(fighters.get("shyla").getSprite().h() < (alturaBase + 8)){
				fighters.get("shyla").setAnimation("caminarI");
				fighters.get("shyla").getSprite().c(fighters.get("shyla").getSprite().h() + 1);
			} else {
				fighters.get("shyla").setAnimation("caminarI");
				fighters.get("shyla").setAnimation("");
			
				// The rescue line appears only after kamichi has also finished; the same 181-call
				// wait then leads to dialogo6, with the counter zeroed when the fight ended.
				if(esperandoRescate){
					// ESCENA FINAL //
					texts.get("texto3").a(true);
					sprites.get("dialogo").a(true);
					sprites.get("dialogo").d(true);
					sprites.get("dialogo").a((370), 80);
					if(uiEstado.getLanguage().equals("CAS")){
						texts.get("texto3").a("¡Me has rescatado!");
						texts.get("texto3").a(324, 134);
						sprites.get("dialogo").b(1.2f, 0.4f);
					} else {
						texts.get("texto3").a("You have rescued me!");
						texts.get("texto3").a(316, 134);
						sprites.get("dialogo").b(1.2f, 0.4f);
					}
					contadorDialogo++;
					if(contadorDialogo > 180){
						contadorDialogo = 0;
						uiEstado.setFightState("dialogo6");
						
						texts.get("texto3").a(false);
						sprites.get("dialogo").a(false);
					}
				}
			}
		} else if(uiEstado.getFightState().equals("dialogo6")){
			if(fighters.get("shyla").getSprite().g() > 170){
				fighters.get("shyla").setAnimation("caminarI");
				fighters.get("shyla").getSprite().b((fighters.get("shyla").getSprite().g()) - 2);
			} else {
				fighters.get("shyla").setAnimation("");
				
				texts.get("texto3").a(true);
				sprites.get("dialogo").a(true);
				sprites.get("dialogo").d(false);
				sprites.get("dialogo").a((200), 80);
				
				texts.get("texto3").a("Muack!");
				texts.get("texto3").a(250, 134);
				sprites.get("dialogo").b(0.6f, 0.4f);
				
				contadorDialogo++;
				if(contadorDialogo > 180){
					contadorDialogo = 0;
					uiEstado.setFightState("tituloMaestro7");
					
					texts.get("texto3").a(false);
					sprites.get("dialogo").a(false);
				}
			}
		} else if(uiEstado.getFightState().equals("tituloMaestro7")){
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto1").a("NUEVA MISIÓN: VUELVE A CASA");
				texts.get("texto1").a(170, 60);
			} else {
				texts.get("texto1").a("NEW MISSION: GO HOME");
				texts.get("texto1").a(200, 60);
			}
			texts.get("texto1").a(true);
			// While texto1's j() is below 1.6, f receives j() + 0.03, and the touch is cleared
			// every call so a tap made during this phase cannot trigger the prompt later. The
			// explosion sound plays on the first growing call only; comparing with "true".equals
			// also copes with a null from getSoundEnabled().
			if((texts.get("texto1").j() < 1.6f)){
				texts.get("texto1").f(texts.get("texto1").j() + 0.03f);
				input.setTouched(false);
				if("true".equals(uiEstado.getSoundEnabled())){
					if(sonidoPendiente){
						sounds.get("explosion").d();
						sonidoPendiente = false;
					}
				}
			} else {
				// Re-armed on every call after growth ends, so the next title phase plays its
				// sound again.
				sonidoPendiente = true;
				uiEstado.setContinueShown(true);
				
				texts.get("texto4").a(30, 365);
				texts.get("texto4").a(true);
				
				// Pulse: pulsoCreciendo decides whether texto4 gets j() + 0.005 or j() - 0.005; it
				// flips at 1.2 going up and at 1.0 going down. Being static, the direction carries
				// over to the next title that shows the prompt.
				if(pulsoCreciendo){
					texts.get("texto4").f(texts.get("texto4").j() + 0.005f);
					if(texts.get("texto4").j() >= 1.2f){
						pulsoCreciendo = false;
					}
				} else {
					texts.get("texto4").f(texts.get("texto4").j() - 0.005f);
					if(texts.get("texto4").j() <= 1.0f){
						pulsoCreciendo = true;
					}
				}
				// Only a touch for which texto4.e(x, y) returns true leaves the scene. The touch
				// is consumed, the screen becomes mapa with maestro7 as next mission, and the
				// texts, scenery, clouds and all three fighters receive false.
				if(input.isTouched()){
					if(texts.get("texto4").e(input.getTouchX(), input.getTouchY())){
					
						input.setTouched(false);
						uiEstado.setScreen("mapa");
						uiEstado.setNextMission("maestro7");
						
						if("true".equals(uiEstado.getSoundEnabled())){
							sounds.get("click").d();
						}
					
						texts.get("texto1").a(false);
						texts.get("texto4").a(false);
					
						objects.get("arbol").getSprite().a(false);
						objects.get("piedra").setVisible(false);
						objects.get("piedra2").setVisible(false);
					
						sprites.get("fondoSoleado").a(false);
						sprites.get("terrenoSup").a(false);
						sprites.get("terrenoInf").a(false);
					
						sprites.get("planta").a(false);
						sprites.get("planta2").a(false);
						sprites.get("planta3").a(false);
						sprites.get("planta4").a(false);
					
						fighters.get("kamichi").getSprite().a(false);
						fighters.get("ladron").getSprite().a(false);
						fighters.get("shyla").getSprite().a(false);
					
						sprites.get("nube1").a(false);
						sprites.get("nube2").a(false);
						sprites.get("nube3").a(false);
						sprites.get("nube4").a(false);
					}
				}
			}
		} else if(uiEstado.getFightState().equals("lucha")){
			//MOTOR DE LA LUCHA//
			motorLucha.updateRound(fighters, sprites, texts, objects, input, uiEstado, "ladron", -20, 725, 3, alturaBase, sounds);
			
			/* CONTROLAR LAS COLISIONES DE KAMICHI CON LOS BORDES */
			if(fighters.get("kamichi").getSprite().g() < -20){
				fighters.get("kamichi").setPositionX(-20);
			} else if(fighters.get("kamichi").getSprite().g() > 725){
				fighters.get("kamichi").setPositionX(725);
			}
			
			// Fight end for the ladron story: the same 101-call wait after a death as lucha2, but
			// a kamichi win goes to tituloCurandero3 instead of ganado2.
			if(fighters.get("ladron").getState().equals("muerto") || fighters.get("kamichi").getState().equals("muerto")){
				sprites.get("barraIniB").a(false);
				sprites.get("barra1B").a(false);
				sprites.get("barra2B").a(false);
				sprites.get("barra3B").a(false);
				sprites.get("barra4B").a(false);
				sprites.get("barra5B").a(false);
				sprites.get("barra6B").a(false);
				sprites.get("barraFinB").a(false);
				sprites.get("energiaB").a(false);
				
				texts.get("texto2").a(false);
				
				sprites.get("barraIni").a(false);
				sprites.get("barra1").a(false);
				sprites.get("barra2").a(false);
				sprites.get("barra3").a(false);
				sprites.get("barra4").a(false);
				sprites.get("barra5").a(false);
				sprites.get("barra6").a(false);
				sprites.get("barraFin").a(false);
				sprites.get("energia").a(false);
				
				texts.get("texto1").a(false);
				
				sprites.get("botonA").a(false);
				sprites.get("botonB").a(false);
				
				sprites.get("botonArriba").a(false);
				sprites.get("botonAbajo").a(false);
				sprites.get("botonIzquierda").a(false);
				sprites.get("botonDerecha").a(false);
				
				contadorDialogo++;
				if(contadorDialogo > 100){
					contadorDialogo = 0;
					if(fighters.get("kamichi").getState().equals("muerto")){
						uiEstado.setFightState("perdido");
					} else {
						uiEstado.setFightState("tituloCurandero3");
						esperandoRescate = false;
					}
				}
			}
		} else if(uiEstado.getFightState().equals("tituloCurandero3")){
			// tituloCurandero3 uses the same grow, sound and pulse steps as tituloMaestro7; both
			// languages place the title at (200, 60).
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto1").a("NUEVA MISIÓN: CURANDERO");
				texts.get("texto1").a(200, 60);
			} else {
				texts.get("texto1").a("NEW MISSION: HEALER");
				texts.get("texto1").a(200, 60);
			}
			texts.get("texto1").a(true);
			if((texts.get("texto1").j() < 1.6f)){
				texts.get("texto1").f(texts.get("texto1").j() + 0.03f);
				input.setTouched(false);
				if("true".equals(uiEstado.getSoundEnabled())){
					if(sonidoPendiente){
						sounds.get("explosion").d();
						sonidoPendiente = false;
					}
				}
			} else {
				sonidoPendiente = true;
				uiEstado.setContinueShown(true);
				
				texts.get("texto4").a(30, 365);
				texts.get("texto4").a(true);
				
				if(pulsoCreciendo){
					texts.get("texto4").f(texts.get("texto4").j() + 0.005f);
					if(texts.get("texto4").j() >= 1.2f){
						pulsoCreciendo = false;
					}
				} else {
					texts.get("texto4").f(texts.get("texto4").j() - 0.005f);
					if(texts.get("texto4").j() <= 1.0f){
						pulsoCreciendo = true;
					}
				}
				if(input.isTouched()){
					if(texts.get("texto4").e(input.getTouchX(), input.getTouchY())){
					
						input.setTouched(false);
						// Leaving sets curandero3 as next mission; only kamichi and ladron are
						// among the fighters passed false here, while the tituloMaestro7 exit also
						// includes shyla.
						uiEstado.setScreen("mapa");
						uiEstado.setNextMission("curandero3");
						
						if("true".equals(uiEstado.getSoundEnabled())){
							sounds.get("click").d();
						}
					
						texts.get("texto1").a(false);
						texts.get("texto4").a(false);
					
						objects.get("arbol").getSprite().a(false);
						objects.get("piedra").setVisible(false);
						objects.get("piedra2").setVisible(false);
					
						sprites.get("fondoSoleado").a(false);
						sprites.get("terrenoSup").a(false);
						sprites.get("terrenoInf").a(false);
					
						sprites.get("planta").a(false);
						sprites.get("planta2").a(false);
						sprites.get("planta3").a(false);
						sprites.get("planta4").a(false);
					
						fighters.get("kamichi").getSprite().a(false);
						fighters.get("ladron").getSprite().a(false);
					
						sprites.get("nube1").a(false);
						sprites.get("nube2").a(false);
						sprites.get("nube3").a(false);
						sprites.get("nube4").a(false);
					}
				}
			}
		} else if(uiEstado.getFightState().equals("perdido")){
			// perdido shows the lose title with the same grow and pulse steps, but a touch on the
			// prompt keeps the current screen and restarts the fight instead of leaving.
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto1").a("¡HAS PERDIDO!");
				texts.get("texto1").a(280, 60);
			} else {
				texts.get("texto1").a("YOU LOSE!");
				texts.get("texto1").a(340, 60);
			}
			texts.get("texto1").a(true);
			if((texts.get("texto1").j() < 1.6f)){
				texts.get("texto1").f(texts.get("texto1").j() + 0.03f);
				input.setTouched(false);
				if("true".equals(uiEstado.getSoundEnabled())){
					if(sonidoPendiente){
						sounds.get("explosion").d();
						sonidoPendiente = false;
					}
				}
			} else {
				sonidoPendiente = true;
				uiEstado.setContinueShown(true);
				
				texts.get("texto4").a(30, 365);
				texts.get("texto4").a(true);
				
				if(pulsoCreciendo){
					texts.get("texto4").f(texts.get("texto4").j() + 0.005f);
					if(texts.get("texto4").j() >= 1.2f){
						pulsoCreciendo = false;
					}
				} else {
					texts.get("texto4").f(texts.get("texto4").j() - 0.005f);
					if(texts.get("texto4").j() <= 1.0f){
						pulsoCreciendo = true;
					}
				}
				if(input.isTouched()){
					if(texts.get("texto4").e(input.getTouchX(), input.getTouchY())){
					
						input.setTouched(false);
						if("true".equals(uiEstado.getSoundEnabled())){
							sounds.get("click").d();
						}
					
						texts.get("texto1").a(false);
						texts.get("texto4").a(false);
					
						// Both fighters are reset before the retry starts.
						fighters.get("kamichi").reset();
						fighters.get("ladron").reset();
					
						// An empty state matches no branch, so the next call runs the final else:
						// the combat intro, then luchaPorDefecto, whichever story led here.
						uiEstado.setFightState("");
					}
				}
			}
		} else if(uiEstado.getFightState().equals("luchaPorDefecto")){
			//MOTOR DE LA LUCHA//
			motorLucha.updateRound(fighters, sprites, texts, objects, input, uiEstado, "ladron", -20, 725, 3, alturaBase, sounds);
			
			/* CONTROLAR LAS COLISIONES DE KAMICHI CON LOS BORDES */
			if(fighters.get("kamichi").getSprite().g() < -20){
				fighters.get("kamichi").setPositionX(-20);
			} else if(fighters.get("kamichi").getSprite().g() > 725){
				fighters.get("kamichi").setPositionX(725);
			}
			
			// Default fight end: a death still waits 101 calls, and a kamichi win goes to
			// ganadoDefecto.
			if(fighters.get("ladron").getState().equals("muerto") || fighters.get("kamichi").getState().equals("muerto")){
				sprites.get("barraIniB").a(false);
				sprites.get("barra1B").a(false);
				sprites.get("barra2B").a(false);
				sprites.get("barra3B").a(false);
				sprites.get("barra4B").a(false);
				sprites.get("barra5B").a(false);
				sprites.get("barra6B").a(false);
				sprites.get("barraFinB").a(false);
				sprites.get("energiaB").a(false);
				
				texts.get("texto2").a(false);
				
				sprites.get("barraIni").a(false);
				sprites.get("barra1").a(false);
				sprites.get("barra2").a(false);
				sprites.get("barra3").a(false);
				sprites.get("barra4").a(false);
				sprites.get("barra5").a(false);
				sprites.get("barra6").a(false);
				sprites.get("barraFin").a(false);
				sprites.get("energia").a(false);
				
				texts.get("texto1").a(false);
				
				sprites.get("botonA").a(false);
				sprites.get("botonB").a(false);
				
				sprites.get("botonArriba").a(false);
				sprites.get("botonAbajo").a(false);
				sprites.get("botonIzquierda").a(false);
				sprites.get("botonDerecha").a(false);
				
				contadorDialogo++;
				if(contadorDialogo > 100){
					contadorDialogo = 0;
					if(fighters.get("kamichi").getState().equals("muerto")){
						uiEstado.setFightState("perdido");
					} else {
						uiEstado.setFightState("ganadoDefecto");
						esperandoRescate = false;
					}
				}
			}
		} else if(uiEstado.getFightState().equals("ganadoDefecto")){
			// ganadoDefecto shows the win title; a touch on the prompt hides the scene and returns
			// to mapa without setting a next mission.
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto1").a("¡HAS GANADO!");
				texts.get("texto1").a(280, 60);
			} else {
				texts.get("texto1").a("YOU WIN!");
				texts.get("texto1").a(340, 60);
			}
			texts.get("texto1").a(true);
			if((texts.get("texto1").j() < 1.6f)){
				texts.get("texto1").f(texts.get("texto1").j() + 0.03f);
				input.setTouched(false);
				if("true".equals(uiEstado.getSoundEnabled())){
					if(sonidoPendiente){
						sounds.get("explosion").d();
						sonidoPendiente = false;
					}
				}
			} else {
				sonidoPendiente = true;
				uiEstado.setContinueShown(true);
				
				texts.get("texto4").a(30, 365);
				texts.get("texto4").a(true);
				
				if(pulsoCreciendo){
					texts.get("texto4").f(texts.get("texto4").j() + 0.005f);
					if(texts.get("texto4").j() >= 1.2f){
						pulsoCreciendo = false;
					}
				} else {
					texts.get("texto4").f(texts.get("texto4").j() - 0.005f);
					if(texts.get("texto4").j() <= 1.0f){
						pulsoCreciendo = true;
					}
				}
				if(input.isTouched()){
					if(texts.get("texto4").e(input.getTouchX(), input.getTouchY())){
					
						input.setTouched(false);
						if("true".equals(uiEstado.getSoundEnabled())){
							sounds.get("click").d();
						}
					
						texts.get("texto1").a(false);
						texts.get("texto4").a(false);
					
						objects.get("arbol").getSprite().a(false);
						objects.get("piedra").setVisible(false);
						objects.get("piedra2").setVisible(false);
					
						sprites.get("fondoSoleado").a(false);
						sprites.get("terrenoSup").a(false);
						sprites.get("terrenoInf").a(false);
					
						sprites.get("planta").a(false);
						sprites.get("planta2").a(false);
						sprites.get("planta3").a(false);
						sprites.get("planta4").a(false);
					
						fighters.get("kamichi").getSprite().a(false);
						fighters.get("ladron").getSprite().a(false);
					
						sprites.get("nube1").a(false);
						sprites.get("nube2").a(false);
						sprites.get("nube3").a(false);
						sprites.get("nube4").a(false);
						
						uiEstado.setScreen("mapa");
					}
				}
			}
		} else {
			// Fallback for any other fight state, including "": the combat intro. The buttons
			// receive false on each call until the fight starts.
			sprites.get("botonA").a(false);
			sprites.get("botonB").a(false);
			
			sprites.get("botonArriba").a(false);
			sprites.get("botonAbajo").a(false);
			sprites.get("botonIzquierda").a(false);
			sprites.get("botonDerecha").a(false);
			
			if(uiEstado.getLanguage().equals("CAS")){
				texts.get("texto1").a("¡COMBATE!");
				texts.get("texto1").a(300, 60);
			} else {
				texts.get("texto1").a("COMBAT!");
				texts.get("texto1").a(320, 60);
			}
			texts.get("texto1").a(true);
			// The intro title grows to 1.8, beyond the 1.6 used by the end titles; contadorCombate
			// stays 0 during growth and the start sound plays once.
			if((texts.get("texto1").j() < 1.8f)){
				texts.get("texto1").f(texts.get("texto1").j() + 0.03f);
				contadorCombate = 0;
				if("true".equals(uiEstado.getSoundEnabled())){
					if(sonidoPendiente){
						sounds.get("start").d();
						sonidoPendiente = false;
					}
				}
			} else {
				sonidoPendiente = true;
				// After growth, contadorCombate counts; on its 101st call the bars, labels and
				// buttons receive true, texto1 is reset to the KAMICHI label at 0.8 and (9, 60) as
				// in setupScene, and luchaPorDefecto begins. The counter is not zeroed here but
				// during the next intro's growth.
				contadorCombate++;
				if(contadorCombate > 100){
					// BARRAS DE ENERGIA //
					sprites.get("barraIniB").a(true);
					sprites.get("barra1B").a(true);
					sprites.get("barra2B").a(true);
					sprites.get("barra3B").a(true);
					sprites.get("barra4B").a(true);
					sprites.get("barra5B").a(true);
					sprites.get("barra6B").a(true);
					sprites.get("barraFinB").a(true);
					sprites.get("energiaB").a(true);
					
					texts.get("texto2").a(true);
					
					sprites.get("barraIni").a(true);
					sprites.get("barra1").a(true);
					sprites.get("barra2").a(true);
					sprites.get("barra3").a(true);
					sprites.get("barra4").a(true);
					sprites.get("barra5").a(true);
					sprites.get("barra6").a(true);
					sprites.get("barraFin").a(true);
					sprites.get("energia").a(true);
					
					sprites.get("botonA").a(true);
					sprites.get("botonB").a(true);
					
					sprites.get("botonArriba").a(true);
					sprites.get("botonAbajo").a(true);
					sprites.get("botonIzquierda").a(true);
					sprites.get("botonDerecha").a(true);
					
					texts.get("texto1").a(true);
					texts.get("texto1").f(0.8f);
					texts.get("texto1").a("KAMICHI");
					texts.get("texto1").a(9, 60);
					
					uiEstado.setFightState("luchaPorDefecto");
				}
			}
		}
		
		/*	MOVIMIENTO NUBES	*/
		if(sprites.get("nube1").g() < 900.0f){
			sprites.get("nube1").b(sprites.get("nube1").g() + 0.35f);
		} else {
			sprites.get("nube1").b(-800.0f);
			sprites.get("nube1").c(a.a(0, 200));
		}
		
		if(sprites.get("nube2").g() < 900.0f){
			sprites.get("nube2").b(sprites.get("nube2").g() + 0.5f);
		} else {
			sprites.get("nube2").b(-800.0f);
			sprites.get("nube2").c(a.a(0, 200));
		}
		
		if(sprites.get("nube3").g() < 900.0f){
			sprites.get("nube3").b(sprites.get("nube3").g() + 0.6f);
		} else {
			sprites.get("nube3").b(-800.0f);
			sprites.get("nube3").c(a.a(0, 200));
		}
		
		if(sprites.get("nube4").g() < 900.0f){
			sprites.get("nube4").b(sprites.get("nube4").g() + 0.25f);
		} else {
			sprites.get("nube4").b(-800.0f);
			sprites.get("nube4").c(a.a(0, 200));
		}
		
		// Pause is checked after the state's branch has run for this call; the current screen is
		// saved as the previous scene before switching to pausa, and the click plays only when
		// getSoundEnabled() is "true".
		if(input.isPausePressed()){
			if("true".equals(uiEstado.getSoundEnabled())){
				sounds.get("click").d();
			}
			uiEstado.setPreviousScene(uiEstado.getScreen());
			uiEstado.setScreen("pausa");
		}
		
	}
}
