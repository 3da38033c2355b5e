package app.ui.api;

/**
 * Creates windows, plain or named, and builds elements from bytes or finds them by name. It also
 * supplies a Decoration theme and a TextStyle.
 */
public interface ViewFactory
{
    public Window      newView();
    public Window      newNamedView(String name);
    public Element     decodeView(byte view[]);
    public Element     lookupView(String name);
    public Decoration  getTheme();
    public TextStyle   getStyle();
}
