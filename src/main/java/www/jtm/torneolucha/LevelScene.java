/*
 * Drives a travel map: placeCharacter sets the map and the kamichi fighter for the cell stored in
 * GameState, and updateLevel, run once per frame, drags the map, draws and blinks the casillaRoja
 * markers that lead out of that cell, takes one tap on a marker, walks the character onto it and
 * then writes the next cell and screen back into GameState. In every cell branch each marker is
 * drawn at the same map point that placeCharacter uses for the cell the marker leads to. All
 * progress lives in static fields shared by every instance: the drag origin, the blink and delay
 * timers, the per-marker enabled and selected flags and characterIdle. A chosen move stays
 * selected, and the delay keeps its count, until a call passes reset as true.
 */
package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.b.b;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Each lookup in the maps is cast and used directly, so every key the methods read (mapa, kamichi,
 * casillaRoja1 to casillaRoja5, casillaAmarilla1, casillaAmarilla2, texto1, texto2, and click in
 * sounds when the sound setting is "true") has to be present, or the call made after the cast
 * throws a NullPointerException.
 */
public class LevelScene {

    /**
     * Guards the start point: it is true from the first frame with a pointer down until the first
     * frame without one, so the start is seeded from the touch only once per drag and is
     * afterwards moved along by the drag code itself.
     */
    private static boolean dragActive = false;
    /**
     * dragStartX and dragStartY hold the touch from the previous drag frame, not from the frame
     * the finger went down, because the drag code moves them to the current touch after every
     * shift; the offsets are therefore per-frame deltas.
     */
    private static float dragStartX = 0;
    private static float dragStartY = 0;
    /**
     * dragOffsetX and dragOffsetY are rewritten on every frame with a pointer down and only read
     * in that same frame, so values left over from an earlier drag have no effect.
     */
    private static float dragOffsetX = 0;
    private static float dragOffsetY = 0;

    /**
     * Shared by all cell branches and left alone by reset, so moving to another cell keeps the
     * current blink phase instead of starting it over.
     */
    private static int blinkTimer = 0;
    /**
     * Counts frames spent idle on the selected marker; the cell branch commits the move once it
     * passes 100. Nothing but the reset argument sets it back to 0.
     */
    private static int moveDelayTimer = 0;

    /**
     * Per-branch count of markers that can be tapped. Each branch sets all four flags again on
     * every frame, so only the branch currently matched by gameState.getCurrentCell() decides which markers
     * respond.
     */
    private static boolean squareOneEnabled = false;
    /**
     * When the current cell matches no branch in updateLevel, none of the four flags is written
     * that frame, so tapping follows whatever the last matched branch set.
     */
    private static boolean squareTwoEnabled = false;
    private static boolean squareThreeEnabled = false;
    private static boolean squareFourEnabled = false;

    /**
     * The tap code sets at most one of the four: it only runs while all four are false and stops
     * at the first marker hit. The set flag chooses both the marker the character walks to and, in
     * the cell branch, the destination; it stays set until reset.
     */
    private static boolean squareOneSelected = false;
    private static boolean squareTwoSelected = false;
    private static boolean squareThreeSelected = false;
    private static boolean squareFourSelected = false;

    /**
     * True only after a frame in which the character ended inside both the vertical and the
     * horizontal band of the selected marker; a step on either axis clears it. Only the walk code
     * and reset write it, so with no square selected it keeps its last value.
     */
    private static boolean characterIdle = false;

