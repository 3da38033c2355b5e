/*
 * Drives an ActionButton with synthetic mouse, focus and key events. An applyState override
 * records which states the button applies and in what order, and a listener records when the
 * button fires its action.
 */
package app.core.widgets;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import org.junit.Test;

public class ActionButtonTest {
    private final ArrayList<Integer> states = new ArrayList<>();
    /**
     * Each test gets a fresh button and a fresh list; the override records every state before
     * applying it.
     */
    private final ActionButton button = new ActionButton("OK") {
        protected void applyState(int state, boolean shouldRepaint) {
            states.add(state);
            super.applyState(state, shouldRepaint);
        }
    };

    @Test
    public void clickAndEnterFireTheActionAndStatesFollowTheMouseAndFocus() {
        ArrayList<Object> sources = new ArrayList<>();
        button.addActionListener(e -> sources.add(e.getSource()));

        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
        button.focusGained(new FocusEvent(button, FocusEvent.FOCUS_GAINED));
        button.focusLost(new FocusEvent(button, FocusEvent.FOCUS_LOST));
        // One state is recorded per event, in the order sent; only the press and release pair
        // fired the action.
        assertEquals("[3, 0, 1, 1, 0, 1]", states.toString());
        assertEquals(1, sources.size());

        // The button's own key listener fires the action on Enter but not on Space, so the count
        // goes from 1 to 2.
        KeyListener keys = button.getKeyListeners()[0];
        keys.keyPressed(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        keys.keyPressed(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
        assertEquals(2, sources.size());
        assertSame(button, sources.get(1));
    }

    @Test
    public void aDisabledButtonPaintsAndEnablingBringsBackTheNormalState() {
        Frame frame = new Frame();
        frame.add(button);
        // addNotify creates the native peers, so this test needs a display; new Frame already
        // fails in headless mode.
        frame.addNotify();
        try {
            button.setEnabled(false);
            button.paint(new BufferedImage(50, 25, BufferedImage.TYPE_INT_RGB).getGraphics());
            button.setEnabled(true);
            // Disabling applies state 2 and enabling applies state 1; painting while disabled
            // records no state.
            assertEquals("[2, 1]", states.toString());
        } finally {
            frame.dispose();
        }
    }
}
