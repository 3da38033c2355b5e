/*
 * AWT TextArea that fulfils TextDisplay with the methods TextArea already has.
 */
package app.ui.text;

import java.awt.TextArea;

public class AwtTextArea extends TextArea implements TextDisplay {
    public AwtTextArea(String text,int rows,int columns,int scrollbars) {
        super(text,rows,columns,scrollbars);
    }
}