    /**
     * Shows the map and places the character for the value of gameState.getCurrentCell(). The map offset is
     * picked so the target stays inside the drag limits (x in -224..0, y in -544..0). The
     * character goes 38 px left of and 115 px above the square's map point, which is the centre of
     * the band the walk code in updateLevel aims for. For example, "A1" uses map point (74,170)
     * with the map at (0,0), so the character lands at (36,55). A value that matches no branch
     * leaves the map and character wherever they already were.
     */
    public void placeCharacter(HashMap fighters, HashMap sprites, HashMap texts, HashMap extras, GameState gameState, b layer) {

        ((e) sprites.get("mapa")).a(true);
        ((Fighter) fighters.get("kamichi")).getSprite().f(0.5f);
        ((Fighter) fighters.get("kamichi")).getSprite().a(true);

        // The empty value is the only branch with fixed offsets, -10 and +490, instead of a square
        // point minus 38 and 115; if the map's g() and h() then return 0 and -300, the character
        // gets (-10, 190). Every branch calls a() on the map first and reads its g() and h()
        // afterwards, so the character's arguments use what the map reports after its own call.
        // Each other cell's point is also where updateLevel draws the markers that lead into it,
        // e.g. B1's (83, 377) is C2's casillaRoja1.
        if (gameState.getCurrentCell().equals("")) {
            ((e) sprites.get("mapa")).a(0, -300);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() - 10), (((e) sprites.get("mapa")).h() + 490));
        } else if (gameState.getCurrentCell().equals("A1")) {
            ((e) sprites.get("mapa")).a(0, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 74 - 38), (((e) sprites.get("mapa")).h() + 170 - 115));
        } else if (gameState.getCurrentCell().equals("A2")) {
            ((e) sprites.get("mapa")).a(0, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 178 - 38), (((e) sprites.get("mapa")).h() + 78 - 115));
        } else if (gameState.getCurrentCell().equals("B1")) {
            ((e) sprites.get("mapa")).a(0, -200);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 83 - 38), (((e) sprites.get("mapa")).h() + 377 - 115));
        } else if (gameState.getCurrentCell().equals("B2")) {
            ((e) sprites.get("mapa")).a(0, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 275 - 38), (((e) sprites.get("mapa")).h() + 170 - 115));
        } else if (gameState.getCurrentCell().equals("B3")) {
            ((e) sprites.get("mapa")).a(-150, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 382 - 38), (((e) sprites.get("mapa")).h() + 78 - 115));
        } else if (gameState.getCurrentCell().equals("C1")) {
            ((e) sprites.get("mapa")).a(0, -300);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 83 - 38), (((e) sprites.get("mapa")).h() + 563 - 115));
        } else if (gameState.getCurrentCell().equals("C2")) {
            ((e) sprites.get("mapa")).a(0, -200);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 178 - 38), (((e) sprites.get("mapa")).h() + 467 - 115));
        } else if (gameState.getCurrentCell().equals("C3")) {
            ((e) sprites.get("mapa")).a(0, -100);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 279 - 38), (((e) sprites.get("mapa")).h() + 367 - 115));
        } else if (gameState.getCurrentCell().equals("C4")) {
            ((e) sprites.get("mapa")).a(0, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 376 - 38), (((e) sprites.get("mapa")).h() + 269 - 115));
        } else if (gameState.getCurrentCell().equals("C5")) {
            ((e) sprites.get("mapa")).a(-200, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 479 - 38), (((e) sprites.get("mapa")).h() + 176 - 115));
        } else if (gameState.getCurrentCell().equals("D1")) {
            ((e) sprites.get("mapa")).a(0, -500);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 79 - 38), (((e) sprites.get("mapa")).h() + 746 - 115));
        } else if (gameState.getCurrentCell().equals("D2")) {
            ((e) sprites.get("mapa")).a(0, -400);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 176 - 38), (((e) sprites.get("mapa")).h() + 652 - 115));
        } else if (gameState.getCurrentCell().equals("D3")) {
            ((e) sprites.get("mapa")).a(0, -300);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 275 - 38), (((e) sprites.get("mapa")).h() + 564 - 115));
        } else if (gameState.getCurrentCell().equals("D4")) {
            ((e) sprites.get("mapa")).a(0, -200);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 371 - 38), (((e) sprites.get("mapa")).h() + 469 - 115));
        } else if (gameState.getCurrentCell().equals("D5")) {
            ((e) sprites.get("mapa")).a(-100, -100);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 473 - 38), (((e) sprites.get("mapa")).h() + 376 - 115));
        } else if (gameState.getCurrentCell().equals("D6")) {
            ((e) sprites.get("mapa")).a(-200, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 572 - 38), (((e) sprites.get("mapa")).h() + 273 - 115));
        } else if (gameState.getCurrentCell().equals("D7")) {
            ((e) sprites.get("mapa")).a(-200, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 844 - 38), (((e) sprites.get("mapa")).h() + 5 - 115));
        } else if (gameState.getCurrentCell().equals("E1")) {
            ((e) sprites.get("mapa")).a(0, -544);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 76 - 38), (((e) sprites.get("mapa")).h() + 944 - 115));
        } else if (gameState.getCurrentCell().equals("E2")) {
            ((e) sprites.get("mapa")).a(0, -544);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 173 - 38), (((e) sprites.get("mapa")).h() + 845 - 115));
        } else if (gameState.getCurrentCell().equals("E3")) {
            ((e) sprites.get("mapa")).a(0, -450);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 268 - 38), (((e) sprites.get("mapa")).h() + 758 - 115));
        } else if (gameState.getCurrentCell().equals("E4")) {
            ((e) sprites.get("mapa")).a(-100, -350);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 369 - 38), (((e) sprites.get("mapa")).h() + 662 - 115));
        } else if (gameState.getCurrentCell().equals("E5")) {
            ((e) sprites.get("mapa")).a(-224, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 741 - 38), (((e) sprites.get("mapa")).h() + 278 - 115));
        } else if (gameState.getCurrentCell().equals("E6")) {
            ((e) sprites.get("mapa")).a(-224, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 844 - 38), (((e) sprites.get("mapa")).h() + 188 - 115));
        } else if (gameState.getCurrentCell().equals("E7")) {
            ((e) sprites.get("mapa")).a(-200, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 942 - 38), (((e) sprites.get("mapa")).h() + 97 - 115));
        } else if (gameState.getCurrentCell().equals("F1")) {
            ((e) sprites.get("mapa")).a(0, -544);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 268 - 38), (((e) sprites.get("mapa")).h() + 941 - 115));
        } else if (gameState.getCurrentCell().equals("F2")) {
            ((e) sprites.get("mapa")).a(-100, -400);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 549 - 38), (((e) sprites.get("mapa")).h() + 672 - 115));
        } else if (gameState.getCurrentCell().equals("F3")) {
            ((e) sprites.get("mapa")).a(-150, -300);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 645 - 38), (((e) sprites.get("mapa")).h() + 578 - 115));
        } else if (gameState.getCurrentCell().equals("F4")) {
            ((e) sprites.get("mapa")).a(-200, -200);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 742 - 38), (((e) sprites.get("mapa")).h() + 471 - 115));
        } else if (gameState.getCurrentCell().equals("F5")) {
            ((e) sprites.get("mapa")).a(-224, -100);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 839 - 38), (((e) sprites.get("mapa")).h() + 376 - 115));
        } else if (gameState.getCurrentCell().equals("F6")) {
            ((e) sprites.get("mapa")).a(-224, 0);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 943 - 38), (((e) sprites.get("mapa")).h() + 283 - 115));
        } else if (gameState.getCurrentCell().equals("G1")) {
            ((e) sprites.get("mapa")).a(0, -544);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 434 - 38), (((e) sprites.get("mapa")).h() + 947 - 115));
        } else if (gameState.getCurrentCell().equals("G2")) {
            ((e) sprites.get("mapa")).a(-200, -544);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 551 - 38), (((e) sprites.get("mapa")).h() + 866 - 115));
        } else if (gameState.getCurrentCell().equals("G3")) {
            ((e) sprites.get("mapa")).a(-200, -500);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 646 - 38), (((e) sprites.get("mapa")).h() + 770 - 115));
        } else if (gameState.getCurrentCell().equals("G4")) {
            ((e) sprites.get("mapa")).a(-224, -400);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 742 - 38), (((e) sprites.get("mapa")).h() + 664 - 115));
        } else if (gameState.getCurrentCell().equals("G5")) {
            ((e) sprites.get("mapa")).a(-224, -300);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 839 - 38), (((e) sprites.get("mapa")).h() + 570 - 115));
        } else if (gameState.getCurrentCell().equals("G6")) {
            ((e) sprites.get("mapa")).a(-224, -200);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 939 - 38), (((e) sprites.get("mapa")).h() + 475 - 115));
        } else if (gameState.getCurrentCell().equals("H1")) {
            ((e) sprites.get("mapa")).a(-224, -544);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 848 - 38), (((e) sprites.get("mapa")).h() + 770 - 115));
        } else if (gameState.getCurrentCell().equals("H2")) {
            ((e) sprites.get("mapa")).a(-224, -500);
            ((Fighter) fighters.get("kamichi")).getSprite().a((((e) sprites.get("mapa")).g() + 938 - 38), (((e) sprites.get("mapa")).h() + 664 - 115));
        }

        // Runs for every value of gameState.getCurrentCell(), including values that match no branch.
        layer.a(true);

    }

    /**
     * Per-frame map update, done in this order: texts, reset, drag, markers for the value of
     * gameState.getCurrentCell(), the mission marker, hiding when gameState.getScreen() is not "mapa", tap detection,
     * walking, then the pause check. Dragging comes before the markers so they are placed from
     * this frame's map position.
     */
    public void updateLevel(HashMap fighters, HashMap sprites, HashMap texts, HashMap extras, TouchInput touchInput, GameState gameState, b layer, boolean reset, HashMap sounds) {
        ((e) sprites.get("casillaRoja5")).a(230, 20);
        ((e) sprites.get("casillaAmarilla2")).a(230, 55);

        ((b_2) texts.get("texto1")).a(true);
        ((b_2) texts.get("texto2")).a(true);

        ((b_2) texts.get("texto1")).f(0.5f);
        ((b_2) texts.get("texto2")).f(0.5f);

        // When gameState.getLevel() is "completado", both help icons are hidden and the texts change to a
        // finished message. The red markers and the walking still work, so the player can keep
        // moving freely.
        if (gameState.getLevel().equals("completado")) {
            ((e) sprites.get("casillaRoja5")).a(false);
            ((e) sprites.get("casillaAmarilla2")).a(false);

            // Any language value other than "CAS" gets the English strings. The strings and
            // positions are re-applied on every frame, and each language has its own x for texto1,
            // 140 in Spanish and 122 in English, with texto2 at 134 or 145.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2) texts.get("texto1")).a("Ya has completado el juego."); //Has finished the game.
                ((b_2) texts.get("texto2")).a("Viaja por el mundo libremente.");
                ((b_2) texts.get("texto1")).a(140, 5);
                ((b_2) texts.get("texto2")).a(134, 45);
            } else {
                ((b_2) texts.get("texto1")).a("You've completed the game."); //Has finished the game.
                ((b_2) texts.get("texto2")).a("Travel the world freely.");
                ((b_2) texts.get("texto1")).a(122, 5);
                ((b_2) texts.get("texto2")).a(145, 45);
            }
        } else {
            ((e) sprites.get("casillaRoja5")).a(true);
            ((e) sprites.get("casillaAmarilla2")).a(true);

            // Same split as the completed case; texto2 keeps the same two positions as there,
            // while texto1 moves to x 80 in Spanish and 110 in English.
            if (gameState.getLanguage().equals("CAS")) {
                ((b_2) texts.get("texto1")).a("Éste icono muestra tu próximo movimiento."); //This icon shows your next move.
                ((b_2) texts.get("texto2")).a("Éste icono muestra tu misión."); //Shows your current mission.
                ((b_2) texts.get("texto1")).a(80, 5);
                ((b_2) texts.get("texto2")).a(134, 45);
            } else {
                ((b_2) texts.get("texto1")).a("This icon shows your next movement."); //This icon shows your next move.
                ((b_2) texts.get("texto2")).a("This icon shows your mission."); //Shows your current mission.
                ((b_2) texts.get("texto1")).a(110, 5);
                ((b_2) texts.get("texto2")).a(145, 45);
            }
        }

        // Clears the selection, characterIdle and moveDelayTimer before the cell branch runs, so
        // with reset true that branch sees no selection and a zero delay this frame. blinkTimer,
        // the drag fields and the enabled flags are not touched.
        if (reset) {
            squareOneSelected = false;
            squareTwoSelected = false;
            squareThreeSelected = false;
            squareFourSelected = false;
            characterIdle = false;
            moveDelayTimer = 0;
        }

        // Seeds the start point only on the first frame of a touch. Because the start is set to
        // the current touch here, the offset computed next is 0 on that frame, so putting a finger
        // down does not shift the map.
        if (touchInput.isFirstPointerDown() && !dragActive) {
            dragStartX = touchInput.getTouchX();
            dragStartY = touchInput.getTouchY();
            dragActive = true;
        }

        // Runs on every frame with a pointer down, the first included. Example: if the touch moved
        // from x 200 to x 215 since the last frame, dragOffsetX is 15 before clamping.
        if (touchInput.isFirstPointerDown()) {
            // Both axes take the raw delta first; the clamps below only shrink it toward the
            // limits.
            dragOffsetX = touchInput.getTouchX() - dragStartX;
            dragOffsetY = touchInput.getTouchY() - dragStartY;

            // Keeps the map's g() plus the offset within -224..0. Example: g() at -10 with an
            // offset of 30 sums to 20, so the offset becomes 10 and the map is given 0; g() at
            // -200 with an offset of -50 sums to -250, so the offset becomes -24 and the map is
            // given -224.
            if ((((e) sprites.get("mapa")).g() + dragOffsetX) > 0) {
                // Negating g() makes the sum exactly 0, the upper limit.
                dragOffsetX = -((e) sprites.get("mapa")).g();
            } else if ((((e) sprites.get("mapa")).g() + dragOffsetX) < -224) {
                // -224 minus g() makes the sum exactly -224, the lower limit.
                dragOffsetX = -224 - ((e) sprites.get("mapa")).g();
            }

            // Same clamp for h() with the range -544..0. Example: h() at -500 with an offset of
            // -80 sums to -580, so the offset becomes -44 and the map is given -544.
            if ((((e) sprites.get("mapa")).h() + dragOffsetY) > 0) {
                dragOffsetY = -((e) sprites.get("mapa")).h();
            } else if ((((e) sprites.get("mapa")).h() + dragOffsetY) < -544) {
                // -544 minus h() makes the sum exactly -544.
                dragOffsetY = -544 - ((e) sprites.get("mapa")).h();
            }

            ((e) sprites.get("mapa")).a(((e) sprites.get("mapa")).g() + dragOffsetX, ((e) sprites.get("mapa")).h() + dragOffsetY);
            ((Fighter) fighters.get("kamichi")).getSprite().a(((Fighter) fighters.get("kamichi")).getSprite().g() + dragOffsetX, ((Fighter) fighters.get("kamichi")).getSprite().h() + dragOffsetY);

            // Moving the start to the current touch after the shift is what makes the next offset
            // a per-frame delta; without it the offset would be the total since the finger went
            // down and would be added again on every frame, so the map would keep moving while the
            // finger stood still.
            dragStartX = touchInput.getTouchX();
            dragStartY = touchInput.getTouchY();
        } else {
            // Ending the drag lets the next touch seed a fresh start point; on frames without a
            // pointer down no offset is applied to the map or the character.
            dragActive = false;
        }

        //level squares init
        if (gameState.getCurrentCell().equals("")) {
            ((e) sprites.get("casillaRoja2")).a(false);
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // The empty value has a single exit, C1: casillaRoja1 is drawn at C1's point (83,
            // 563), and casillaRoja2 to casillaRoja4 get a(false) on every frame. With the map's
            // g() and h() at 0 and -300, as placeCharacter passes for this value, the marker gets
            // (83, 263).
            squareOneEnabled = true;
            squareTwoEnabled = false;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 83, ((e) sprites.get("mapa")).h() + 563);
            // Example of the shared timer: from 0 the increments reach 41 on the 41st frame, which
            // passes the > 40 test, puts it back to 0 and flips casillaRoja1, so each flip lasts
            // 41 frames. Since all branches share blinkTimer, a branch entered mid-count flips
            // sooner.
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                // c() picks the flip: when it returns true the marker gets a(false), otherwise
                // a(true), so successive flips alternate between the two calls.
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            // Before any tap, characterIdle stays false after a reset, so this timer cannot commit
            // a move the player has not chosen.
            if (characterIdle) {
                moveDelayTimer++;
                // The test is > 100, so from 0 the move is committed on the 101st idle frame. A
                // single-exit branch checks no selection flag at all.
                if (moveDelayTimer > 100) {
                    // Both writes happen before the screen check further down, so on the
                    // committing frame the new screen, here maestro, already fails the "mapa" test
                    // and every map element gets a(false) in that same frame.
                    gameState.setCurrentCell("C1");
                    gameState.setScreen("maestro");
                }
            }
        } else if (gameState.getCurrentCell().equals("A1")) {
            ((e) sprites.get("casillaRoja2")).a(false);
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // A1 has one exit, A2 at (178, 78). placeCharacter passes (0, 0) to the map for A1, so
            // with g() and h() at 0 the marker gets (178, 78) and the character starts at (36,
            // 55).
            squareOneEnabled = true;
            squareTwoEnabled = false;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 178, ((e) sprites.get("mapa")).h() + 78);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            // Worked walk from A1: with the marker at g() 178 and h() 78, the walk bands are g()
            // 139..141 and h() -38..-36, so from (36, 55) characterIdle stays false, and this
            // counter does not run, until both axes are inside.
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // A2 is entered here with screen campo; coming back, A2's casillaRoja1 leads
                    // to A1 with screen toro instead.
                    gameState.setCurrentCell("A2");
                    gameState.setScreen("campo");
                }
            }
        } else if (gameState.getCurrentCell().equals("A2")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // A2 has two exits, A1 at (74, 170) and B2 at (275, 170); casillaRoja3 and
            // casillaRoja4 get a(false) on every frame since this cell does not use them.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 74, ((e) sprites.get("mapa")).h() + 170);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 275, ((e) sprites.get("mapa")).h() + 170);

            blinkTimer += 1;
            // In A2, B2 and B3 the extra markers copy casillaRoja1's c() only on a flip frame,
            // inside this block; from C1 onward the copy runs on every frame. Either way they
            // match casillaRoja1 after its next flip.
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
                ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            }
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // squareOneSelected goes to A1 with screen toro, the cell whose point the toro
                    // mission marker uses; the else covers squareTwoSelected and goes to B2 with
                    // screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("A1");
                        gameState.setScreen("toro");
                    } else {
                        gameState.setCurrentCell("B2");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("B1")) {
            ((e) sprites.get("casillaRoja2")).a(false);
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // B1 has one exit, C2 at (178, 467); B1 itself is entered only from C2's casillaRoja1,
            // with screen pez.
            squareOneEnabled = true;
            squareTwoEnabled = false;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 178, ((e) sprites.get("mapa")).h() + 467);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            if (characterIdle) {
                moveDelayTimer++;
                // Whatever flag was selected, B1 commits to C2 with screen campo, since a
                // single-exit branch tests no flag.
                if (moveDelayTimer > 100) {
                    gameState.setCurrentCell("C2");
                    gameState.setScreen("campo");
                }
            }
        } else if (gameState.getCurrentCell().equals("B2")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // B2 has three exits: A2 (178, 78), B3 (382, 78) and C4 (376, 269). Only casillaRoja4
            // gets a(false) here.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 178, ((e) sprites.get("mapa")).h() + 78);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 382, ((e) sprites.get("mapa")).h() + 78);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 376, ((e) sprites.get("mapa")).h() + 269);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
                ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
                ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            }
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // Flags are tested in marker order: casillaRoja1 goes to A2, casillaRoja2 to
                    // B3 with screen thai (B3 is also the thai mission marker's point), and the
                    // else, reached through squareThreeSelected, to C4.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("A2");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("B3");
                        gameState.setScreen("thai");
                    } else {
                        gameState.setCurrentCell("C4");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("B3")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // B3 has two exits, back to B2 at (275, 170) or on to C5 at (479, 176). placeCharacter
            // passes (-150, 0) for B3, so with g() at -150 casillaRoja2 gets x 329.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 275, ((e) sprites.get("mapa")).h() + 170);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 479, ((e) sprites.get("mapa")).h() + 176);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
                ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            }
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // B3 sends casillaRoja1 to B2 and the else to C5, both with screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("B2");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("C5");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("C1")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // C1 has two exits, C2 at (178, 467) and D2 at (176, 652). With g() and h() at 0 and
            // -300, as placeCharacter passes for C1, the markers get (178, 167) and (176, 352).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 178, ((e) sprites.get("mapa")).h() + 467);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 176, ((e) sprites.get("mapa")).h() + 652);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // C1 routes squareOneSelected to C2 and anything else to D2, both with screen
                    // campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("C2");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("D2");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("C2")) {
            // C2 is one of eight cells with all four markers in use (C2, C4, D2, D3, E2, F5, G4,
            // G5), so no marker gets a(false) here. Its exits are B1 (83, 377), C1 (83, 563), C3
            // (279, 367) and D3 (275, 564).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = true;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 83, ((e) sprites.get("mapa")).h() + 377);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 83, ((e) sprites.get("mapa")).h() + 563);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 279, ((e) sprites.get("mapa")).h() + 367);
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("mapa")).g() + 275, ((e) sprites.get("mapa")).h() + 564);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 leads to B1 with screen pez and casillaRoja2 to C1 with screen
                    // maestro, the cells whose points the pez and maestro mission markers use;
                    // casillaRoja3 leads to C3 and the else, reached through squareFourSelected,
                    // to D3.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("B1");
                        gameState.setScreen("pez");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("C1");
                        gameState.setScreen("maestro");
                    } else if (squareThreeSelected) {
                        gameState.setCurrentCell("C3");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("D3");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("C3")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // C3 has three exits: C2 (178, 467), D4 (371, 469) and C4 (376, 269).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 178, ((e) sprites.get("mapa")).h() + 467);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 371, ((e) sprites.get("mapa")).h() + 469);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 376, ((e) sprites.get("mapa")).h() + 269);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // squareTwoSelected picks D4 with screen lobo, the cell at the lobo mission
                    // marker's point; the other two exits use screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("C2");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("D4");
                        gameState.setScreen("lobo");
                    } else {
                        gameState.setCurrentCell("C4");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("C4")) {
            // C4 has four exits: C3 (279, 367), C5 (479, 176), B2 (275, 170) and D5 (473, 376);
            // placeCharacter passes (0, 0) for C4, so with g() and h() at 0 each marker gets its
            // map point unchanged.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = true;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 279, ((e) sprites.get("mapa")).h() + 367);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 479, ((e) sprites.get("mapa")).h() + 176);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 275, ((e) sprites.get("mapa")).h() + 170);
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("mapa")).g() + 473, ((e) sprites.get("mapa")).h() + 376);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // All four of C4's destinations are entered with screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("C3");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("C5");
                        gameState.setScreen("campo");
                    } else if (squareThreeSelected) {
                        gameState.setCurrentCell("B2");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("D5");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("C5")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // C5 has three exits: C4 (376, 269), B3 (382, 78) and D6 (572, 273). placeCharacter
            // passes (-200, 0) for C5, so with g() at -200 those markers get x 176, 182 and 372.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 376, ((e) sprites.get("mapa")).h() + 269);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 382, ((e) sprites.get("mapa")).h() + 78);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 572, ((e) sprites.get("mapa")).h() + 273);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja2 enters B3 with screen thai, the same pairing B2 uses; the other
                    // exits use campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("C4");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("B3");
                        gameState.setScreen("thai");
                    } else {
                        gameState.setCurrentCell("D6");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("D1")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // D1 has two exits, D2 (176, 652) and E2 (173, 845). D1 is entered with screen shyla
            // from both D2 and E2.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 176, ((e) sprites.get("mapa")).h() + 652);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 173, ((e) sprites.get("mapa")).h() + 845);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 goes to D2 and the else to E2, both with screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("D2");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("E2");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("D2")) {
            // D2 has four exits: D1 (79, 746), C1 (83, 563), D3 (275, 564) and E3 (268, 758).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = true;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 79, ((e) sprites.get("mapa")).h() + 746);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 83, ((e) sprites.get("mapa")).h() + 563);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 275, ((e) sprites.get("mapa")).h() + 564);
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("mapa")).g() + 268, ((e) sprites.get("mapa")).h() + 758);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // D2 leads to two named screens: casillaRoja1 to D1 with shyla and
                    // casillaRoja2 to C1 with maestro; D3 and E3 use campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("D1");
                        gameState.setScreen("shyla");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("C1");
                        gameState.setScreen("maestro");
                    } else if (squareThreeSelected) {
                        gameState.setCurrentCell("D3");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("E3");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("D3")) {
            // D3 has four exits: D2 (176, 652), D4 (371, 469), C2 (178, 467) and E4 (369, 662).
            // With g() and h() at 0 and -300, as placeCharacter passes for D3, casillaRoja4 gets
            // (369, 362).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = true;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 176, ((e) sprites.get("mapa")).h() + 652);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 371, ((e) sprites.get("mapa")).h() + 469);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 178, ((e) sprites.get("mapa")).h() + 467);
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("mapa")).g() + 369, ((e) sprites.get("mapa")).h() + 662);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja2 enters D4 with screen lobo; the other three exits use campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("D2");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("D4");
                        gameState.setScreen("lobo");
                    } else if (squareThreeSelected) {
                        gameState.setCurrentCell("C2");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("E4");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("D4")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // D4 has three exits: D3 (275, 564), D5 (473, 376) and C3 (279, 367).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 275, ((e) sprites.get("mapa")).h() + 564);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 473, ((e) sprites.get("mapa")).h() + 376);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 279, ((e) sprites.get("mapa")).h() + 367);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // All of D4's exits use screen campo; D4 itself is entered with lobo from C3,
                    // D3 and D5.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("D3");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("D5");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("C3");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("D5")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // D5 has three exits: D4 (371, 469), D6 (572, 273) and C4 (376, 269); placeCharacter
            // passes (-100, -100) for D5.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 371, ((e) sprites.get("mapa")).h() + 469);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 572, ((e) sprites.get("mapa")).h() + 273);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 376, ((e) sprites.get("mapa")).h() + 269);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 goes to D4 with screen lobo, casillaRoja2 to D6 and the else to
                    // C4, both of those with campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("D4");
                        gameState.setScreen("lobo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("D6");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("C4");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("D6")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // D6 has three exits: D5 (473, 376), C5 (479, 176) and E5 (741, 278).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 473, ((e) sprites.get("mapa")).h() + 376);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 479, ((e) sprites.get("mapa")).h() + 176);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 741, ((e) sprites.get("mapa")).h() + 278);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // D6 commits with screen campo on every path.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("D5");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("C5");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("E5");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("D7")) {
            ((e) sprites.get("casillaRoja2")).a(false);
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // D7 has one exit, E7 at (942, 97), and is entered only from E7's casillaRoja2 with
            // screen gusano; D7's point (844, 5) is the gusano mission marker's point.
            squareOneEnabled = true;
            squareTwoEnabled = false;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 942, ((e) sprites.get("mapa")).h() + 97);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // E7 is entered with screen campo; with g() at -200, as placeCharacter passes
                    // for D7, the marker drawn at E7's point (942, 97) gets x 742.
                    gameState.setCurrentCell("E7");
                    gameState.setScreen("campo");
                }
            }
        } else if (gameState.getCurrentCell().equals("E1")) {
            ((e) sprites.get("casillaRoja2")).a(false);
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // E1 has one exit, E2 at (173, 845), and is entered only from E2's casillaRoja1 with
            // screen rana.
            squareOneEnabled = true;
            squareTwoEnabled = false;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 173, ((e) sprites.get("mapa")).h() + 845);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // With g() and h() at 0 and -544, as placeCharacter passes for E1, the marker
                    // for this move gets (173, 301).
                    gameState.setCurrentCell("E2");
                    gameState.setScreen("campo");
                }
            }
        } else if (gameState.getCurrentCell().equals("E2")) {
            // E2 has four exits: E1 (76, 944), E3 (268, 758), D1 (79, 746) and F1 (268, 941).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = true;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 76, ((e) sprites.get("mapa")).h() + 944);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 268, ((e) sprites.get("mapa")).h() + 758);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 79, ((e) sprites.get("mapa")).h() + 746);
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("mapa")).g() + 268, ((e) sprites.get("mapa")).h() + 941);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 goes to E1 with screen rana and casillaRoja3 to D1 with screen
                    // shyla; E3 and F1 use campo. The two named exits sit on casillaRoja1 and
                    // casillaRoja3, not on the first two markers.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("E1");
                        gameState.setScreen("rana");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("E3");
                        gameState.setScreen("campo");
                    } else if (squareThreeSelected) {
                        gameState.setCurrentCell("D1");
                        gameState.setScreen("shyla");
                    } else {
                        gameState.setCurrentCell("F1");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("E3")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // E3 has three exits: E2 (173, 845), E4 (369, 662) and D2 (176, 652).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 173, ((e) sprites.get("mapa")).h() + 845);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 369, ((e) sprites.get("mapa")).h() + 662);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 176, ((e) sprites.get("mapa")).h() + 652);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // E3 commits with screen campo on every path: casillaRoja1 to E2, casillaRoja2
                    // to E4, else D2.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("E2");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("E4");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("D2");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("E4")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // E4 has three exits: E3 (268, 758), D3 (275, 564) and F2 (549, 672). placeCharacter
            // passes (-100, -350) for E4, so with those values casillaRoja3 gets (449, 322).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 268, ((e) sprites.get("mapa")).h() + 758);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 275, ((e) sprites.get("mapa")).h() + 564);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 549, ((e) sprites.get("mapa")).h() + 672);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // All three of E4's destinations use screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("E3");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("D3");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("F2");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("E5")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // E5 has three exits: E6 (844, 188), D6 (572, 273) and F5 (839, 376).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 844, ((e) sprites.get("mapa")).h() + 188);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 572, ((e) sprites.get("mapa")).h() + 273);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 839, ((e) sprites.get("mapa")).h() + 376);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 leads to E6, casillaRoja2 to D6 and the else to F5, all with
                    // screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("E6");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("D6");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("F5");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("E6")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // E6 has three exits: E5 (741, 278), E7 (942, 97) and F6 (943, 283). With g() at -224,
            // as placeCharacter passes for E6, these markers get x 517, 718 and 719.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 741, ((e) sprites.get("mapa")).h() + 278);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 942, ((e) sprites.get("mapa")).h() + 97);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 943, ((e) sprites.get("mapa")).h() + 283);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // The else enters F6 with screen curandero, the cell at the curandero mission
                    // point (943, 283); E5 and E7 use campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("E5");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("E7");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("F6");
                        gameState.setScreen("curandero");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("E7")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // E7 has two exits, E6 (844, 188) and D7 (844, 5); both markers share x 844.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 844, ((e) sprites.get("mapa")).h() + 188);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 844, ((e) sprites.get("mapa")).h() + 5);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 goes to E6 with campo, the else to D7 with screen gusano.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("E6");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("D7");
                        gameState.setScreen("gusano");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("F1")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // F1 has two exits, E2 (173, 845) and G1 (434, 947).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 173, ((e) sprites.get("mapa")).h() + 845);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 434, ((e) sprites.get("mapa")).h() + 947);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 goes back to E2 with campo, the else to G1 with screen monje,
                    // the cell at the monje mission point (434, 947).
                    if (squareOneSelected) {
                        gameState.setCurrentCell("E2");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("G1");
                        gameState.setScreen("monje");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("F2")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // F2 has three exits: F3 (645, 578), E4 (369, 662) and G3 (646, 770).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 645, ((e) sprites.get("mapa")).h() + 578);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 369, ((e) sprites.get("mapa")).h() + 662);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 646, ((e) sprites.get("mapa")).h() + 770);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // All of F2's destinations use screen campo. casillaRoja1 is F3 rather than
                    // E4, so marker order does not follow cell names; change the marker, the flag
                    // test and the destination together.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("F3");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("E4");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("G3");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("F3")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // F3 has three exits: F2 (549, 672), F4 (742, 471) and G4 (742, 664); the second and
            // third markers share x 742.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 549, ((e) sprites.get("mapa")).h() + 672);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 742, ((e) sprites.get("mapa")).h() + 471);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 742, ((e) sprites.get("mapa")).h() + 664);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // Every path from F3 uses screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("F2");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("F4");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("G4");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("F4")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // F4 has three exits: F3 (645, 578), F5 (839, 376) and G5 (839, 570).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 645, ((e) sprites.get("mapa")).h() + 578);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 839, ((e) sprites.get("mapa")).h() + 376);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 839, ((e) sprites.get("mapa")).h() + 570);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 goes to F3, casillaRoja2 to F5 and the else to G5, all with
                    // campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("F3");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("F5");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("G5");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("F5")) {
            // F5 has four exits: F4 (742, 471), F6 (943, 283), E5 (741, 278) and G6 (939, 475).
            // With g() and h() at -224 and -100, as placeCharacter passes for F5, casillaRoja2
            // gets (719, 183).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = true;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 742, ((e) sprites.get("mapa")).h() + 471);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 943, ((e) sprites.get("mapa")).h() + 283);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 741, ((e) sprites.get("mapa")).h() + 278);
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("mapa")).g() + 939, ((e) sprites.get("mapa")).h() + 475);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja2 enters F6 with screen curandero; the other three exits use
                    // campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("F4");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("F6");
                        gameState.setScreen("curandero");
                    } else if (squareThreeSelected) {
                        gameState.setCurrentCell("E5");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("G6");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("F6")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // F6 has two exits, F5 (839, 376) and E6 (844, 188); it is entered with screen
            // curandero from E6 and F5.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 839, ((e) sprites.get("mapa")).h() + 376);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 844, ((e) sprites.get("mapa")).h() + 188);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // Both of F6's exits use screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("F5");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("E6");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("G1")) {
            ((e) sprites.get("casillaRoja2")).a(false);
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // G1 has one exit, F1 at (268, 941), and is entered only from F1's casillaRoja2 with
            // screen monje.
            squareOneEnabled = true;
            squareTwoEnabled = false;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 268, ((e) sprites.get("mapa")).h() + 941);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // With g() and h() at 0 and -544, as placeCharacter passes for G1, the marker
                    // for this move gets (268, 397).
                    gameState.setCurrentCell("F1");
                    gameState.setScreen("campo");
                }
            }
        } else if (gameState.getCurrentCell().equals("G2")) {
            ((e) sprites.get("casillaRoja2")).a(false);
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // G2 has one exit, G3 at (646, 770), and is entered only from G3's casillaRoja1 with
            // screen torneo; G2's point (551, 866) is the torneo mission marker's point.
            squareOneEnabled = true;
            squareTwoEnabled = false;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 646, ((e) sprites.get("mapa")).h() + 770);
            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // With g() and h() at -200 and -544, as placeCharacter passes for G2, the
                    // marker for this move gets (446, 226).
                    gameState.setCurrentCell("G3");
                    gameState.setScreen("campo");
                }
            }
        } else if (gameState.getCurrentCell().equals("G3")) {
            ((e) sprites.get("casillaRoja4")).a(false);
            // G3 has three exits: G2 (551, 866), G4 (742, 664) and F2 (549, 672).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 551, ((e) sprites.get("mapa")).h() + 866);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 742, ((e) sprites.get("mapa")).h() + 664);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 549, ((e) sprites.get("mapa")).h() + 672);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 enters G2 with screen torneo; G4 and F2 use campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("G2");
                        gameState.setScreen("torneo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("G4");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("F2");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("G4")) {
            // G4 has four exits: G3 (646, 770), G5 (839, 570), F3 (645, 578) and H1 (848, 770).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = true;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 646, ((e) sprites.get("mapa")).h() + 770);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 839, ((e) sprites.get("mapa")).h() + 570);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 645, ((e) sprites.get("mapa")).h() + 578);
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("mapa")).g() + 848, ((e) sprites.get("mapa")).h() + 770);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // All four of G4's destinations use screen campo, H1 included.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("G3");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("G5");
                        gameState.setScreen("campo");
                    } else if (squareThreeSelected) {
                        gameState.setCurrentCell("F3");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("H1");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("G5")) {
            // G5 has four exits: G4 (742, 664), G6 (939, 475), F4 (742, 471) and H2 (938, 664).
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = true;
            squareFourEnabled = true;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 742, ((e) sprites.get("mapa")).h() + 664);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 939, ((e) sprites.get("mapa")).h() + 475);
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("mapa")).g() + 742, ((e) sprites.get("mapa")).h() + 471);
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("mapa")).g() + 938, ((e) sprites.get("mapa")).h() + 664);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja3")).a(((e) sprites.get("casillaRoja1")).c());
            ((e) sprites.get("casillaRoja4")).a(((e) sprites.get("casillaRoja1")).c());

            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // The else, reached through squareFourSelected, enters H2 with screen ladron,
                    // the cell at the ladron mission point (938, 664); the rest use campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("G4");
                        gameState.setScreen("campo");
                    } else if (squareTwoSelected) {
                        gameState.setCurrentCell("G6");
                        gameState.setScreen("campo");
                    } else if (squareThreeSelected) {
                        gameState.setCurrentCell("F4");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("H2");
                        gameState.setScreen("ladron");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("G6")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // G6 has two exits, G5 (839, 570) and F5 (839, 376), both at x 839.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 839, ((e) sprites.get("mapa")).h() + 570);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 839, ((e) sprites.get("mapa")).h() + 376);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // Both of G6's exits use screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("G5");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("F5");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("H1")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // H1 has two exits, H2 (938, 664) and G4 (742, 664), both at y 664.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 938, ((e) sprites.get("mapa")).h() + 664);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 742, ((e) sprites.get("mapa")).h() + 664);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // casillaRoja1 enters H2 with screen ladron; G4 uses campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("H2");
                        gameState.setScreen("ladron");
                    } else {
                        gameState.setCurrentCell("G4");
                        gameState.setScreen("campo");
                    }
                }
            }
        } else if (gameState.getCurrentCell().equals("H2")) {
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            // H2 has two exits, H1 (848, 770) and G5 (839, 570). H2 is entered with ladron from G5
            // and H1.
            squareOneEnabled = true;
            squareTwoEnabled = true;
            squareThreeEnabled = false;
            squareFourEnabled = false;
            ((e) sprites.get("casillaRoja1")).a(((e) sprites.get("mapa")).g() + 848, ((e) sprites.get("mapa")).h() + 770);
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("mapa")).g() + 839, ((e) sprites.get("mapa")).h() + 570);

            blinkTimer += 1;
            if (blinkTimer > 40) {
                blinkTimer = 0;
                if (((e) sprites.get("casillaRoja1")).c()) {
                    ((e) sprites.get("casillaRoja1")).a(false);
                } else {
                    ((e) sprites.get("casillaRoja1")).a(true);
                }
            }
            ((e) sprites.get("casillaRoja2")).a(((e) sprites.get("casillaRoja1")).c());
            if (characterIdle) {
                moveDelayTimer++;
                if (moveDelayTimer > 100) {
                    // Both of H2's exits use screen campo.
                    if (squareOneSelected) {
                        gameState.setCurrentCell("H1");
                        gameState.setScreen("campo");
                    } else {
                        gameState.setCurrentCell("G5");
                        gameState.setScreen("campo");
                    }
                }
            }
        }

        //mission marker (yellow square) for the current mission
        if (gameState.getLevel().equals("maestro") || gameState.getLevel().equals("maestro2") || gameState.getLevel().equals("maestro3") ||
        gameState.getLevel().equals("maestro4") || gameState.getLevel().equals("maestro5") || gameState.getLevel().equals("maestro6") ||
        gameState.getLevel().equals("maestro7")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 83, ((e) sprites.get("mapa")).h() + 563);
        } else if (gameState.getLevel().equals("lobo")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 371, ((e) sprites.get("mapa")).h() + 469);
        } else if (gameState.getLevel().equals("shyla") || gameState.getLevel().equals("shyla2") || gameState.getLevel().equals("shyla3")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 79, ((e) sprites.get("mapa")).h() + 746);
        } else if (gameState.getLevel().equals("pez")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 83, ((e) sprites.get("mapa")).h() + 377);
        } else if (gameState.getLevel().equals("curandero") || gameState.getLevel().equals("curandero2") || gameState.getLevel().equals("curandero3")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 943, ((e) sprites.get("mapa")).h() + 283);
        } else if (gameState.getLevel().equals("gusano")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 844, ((e) sprites.get("mapa")).h() + 5);
        } else if (gameState.getLevel().equals("monje") || gameState.getLevel().equals("monje2")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 434, ((e) sprites.get("mapa")).h() + 947);
        } else if (gameState.getLevel().equals("rana")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 76, ((e) sprites.get("mapa")).h() + 944);
        } else if (gameState.getLevel().equals("thai")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 382, ((e) sprites.get("mapa")).h() + 78);
        } else if (gameState.getLevel().equals("toro")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 74, ((e) sprites.get("mapa")).h() + 170);
        } else if (gameState.getLevel().equals("ladron") || gameState.getLevel().equals("ladron2")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 938, ((e) sprites.get("mapa")).h() + 664);
        } else if (gameState.getLevel().equals("torneo")) {
            ((e) sprites.get("casillaAmarilla1")).a(true);
            ((e) sprites.get("casillaAmarilla1")).a(((e) sprites.get("mapa")).g() + 551, ((e) sprites.get("mapa")).h() + 866);
        } else {
            ((e) sprites.get("casillaAmarilla1")).a(false);
        }

        //hide the map elements while another screen is active
        if (!gameState.getScreen().equals("mapa")) {
            ((e) sprites.get("casillaRoja1")).a(false);
            ((e) sprites.get("casillaRoja2")).a(false);
            ((e) sprites.get("casillaRoja3")).a(false);
            ((e) sprites.get("casillaRoja4")).a(false);
            ((e) sprites.get("casillaRoja5")).a(false);
            ((e) sprites.get("casillaAmarilla1")).a(false);
            ((e) sprites.get("casillaAmarilla2")).a(false);
            ((e) sprites.get("mapa")).a(false);
            // This check runs after the cell branch and the mission marker block, so on the frame
            // a move is committed the new screen already fails it, and the a(true)
            // casillaAmarilla1 got just above is followed by a(false). placeCharacter is where
            // layer gets a(true) again.
            layer.a(false);
            ((b_2) texts.get("texto1")).a(false);
            ((b_2) texts.get("texto2")).a(false);
            ((Fighter) fighters.get("kamichi")).getSprite().a(false);
        }

        //---squares action---
        if (!squareOneSelected && !squareTwoSelected && !squareThreeSelected && !squareFourSelected) {
            // Taps are tested against each marker's e() with the touch position, in marker order,
            // and only while no square is selected; once one is selected, further taps are ignored
            // until reset. A touch for which both casillaRoja1 and casillaRoja2 return true
            // selects casillaRoja1, since the chain stops at the first match. The same touch has
            // already fed the drag code earlier in this frame.
            if (squareOneEnabled && touchInput.isFirstPointerDown() && ((e) sprites.get("casillaRoja1")).e(touchInput.getTouchX(), touchInput.getTouchY())) {
                // touchInput.setTouched(false) is called as soon as a marker is hit, before the selection
                // flag is set.
                touchInput.setTouched(false);
                // Setting the flag here starts the walk in this same frame, because the walk code
                // runs after the tap code.
                squareOneSelected = true;
                // The click only plays when gameState.getSound() is the string "true". Comparing from the
                // literal side also gives false when getSound() is null.
                if("true".equals(gameState.getSound())) {
                    ((a_2) sounds.get("click")).d();
                }
            } else if (squareTwoEnabled && touchInput.isFirstPointerDown() && ((e) sprites.get("casillaRoja2")).e(touchInput.getTouchX(), touchInput.getTouchY())) {
                // squareTwoEnabled keeps a marker the current cell does not use from being tapped;
                // in the single-exit branches casillaRoja2 is never enabled, so a touch at its
                // last position cannot select it whatever e() returns.
                touchInput.setTouched(false);
                squareTwoSelected = true;
                if("true".equals(gameState.getSound())) {
                    ((a_2) sounds.get("click")).d();
                }
            } else if (squareThreeEnabled && touchInput.isFirstPointerDown() && ((e) sprites.get("casillaRoja3")).e(touchInput.getTouchX(), touchInput.getTouchY())) {
                // Third in the chain, so it is only tried when casillaRoja1 and casillaRoja2 were
                // missed or not enabled.
                touchInput.setTouched(false);
                squareThreeSelected = true;
                if("true".equals(gameState.getSound())) {
                    ((a_2) sounds.get("click")).d();
                }
            } else if (squareFourEnabled && touchInput.isFirstPointerDown() && ((e) sprites.get("casillaRoja4")).e(touchInput.getTouchX(), touchInput.getTouchY())) {
                // casillaRoja4 is tried last and is enabled only in the eight four-exit cells.
                touchInput.setTouched(false);
                squareFourSelected = true;
                if("true".equals(gameState.getSound())) {
                    ((a_2) sounds.get("click")).d();
                }
            }
        }

        //character transition
        if (squareOneSelected) {
            //up or down
            if (((Fighter) fighters.get("kamichi")).getSprite().h() > ((e) sprites.get("casillaRoja1")).h() - 114) {
                // Vertical tests set an action only when none is set, so a caminarI or caminarD
                // left by the previous frame's horizontal step is kept while the character also
                // moves up or down. The first test passes the character's h() minus 1 to c() while
                // that h() is above the marker's h() - 114.
                if (((Fighter) fighters.get("kamichi")).getAction().equals("")) {
                    ((Fighter) fighters.get("kamichi")).setAction("caminarI");
                }
                ((Fighter) fighters.get("kamichi")).getSprite().c(((Fighter) fighters.get("kamichi")).getSprite().h() - 1);
                // Any vertical step clears characterIdle; the horizontal tests below may clear it
                // again but never set it.
                characterIdle = false;
            } else if (((Fighter) fighters.get("kamichi")).getSprite().h() < ((e) sprites.get("casillaRoja1")).h() - 116) {
                if (((Fighter) fighters.get("kamichi")).getAction().equals("")) {
                    ((Fighter) fighters.get("kamichi")).setAction("caminarD");
                }
                ((Fighter) fighters.get("kamichi")).getSprite().c(((Fighter) fighters.get("kamichi")).getSprite().h() + 1);
                characterIdle = false;
            } else {
                // Reached only for h() from the marker's h() - 116 to h() - 114. Example from A1:
                // with the marker's h() at 78, h() values -38 to -36 land here, and 55, where
                // placeCharacter starts the character, does not.
                characterIdle = true;
            }
            //left or right
            if (((Fighter) fighters.get("kamichi")).getSprite().g() > ((e) sprites.get("casillaRoja1")).g() - 37) {
                ((Fighter) fighters.get("kamichi")).setAction("caminarI");
                ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() - 1);
                // Horizontal tests set the action on every step, so they override the vertical
                // choice. The band is the marker's g() - 39 to g() - 37; with the marker's g() at
                // 178 that is 139 to 141, and the start value 36 that placeCharacter gives for A1
                // is below it, so the second test passes g() plus 1 to b() and sets caminarD.
                characterIdle = false;
            } else if (((Fighter) fighters.get("kamichi")).getSprite().g() < ((e) sprites.get("casillaRoja1")).g() - 39) {
                ((Fighter) fighters.get("kamichi")).setAction("caminarD");
                ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() + 1);
                // When neither horizontal test holds, the action is cleared only if the vertical
                // check left characterIdle true, that is when both axes are in their bands.
                characterIdle = false;
            } else if (characterIdle) {
                ((Fighter) fighters.get("kamichi")).setAction("");
            }

        } else if (squareTwoSelected) {
            //up or down
            if (((Fighter) fighters.get("kamichi")).getSprite().h() > ((e) sprites.get("casillaRoja2")).h() - 114) {
                // Same walk as for casillaRoja1, aimed at casillaRoja2. Example from A2 toward B2
                // with the map's g() and h() at 0: the marker is at (275, 170), so the bands are
                // h() 54..56 and g() 236..238, and the start point (140, -37) is below both.
                if (((Fighter) fighters.get("kamichi")).getAction().equals("")) {
                    ((Fighter) fighters.get("kamichi")).setAction("caminarI");
                }
                ((Fighter) fighters.get("kamichi")).getSprite().c(((Fighter) fighters.get("kamichi")).getSprite().h() - 1);
                characterIdle = false;
            } else if (((Fighter) fighters.get("kamichi")).getSprite().h() < ((e) sprites.get("casillaRoja2")).h() - 116) {
                // From h() -37 the first test fails and this one holds, so c() is given h() plus
                // 1, and caminarI or caminarD is only set here if no action was set.
                if (((Fighter) fighters.get("kamichi")).getAction().equals("")) {
                    ((Fighter) fighters.get("kamichi")).setAction("caminarD");
                }
                ((Fighter) fighters.get("kamichi")).getSprite().c(((Fighter) fighters.get("kamichi")).getSprite().h() + 1);
                characterIdle = false;
            } else {
                characterIdle = true;
            }
            //left or right
            if (((Fighter) fighters.get("kamichi")).getSprite().g() > ((e) sprites.get("casillaRoja2")).g() - 37) {
                ((Fighter) fighters.get("kamichi")).setAction("caminarI");
                ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() - 1);
                characterIdle = false;
            } else if (((Fighter) fighters.get("kamichi")).getSprite().g() < ((e) sprites.get("casillaRoja2")).g() - 39) {
                ((Fighter) fighters.get("kamichi")).setAction("caminarD");
                ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() + 1);
                characterIdle = false;
            } else if (characterIdle) {
                ((Fighter) fighters.get("kamichi")).setAction("");
            }

        } else if (squareThreeSelected) {
            //up or down
            if (((Fighter) fighters.get("kamichi")).getSprite().h() > ((e) sprites.get("casillaRoja3")).h() - 114) {
                // Example from B2 toward C4 with the map's g() and h() at 0: casillaRoja3 is at
                // (376, 269), giving bands h() 153..155 and g() 337..339, while the character
                // starts at (237, 55).
                if (((Fighter) fighters.get("kamichi")).getAction().equals("")) {
                    ((Fighter) fighters.get("kamichi")).setAction("caminarI");
                }
                ((Fighter) fighters.get("kamichi")).getSprite().c(((Fighter) fighters.get("kamichi")).getSprite().h() - 1);
                characterIdle = false;
            } else if (((Fighter) fighters.get("kamichi")).getSprite().h() < ((e) sprites.get("casillaRoja3")).h() - 116) {
                if (((Fighter) fighters.get("kamichi")).getAction().equals("")) {
                    ((Fighter) fighters.get("kamichi")).setAction("caminarD");
                }
                ((Fighter) fighters.get("kamichi")).getSprite().c(((Fighter) fighters.get("kamichi")).getSprite().h() + 1);
                characterIdle = false;
            } else {
                characterIdle = true;
            }
            //left or right
            if (((Fighter) fighters.get("kamichi")).getSprite().g() > ((e) sprites.get("casillaRoja3")).g() - 37) {
                ((Fighter) fighters.get("kamichi")).setAction("caminarI");
                ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() - 1);
                characterIdle = false;
            } else if (((Fighter) fighters.get("kamichi")).getSprite().g() < ((e) sprites.get("casillaRoja3")).g() - 39) {
                ((Fighter) fighters.get("kamichi")).setAction("caminarD");
                ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() + 1);
                characterIdle = false;
            } else if (characterIdle) {
                ((Fighter) fighters.get("kamichi")).setAction("");
            }

        } else if (squareFourSelected) {
            //up or down
            if (((Fighter) fighters.get("kamichi")).getSprite().h() > ((e) sprites.get("casillaRoja4")).h() - 114) {
                // Example from C2 toward D3: with g() and h() at 0 and -200, as placeCharacter
                // passes for C2, casillaRoja4 gets (275, 364), giving bands h() 248..250 and g()
                // 236..238 against a start of (140, 152).
                if (((Fighter) fighters.get("kamichi")).getAction().equals("")) {
                    ((Fighter) fighters.get("kamichi")).setAction("caminarI");
                }
                ((Fighter) fighters.get("kamichi")).getSprite().c(((Fighter) fighters.get("kamichi")).getSprite().h() - 1);
                characterIdle = false;
            } else if (((Fighter) fighters.get("kamichi")).getSprite().h() < ((e) sprites.get("casillaRoja4")).h() - 116) {
                if (((Fighter) fighters.get("kamichi")).getAction().equals("")) {
                    ((Fighter) fighters.get("kamichi")).setAction("caminarD");
                }
                ((Fighter) fighters.get("kamichi")).getSprite().c(((Fighter) fighters.get("kamichi")).getSprite().h() + 1);
                characterIdle = false;
            } else {
                // characterIdle alone does not commit the move: the cell branch runs before the
                // walk, so an idle state set in this frame is first counted on the next call, and
                // more than 100 such counts are needed.
                characterIdle = true;
            }
            //left or right
            if (((Fighter) fighters.get("kamichi")).getSprite().g() > ((e) sprites.get("casillaRoja4")).g() - 37) {
                ((Fighter) fighters.get("kamichi")).setAction("caminarI");
                ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() - 1);
                characterIdle = false;
            } else if (((Fighter) fighters.get("kamichi")).getSprite().g() < ((e) sprites.get("casillaRoja4")).g() - 39) {
                ((Fighter) fighters.get("kamichi")).setAction("caminarD");
                ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() + 1);
                characterIdle = false;
            } else if (characterIdle) {
                ((Fighter) fighters.get("kamichi")).setAction("");
            }

        }

        // Checked after the walk and after any committed move; if a move was committed this frame,
        // setPreviousScreen receives that move's new screen, such as campo, rather than mapa.
        // Pause is taken whatever the current screen is, since nothing here tests it.
        if (touchInput.isPausePressed()) {
            // The value of gameState.getScreen() is read before gameState.setScreen("pausa") is called.
            gameState.setPreviousScreen(gameState.getScreen());
            // Written after the tap and walk code, so a marker tap and a pause in the same frame
            // both take effect.
            gameState.setScreen("pausa");
            // The click plays only when gameState.getSound() is "true".
            if("true".equals(gameState.getSound())) {
                ((a_2) sounds.get("click")).d();
            }
        }

    }
}
