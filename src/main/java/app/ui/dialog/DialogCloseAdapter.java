/*
 * Hides the InputDialog when its window is closed, without storing a result, so getResult still
 * returns 0.
 */
package app.ui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Inner close Dialog handler
 * 
 */
class DialogCloseAdapter extends WindowAdapter {
    private final InputDialog owner;

    DialogCloseAdapter(InputDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        InputDialog.getDialog(owner).hide();
    }
}
