/*
 * Runs a monk encounter as a state machine keyed on the phase string kept in GameState. setupScene
 * must run first: it places both fighters, sizes both energy bars for 8 energy, and shows the
 * scenery and controls. After that, each call to updateScene is one step: it runs exactly one
 * phase branch and then checks pause. The 'monje' path is a walk, six timed dialogue lines, a
 * BattleLogic fight, two more lines and a mission title before the map; the 'monje2' path is a
 * walk, three lines, and a fight whose win title depends on the mission. Static timers and flags
 * carry state between calls and are shared by every instance.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Keeps no per-scene data beyond moveCommand. The phase string in GameState picks the branch of
 * updateScene, and setupScene and updateScene must be given the same maps of fighters, sprites,
 * texts and worms.
 */
public class FightScene {
	// Ground line the players stand on
	private static int groundY = 220;
	
	// Timers
	private static int dialogueTimer = 0;
	/**
	 * Counts calls after the COMBAT! title stops growing. It is zeroed on every growing call, so
	 * the 100-call wait before the fight always starts from the end of the growth.
	 */
	private static int fightTimer = 0;
	
	// Combat logic
	private static final BattleLogic fightLogic = new BattleLogic();
	
	// Reads the pressed control buttons
	private static final ActionReader inputReader = new ActionReader();
	
	// Set once Kamichi is back in place after the win
	private static boolean monkDefeated = false;
	
	// Pulse direction of the continue text and one-shot sound flag
	private static boolean pulseUp = true;
	/**
	 * soundReady is cleared right after a title sound plays and set again once the title has
	 * stopped growing, so each title plays its sound on one call only. Both flags are static and
	 * shared by every title phase and the COMBAT! intro.
	 */
	private static boolean soundReady = true;
	
	// Energy bar calculation
	private static final BarCalculator energyCalc = new BarCalculator();
	
	// Command for the player's fighter
	private String moveCommand = "";

	/**
	 * Takes no arguments because nearly all working state is static. Every instance therefore
	 * shares the timers, flags and helper objects, and only moveCommand belongs to one instance.
	 */
	public FightScene(){}
	
	/**
	 * Must run before updateScene, which relies on the energies, bars, positions and visibility
	 * set here. It sets no phase, so GameState must already hold the phase to start in. Both
	 * fighters get energy and maximum energy 8, so each bar receives 8 × 1.19 = 9.52 as the first
	 * argument of b. Its x comes from BarCalculator using one less than g() of the matching bar
	 * start sprite, and its y is h() of that sprite plus 4.
	 */
	public void setupScene(HashMap fighters, HashMap sprites, HashMap worms, HashMap texts, GameState gem) {		
		// Char name texts
		((b_2)texts.get("texto1")).f(0.8f);
		((b_2)texts.get("texto2")).f(0.8f);
		((b_2)texts.get("texto3")).f(0.7f);
		((b_2)texts.get("texto1")).a("KAMICHI");
		((b_2)texts.get("texto1")).a(9, 60);
		
		//Continue button position
		((b_2)texts.get("texto4")).a(30, 365);
		
		// Only the exact string "CAS" takes the Spanish branch; any other language value falls to
		// English. Each name is paired with its own position, so the monk's name sits at x 692 in
		// Spanish and at x 700 in English.
		if (gem.getLanguage().equals("CAS")) {
			((b_2)texts.get("texto4")).a("CONTINUAR");
			((b_2)texts.get("texto2")).a("MONJE");
			((b_2)texts.get("texto2")).a(692, 60);
		} else {
			((b_2)texts.get("texto4")).a("CONTINUE");
			((b_2)texts.get("texto2")).a("MONK");
			((b_2)texts.get("texto2")).a(700, 60);
		}
		
		//Initialize both fighters
		((Fighter) fighters.get("kamichi")).reset();
		((Fighter) fighters.get("kamichi")).getSprite().c(groundY);
		((Fighter) fighters.get("kamichi")).getSprite().a(true);
		((Fighter) fighters.get("kamichi")).getSprite().f(1);
		((Fighter) fighters.get("kamichi")).setEnergy(8);
		((Fighter) fighters.get("kamichi")).setMaxEnergy(8);
		
		((e) sprites.get("energia")).b(((Fighter) fighters.get("kamichi")).getEnergy() * 1.19f, 1.2f);
		((e) sprites.get("energia")).a(energyCalc.getBarX(((e) sprites.get("barraIni")).g() - 1, ((e) sprites.get("energia"))), ((e) sprites.get("barraIni")).h() + 4);
		
		((Fighter) fighters.get("monje")).reset();
		((Fighter) fighters.get("monje")).getSprite().c(groundY);
		((Fighter) fighters.get("monje")).getSprite().a(true);
		((Fighter) fighters.get("monje")).setEnergy(8);
		((Fighter) fighters.get("monje")).setMaxEnergy(8);
		
		((e) sprites.get("energiaB")).b(((Fighter) fighters.get("monje")).getEnergy() * 1.19f, 1.2f);
		((e) sprites.get("energiaB")).a(energyCalc.getBarX(((e) sprites.get("barraIniB")).g() - 1, ((e) sprites.get("energiaB"))), ((e) sprites.get("barraIniB")).h() + 4);
				
		// The two branches differ only in where Kamichi starts: -20 for the monje and monje2
		// missions, 150 for any other mission. The monk starts at 580 in both. In the walking
		// phases the dialogue starts once g() exceeds 150, so from -20 the player has to move
		// Kamichi forward first.
		if (gem.getCurrentMission().equals("monje") || gem.getCurrentMission().equals("monje2")) {
			((Fighter) fighters.get("kamichi")).getSprite().d(false);
			((Fighter) fighters.get("kamichi")).setX(-20);
			((Fighter) fighters.get("monje")).getSprite().d(true);
			((Fighter) fighters.get("monje")).setX(580);
		} else {
			((Fighter) fighters.get("kamichi")).getSprite().d(false);
			((Fighter) fighters.get("kamichi")).setX(150);
			((Fighter) fighters.get("monje")).getSprite().d(true);
			((Fighter) fighters.get("monje")).setX(580);
		}
		
		// Speech bubble
		((e) sprites.get("dialogo")).d(true);
		((e) sprites.get("dialogo")).a(390, 80);
		
		//Background sprites
		((e) sprites.get("montañas1")).a(true);
		
		((e) sprites.get("terreno1")).a(true);
		
		//Worms
		((Worm) worms.get("piedra")).setVisible(true);
		((Worm) worms.get("piedra")).setPosition(690, 240);
		((Worm) worms.get("piedra2")).setVisible(true);
		((Worm) worms.get("piedra2")).setPosition(730, 400);
		
		((e) sprites.get("planta")).a(true);
		((e) sprites.get("planta2")).a(true);
		((e) sprites.get("planta3")).a(true);
		((e) sprites.get("planta4")).a(true);
		((e) sprites.get("planta")).a(50, 270);
		((e) sprites.get("planta2")).a(140, 290);
		((e) sprites.get("planta3")).a(30, 350);
		((e) sprites.get("planta4")).a(180, 340);
		
		((Worm) worms.get("setaPequeña")).setVisible(true);
		((Worm) worms.get("setaPequeña")).setPosition(590, 225);
		((Worm) worms.get("setaPequeña")).getSprite().d(-1);
		((Worm) worms.get("setaPequeña")).getSprite().f(1);
		((Worm) worms.get("setaPequeña2")).setVisible(true);
		((Worm) worms.get("setaPequeña2")).setPosition(100, 220);
		((Worm) worms.get("setaPequeña2")).getSprite().d(2);
		((Worm) worms.get("setaPequeña2")).getSprite().f(1);
		
		//Buttons
		((e) sprites.get("botonA")).a(true);
		((e) sprites.get("botonB")).a(true);
		((e) sprites.get("botonArriba")).a(true);
		((e) sprites.get("botonAbajo")).a(true);
		((e) sprites.get("botonIzquierda")).a(true);
		((e) sprites.get("botonDerecha")).a(true);		
	}
	
