/*
 * Unchecked exception with a message, thrown by ChunkReader and the payload decoder when input
 * cannot be decoded.
 */
package app.core;

public class DecodeError extends RuntimeException
{
    public DecodeError(String message)
    {
        super(message);
    }
}
