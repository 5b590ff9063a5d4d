package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;
import org.andengine.c.f.b_2;

/**
 * The flags are static, so every instance shares them.
 */
public class IntroScene {

    private static boolean kamichiArrived = false;
    private static boolean enemyArrived = false;
    private static boolean continueBlinkUp = true;
    private static boolean playExplosion = true;

    // Inicializa la escena de apertura: muestra el banner VS y coloca a Kamichi
    // a la izquierda y al enemigo a la derecha.
    public void setupScene(HashMap fighters, HashMap sprites, HashMap botones, HashMap textos, GameState gameState) {

        ((b_2) textos.get("texto1")).a("VS");
        ((b_2) textos.get("texto1")).a(true);
        ((b_2) textos.get("texto1")).a(360f, 180f);
        ((b_2) textos.get("texto1")).f(2f);

        ((org.andengine.c.e.e) sprites.get("fondo")).a(true);

        ((Fighter) fighters.get("kamichi")).getSprite().a(true);
        ((Fighter) fighters.get("kamichi")).getSprite().f(1.6f);

        // El jugador inicia fuera de pantalla (x=-240) y entra en cada fotograma.
        ((Fighter) fighters.get("kamichi")).getSprite().a(-240, 120);
        ((Fighter) fighters.get("kamichi")).resetPose();

        // Sin enemigo elegido se usa el curandero.
        if (gameState.getEnemy().equals("")) {
            // getEnemy() must not return null, or equals throws.
            gameState.setEnemy("curandero");
        }

        ((Fighter) fighters.get(gameState.getEnemy())).getSprite().a(true);
        ((Fighter) fighters.get(gameState.getEnemy())).getSprite().f(1.6f);
        ((Fighter) fighters.get(gameState.getEnemy())).getSprite().d(true);
        ((Fighter) fighters.get(gameState.getEnemy())).getSprite().a(900, 120);
        ((Fighter) fighters.get(gameState.getEnemy())).resetPose();

        // Only these flags are reset, and continueBlinkUp keeps its direction from the previous
        // intro.
        this.playExplosion = true;
        this.kamichiArrived = false;
        this.enemyArrived = false;
    }

    // Mueve Kamichi y su oponente hacia el centro hasta que ambos llegan, luego
    // anima el texto CONTINUE con un efecto de pulso.
    public void updateScene(HashMap fighters, HashMap sprites, HashMap textos, HashMap botones, TouchInput touchInput, GameState gameState, HashMap sound) {

        // Mueve a Kamichi hacia la derecha hasta x=150.
        if (((Fighter) fighters.get("kamichi")).getSprite().g() < 150) {
            ((Fighter) fighters.get("kamichi")).getSprite().b(((Fighter) fighters.get("kamichi")).getSprite().g() + 5f);
        } else {
            // At 5 units per frame, Kamichi covers -240 to 150 and the enemy covers 900 to 510 in
            // 78 frames each, so both arrive on the same frame.
            kamichiArrived = true;
        }

        // Mueve al enemigo hacia la izquierda hasta x=510.
        if (((Fighter) fighters.get(gameState.getEnemy())).getSprite().g() > 510) {
            ((Fighter) fighters.get(gameState.getEnemy())).getSprite().b(((Fighter) fighters.get(gameState.getEnemy())).getSprite().g() - 5f);
        } else {
            enemyArrived = true;
        }

        // The CONTINUE text is set, shown and positioned again on every frame after arrival.
        if (kamichiArrived && enemyArrived) {

            // Reproducir una sola vez el efecto de explosión cuando el sonido está activado.
            if ("true".equals(gameState.getSoundEnabled())) {

                if (this.playExplosion) {
                    ((a_2) sound.get("explosion")).d();
                    this.playExplosion = false;
                }
            }

            ((b_2) textos.get("texto4")).a("CONTINUE");
            ((b_2) textos.get("texto4")).a(true);
            ((b_2) textos.get("texto4")).a(30, 365);

            // Aplica un efecto de pulso al texto.
            if (this.continueBlinkUp) {
                ((b_2) textos.get("texto4")).f(((b_2) textos.get("texto4")).j() + .005f);

                // The scale steps by 0.005 between 1 and 1.2, which is 40 frames each way.
                if (((b_2) textos.get("texto4")).j() >= 1.2f) {
                    this.continueBlinkUp = false;
                }
            } else {
                ((b_2) textos.get("texto4")).f(((b_2) textos.get("texto4")).j() - .005f);

                if (((b_2) textos.get("texto4")).j() <= 1f) {
                    this.continueBlinkUp = true;
                }

            }

            // Con la tecla atrás se guarda la pantalla actual y se pasa a la pausa.
            if (touchInput.isBackPressed()) {
                // The current screen is stored before switching, so the pause screen can return to
                // it.
                gameState.setPreviousScreen(gameState.getScreen());
                gameState.setScreen("pausa");

                if ("true".equals(gameState.getSoundEnabled())) {
                    ((a_2) sound.get("click")).d();
                }
            }


            // Un toque sobre CONTINUE se consume y pasa al torneo.
            if (touchInput.isTapped() && ((b_2) textos.get("texto4")).e(touchInput.getTapX(), touchInput.getTapY())) {
                // Consuming the tap keeps it from also acting on the next screen.
                touchInput.setTapped(false);
                gameState.setScreen("torneo");

                // Reproducir sonido al hacer clic sobre «continuar», si el sonido está activado.
                if ("true".equals(gameState.getSoundEnabled())) {
                    ((a_2) sound.get("click")).d();
                }

                ((b_2) textos.get("texto1")).a(false);
                ((b_2) textos.get("texto4")).a(false);
                ((org.andengine.c.e.e) sprites.get("fondo")).a(false);
                ((Fighter) fighters.get("kamichi")).getSprite().a(false);
                ((Fighter) fighters.get(gameState.getEnemy())).getSprite().a(false);


                ((Fighter) fighters.get("kamichi")).getSprite().f(1f);
                ((Fighter) fighters.get(gameState.getEnemy())).getSprite().f(1f);

            }

        }
    }

}