	/**
	 * Advances the scene by one step. Exactly one branch of the nested if-else runs per call,
	 * chosen by gam.getPhase(). A phase that matches none of the named ones, including the empty
	 * string set after a loss, ends in the final branch, which plays the COMBAT! intro. The pause
	 * check after the chain runs on every call. The parameters put texts before worms, which is
	 * the reverse of setupScene's order.
	 */
	public void updateScene(HashMap fighters, HashMap sprites, HashMap texts, HashMap worms, TouchInput entrada, GameState gam, HashMap sounds) {
		// Free walking phase, where the player's buttons drive Kamichi through Fighter.update. The
		// clamp runs before the 150 test, so a g() of 730 is first set back to 725 and still
		// starts the dialogue on the same call.
		if (gam.getPhase().equals("monje")) {
			// Button pressed by the player
			moveCommand = inputReader.readAction(sprites, entrada);
			
			((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
					
			//if Kamichi reaches one of the edges of the screen, he stats there
			if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
				((Fighter) fighters.get("kamichi")).setX(-20);
			} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
				((Fighter) fighters.get("kamichi")).setX(725);
			}
			
			//If Kamichi reaches a certain point in the screen, a dialogue starts
			if (((Fighter) fighters.get("kamichi")).getSprite().g() > 150) {
				// The controls are hidden while leaving this phase because the dialogue phases
				// pass an empty command and take no input.
				gam.setPhase("dialogo1");
				// Zeroed here so dialogo1 counts a full 181 calls, whatever an earlier phase left
				// in this shared static timer.
				dialogueTimer = 0;
				
				//Hide action buttons			
				((e) sprites.get("botonA")).a(false);
				((e) sprites.get("botonB")).a(false);
				((e) sprites.get("botonArriba")).a(false);
				((e) sprites.get("botonAbajo")).a(false);
				((e) sprites.get("botonIzquierda")).a(false);
				((e) sprites.get("botonDerecha")).a(false);
			} 
		} else {
			// Each dialogue phase repeats the same steps on every call. It updates Kamichi with an
			// empty command, shows texto3 and the bubble, sets the string, position and b()
			// arguments for the language, and then counts. Because everything is set again on each
			// call, the timer alone decides when the line ends.
			if (gam.getPhase().equals("dialogo1")) {
				// No player input during the dialogue
				moveCommand = "";
				
				((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
								
				((b_2)texts.get("texto3")).a(true);
				((e) sprites.get("dialogo")).a(true);
				((e) sprites.get("dialogo")).d(false);
				((e) sprites.get("dialogo")).a(200, 80);
				
				// The b() arguments for the bubble change with the language along with the string
				// and its position. A changed string therefore needs its position and b values
				// checked together.
				if (gam.getLanguage().equals("CAS")) {
					((b_2)texts.get("texto3")).a("Hola, ¿eres el monje?");
					((b_2)texts.get("texto3")).a(150, 134);
					((e) sprites.get("dialogo")).b(1.2f, 0.4f);
				} else {
					((b_2)texts.get("texto3")).a("Hello, are you the monk?");
					((b_2)texts.get("texto3")).a(120, 134);
					((e) sprites.get("dialogo")).b(1.4f, 0.4f);
				}
				
				// Adds one per call; the line stays up until the count passes 180.
				dialogueTimer++;
				// The test is strict, so the phase changes on the 181st call of this branch.
				if (dialogueTimer > 180) {
					// Reset before the change so dialogo2 counts from zero.
					dialogueTimer = 0;
					// On the next call dialogo2 shows texto3 and the bubble again with the reply,
					// so hiding them here lasts only between the two branches.
					gam.setPhase("dialogo2");
					((b_2)texts.get("texto3")).a(false);
					((e) sprites.get("dialogo")).a(false);
				}
			} else {
				// The reply moves the bubble to 410,80 with d(true), while Kamichi's lines use
				// 200,80 with d(false). The two settings alternate from dialogo1 through dialogo6.
				if (gam.getPhase().equals("dialogo2")) {
					// No player input during the dialogue
					moveCommand = "";
					
					((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
									
					((b_2)texts.get("texto3")).a(true);
					((e) sprites.get("dialogo")).a(true);
					((e) sprites.get("dialogo")).d(true);
					((e) sprites.get("dialogo")).a(410, 80);
					
					// The text x for this reply is 315 in Spanish and 340 in English, each paired
					// with its own b() width.
					if (gam.getLanguage().equals("CAS")) {
						((b_2)texts.get("texto3")).a("La paz espiritual me posee.");
						((b_2)texts.get("texto3")).a(315, 134);
						((e) sprites.get("dialogo")).b(1.4f, 0.4f);
					} else {
						((b_2)texts.get("texto3")).a("Spiritual peace has me.");
						((b_2)texts.get("texto3")).a(340, 134);
						((e) sprites.get("dialogo")).b(1.3f, 0.4f);
					}
					
					// Same 181-call timing as dialogo1.
					dialogueTimer++;
					// Passes 180 on the 181st call of this branch.
					if (dialogueTimer > 180) {
						// Zeroed so dialogo3 gets its full count.
						dialogueTimer = 0;
						// Moves on to Kamichi's request.
						gam.setPhase("dialogo3");
						((b_2)texts.get("texto3")).a(false);
						((e) sprites.get("dialogo")).a(false);
					}
				} else {
					// Kamichi's two-line request. It uses a b() height of 0.8 and a text y of 98,
					// while the one-line texts use 0.4 and y 134.
					if (gam.getPhase().equals("dialogo3")) {
						// No player input during the dialogue
						moveCommand = "";
						
						((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
										
						((b_2)texts.get("texto3")).a(true);
						((e) sprites.get("dialogo")).a(true);
						((e) sprites.get("dialogo")).d(false);
						((e) sprites.get("dialogo")).a(200, 80);
						
						// The newline splits the text into two lines in both languages, which is
						// why both use the 0.8 height and the higher y.
						if (gam.getLanguage().equals("CAS")) {
							((b_2)texts.get("texto3")).a("Esto...el maestro está enfermo.\nNecesito seta roja y hoja de reyes.");
							((b_2)texts.get("texto3")).a(44, 98);
							((e) sprites.get("dialogo")).b(1.8f, 0.8f);
						} else {
							((b_2)texts.get("texto3")).a("So... the master is sick. I need\nred mushroom and leaf of kings.");
							((b_2)texts.get("texto3")).a(62, 98);
							((e) sprites.get("dialogo")).b(1.6f, 0.8f);
						}
						
						// Counts calls of this branch.
						dialogueTimer++;
						// Strict test, so the change happens on the 181st call.
						if (dialogueTimer > 180) {
							// Zeroed for dialogo4.
							dialogueTimer = 0;
							// Goes to the monk's short reply; the next branch sets texto3's string
							// and position again.
							gam.setPhase("dialogo4");
							((b_2)texts.get("texto4")).a(false);	
							((e) sprites.get("dialogo")).a(false);
						}
					} else {
						// The monk's short reply, shown as one line at 410,134 in both languages.
						if (gam.getPhase().equals("dialogo4")) {
							// No player input during the dialogue
							moveCommand = "";
							
							((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
											
							((b_2)texts.get("texto3")).a(true);
							((e) sprites.get("dialogo")).a(true);
							((e) sprites.get("dialogo")).d(true);
							((e) sprites.get("dialogo")).a(410, 80);
							
							// Only the string and the b() width differ between the languages here;
							// both place the text at 410,134.
							if (gam.getLanguage().equals("CAS")) {
								((b_2)texts.get("texto3")).a("Libera tu alma.");
								((b_2)texts.get("texto3")).a(410, 134);
								((e) sprites.get("dialogo")).b(1.0f, 0.4f);
							} else {
								((b_2)texts.get("texto3")).a("Free your soul.");
								((b_2)texts.get("texto3")).a(410, 134);
								((e) sprites.get("dialogo")).b(1, 0.4f);
							}
							
							// Same count as the other lines.
							dialogueTimer++;
							// Changes the phase on the 181st call.
							if (dialogueTimer > 180) {
								// Zeroed for dialogo5.
								dialogueTimer = 0;
								// Hands over to Kamichi's next line.
								gam.setPhase("dialogo5");
								((b_2)texts.get("texto3")).a(false);
								((e) sprites.get("dialogo")).a(false);
							}
						} else {
							// Kamichi's two-line line, again with the bubble at 200,80 and
							// d(false).
							if (gam.getPhase().equals("dialogo5")) {
								// No player input during the dialogue
								moveCommand = "";
								
								((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
												
								((b_2)texts.get("texto3")).a(true);
								((e) sprites.get("dialogo")).a(true);
								((e) sprites.get("dialogo")).d(false);
								((e) sprites.get("dialogo")).a(200, 80);
								
								// Spanish text x is 120 and English is 160, each with its own b()
								// width and the 0.8 height for two lines.
								if (gam.getLanguage().equals("CAS")) {
									((b_2)texts.get("texto3")).a("¿Me estás escuhando?\nTengo prisa.");
									((b_2)texts.get("texto3")).a(120, 98);
									((e) sprites.get("dialogo")).b(1.4f, 0.8f);
								} else {
									((b_2)texts.get("texto3")).a("Are you listen me?\nI have rushed.");
									((b_2)texts.get("texto3")).a(160, 98);
									((e) sprites.get("dialogo")).b(1.2f, 0.8f);
								}
								
								// Counts calls of this branch.
								dialogueTimer++;
								// Strict test, so the change comes on the 181st call.
								if (dialogueTimer > 180) {
									// Zeroed for dialogo6.
									dialogueTimer = 0;
									// Goes to the monk's last line before the fight.
									gam.setPhase("dialogo6");
									((b_2)texts.get("texto4")).a(false);
									((e) sprites.get("dialogo")).a(false);
								}
							} else {
								// Last line of the 'monje' exchange. When it ends, this branch
								// shows the whole fight interface in the same call.
								if (gam.getPhase().equals("dialogo6")) {
									// No player input during the dialogue
									moveCommand = "";
									
									((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
													
									((b_2)texts.get("texto3")).a(true);
									((e) sprites.get("dialogo")).a(true);
									((e) sprites.get("dialogo")).d(true);
									((e) sprites.get("dialogo")).a(410, 80);
									
									// Two-line text at y 100, with x 290 in Spanish and 280 in
									// English.
									if (gam.getLanguage().equals("CAS")) {
										((b_2)texts.get("texto3")).a("Noto mucha ira en tu ser.\nUn buen combate te relajará.");
										((b_2)texts.get("texto3")).a(290, 100);
										((e) sprites.get("dialogo")).b(1.6f, 0.8f);
									} else {
										((b_2)texts.get("texto3")).a("I notice a lot of anger in you.\nA good fight will relax.");
										((b_2)texts.get("texto3")).a(280, 100);
										((e) sprites.get("dialogo")).b(1.7f, 0.8f);
									}
									
									// Counts calls of this branch.
									dialogueTimer++;
									// After 181 calls the fight begins.
									if (dialogueTimer > 180) {
										// Zeroed so the end-of-fight delay in lucha starts from
										// zero.
										dialogueTimer = 0;
										// Switches to lucha and, in the same call, shows both
										// energy bars, both name texts and the controls.
										// BattleLogic therefore starts on the next call with the
										// interface already in place.
										gam.setPhase("lucha");
										((b_2)texts.get("texto3")).a(false);
										((e) sprites.get("dialogo")).a(false);
										
										// Display the fight interface
										((e) sprites.get("barraIniB")).a(true);
										((e) sprites.get("barra1B")).a(true);
										((e) sprites.get("barra2B")).a(true);
										((e) sprites.get("barra3B")).a(true);
										((e) sprites.get("barra4B")).a(true);
										((e) sprites.get("barra5B")).a(true);
										((e) sprites.get("barra6B")).a(true);
										((e) sprites.get("barraFinB")).a(true);
										((e) sprites.get("energiaB")).a(true);

										((b_2)texts.get("texto2")).a(true);

										((e) sprites.get("barraIni")).a(true);
										((e) sprites.get("barra1")).a(true);
										((e) sprites.get("barra2")).a(true);
										((e) sprites.get("barra3")).a(true);
										((e) sprites.get("barra4")).a(true);
										((e) sprites.get("barra5")).a(true);
										((e) sprites.get("barra6")).a(true);
										((e) sprites.get("barraFin")).a(true);
										((e) sprites.get("energia")).a(true);

										((b_2)texts.get("texto1")).a(true);
																			
										((e) sprites.get("botonA")).a(true);
										((e) sprites.get("botonB")).a(true);
										((e) sprites.get("botonArriba")).a(true);
										((e) sprites.get("botonAbajo")).a(true);
										((e) sprites.get("botonIzquierda")).a(true);
										((e) sprites.get("botonDerecha")).a(true);
									}
								} else {
									// Fight of the 'monje' flow. BattleLogic gets the same bounds
									// that the clamp below applies afterwards, so a g() of -25
									// left after the round becomes setX(-20).
									if (gam.getPhase().equals("lucha")) {
										// Hands the round to BattleLogic, passing the opponent
										// key, the x range -20..725, the value 3 and the ground
										// line. Kamichi's x is then clamped again here.
										fightLogic.updateRound(fighters, sprites, texts, worms, entrada, gam, "monje", -20, 725, 3, groundY, sounds);
										
										//Boundaries for Kamichi
										if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
											((Fighter) fighters.get("kamichi")).setX(-20);
										} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
											((Fighter) fighters.get("kamichi")).setX(725);
										}
										
										// The end of the fight is read from the fighters' 'muerto'
										// state. While either fighter has it, the bars, names and
										// buttons are hidden on every call and the end delay
										// counts.
										if (((Fighter) fighters.get("monje")).getState().equals("muerto") || ((Fighter) fighters.get("kamichi")).getState().equals("muerto")) {
											((e) sprites.get("barraIniB")).a(false);
											((e) sprites.get("barra1B")).a(false);
											((e) sprites.get("barra2B")).a(false);
											((e) sprites.get("barra3B")).a(false);
											((e) sprites.get("barra4B")).a(false);
											((e) sprites.get("barra5B")).a(false);
											((e) sprites.get("barra6B")).a(false);
											((e) sprites.get("barraFinB")).a(false);
											((e) sprites.get("energiaB")).a(false);

											((b_2)texts.get("texto2")).a(false);

											((e) sprites.get("barraIni")).a(false);
											((e) sprites.get("barra1")).a(false);
											((e) sprites.get("barra2")).a(false);
											((e) sprites.get("barra3")).a(false);
											((e) sprites.get("barra4")).a(false);
											((e) sprites.get("barra5")).a(false);
											((e) sprites.get("barra6")).a(false);
											((e) sprites.get("barraFin")).a(false);
											((e) sprites.get("energia")).a(false);

											((b_2)texts.get("texto1")).a(false);
																				
											((e) sprites.get("botonA")).a(false);
											((e) sprites.get("botonB")).a(false);
											((e) sprites.get("botonArriba")).a(false);
											((e) sprites.get("botonAbajo")).a(false);
											((e) sprites.get("botonIzquierda")).a(false);
											((e) sprites.get("botonDerecha")).a(false);
											
											// The shared dialogueTimer doubles as the end-of-fight
											// delay, so the scene waits 101 calls after a fighter
											// reaches 'muerto'.
											dialogueTimer++;
											// Strict test, so the outcome is applied on the 101st
											// call.
											if (dialogueTimer > 100) {
												// Zeroed so the next phase's own count starts fresh.
												dialogueTimer = 0;
												
												// Kamichi's state is checked first, so if both
												// fighters are 'muerto' on the same call the result
												// is a loss.
												if (((Fighter) fighters.get("kamichi")).getState().equals("muerto")) {
													// perdido shows the loss title. After Continue it
													// restarts through the COMBAT! intro into
													// luchaPorDefecto, not back into this lucha phase.
													gam.setPhase("perdido");
												} else  {
													// ganado moves both fighters to their resting spots
													// before the post-fight lines.
													gam.setPhase("ganado");
													// Cleared so the lines in ganado wait until Kamichi
													// is back at 150 or less.
													monkDefeated = false;
													((Fighter) fighters.get("monje")).reset();
												}
											}
										}
									} else {
										// Post-win movement. On each call Kamichi has g() minus 3
										// passed to b while g() is above 150, and the monk has g()
										// plus 3 passed to b while below 570. The lines start only
										// once both tests fail: Kamichi at 150 or less and the
										// monk at 570 or more.
										if (gam.getPhase().equals("ganado")) {
											//If Kamichi reaches a certain point, he stops
											if (((Fighter) fighters.get("kamichi")).getSprite().g() > 150) {
												((Fighter) fighters.get("kamichi")).setAction("caminarI");
												((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() - 3);
												((Fighter) fighters.get("kamichi")).setX(((Fighter) fighters.get("kamichi")).getSprite().g());
											} else {
												// Stays true for the rest of ganado. Kamichi is
												// tested before the monk in the same call, so the
												// monk's branch below already sees the new value.
												monkDefeated = true;
												((Fighter) fighters.get("kamichi")).setAction("caminarD");
												((Fighter) fighters.get("kamichi")).setAction("");
												((Fighter) fighters.get("kamichi")).setX(((Fighter) fighters.get("kamichi")).getSprite().g());
											}
											
											//If the monk reaches a certain point, he stops
											if (((Fighter) fighters.get("monje")).getSprite().g() < 570) {
												((Fighter) fighters.get("monje")).setAction("caminarD");
												((Fighter) fighters.get("monje")).getSprite().b(((Fighter) fighters.get("monje")).getSprite().g() + 3);
											} else {
												((Fighter) fighters.get("monje")).setAction("caminarI");
												((Fighter) fighters.get("monje")).setAction("");
												
												// Both conditions are required: the monk in place,
												// which is this else branch, and monkDefeated. If
												// the monk arrives first, the timer does not count
												// until Kamichi arrives too.
												if (monkDefeated) {
													//Speech bubble
													((b_2)texts.get("texto3")).a(true);
													((e) sprites.get("dialogo")).a(true);
													((e) sprites.get("dialogo")).d(true);
													((e) sprites.get("dialogo")).a(370, 80);													
													// Both languages use b(2.0, 0.8) here, and the text
													// x is 190 in Spanish and 184 in English.
													if (gam.getLanguage().equals("CAS")) {
														((b_2)texts.get("texto3")).a("Joder, menuda paliza.\nLa seta roja crece donde vive la rana.");
														((b_2)texts.get("texto3")).a(190, 98);
														((e) sprites.get("dialogo")).b(2.0f, 0.8f);
													} else {
														((b_2)texts.get("texto3")).a("Damn, what a beating. The red\nmushroom grows where the frog lives.");
														((b_2)texts.get("texto3")).a(184, 98);
														((e) sprites.get("dialogo")).b(2.0f, 0.8f);
													}
													
													// Counts only on calls where both fighters are in
													// place.
													dialogueTimer++;
													// Ends after 181 calls, as the other lines do.
													if (dialogueTimer > 180) {
														// Zeroed for dialogo7.
														dialogueTimer = 0;
														// Continues the exchange with Kamichi's question.
														gam.setPhase("dialogo7");
														((b_2)texts.get("texto3")).a(false);	
														((e) sprites.get("dialogo")).a(false);
													}
												}												
											}										
										} else {
											// Kamichi's question after the fight, with the bubble
											// at 200,80 and d(false) like his other lines.
											if (gam.getPhase().equals("dialogo7")) {
												// No player input during the dialogue
												moveCommand = "";
												
												((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
												
												//Speech bubble
												((b_2)texts.get("texto3")).a(true);
												((e) sprites.get("dialogo")).a(true);
												((e) sprites.get("dialogo")).d(false);
												((e) sprites.get("dialogo")).a(200, 80);

												// One-line text at y 132, with x 154 in Spanish and
												// 180 in English.
												if (gam.getLanguage().equals("CAS")) {
													((b_2)texts.get("texto3")).a("¿Y la hoja de reyes?");
													((b_2)texts.get("texto3")).a(154, 132);
													((e) sprites.get("dialogo")).b(1.1f, 0.4f);
												} else {
													((b_2)texts.get("texto3")).a("And kings leaf?");
													((b_2)texts.get("texto3")).a(180, 132);
													((e) sprites.get("dialogo")).b(1.0f, 0.4f);
												}
												
												// Counts calls of this branch.
												dialogueTimer++;
												// Strict test, so the change comes on the 181st
												// call.
												if (dialogueTimer > 180) {
													// Zeroed for dialogo8.
													dialogueTimer = 0;
													// Goes to the monk's last line in this flow.
													gam.setPhase("dialogo8");
													((b_2)texts.get("texto4")).a(false);	
													((e) sprites.get("dialogo")).a(false);
												}
											} else {
												// The monk's last line in this flow. When it ends,
												// the scene goes to the mission title rather than to
												// a fight.
												if (gam.getPhase().equals("dialogo8")) {
													// No player input during the dialogue
													moveCommand = "";
													
													((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
												
													//Speech bubble
													((b_2)texts.get("texto3")).a(true);
													((e) sprites.get("dialogo")).a(true);
													((e) sprites.get("dialogo")).d(true);
													((e) sprites.get("dialogo")).a(410, 80);
													
													// Two-line text at y 98, with x 304 in Spanish and
													// 328 in English.
													if (gam.getLanguage().equals("CAS")) {
														((b_2)texts.get("texto3")).a("La vende un tio llamado Thai.\nAhora déjame meditar.");
														((b_2)texts.get("texto3")).a(304, 98);
														((e) sprites.get("dialogo")).b(1.4f, 0.8f);
													} else {
														((b_2)texts.get("texto3")).a("It sells a guy named Thai.\nNow let me meditate.");
														((b_2)texts.get("texto3")).a(328, 98);
														((e) sprites.get("dialogo")).b(1.3f, 0.8f);
													}
													
													// Counts calls of this branch.
													dialogueTimer++;
													// Strict test, so the change comes on the 181st
													// call.
													if (dialogueTimer > 180) {
														// Zeroed, although the title phases do not read this
														// timer.
														dialogueTimer = 0;
														// tituloRana grows the new mission title and then
														// waits for Continue.
														gam.setPhase("tituloRana");
														((b_2)texts.get("texto3")).a(false);	
														((e) sprites.get("dialogo")).a(false);
													}
												} else {
													// Walking phase of the monje2 flow. It matches the
													// 'monje' phase except that crossing 150 leads to
													// dialogo9.
													if (gam.getPhase().equals("monje2")) {
														// Button pressed by the player
														moveCommand = inputReader.readAction(sprites, entrada);
														
														((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
																
														//if Kamichi reaches one of the edges of the screen, he stats there
														if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
															((Fighter) fighters.get("kamichi")).setX(-20);
														} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
															((Fighter) fighters.get("kamichi")).setX(725);
														}
														
														//If Kamichi reaches a certain point in the screen, a dialogue starts
														if (((Fighter) fighters.get("kamichi")).getSprite().g() > 150) {
															// Starts the three-line monje2 dialogue and hides
															// the controls for it.
															gam.setPhase("dialogo9");
															// Zeroed so dialogo9 counts a full 181 calls.
															dialogueTimer = 0;
															
															//Hide action buttons			
															((e) sprites.get("botonA")).a(false);
															((e) sprites.get("botonB")).a(false);
															((e) sprites.get("botonArriba")).a(false);
															((e) sprites.get("botonAbajo")).a(false);
															((e) sprites.get("botonIzquierda")).a(false);
															((e) sprites.get("botonDerecha")).a(false);
														} 
													} else {
														// The monk's greeting, with the bubble at 410,80 and
														// d(true).
														if (gam.getPhase().equals("dialogo9")) {
															// No player input during the dialogue
															moveCommand = "";
															
															((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
																			
															((b_2)texts.get("texto3")).a(true);
															((e) sprites.get("dialogo")).a(true);
															((e) sprites.get("dialogo")).d(true);
															((e) sprites.get("dialogo")).a(410, 80);
															
															// Both languages use b(1.1, 0.4), with text x 360 in
															// Spanish and 358 in English.
															if (gam.getLanguage().equals("CAS")) {
																((b_2)texts.get("texto3")).a("¿Otra vez por aquí?");
																((b_2)texts.get("texto3")).a(360, 134);
																((e) sprites.get("dialogo")).b(1.1f, 0.4f);
															} else {
																((b_2)texts.get("texto3")).a("Another time around?");
																((b_2)texts.get("texto3")).a(358, 134);
																((e) sprites.get("dialogo")).b(1.1f, 0.4f);
															}
															
															// Counts calls of this branch.
															dialogueTimer++;
															// Strict test, so the change comes on the 181st
															// call.
															if (dialogueTimer > 180) {
																// Zeroed for dialogo10.
																dialogueTimer = 0;
																// Moves to Kamichi's request.
																gam.setPhase("dialogo10");
																((b_2)texts.get("texto3")).a(false);	
																((e) sprites.get("dialogo")).a(false);
															}
														} else {
															// Kamichi's request, with the bubble at 200,80 and
															// d(false).
															if (gam.getPhase().equals("dialogo10")) {
																// No player input during the dialogue
																moveCommand = "";
																
																((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
																				
																((b_2)texts.get("texto3")).a(true);
																((e) sprites.get("dialogo")).a(true);
																((e) sprites.get("dialogo")).d(false);
																((e) sprites.get("dialogo")).a(200, 80);
																
																// One-line text at y 132, with x 40 in Spanish and
																// 74 in English.
																if (gam.getLanguage().equals("CAS")) {
																	((b_2)texts.get("texto3")).a("Necesito el libro de la fiebre negra.");
																	((b_2)texts.get("texto3")).a(40, 132);
																	((e) sprites.get("dialogo")).b(1.8f, 0.4f);
																} else {
																	((b_2)texts.get("texto3")).a("I need the book of black fever.");
																	((b_2)texts.get("texto3")).a(74, 132);
																	((e) sprites.get("dialogo")).b(1.5f, 0.4f);
																}
																
																// Counts calls of this branch.
																dialogueTimer++;
																// Strict test, so the change comes on the 181st
																// call.
																if (dialogueTimer > 180) {
																	// Zeroed for dialogo11.
																	dialogueTimer = 0;
																	// Goes to the monk's answer.
																	gam.setPhase("dialogo11");
																	((b_2)texts.get("texto4")).a(false);	
																	((e) sprites.get("dialogo")).a(false);
																}
															} else {
																// The monk's answer and the last line before the
																// fight in this flow.
																if (gam.getPhase().equals("dialogo11")) {
																	// No player input during the dialogue
																	moveCommand = "";
																	
																	((Fighter) fighters.get("kamichi")).update(moveCommand, false, groundY, ((Worm) worms.get("bolaEnergia")), sounds, gam);
																					
																	((b_2)texts.get("texto3")).a(true);
																	((e) sprites.get("dialogo")).a(true);
																	((e) sprites.get("dialogo")).d(true);
																	((e) sprites.get("dialogo")).a(410, 80);
																	
																	// Two-line text at y 100, with x 290 in Spanish and
																	// 325 in English.
																	if (gam.getLanguage().equals("CAS")) {
																		((b_2)texts.get("texto3")).a("Me lo quito el ladrón. Pero\nantes que te vayas luchemos.");
																		((b_2)texts.get("texto3")).a(290, 100);
																		((e) sprites.get("dialogo")).b(1.5f, 0.8f);
																	} else {
																		((b_2)texts.get("texto3")).a("I take it off the thief. But\nbefore you go fight.");
																		((b_2)texts.get("texto3")).a(325, 100);
																		((e) sprites.get("dialogo")).b(1.3f, 0.8f);
																	}
																	
																	// Counts calls of this branch.
																	dialogueTimer++;
																	// After 181 calls the fight begins.
																	if (dialogueTimer > 180) {
																		// Zeroed so the end-of-fight delay starts from zero.
																		dialogueTimer = 0;
																		// Goes straight to luchaPorDefecto, skipping the
																		// COMBAT! intro, and shows the fight interface in
																		// the same call.
																		gam.setPhase("luchaPorDefecto");
																		((b_2)texts.get("texto3")).a(false);	
																		((e) sprites.get("dialogo")).a(false);
																		
																		// Display the fight interface
																		((e) sprites.get("barraIniB")).a(true);
																		((e) sprites.get("barra1B")).a(true);
																		((e) sprites.get("barra2B")).a(true);
																		((e) sprites.get("barra3B")).a(true);
																		((e) sprites.get("barra4B")).a(true);
																		((e) sprites.get("barra5B")).a(true);
																		((e) sprites.get("barra6B")).a(true);
																		((e) sprites.get("barraFinB")).a(true);
																		((e) sprites.get("energiaB")).a(true);

																		((b_2)texts.get("texto2")).a(true);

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
																		
																		//Set the title text back to the fighter name
																		((b_2)texts.get("texto1")).a(true);
																		((b_2)texts.get("texto1")).f(0.8f);
																		((b_2)texts.get("texto1")).a("KAMICHI");
																		((b_2)texts.get("texto1")).a(9, 60);
																	}
																} else {
																	// Frog mission title. texto1 is reused: its string
																	// and position change here, and the value j()
																	// reports is raised until it reaches 1.6, after
																	// which Continue appears.
																	if (gam.getPhase().equals("tituloRana")) {
																		// Both languages place the title at 200,60.
																		if (gam.getLanguage().equals("CAS")) {
																			((b_2)texts.get("texto1")).a("NUEVA MISIÓN: LA RANA");
																			((b_2)texts.get("texto1")).a(200, 60);									
																		} else {
																			((b_2)texts.get("texto1")).a("NEW MISSION: THE FROG");
																			((b_2)texts.get("texto1")).a(200, 60);
																		}
																		
																		((b_2)texts.get("texto1")).a(true);

																		// On each call while j() is below 1.6, f receives
																		// j() plus 0.03. From the 0.8 passed to f in
																		// setupScene, the 0.8 gap takes about 27 steps of
																		// 0.03.
																		if (((b_2)texts.get("texto1")).j() < 1.6f) {
																			((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
																			// Clearing the touch flag on every growing call
																			// drops taps made during the animation. Only a tap
																			// after Continue appears can pass the check further
																			// down.
																			entrada.setTouched(false);																																			
																				
																			// The sound setting is compared with the string
																			// "true", so any other value means no sound.
																			// soundReady limits the sound to the first growing
																			// call.
																			if ("true".equals(gam.getSound()) && soundReady) {
																				((a_2)sounds.get("explosion")).d();
																				// Cleared so later growing calls skip the sound.
																				soundReady = false;
																			}
																		} else {
																			// Set again so the next title or intro can play its
																			// sound once.
																			soundReady = true;
																			// Set on every call once the title has stopped
																			// growing.
																			gam.setContinueShown(true);
																			
																			//Add Next button to continue
																			((b_2)texts.get("texto4")).a(30, 365);
																			((b_2)texts.get("texto4")).a(true);

																			// Pulses Continue between the bounds 1 and 1.2. That
																			// 0.2 range is 40 steps of 0.005 in each direction,
																			// and pulseUp flips when a bound is reached or
																			// passed.
																			if (pulseUp) {
																				((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
																				// The >= test still turns the pulse around if float
																				// steps overshoot 1.2.
																				if (((b_2)texts.get("texto4")).j() >= 1.2f) {
																					// Next call starts stepping down.
																					pulseUp = false;
																				}
																			} else {
																				((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
																				// The <= test turns the pulse back up at 1 or below.
																				if (((b_2)texts.get("texto4")).j() <= 1) {
																					// Next call starts stepping up.
																					pulseUp = true;
																				}
																			}
																																						
																			// Check if Continue has been pressed
																			if (entrada.isTouched() && ((b_2)texts.get("texto4")).e(entrada.getTouchX(), entrada.getTouchY())) {
																				// Cleared so the same tap is not handled again after
																				// the screen changes.
																				entrada.setTouched(false);
																				
																				//Switch to map scene
																				gam.setScreen("mapa");
																				// Records rana as the mission in GameState;
																				// tituloLadron records ladron at the same point.
																				gam.setMission("rana");
																				// The click plays only when the sound setting is the
																				// string "true".
																				if ("true".equals(gam.getSound())) {
																					((a_2)sounds.get("click")).d();
																				}
																				
																				// Clear the scene
																				((b_2)texts.get("texto1")).a(false);
																				((b_2)texts.get("texto4")).a(false);
																																												
																				((Worm) worms.get("setaPequeña")).getSprite().a(false);
																				((Worm) worms.get("setaPequeña2")).getSprite().a(false);
																				((Worm) worms.get("piedra")).setVisible(false);
																				((Worm) worms.get("piedra2")).setVisible(false);
																				
																				((e) sprites.get("montañas1")).a(false);
																				((e) sprites.get("terreno1")).a(false);
																								
																				((e) sprites.get("planta")).a(false);
																				((e) sprites.get("planta2")).a(false);
																				((e) sprites.get("planta3")).a(false);
																				((e) sprites.get("planta4")).a(false);
																				
																				((Fighter) fighters.get("kamichi")).getSprite().a(false);
																				((Fighter) fighters.get("monje")).getSprite().a(false);
																			}
																		}
																	} else {
																		// Reached only from luchaPorDefecto when the current
																		// mission is monje2. It matches tituloRana except
																		// for the thief title and the mission ladron.
																		if (gam.getPhase().equals("tituloLadron")) {
																			// Both languages place this title at 200,60.
																			if (gam.getLanguage().equals("CAS")) {
																				((b_2)texts.get("texto1")).a("NUEVA MISIÓN: EL LADRÓN");
																				((b_2)texts.get("texto1")).a(200, 60);									
																			} else {
																				((b_2)texts.get("texto1")).a("NEW MISSION: THE THIEF");
																				((b_2)texts.get("texto1")).a(200, 60);
																			}
																			
																			((b_2)texts.get("texto1")).a(true);

																			// Same growth to 1.6 in steps of 0.03 as tituloRana.
																			if (((b_2)texts.get("texto1")).j() < 1.6f) {
																				((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
																				// Drops taps during the growth so Continue cannot be
																				// hit before it appears.
																				entrada.setTouched(false);															
																				// Plays the explosion on the first growing call
																				// only.
																				if ("true".equals(gam.getSound()) && soundReady) {
																					((a_2)sounds.get("explosion")).d();
																					// Blocks the sound on the rest of the growing calls.
																					soundReady = false;
																				}
																			} else {
																				// Set again for the next title.
																				soundReady = true;
																				// Set on every call after the growth.
																				gam.setContinueShown(true);

																				//Add Next button to continue
																				((b_2)texts.get("texto4")).a(30, 365);
																				((b_2)texts.get("texto4")).a(true);

																				// Same pulse between 1 and 1.2, 40 steps of 0.005
																				// each way.
																				if (pulseUp) {
																					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
																					// Reached or passed 1.2.
																					if (((b_2)texts.get("texto4")).j() >= 1.2f) {
																						// Turns the pulse down.
																						pulseUp = false;
																					}
																				} else {
																					((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
																					// Reached or passed 1.
																					if (((b_2)texts.get("texto4")).j() <= 1) {
																						// Turns the pulse up.
																						pulseUp = true;
																					}
																				}

																				// Check if Continue has been pressed
																				if (entrada.isTouched() && ((b_2)texts.get("texto4")).e(entrada.getTouchX(), entrada.getTouchY())) {
																					// Clears the tap before the screen switches.
																					entrada.setTouched(false);

																					//Switch to map scene
																					gam.setScreen("mapa");
																					// Records ladron as the mission before the scene is
																					// cleared.
																					gam.setMission("ladron");
																					// Click only when the sound setting is "true".
																					if ("true".equals(gam.getSound())) {
																						((a_2)sounds.get("click")).d();
																					}

																					// Clear the scene
																					((b_2)texts.get("texto1")).a(false);
																					((b_2)texts.get("texto4")).a(false);

																					((Worm) worms.get("setaPequeña")).getSprite().a(false);
																					((Worm) worms.get("setaPequeña2")).getSprite().a(false);
																					((Worm) worms.get("piedra")).setVisible(false);
																					((Worm) worms.get("piedra2")).setVisible(false);

																					((e) sprites.get("montañas1")).a(false);
																					((e) sprites.get("terreno1")).a(false);

																					((e) sprites.get("planta")).a(false);
																					((e) sprites.get("planta2")).a(false);
																					((e) sprites.get("planta3")).a(false);
																					((e) sprites.get("planta4")).a(false);

																					((Fighter) fighters.get("kamichi")).getSprite().a(false);
																					((Fighter) fighters.get("monje")).getSprite().a(false);

																				}
																			}
																		} else {
																			// Loss title. Continue here does not leave the
																			// scene: it resets both fighters and empties the
																			// phase, and the scenery stays visible.
																			if (gam.getPhase().equals("perdido")) {
																				// Title x is 280 in Spanish and 340 in English.
																				if (gam.getLanguage().equals("CAS")) {
																					((b_2)texts.get("texto1")).a("¡HAS PERDIDO!");
																					((b_2)texts.get("texto1")).a(280, 60);
																				} else {
																					((b_2)texts.get("texto1")).a("YOU LOSE!");
																					((b_2)texts.get("texto1")).a(340, 60);
																				}
																				
																				((b_2)texts.get("texto1")).a(true);

																				// Grows texto1 to 1.6, as the mission titles do, and
																				// drops taps while it grows.
																				if (((b_2)texts.get("texto1")).j() < 1.6f) {
																					((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
																					// Taps made during the growth are discarded.
																					entrada.setTouched(false);																						
																					// One explosion per loss title.
																					if ("true".equals(gam.getSound()) && soundReady) {
																						((a_2)sounds.get("explosion")).d();
																						// Blocks repeats while growing.
																						soundReady = false;
																					}
																				} else {
																					// Set again for the COMBAT! intro that follows.
																					soundReady = true;
																					// Set on every call after the growth.
																					gam.setContinueShown(true);

																					//Add Next button to continue
																					((b_2)texts.get("texto4")).a(30, 365);
																					((b_2)texts.get("texto4")).a(true);

																					// Same pulse between 1 and 1.2.
																					if (pulseUp) {
																						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
																						// Reached or passed 1.2.
																						if (((b_2)texts.get("texto4")).j() >= 1.2f) {
																							// Turns the pulse down.
																							pulseUp = false;
																						}
																					} else {
																						((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
																						// Reached or passed 1.
																						if (((b_2)texts.get("texto4")).j() <= 1) {
																							// Turns the pulse up.
																							pulseUp = true;
																						}
																					}

																					// Check if Continue has been pressed
																					if (entrada.isTouched() && ((b_2)texts.get("texto4")).e(entrada.getTouchX(), entrada.getTouchY())) {
																						// Clears the tap so it does not carry into the next
																						// phase.
																						entrada.setTouched(false);

																						// Clear the scene
																						((b_2)texts.get("texto1")).a(false);
																						((b_2)texts.get("texto4")).a(false);

																						((Fighter) fighters.get("kamichi")).reset();
																						((Fighter) fighters.get("monje")).reset();
																						
																						// Click only when the sound setting is "true".
																						if ("true".equals(gam.getSound())) {
																							((a_2)sounds.get("click")).d();
																						}
																						// The empty phase matches no named branch, so the
																						// next call runs the final else: the COMBAT! intro,
																						// which then sets luchaPorDefecto. A loss in either
																						// flow is therefore replayed as luchaPorDefecto.
																						gam.setPhase("");
																					}
																				}
																			} else {
																				// Fight of the monje2 flow and of every replay after
																				// a loss. It uses the same BattleLogic call and
																				// clamp as lucha, but its outcome depends on the
																				// mission.
																				if (gam.getPhase().equals("luchaPorDefecto")) {
																					// Same arguments as in lucha: opponent key monje,
																					// bounds -20 and 725, the value 3 and the ground
																					// line.
																					fightLogic.updateRound(fighters, sprites, texts, worms, entrada, gam, "monje", -20, 725, 3, groundY, sounds);
																					
																					//Boundaries for Kamichi
																					if (((Fighter) fighters.get("kamichi")).getSprite().g() < -20) {
																						((Fighter) fighters.get("kamichi")).setX(-20);
																					} else if (((Fighter) fighters.get("kamichi")).getSprite().g() > 725) {
																						((Fighter) fighters.get("kamichi")).setX(725);
																					}
																					// While either fighter is 'muerto', the fight
																					// interface is hidden on every call as the 101-call
																					// delay runs.
																					if (((Fighter) fighters.get("monje")).getState().equals("muerto") || ((Fighter) fighters.get("kamichi")).getState().equals("muerto")) {
																						((e) sprites.get("barraIniB")).a(false);
																						((e) sprites.get("barra1B")).a(false);
																						((e) sprites.get("barra2B")).a(false);
																						((e) sprites.get("barra3B")).a(false);
																						((e) sprites.get("barra4B")).a(false);
																						((e) sprites.get("barra5B")).a(false);
																						((e) sprites.get("barra6B")).a(false);
																						((e) sprites.get("barraFinB")).a(false);
																						((e) sprites.get("energiaB")).a(false);

																						((b_2)texts.get("texto2")).a(false);

																						((e) sprites.get("barraIni")).a(false);
																						((e) sprites.get("barra1")).a(false);
																						((e) sprites.get("barra2")).a(false);
																						((e) sprites.get("barra3")).a(false);
																						((e) sprites.get("barra4")).a(false);
																						((e) sprites.get("barra5")).a(false);
																						((e) sprites.get("barra6")).a(false);
																						((e) sprites.get("barraFin")).a(false);
																						((e) sprites.get("energia")).a(false);

																						((b_2)texts.get("texto1")).a(false);
																																			
																						((e) sprites.get("botonA")).a(false);
																						((e) sprites.get("botonB")).a(false);
																						((e) sprites.get("botonArriba")).a(false);
																						((e) sprites.get("botonAbajo")).a(false);
																						((e) sprites.get("botonIzquierda")).a(false);
																						((e) sprites.get("botonDerecha")).a(false);
																						
																						// The shared dialogueTimer again serves as the end
																						// delay.
																						dialogueTimer++;
																						// Strict test, so the outcome is applied on the
																						// 101st call.
																						if (dialogueTimer > 100) {
																							// Zeroed for whichever phase comes next.
																							dialogueTimer = 0;
																							
																							// The loss is checked first, so a double 'muerto'
																							// counts as a loss.
																							if (((Fighter) fighters.get("kamichi")).getState().equals("muerto")) {
																								// The loss title leads back to this fight through
																								// the COMBAT! intro.
																								gam.setPhase("perdido");
																							} else  {
																								// A win picks its title by mission: monje2 gives the
																								// thief mission title, and any other mission gives
																								// the plain win title. For example, a loss in the
																								// lucha flow under mission monje is replayed here,
																								// and winning then leads to ganadoDefecto, not to
																								// ganado and tituloRana.
																								if (gam.getCurrentMission().equals("monje2")) {
																									// Thief title; Continue then records mission ladron.
																									gam.setPhase("tituloLadron");
																								} else {
																									// Plain win title, with no new mission.
																									gam.setPhase("ganadoDefecto");
																								}
																								// Cleared, and the monk reset, on a win, as in
																								// lucha.
																								monkDefeated = false;
																								((Fighter) fighters.get("monje")).reset();
																							}
																						}
																					}
																				} else {
																					// Plain win title. Continue clears the scenery and
																					// returns to the map without setting a mission.
																					if (gam.getPhase().equals("ganadoDefecto")) {
																						// Title x is 280 in Spanish and 340 in English.
																						if (gam.getLanguage().equals("CAS")) {
																							((b_2)texts.get("texto1")).a("¡HAS GANADO!");
																							((b_2)texts.get("texto1")).a(280, 60);
																						} else {
																							((b_2)texts.get("texto1")).a("YOU WIN!");
																							((b_2)texts.get("texto1")).a(340, 60);
																						}
																						
																						((b_2)texts.get("texto1")).a(true);

																						// Grows to 1.6 like the other titles.
																						if (((b_2)texts.get("texto1")).j() < 1.6f) {
																							((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
																							// Taps during the growth are dropped.
																							entrada.setTouched(false);																								
																							// One explosion per win title.
																							if ("true".equals(gam.getSound()) && soundReady) {
																								((a_2)sounds.get("explosion")).d();
																								// Blocks repeats while growing.
																								soundReady = false;
																							}
																						} else {
																							// Set again for the next title or intro.
																							soundReady = true;
																							// Set on every call after the growth.
																							gam.setContinueShown(true);
																							
																							//Add Next button to continue
																							((b_2)texts.get("texto4")).a(30, 365);
																							((b_2)texts.get("texto4")).a(true);

																							// Same pulse between 1 and 1.2.
																							if (pulseUp) {
																								((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() + 0.005f);
																								// Reached or passed 1.2.
																								if (((b_2)texts.get("texto4")).j() >= 1.2f) {
																									// Turns the pulse down.
																									pulseUp = false;
																								}
																							} else {
																								((b_2)texts.get("texto4")).f(((b_2)texts.get("texto4")).j() - 0.005f);
																								// Reached or passed 1.
																								if (((b_2)texts.get("texto4")).j() <= 1) {
																									// Turns the pulse up.
																									pulseUp = true;
																								}
																							}
																																										
																							// Check if Continue has been pressed
																							if (entrada.isTouched() && ((b_2)texts.get("texto4")).e(entrada.getTouchX(), entrada.getTouchY())) {
																								// Clears the tap before the scene is cleared and the
																								// screen changes.
																								entrada.setTouched(false);
																								
																								// Click only when the sound setting is "true".
																								if ("true".equals(gam.getSound())) {
																									((a_2)sounds.get("click")).d();
																								}
																								
																								// Clear the scene
																								((b_2)texts.get("texto1")).a(false);
																								((b_2)texts.get("texto4")).a(false);
																																												
																								((Worm) worms.get("setaPequeña")).getSprite().a(false);
																								((Worm) worms.get("setaPequeña2")).getSprite().a(false);
																								((Worm) worms.get("piedra")).setVisible(false);
																								((Worm) worms.get("piedra2")).setVisible(false);
																								
																								((e) sprites.get("montañas1")).a(false);
																								((e) sprites.get("terreno1")).a(false);
																								
																								((e) sprites.get("planta")).a(false);
																								((e) sprites.get("planta2")).a(false);
																								((e) sprites.get("planta3")).a(false);
																								((e) sprites.get("planta4")).a(false);
																								
																								((Fighter) fighters.get("kamichi")).getSprite().a(false);
																								((Fighter) fighters.get("monje")).getSprite().a(false);
																								
																								// Change the scene
																								gam.setScreen("mapa");
																							}
																						}
																					} else {
																						((e) sprites.get("botonA")).a(false);
																						((e) sprites.get("botonB")).a(false);
																						((e) sprites.get("botonArriba")).a(false);
																						((e) sprites.get("botonAbajo")).a(false);
																						((e) sprites.get("botonIzquierda")).a(false);
																						((e) sprites.get("botonDerecha")).a(false);
																	
																						// Default branch for any phase not named above, such
																						// as the empty phase set after a loss. It hides the
																						// controls on every call, grows COMBAT! until j()
																						// reaches 1.8 rather than 1.6, waits 101 more calls,
																						// then shows the fight interface and enters
																						// luchaPorDefecto.
																						if (gam.getLanguage().equals("CAS")) {
																							((b_2)texts.get("texto1")).a("¡COMBATE!");
																							((b_2)texts.get("texto1")).a(300, 60);									
																						} else {
																							((b_2)texts.get("texto1")).a("COMBAT!");
																							((b_2)texts.get("texto1")).a(320, 60);
																						}
																						
																						((b_2)texts.get("texto1")).a(true);

																						// Until j() reports 1.8, each call passes j() plus
																						// 0.03 to f and keeps fightTimer at zero.
																						if (((b_2)texts.get("texto1")).j() < 1.8f) {
																							((b_2)texts.get("texto1")).f(((b_2)texts.get("texto1")).j() + 0.03f);
																							// Holding the timer at zero makes the wait count
																							// only from the end of the growth.
																							fightTimer = 0;
																							// Plays the start sound, not the explosion, once on
																							// the first growing call when sound is on.
																							if ("true".equals(gam.getSound()) && soundReady) {
																								((a_2)sounds.get("start")).d();
																								// Blocks repeats during the growth.
																								soundReady = false;
																							}
																						} else {
																							// Set again for the next title.
																							soundReady = true;
																							// Counts calls since the growth ended.
																							fightTimer++;
																							
																							// Strict test, so the interface appears on the 101st
																							// call after the growth ends.
																							if (fightTimer > 100) {
																								// Display the fight interface
																								((e) sprites.get("barraIniB")).a(true);
																								((e) sprites.get("barra1B")).a(true);
																								((e) sprites.get("barra2B")).a(true);
																								((e) sprites.get("barra3B")).a(true);
																								((e) sprites.get("barra4B")).a(true);
																								((e) sprites.get("barra5B")).a(true);
																								((e) sprites.get("barra6B")).a(true);
																								((e) sprites.get("barraFinB")).a(true);
																								((e) sprites.get("energiaB")).a(true);

																								((b_2)texts.get("texto2")).a(true);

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
																								
																								//Set the title text back to the fighter name
																								((b_2)texts.get("texto1")).a(true);
																								((b_2)texts.get("texto1")).f(0.8f);
																								((b_2)texts.get("texto1")).a("KAMICHI");
																								((b_2)texts.get("texto1")).a(9, 60);									
																								
																								// Set last so the interface and the restored KAMICHI
																								// text are in place when luchaPorDefecto first runs
																								// on the next call.
																								gam.setPhase("luchaPorDefecto");
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Check if Pause is pressed
		if (entrada.isPausePressed()) {
			// Runs after the phase chain on every call, whatever the phase. The current screen is
			// saved before the screen becomes pausa, so if a Continue earlier in the same call
			// already set mapa, mapa is what gets saved.
			gam.setPreviousScene(gam.getScreen());
			// Switches to the pause screen after the previous screen has been recorded.
			gam.setScreen("pausa");
			// Click only when the sound setting is "true".
			if ("true".equals(gam.getSound())) {
				((a_2)sounds.get("click")).d();
			}
		}
	}
	
}
