package app.storage.base;

/**
 * Declares no members; it serves only as a type.
 */
public interface Storage
{
}
