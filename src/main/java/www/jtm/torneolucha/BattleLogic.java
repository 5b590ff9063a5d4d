package www.jtm.torneolucha;

import java.util.HashMap;

import org.andengine.a.c.a_2;

/**
 * All fields are static, so every instance shares them, and values left by one call carry into the
 * next, including between updateRound and updateRoundBolaOnly.
 */
public class BattleLogic {

    private static boolean touchingEnemy = false;
    private static String buttonAction = "";
    private static String energyBallSprite = "";

    private static final ActionReader buttonReader = new ActionReader();

    private static boolean enemyHitsPlayer = false;
    private static boolean ballHitsEnemy = false;
    private static boolean enemyAttacking = false;
    private static boolean kamichiAttacking = false;

    /**
     * Direction of the vertical patrol: true steps y down toward 260, false steps it up toward
     * 300.
     */
    private static boolean bolaToggle = true;
    /**
     * True while the launched creature travels right toward x=660; false while it travels left
     * toward x=0.
     */
    private static boolean bolaReturning = false;
    /**
     * Set only by bolaFactory.shouldLaunch(), and cleared at either horizontal end or by
     * clearBolaLaunched().
     */
    private static boolean bolaLaunched = false;
    /**
     * Set on every frame where both sides still have energy and cleared after "muerto" plays, so
     * the sound plays once per knockout.
     */
    private static boolean kamichiHitLanded = false;

    private static final CollisionChecker collisionChecker = new CollisionChecker();
    private static final BarCalculator mathHelper = new BarCalculator();
    private static final BallFactory bolaFactory = new BallFactory();

    /**
     * Only the flag is cleared; the creature's position and bolaReturning stay as they are.
     */
    public void clearBolaLaunched() {
        bolaLaunched = false;
    }

