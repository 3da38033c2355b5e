package app.ui.api;

import java.awt.Font;

/**
 * Cloneable node for font settings: it takes a name, size and weight, and exposes a Font plus
 * width and height readings.
 */
public interface TextStyle extends Node,Cloneable
{
    public void       setName(String name);
    public void       setSize(int size);
    public void       setWeight(int weight);
    public Font       getFont();
    public String     getName();
    public int        getWidth();
    public int        getHeight();
    public Object     clone();
}
