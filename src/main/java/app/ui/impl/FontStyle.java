package app.ui.impl;

import java.awt.Font;

/**
 * Holds one Font as a style provider. It starts null, and there is a setter but no getter.
 */
public class FontStyle implements StyleProvider
{
    private Font font = null;

    public FontStyle()
    {
    }

    public FontStyle(Font font)
    {
        setFont(font);
    }

    public void setFont(Font font)
    {
        this.font = font;
    }
}
