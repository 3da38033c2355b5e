package app.ui.api;

import java.awt.Color;

/**
 * Cloneable node styled by RGB components or a Color, with a label and a title.
 */
public interface Decoration extends Node,Cloneable
{
    public void setRgb(int r,int g,int b);
    public void setLabel(String label);
    public void setTitle(String title);
    public void setColor(Color color);
    public Object clone();
}
