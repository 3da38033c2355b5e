package app.ui.api;

/**
 * Node subtype with no members, returned by ViewFactory's decodeView and lookupView.
 */
public interface Element extends Node
{
}
