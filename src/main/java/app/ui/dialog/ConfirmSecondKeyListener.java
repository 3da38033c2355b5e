package app.ui.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Closes the dialog with the second value when Enter is typed
 * 
 */
class ConfirmSecondKeyListener extends KeyAdapter {
    private final InputDialog inputDialog;

    ConfirmSecondKeyListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar()=='\n') {
            InputDialog.setResult(inputDialog, inputDialog.valueTwo);
            InputDialog.getDialog(inputDialog).setVisible(false);
        }
    }
}
