package app.ui.impl;

import java.awt.Color;

/**
 * Holds a single AWT Color as a style provider. The no-argument constructor leaves it null, and
 * setColor replaces it without checks.
 */
public class ColorStyle implements StyleProvider
{
    private Color color;

    public ColorStyle()
    {
        this(null);
    }

    public ColorStyle(Color color)
    {
        setColor(color);
    }

    public Color getColor()
    {
        return(color);
    }

    public void setColor(Color color)
    {
        this.color = color;
    }
}
