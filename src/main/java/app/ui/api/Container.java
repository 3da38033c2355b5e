/*
 * Extends Element and adds no methods of its own.
 */
package app.ui.api;

public interface Container extends Element
{
}
