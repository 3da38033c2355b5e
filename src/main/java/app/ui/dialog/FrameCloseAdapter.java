/*
 * Hides the given frame when its window is asked to close; the frame is only hidden, not disposed.
 */
package app.ui.dialog;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Inner close Frame handler
 * 
 */
class FrameCloseAdapter extends WindowAdapter {
    private final Frame owner;
    private final ChatController dialogOwner;

    FrameCloseAdapter(ChatController dialogOwner,Frame owner) {
        this.dialogOwner = dialogOwner;
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        owner.hide();
    }
}
