package app.ui.text;

import java.awt.Font;
import java.awt.event.KeyListener;

/**
 * The text area calls of ChatPanel, answered by an AWT or a Swing text area
 */
public interface TextDisplay {
    /**
     * Every method here already exists on TextArea and JTextArea, so their subclasses need no
     * bodies.
     */
    public String getText();
    public void setText(String text);
    public void insert(String text,int position);
    public void setCaretPosition(int position);
    public void requestFocus();
    public void addKeyListener(KeyListener l);
    public void setFont(Font font);
    public Font getFont();
}
