package www.jtm.torneolucha;

import java.util.HashMap;

/**
 * lastAction is static, so every instance shares it.
 */
public class ActionReader {

    // Última palabra clave de acción leída.
    private static String lastAction = "";

    // Consulta qué botón virtual está siendo pulsado y devuelve su palabra
    // clave de acción.
    public String readAction(HashMap botones, TouchInput touch) {

        // Limpiar lastAction para que cada fotograma empiece desde un estado "sin entrada".
        lastAction = "";

        // The branches are tested in order and the first match wins, so the diagonal jump buttons
        // take priority over the plain ones.
        if (touch.isFirstPointerDown() && ((org.andengine.c.e.e) botones.get("botonArribaD")).e(touch.getFirstPointerX(), touch.getFirstPointerY())) {
            lastAction = "saltarD";
        } else if (touch.isFirstPointerDown() && ((org.andengine.c.e.e) botones.get("botonArribaI")).e(touch.getFirstPointerX(), touch.getFirstPointerY())) {
            lastAction = "saltarI";
        } else if (touch.isFirstPointerDown() && ((org.andengine.c.e.e) botones.get("botonDerecha")).e(touch.getFirstPointerX(), touch.getFirstPointerY())) {
            lastAction = "caminarD";
        } else if (touch.isFirstPointerDown() && ((org.andengine.c.e.e) botones.get("botonIzquierda")).e(touch.getFirstPointerX(), touch.getFirstPointerY())) {
            lastAction = "caminarI";
        } else if (touch.isFirstPointerDown() && ((org.andengine.c.e.e) botones.get("botonArriba")).e(touch.getFirstPointerX(), touch.getFirstPointerY())) {
            lastAction = "saltar";
        } else if (touch.isFirstPointerDown() && ((org.andengine.c.e.e) botones.get("botonAbajo")).e(touch.getFirstPointerX(), touch.getFirstPointerY())) {
            lastAction = "agacharse";
        }

        // Golpes: el toque sobre A o B se consume para que dispare una sola vez.
        if (touch.isTapped() && touch.isSecondPointerDown()) {
            // An attack is assigned after the movement checks, so it replaces any movement read on
            // the same frame.
            if (((org.andengine.c.e.e) botones.get("botonA")).e(touch.getSecondPointerX(), touch.getSecondPointerY())) {
                lastAction = "puñetazo";
                touch.setTapped(false);
            } else if (((org.andengine.c.e.e) botones.get("botonB")).e(touch.getSecondPointerX(), touch.getSecondPointerY())) {
                lastAction = "patada";
                touch.setTapped(false);
            }
        }
        // Returns "" when no button is hit.
        return lastAction;
    }

}
