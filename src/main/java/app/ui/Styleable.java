package app.ui;

/**
 * Marker interface with no methods, extended by both StyleProvider and Node.
 */
public interface Styleable
{
}
