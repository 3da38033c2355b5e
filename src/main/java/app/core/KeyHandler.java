/*
 * Turns an Enter key press on an ActionButton into an ACTION_PERFORMED event for that button's
 * action listeners, the same dispatch a mouse release uses.
 */
package app.core;

import app.core.widgets.ActionButton;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class KeyHandler extends KeyAdapter {

    // button whose key events this handler receives
    private final ActionButton button;

    public KeyHandler(ActionButton button) {
        this.button = button;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Goes through fireActionOn because fireAction is private to ActionButton.
            ActionButton.fireActionOn(button, new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
        }
    }
}
