/*
 * Builds the chat text component as a Swing JTextArea that satisfies TextDisplay through
 * JTextArea's own methods, editable or read-only as asked.
 */
package app.ui.dialog;

import app.ui.text.TextDisplay;

import javax.swing.JTextArea;

public class SwingTextFactory {
    public TextDisplay createTextComponent(boolean editable) {
        SwingTextArea textArea=new SwingTextArea();
        textArea.setEditable(editable);

        return textArea;
    }

    /**
     * Swing text area for ChatPanel
     */
    static class SwingTextArea extends JTextArea implements TextDisplay {
    }
}
