package app.ui.api;

/**
 * Element subtype adding no members, giving widgets a distinct type.
 */
public interface Widget extends Element
{
}
