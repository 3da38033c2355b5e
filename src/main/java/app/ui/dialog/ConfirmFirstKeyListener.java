package app.ui.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Closes the dialog with the first value when Enter is typed
 * 
 */
class ConfirmFirstKeyListener extends KeyAdapter {
    private final InputDialog inputDialog;

    ConfirmFirstKeyListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar()=='\n') {
            InputDialog.setResult(inputDialog, inputDialog.valueOne);
            InputDialog.getDialog(inputDialog).setVisible(false);
        }
    }
}