    // Orquesta el ciclo de combate completo para Kamichi y el enemigo: captura
    // la entrada, calcula la detección de golpe jugador/enemigo y resuelve
    // daño, energía, retroceso y visuales.
    public void updateRound(HashMap fighters, HashMap botones, HashMap barras, HashMap gusanos,
                            TouchInput touchInput, GameState gameState, String enemy,
                            int minX, int maxX, int level, int groundY, HashMap sound) {

        // Elegir la bola de energía del enemigo según quién sea.
        if (enemy.equals("maestro")) {
            // The last three branches all pick "bolaEnergia6", and any unlisted enemy falls
            // through to it, so gusanos must hold that key.
            this.energyBallSprite = "bolaEnergia2";
        } else if (enemy.equals("curandero")) {
            this.energyBallSprite = "bolaEnergia3";
        } else if (enemy.equals("thai")) {
            this.energyBallSprite = "bolaEnergia4";
        } else if (enemy.equals("ladron")) {
            this.energyBallSprite = "bolaEnergia5";
        } else if (enemy.equals("monje")) {
            this.energyBallSprite = "bolaEnergia6";
        } else if (enemy.equals("shyla")) {
            this.energyBallSprite = "bolaEnergia6";
        } else {
            this.energyBallSprite = "bolaEnergia6";
        }

        // Leer la acción solicitada por el jugador (botones direccionales o de
        // ataque) mientras el botón A está visible. buttonReader devuelve una
        // palabra clave (ej. "saltar", "puñetazo").
        if (((org.andengine.c.e.e) botones.get("botonA")).c()) {
            // readAction can also consume the tap on A or B, so it is called at most once per
            // frame.
            buttonAction = buttonReader.readAction(botones, touchInput);
        } else {
            buttonAction = "";
        }

        // Verificar si Kamichi golpea al enemigo; solo cuenta si ambos están en el
        // aire o ambos en el suelo. Contra lobo y toro se usa la caja del pie del enemigo.
        this.touchingEnemy = false;
        // A hit only counts when Kamichi and the enemy are both airborne or both grounded.
        if ((!((Fighter) fighters.get("kamichi")).isAirborne() && !((Fighter) fighters.get(enemy)).isAirborne()) || (((Fighter) fighters.get("kamichi")).isAirborne() && ((Fighter) fighters.get(enemy)).isAirborne())) {
            if ((enemy.equals("lobo") || enemy.equals("toro"))) {
                // Kamichi's sprite w() is passed so the checker can account for it.
                this.touchingEnemy = collisionChecker.checkHitboxCollision(((Fighter) fighters.get("kamichi")).getHitbox(), ((Fighter) fighters.get(enemy)).getFootBox(), ((Fighter) fighters.get("kamichi")).getSprite().w());
            } else {
                this.touchingEnemy = collisionChecker.checkHitboxCollision(((Fighter) fighters.get("kamichi")).getHitbox(), ((Fighter) fighters.get(enemy)).getHitbox(), ((Fighter) fighters.get("kamichi")).getSprite().w());
            }
        }

        // Con ambos luchadores con energía se aplican la acción del jugador y la del
        // enemigo; si alguno está a 0 ambos reciben una acción vacía. Kamichi usa
        // siempre la bola base y el enemigo la suya.
        if (((Fighter) fighters.get(enemy)).getEnergy() > 0 && ((Fighter) fighters.get("kamichi")).getEnergy() > 0) {
            ((Fighter) fighters.get("kamichi")).update(buttonAction, touchingEnemy, groundY, (Actor) gusanos.get("bolaEnergia"), sound, gameState);
            ((Fighter) fighters.get(enemy)).update(bolaFactory.nextEnemyAction(enemy, fighters, ((Actor) gusanos.get("bolaEnergia")).getSprite(), minX, maxX, level), touchingEnemy, groundY, (Actor) gusanos.get(energyBallSprite), sound, gameState);
            // Re-armed every frame while both sides have energy, so the knockout sound becomes
            // available again.
            kamichiHitLanded = true;
        } else {
            ((Fighter) fighters.get("kamichi")).update("", touchingEnemy, groundY, (Actor) gusanos.get("bolaEnergia"), sound, gameState);
            ((Fighter) fighters.get(enemy)).update("", touchingEnemy, groundY, (Actor) gusanos.get(energyBallSprite), sound, gameState);
        }

        // Si alguno se queda sin energía queda fuera de combate; el flag
        // kamichiHitLanded hace que "muerto" suene una sola vez.
        if (((Fighter) fighters.get(enemy)).getEnergy() == 0) {
            ((Fighter) fighters.get(enemy)).knockOut();
            // Comparing against the literal "true" keeps a null setting from throwing.
            if ("true".equals(gameState.getSoundEnabled())) {
                if (kamichiHitLanded) {
                    ((a_2) sound.get("muerto")).d();
                    kamichiHitLanded = false;
                }
            }
        } else if (((Fighter) fighters.get("kamichi")).getEnergy() == 0) {
            ((Fighter) fighters.get("kamichi")).knockOut();
            if ("true".equals(gameState.getSoundEnabled())) {
                if (kamichiHitLanded) {
                    ((a_2) sound.get("muerto")).d();
                    kamichiHitLanded = false;
                }
            }
        }

        // Verificar si la bola de energía de Kamichi golpea al enemigo.
        this.ballHitsEnemy = false;
        if (((Actor) gusanos.get("bolaEnergia")).getSprite().c()) {
            if (((Actor) gusanos.get("bolaEnergia")).getHitbox().a(((Fighter) fighters.get(enemy)).getHitbox())) {
                this.ballHitsEnemy = true;
            }
        }

        // Verificar si el pie de Kamichi golpea al enemigo.
        this.enemyHitsPlayer = collisionChecker.checkFootCollision(((Fighter) fighters.get("kamichi")).getFootBox(), ((Fighter) fighters.get(enemy)).getHitbox(), ((Fighter) fighters.get("kamichi")).getSprite(), "");

        // Si las dos bolas chocan se ocultan ambas y se muestra el efecto "golpe".
        if (((Actor) gusanos.get(energyBallSprite)).getSprite().c() && ((Actor) gusanos.get("bolaEnergia")).getSprite().c()) {
            if (((Actor) gusanos.get(energyBallSprite)).getSprite().a(((Actor) gusanos.get("bolaEnergia")).getSprite())) {
                ((Actor) gusanos.get("bolaEnergia")).getSprite().a(false);
                ((Actor) gusanos.get(energyBallSprite)).getSprite().a(false);
                // Showing "golpe" here also blocks both damage blocks below on this frame, because
                // each requires "golpe" to be hidden.
                collisionChecker.showBallClash((org.andengine.c.e.e) botones.get("golpe"), ((Actor) gusanos.get("bolaEnergia")).getSprite(), true);
            }
        }

        // Detección de ataques del enemigo: su bola contra Kamichi y su pie contra Kamichi.
        this.kamichiAttacking = false;
        if (((Actor) gusanos.get(energyBallSprite)).getSprite().c()) {
            if (((Actor) gusanos.get(energyBallSprite)).getHitbox().a(((Fighter) fighters.get("kamichi")).getHitbox())) {
                this.kamichiAttacking = true;
            }
        }
        // The enemy name goes to the foot check, while Kamichi's own check passes "".
        this.enemyAttacking = collisionChecker.checkFootCollision(((Fighter) fighters.get(enemy)).getFootBox(), ((Fighter) fighters.get("kamichi")).getHitbox(), ((Fighter) fighters.get(enemy)).getSprite(), enemy);

        // El enemigo golpea a Kamichi: baja su energía y actualiza su barra.
        if ((enemyAttacking || kamichiAttacking) && !((org.andengine.c.e.e) botones.get("golpe")).c() && ((org.andengine.c.e.e) botones.get("energia")).c() && ((Fighter) fighters.get("kamichi")).getEnergy() > 0) {
            ((Fighter) fighters.get("kamichi")).setEnergy(((Fighter) fighters.get("kamichi")).getEnergy() - .5f);
            ((org.andengine.c.e.e) botones.get("energia")).b(((Fighter) fighters.get("kamichi")).getEnergy() * 1.19f, 1.2f);
            ((org.andengine.c.e.e) botones.get("energia")).a(BarCalculator.getBarX(((org.andengine.c.e.e) botones.get("barraIni")).g() - 1, (org.andengine.c.e.e) botones.get("energia")), ((org.andengine.c.e.e) botones.get("barraIni")).h() + 4);
            ((Fighter) fighters.get("kamichi")).recoil();
            // Each enemy hit removes 0.5 from Kamichi, and the bar width becomes energy * 1.19
            // with a fixed 1.2 height. For example, 10 becomes 9.5 and the width becomes 11.305.
            if ("true".equals(gameState.getSoundEnabled())) {
                ((a_2) sound.get("puñetazo")).d();
                if ("lobo".equals(enemy)) {
                    ((a_2) sound.get("lobo")).d();
                }
            }
            collisionChecker.showHitEffect((org.andengine.c.e.e) botones.get("golpe"), ((Fighter) fighters.get(enemy)).getSprite(), enemyAttacking, ((Actor) gusanos.get(energyBallSprite)).getSprite(), kamichiAttacking, ((Fighter) fighters.get(enemy)).getFootBox());
        }

        // Kamichi golpea al enemigo: baja la energía del enemigo y actualiza su barra.
        if ((enemyHitsPlayer || ballHitsEnemy) && !((org.andengine.c.e.e) botones.get("golpe")).c()) {
            // Damage lands only while "golpe" is hidden, so one hit is registered per effect
            // animation.
            if (((org.andengine.c.e.e) botones.get("energiaB")).c()) {
                // Each hit costs 0.5 energy, and the bar width is recomputed as energy * 1.19.
                if (((Fighter) fighters.get(enemy)).getEnergy() > 0) {
                    ((Fighter) fighters.get(enemy)).setEnergy(((Fighter) fighters.get(enemy)).getEnergy() - .5f);  //The energy taken away from the enemy.//
                    ((org.andengine.c.e.e) botones.get("energiaB")).b(((Fighter) fighters.get(enemy)).getEnergy() * 1.19f, 1.2f);
                    ((org.andengine.c.e.e) botones.get("energiaB")).a(BarCalculator.getBarX(((org.andengine.c.e.e) botones.get("barraIniB")).g() - 1, (org.andengine.c.e.e) botones.get("energiaB")), ((org.andengine.c.e.e) botones.get("barraIniB")).h() + 4);
                    // A blocking enemy still loses energy; only the recoil is skipped.
                    if (!((Fighter) fighters.get(enemy)).isBlocking()) {
                        ((Fighter) fighters.get(enemy)).recoil();
                    }
                    if ("true".equals(gameState.getSoundEnabled())) {
                        ((a_2) sound.get("puñetazo")).d();
                    }
                    collisionChecker.showHitEffect((org.andengine.c.e.e) botones.get("golpe"), ((Fighter) fighters.get("kamichi")).getSprite(), enemyHitsPlayer, ((Actor) gusanos.get("bolaEnergia")).getSprite(), ballHitsEnemy, ((Fighter) fighters.get("kamichi")).getFootBox());
                }
            }
        }

        // Anima el efecto de golpe mientras está visible y lo oculta al terminar.
        if (((org.andengine.c.e.e) botones.get("golpe")).c()) {
            // Adds 0.03 to j() per frame until it reaches 1, then hides the effect. Hits cannot
            // land while it is shown.
            if (((org.andengine.c.e.e) botones.get("golpe")).j() < 1) {
                ((org.andengine.c.e.e) botones.get("golpe")).f(((org.andengine.c.e.e) botones.get("golpe")).j() + .03f);

            } else {
                ((org.andengine.c.e.e) botones.get("golpe")).a(false);
            }
        }

    } // Final del ciclo de actualización

