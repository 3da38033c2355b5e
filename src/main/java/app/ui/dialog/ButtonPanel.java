/*
 * Lays out five buttons and two wider components taken from a ChatController in one FlowLayout row
 * at a shared height of 30, and can paint a BevelBorder over the panel. Whether the row is left or
 * right aligned, and so the order in which the components are added, follows
 * ChatController.isLeftAligned. The border is used only when setBorder has supplied one.
 */
package app.ui.dialog;

import app.core.widgets.BevelBorder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Wrapper class for buttons
 * 
 */
class ButtonPanel extends Panel {
   private BevelBorder border;
   private final ChatController dialogOwner;

    public ButtonPanel(ChatController dialogOwner,int max,boolean leftAligned) {
        this.dialogOwner=dialogOwner;

        // Each button is set to 90 by 30; the two wide components keep their current width and
        // only take the 30-pixel height.
        Dimension bSize=new Dimension(90,30);

        ChatController.getFirstButton(this.dialogOwner).setSize(bSize);
        ChatController.getSecondButton(this.dialogOwner).setSize(bSize);
        ChatController.getThirdButton(this.dialogOwner).setSize(bSize);
        ChatController.getFourthButton(this.dialogOwner).setSize(bSize);
        ChatController.getFifthButton(this.dialogOwner).setSize(bSize);

        ChatController.getFirstWideComponent(this.dialogOwner).setSize(ChatController.getFirstWideComponent(this.dialogOwner).getSize().width,bSize.height);
        ChatController.getSecondWideComponent(this.dialogOwner).setSize(ChatController.getSecondWideComponent(this.dialogOwner).getSize().width,bSize.height);

        // both branches add the same components in opposite order
        if (ChatController.isLeftAligned(this.dialogOwner)) {
            // FlowLayout still places components left to right in the order they are added; the
            // alignment only moves the whole row toward that edge.
            setLayout(new FlowLayout(FlowLayout.LEFT));
            add(ChatController.getThirdButton(this.dialogOwner));
            add(ChatController.getFirstButton(this.dialogOwner));
            add(ChatController.getSecondButton(this.dialogOwner));
            add(ChatController.getFourthButton(this.dialogOwner));
            add(ChatController.getFifthButton(this.dialogOwner));
            add(ChatController.getFirstWideComponent(this.dialogOwner));
            add(ChatController.getSecondWideComponent(this.dialogOwner));
        } else {
            setLayout(new FlowLayout(FlowLayout.RIGHT));
            add(ChatController.getSecondWideComponent(this.dialogOwner));
            add(ChatController.getFirstWideComponent(this.dialogOwner));
            add(ChatController.getFifthButton(this.dialogOwner));
            add(ChatController.getFourthButton(this.dialogOwner));
            add(ChatController.getSecondButton(this.dialogOwner));
            add(ChatController.getFirstButton(this.dialogOwner));
            add(ChatController.getThirdButton(this.dialogOwner));
        }
    }

    /**
     * This only stores the border; it shows on the next paint.
     */
    public void setBorder(BevelBorder b) {
        border = b;
    }

    public void paint(Graphics g) {
        Dimension size = getSize();

        if (border != null) {
            // The border covers the panel's whole size from the origin, and the panel background
            // decides the default colour if the border has none.
            border.paint(g,getBackground(),0,0,size.width,size.height);
        }
    }
}
