package app.ui.dialog;

import app.core.widgets.ActionButton;

import java.awt.Dimension;
import java.awt.Image;

/**
 * Button showing an image, with a fixed preferred size
 * 
 */
class ImageButton extends ActionButton {
    private final ChatPanel chatPanel;

    ImageButton(ChatPanel chatPanel,Image buttonImage) {
        super(buttonImage);
        this.chatPanel = chatPanel;
    }

    public Dimension getPreferredSize() {
        return new Dimension(100,25);
    }
}
