/*
 * Runs one update of the main menu per call: it sets the screen to menuPrincipal, then branches on
 * the sub-screen string. With an empty sub-screen it sets a localized prompt on texto1 and flips
 * it on a timer until any touch switches to the "menu" sub-screen. In "menu" it lays out four
 * localized texts, pulses them together, and a touch that hits one of them starts the tutorial,
 * toggles sound, swaps language or exits. Blink and pulse progress is kept in static fields, so it
 * carries over between calls and is shared by every instance.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

public class MainMenuController {
	
	/**
	 * Counts calls made while the sub-screen is empty; being static, it keeps its value across
	 * calls and instances.
	 */
	private static int blinkCounter = 0;
	/**
	 * True while the pulse raises texto1's j() value through f(), false while it lowers it.
	 */
	private static boolean scaleGrowing = true; 
	public void updateMainMenu(HashMap<String , org.andengine.c.e.e> sprites ,
			    HashMap<String , b_2> texts,
			    	TouchInput touchInput,GameState gameState,HashMap<String , a_2> sounds){	

	    // Written on every call, whatever screen value was set before.
	    gameState.setScreen("menuPrincipal");
        //We exit
		if (touchInput.isMenuPressed()) {
			System.exit(0);
			if ("true".equals(gameState.getSound())) sounds.get("click").d(); // Playing sound
		}
		//QUE HACER BAJO ESTA PANTALLA
		if (gameState.getSubScreen().equals("")) {
		   sprites.get("portada").a(true);
		   if (gameState.getLanguage().equals("CAS"))
			   texts.get("texto1").a("Pulsa la pantalla");
		   else
			   texts.get("texto1").a("Touch the screen");
		   texts.get("texto1").a(260, 250);
           blinkCounter++;
		   // The counter climbs from 1 to 41; at 41 it exceeds 40, resets to 0 and texto1 is
		   // flipped using c(), so a flip happens once every 41 calls.
		   if (blinkCounter > 40) {
			   blinkCounter = 0;
			   if (texts.get("texto1").c())
				   texts.get("texto1").a(false);
			   else 
				   texts.get("texto1").a(true);				   
		   }
		   // Clearing the touched flag stops the same tap from also being tested against the menu
		   // texts on the next call.
		   if (touchInput.isTouched()) {
			   gameState.setSubScreen("menu");
			   touchInput.setTouched(false);
			   if ("true".equals(gameState.getSound())) sounds.get("click").d(); // Playing sound
			   sprites.get("portada").a(false);
			   sprites.get("fondo").a(true);
		   }		   
		}
		else if (gameState.getSubScreen().equals("menu")) {
			if (gameState.getLanguage().equals("CAS"))
			   texts.get("texto1").a("JUGAR");
			else
			   texts.get("texto1").a("PLAY");
   		    texts.get("texto1").a(320, 120);
			texts.get("texto1").a(true);
			if (gameState.getLanguage().equals("CAS")) {
                 if (gameState.getSound().equals("true"))
                	 texts.get("texto2").a("SONIDO: SI");
                 else
                	 texts.get("texto2").a("SONIDO: NO");
			}
			else {
				if (gameState.getSound().equals("true"))
	               	 texts.get("texto2").a("SOUND: YES");
	                else
	               	 texts.get("texto2").a("SOUND: NO");
			}
			texts.get("texto2").a(300, 190);
			 texts.get("texto2").a(true);
			if (gameState.getLanguage().equals("CAS")) 
			   texts.get("texto3").a("IDIOMA: ESPAÑOL");
			else
			   texts.get("texto3").a("LENGUAGE: ENGLISH");
			   texts.get("texto3").a(270, 260);
			texts.get("texto3").a(true);
			if (gameState.getLanguage().equals("CAS"))
			   texts.get("texto4").a("SALIR");
			else
			   texts.get("texto4").a("EXIT");
    		 texts.get("texto4").a(320, 330);
			texts.get("texto4").a(true);
			// With a step of 0.005 the value goes from 1.0 to 1.2 in about 40 calls and back
			// again; the >= and <= bounds are used because float steps may not land exactly on the
			// limits.
			if (scaleGrowing) {
				texts.get("texto1").f(texts.get("texto1").j() + 0.005f);
				if (texts.get("texto1").j() >= 1.2f)
		                scaleGrowing = false;		
			}
			else {
				texts.get("texto1").f(texts.get("texto1").j() - 0.005f);
				if (texts.get("texto1").j() <= 1.0f)
			                scaleGrowing = true;
			}
			// The other three texts copy texto1's value, so all four pulse in step.
			texts.get("texto2").f(texts.get("texto1").j());
			texts.get("texto3").f(texts.get("texto1").j());
			texts.get("texto4").f(texts.get("texto1").j());

			// Because this is an else-if chain, at most one text reacts to a tap, tested in order
			// from texto1 to texto4 with e() and the touch coordinates.
			if ((touchInput.isTouched()) && (texts.get("texto1").e(touchInput.getTouchX(),touchInput.getTouchY()))) {
				gameState.setSubScreen("prepararTutorial");
			    gameState.setScreen("tutorial");
				touchInput.setTouched(false);
				if ("true".equals(gameState.getSound())) sounds.get("click").d(); // Playing sound	
				sprites.get("portada").a(false);
				sprites.get("fondo").a(false);
    		    texts.get("texto1").a(false);
    		    texts.get("texto2").a(false);
				texts.get("texto3").a(false);
				texts.get("texto4").a(false);
			}
			else if ((touchInput.isTouched()) && (texts.get("texto2").e(touchInput.getTouchX(),touchInput.getTouchY()))) {
				// Turning sound off also calls e() on the music from gameState; turning it on
				// makes no music call.
				if (gameState.getSound().equals("true")) {
				   gameState.setSound("false");
				   gameState.getMusic().e();
				}
				else
				   gameState.setSound("true");
				touchInput.setTouched(false);
				// Sound is checked after the toggle, so the click plays only when sound has just
				// been switched on.
				if ("true".equals(gameState.getSound())) sounds.get("click").d(); // Playing sound				
			}
			else if ((touchInput.isTouched()) && (texts.get("texto3").e(touchInput.getTouchX(),touchInput.getTouchY()))) {
				// Any language value other than CAS becomes CAS, so only CAS switches to ING.
				if (gameState.getLanguage().equals("CAS"))
				   gameState.setLanguage("ING");
				else
				   gameState.setLanguage("CAS");
				touchInput.setTouched(false);
				if ("true".equals(gameState.getSound())) sounds.get("click").d(); // Playing sound				
			}
			else if  ((touchInput.isTouched()) && (texts.get("texto4").e(touchInput.getTouchX(),touchInput.getTouchY()))) {
				if ("true".equals(gameState.getSound())) sounds.get("click").d(); // Playing sound
				System.exit(0);
			}			
		}
	}
}
