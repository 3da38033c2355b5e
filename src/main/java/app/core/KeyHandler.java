package app.core;

import app.core.widgets.ActionButton;

import java.awt.event.KeyAdapter;

public class KeyHandler extends KeyAdapter {

    // button whose key events this handler receives
    private final ActionButton button;

    public KeyHandler(ActionButton button) {
        this.button = button;
    }
}
