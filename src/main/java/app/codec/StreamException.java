/*
 * Raised by the decoders' parse methods; being a FormatException, it passes through read's
 * CodecException clause.
 */
package app.codec;

public class StreamException extends FormatException
{
    public StreamException()
    {
        super();
    }

    public StreamException(String message)
    {
        super(message);
    }

    public StreamException(String message,Throwable cause)
    {
        super(message,cause);
    }
}