    // Ciclo de combate contra un enemigo que no es un luchador (ej. el gusano):
    // patrulla en vertical y, cuando se lanza, cruza la pantalla en horizontal.
    public void updateRoundBolaOnly(HashMap fighters, HashMap botones, HashMap barras, HashMap gusanos,
                                    TouchInput touchInput, GameState gameState, String enemy,
                                    int groundY, HashMap sound) {

        // Input is read the same way as in updateRound.
        if (((org.andengine.c.e.e) botones.get("botonA")).c()) {
            buttonAction = buttonReader.readAction(botones, touchInput);
        } else {
            buttonAction = "";
        }

        this.touchingEnemy = false;
        this.kamichiAttacking = false;
        // Unlike updateRound, there is no airborne match here.
        this.touchingEnemy = collisionChecker.checkHitboxCollision(((Fighter) fighters.get("kamichi")).getHitbox(), ((Actor) gusanos.get(enemy)).getHitbox(), ((Fighter) fighters.get("kamichi")).getSprite().w());

        if (((Actor) gusanos.get(enemy)).getEnergy() > 0 && ((Fighter) fighters.get("kamichi")).getEnergy() > 0) {
            ((Fighter) fighters.get("kamichi")).update(buttonAction, touchingEnemy, groundY, (Actor) gusanos.get("bolaEnergia"), sound, gameState);
            // A launch is only attempted while none is in progress and c() on "barraIniB" is true.
            if (!bolaLaunched && ((org.andengine.c.e.e) botones.get("barraIniB")).c()) {
                bolaLaunched = bolaFactory.shouldLaunch();
            }
            kamichiHitLanded = true;
        } else {
            ((Fighter) fighters.get("kamichi")).update("", touchingEnemy, groundY, (Actor) gusanos.get("bolaEnergia"), sound, gameState);
            // This clears the action read this frame once either side is out of energy.
            buttonAction = "";
        }

        // Sin lanzarse, el enemigo sube y baja entre y=260 e y=300; lanzado, cruza
        // hasta x=0 y vuelve hasta x=660 girando su sprite en cada extremo.
        if (!bolaLaunched && ((Actor) gusanos.get(enemy)).getEnergy() > 0) {
            // The patrol moves 1 unit per frame, so 260 to 300 takes 40 frames each way. The
            // hitbox y follows the sprite, offset by 30 for anything that is not "gusano".
            if (bolaToggle) {
                if (((Actor) gusanos.get(enemy)).getSprite().h() > 260) {
                    ((Actor) gusanos.get(enemy)).getSprite().c(((Actor) gusanos.get(enemy)).getSprite().h() - 1);
                    if (enemy.equals("gusano")) {
                        ((Actor) gusanos.get(enemy)).getHitbox().c(((Actor) gusanos.get(enemy)).getSprite().h());
                    } else {
                        ((Actor) gusanos.get(enemy)).getHitbox().c(((Actor) gusanos.get(enemy)).getSprite().h() + 30);
                    }
                } else {
                    bolaToggle = false;
                }
            } else if (((Actor) gusanos.get(enemy)).getSprite().h() < 300) {
                ((Actor) gusanos.get(enemy)).getSprite().c(((Actor) gusanos.get(enemy)).getSprite().h() + 1);
                if (enemy.equals("gusano")) {
                    ((Actor) gusanos.get(enemy)).getHitbox().c(((Actor) gusanos.get(enemy)).getSprite().h());
                } else {
                    ((Actor) gusanos.get(enemy)).getHitbox().c(((Actor) gusanos.get(enemy)).getSprite().h() + 30);
                }
            } else {
                bolaToggle = true;
            }
        } else if (((Actor) gusanos.get(enemy)).getEnergy() > 0) {
            if (bolaReturning) {
                // Horizontal moves are 5 units per frame, so x=0 to x=660 takes 132 frames. The
                // hitbox x is offset by 130 for "gusano" and 180 for others on the way back, and
                // by 10 on the way out.
                if (((Actor) gusanos.get(enemy)).getSprite().g() < 660) {
                    ((Actor) gusanos.get(enemy)).getSprite().b(((Actor) gusanos.get(enemy)).getSprite().g() + 5);
                    if (enemy.equals("gusano")) {
                        ((Actor) gusanos.get(enemy)).getHitbox().b(((Actor) gusanos.get(enemy)).getSprite().g() + 130);
                    } else {
                        ((Actor) gusanos.get(enemy)).getHitbox().b(((Actor) gusanos.get(enemy)).getSprite().g() + 180);
                    }
                } else {
                    bolaReturning = false;
                    // Reaching x=660 ends the launch, and the next frame resumes the vertical
                    // patrol.
                    bolaLaunched = false;
                    if (enemy.equals("gusano")) {
                        ((Actor) gusanos.get(enemy)).getSprite().e(false);
                    } else {
                        ((Actor) gusanos.get(enemy)).getSprite().d(false);
                    }
                    ((Actor) gusanos.get(enemy)).getHitbox().b(((Actor) gusanos.get(enemy)).getSprite().g() + 10);
                }
            } else if (((Actor) gusanos.get(enemy)).getSprite().g() > 0) {
                ((Actor) gusanos.get(enemy)).getSprite().b(((Actor) gusanos.get(enemy)).getSprite().g() - 5);
                ((Actor) gusanos.get(enemy)).getHitbox().b(((Actor) gusanos.get(enemy)).getSprite().g() + 10);
            } else {
                bolaReturning = true;
                // The launch also ends at x=0, so the trip back only continues after
                // shouldLaunch() fires again, with bolaReturning still true.
                bolaLaunched = false;
                if (enemy.equals("gusano")) {
                    ((Actor) gusanos.get(enemy)).getSprite().e(true);
                    ((Actor) gusanos.get(enemy)).getHitbox().b(((Actor) gusanos.get(enemy)).getSprite().g() + 130);
                } else {
                    ((Actor) gusanos.get(enemy)).getSprite().d(true);
                    ((Actor) gusanos.get(enemy)).getHitbox().b(((Actor) gusanos.get(enemy)).getSprite().g() + 180);
                }
            }
        }

        // Verificar si la bola de energía de Kamichi golpea al enemigo.
        this.ballHitsEnemy = false;
        if (((Actor) gusanos.get("bolaEnergia")).getSprite().c()) {
            if (((Actor) gusanos.get("bolaEnergia")).getHitbox().a(((Actor) gusanos.get(enemy)).getHitbox())) {
                this.ballHitsEnemy = true;
            }
        }

        // Verificar si el pie de Kamichi golpea al enemigo.
        this.enemyHitsPlayer = collisionChecker.checkFootCollision(((Fighter) fighters.get("kamichi")).getFootBox(), ((Actor) gusanos.get(enemy)).getHitbox(), ((Fighter) fighters.get("kamichi")).getSprite(), "");

        // El enemigo solo hace daño mientras está lanzado.
        if (bolaLaunched && ((Actor) gusanos.get(enemy)).getHitbox().a(((Fighter) fighters.get("kamichi")).getFootBox())) {
            // The creature is tested against Kamichi's foot box, not his body hitbox.
            this.enemyAttacking = true;
        } else {
            this.enemyAttacking = false;
        }

        // El enemigo golpea a Kamichi: baja su energía y actualiza su barra.
        if ((enemyAttacking || kamichiAttacking) && !((org.andengine.c.e.e) botones.get("golpe")).c() && ((org.andengine.c.e.e) botones.get("energia")).c() && ((Fighter) fighters.get("kamichi")).getEnergy() > 0) {
            ((Fighter) fighters.get("kamichi")).setEnergy(((Fighter) fighters.get("kamichi")).getEnergy() - 1f);
            ((org.andengine.c.e.e) botones.get("energia")).b(((Fighter) fighters.get("kamichi")).getEnergy() * 1.19f, 1.2f);
            ((org.andengine.c.e.e) botones.get("energia")).a(BarCalculator.getBarX(((org.andengine.c.e.e) botones.get("barraIni")).g() - 1, (org.andengine.c.e.e) botones.get("energia")), ((org.andengine.c.e.e) botones.get("barraIni")).h() + 4);
            ((Fighter) fighters.get("kamichi")).recoil();
            if ("true".equals(gameState.getSoundEnabled())) {
                ((a_2) sound.get("puñetazo")).d();
            }
            // Here a creature hit costs Kamichi 1 energy instead of 0.5.
            collisionChecker.showHitEffectOn((org.andengine.c.e.e) botones.get("golpe"), (Actor) gusanos.get(enemy));
        }

        // Kamichi golpea al enemigo: baja la energía del enemigo y actualiza su barra.
        if ((enemyHitsPlayer || ballHitsEnemy) && !((org.andengine.c.e.e) botones.get("golpe")).c() && ((org.andengine.c.e.e) botones.get("energiaB")).c() && ((Actor) gusanos.get(enemy)).getEnergy() > 0) {
            ((Actor) gusanos.get(enemy)).setEnergy(((Actor) gusanos.get(enemy)).getEnergy() - .5f);
            ((org.andengine.c.e.e) botones.get("energiaB")).b(((Actor) gusanos.get(enemy)).getEnergy() * 1.19f, 1.2f);
            ((org.andengine.c.e.e) botones.get("energiaB")).a(BarCalculator.getBarX(((org.andengine.c.e.e) botones.get("barraIniB")).g() - 1, (org.andengine.c.e.e) botones.get("energiaB")), ((org.andengine.c.e.e) botones.get("barraIniB")).h() + 4);
            if ("true".equals(gameState.getSoundEnabled())) {
                ((a_2) sound.get("puñetazo")).d();
            }
            collisionChecker.showHitEffect((org.andengine.c.e.e) botones.get("golpe"), ((Fighter) fighters.get("kamichi")).getSprite(), enemyHitsPlayer, ((Actor) gusanos.get("bolaEnergia")).getSprite(), ballHitsEnemy, ((Fighter) fighters.get("kamichi")).getFootBox());
        }

        // Knockout is checked after this frame's damage, so a hit that drops energy to 0 knocks
        // out on the same frame.
        if (((Fighter) fighters.get("kamichi")).getEnergy() == 0) {
            ((Fighter) fighters.get("kamichi")).knockOut();
            if ("true".equals(gameState.getSoundEnabled()) && kamichiHitLanded) {
                ((a_2) sound.get("muerto")).d();
                kamichiHitLanded = false;
            }
        }
        if (((Actor) gusanos.get(enemy)).getEnergy() == 0) {
            ((Actor) gusanos.get(enemy)).getSprite().d(180f);
        }

        // Anima el efecto de golpe mientras está visible y lo oculta al terminar.
        if (((org.andengine.c.e.e) botones.get("golpe")).c()) {
            if (((org.andengine.c.e.e) botones.get("golpe")).j() < 1) {
                ((org.andengine.c.e.e) botones.get("golpe")).f(((org.andengine.c.e.e) botones.get("golpe")).j() + .03f);
            } else {
                ((org.andengine.c.e.e) botones.get("golpe")).a(false);
            }
        }
    }

}
