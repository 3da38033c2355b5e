/*
 * Marker interface with no methods.
 */
package app.data.index;

public interface IndexStore
{
}
