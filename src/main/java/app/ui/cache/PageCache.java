/*
 * Marker interface with no methods.
 */
package app.ui.cache;

public interface PageCache
{
}
