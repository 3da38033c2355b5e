package app.ui.api;

/**
 * Node for a window with a title, name, Decoration border, TextStyle font and visibility flag.
 * setSizeOf takes its width as a String beside an integer height and leading.
 */
public interface Window extends Node
{
    public void        setTitle(String title);
    public String      getName();
    public void        setBorder(Decoration border);
    public Decoration  getBorder();
    public void        setSizeOf(String width,int height,int leading);
    public void        setFont(TextStyle font);
    public TextStyle   getFont();
    public void        setVisible(boolean visibility);
    public boolean     isVisible();
}
