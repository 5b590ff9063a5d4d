package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

public class PauseMenuController {

	private static boolean pulseGrowing = true; 
	
	public void updatePauseMenu(HashMap<String , Fighter> fighters,HashMap<String , org.andengine.c.e.e> sprites ,
		    HashMap<String , b_2> texts,
		    	HashMap<String , MenuItem> menuItems,
		    		TouchInput touchInput,GameState gameState, org.andengine.c.b.b overlay,HashMap<String , a_2> sounds){	
			
		// The paused flag is set on every call and cleared only when Continue is pressed.
		gameState.setPaused(true); //We are in PAUSE
        
		sprites.get("continue").a(300, 100);
		sprites.get("exit").a(325, 200);
		//PULSE
	    sprites.get("continue").a(true);
		sprites.get("exit").a(true);
       // The Continue scale swings between 2.0 and 2.2 in steps of 0.005, and Exit copies it.
       if (pulseGrowing) {
    	   sprites.get("continue").f(sprites.get("continue").j() + 0.005f);
    	   if (sprites.get("continue").j() >= 2.2f) pulseGrowing = false;
       		}
       	else {
       		sprites.get("continue").f(sprites.get("continue").j() - 0.005f);
       		if (sprites.get("continue").j() <= 2.0f) pulseGrowing = true;
       	}
       sprites.get("exit").f(sprites.get("continue").j());
        
       
       // Touch coordinates are tested against Continue before Exit, so one touch triggers at most
       // one of them.
       if ((touchInput.isTouched()) && (sprites.get("continue").e(touchInput.getTouchX(),touchInput.getTouchY()))) {
    	   //We hit a menu over a button
    	   touchInput.setMenuPressed(false); //We reset the menu on flag
    	   // This returns to the stored previous screen, so it relies on that value having been
    	   // saved before the pause began.
    	   gameState.setScreen(gameState.getPreviousScreen()); //We continue from where we came.
    	   touchInput.setTouched(false); // Touch release
    	   sprites.get("continue").a(false); //Hide
    	   sprites.get("exit").a(false); //Hide
    	   gameState.setPaused(false); //We are not in PAUSE
    	   if ("true".equals(gameState.getSound())) sounds.get("click").d(); // Playing sound	
       }
       else 
          if ((touchInput.isTouched()) && (sprites.get("exit").e(touchInput.getTouchX(),touchInput.getTouchY()))) {
        	   touchInput.setMenuPressed(false); //We reset the menu on flag
  		       gameState.setScreen("menuPrincipal");
  		       gameState.setSubScreen("");
  		       touchInput.setTouched(false); // Touch release
  		       sprites.get("continue").a(false); //Hide
  		       sprites.get("exit").a(false); //Hide
  		       overlay.a(false); //Overlay Hide
  		       if ("true".equals(gameState.getSound())) {
  		    	   sounds.get("click").d(); // Playing sound
  		    	   gameState.getMusic().e(); //Mainmenu defaults without music
  		       }		
  		    // The fighter's scale goes back to 1.0 before everything is hidden, so the next match
  		    // starts at normal size.
  		    fighters.get("kamichi").getSprite().f(1.0f);   		 
          
  	    // Every text, sprite, fighter and menu item is hidden, and texts are set back to scale
  	    // 1.0, so the main menu starts from a blank scene.
  	    for (b_2 o : texts.values())
  		  {
  		    o.a(false);
  		    o.f(1.0f);
  		}
		for (org.andengine.c.e.e o : sprites.values())
		  {
		    o.a(false);
		  }
		  
        for (Fighter t : fighters.values())
		  {
		    t.getSprite().a(false);
		  }
        for (MenuItem t : menuItems.values())
		  {
		    t.setVisible(false);
		  }  		
    	        	        
         }		
			}
		
}
