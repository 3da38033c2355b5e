/*
 * Codec failure for badly formed input; constructors forward message and cause to CodecException
 * unchanged.
 */
package app.codec;

public class FormatException extends CodecException
{
    public FormatException()
    {
        super();
    }

    public FormatException(String message)
    {
        super(message);
    }

    public FormatException(String message,Throwable cause)
    {
        super(message,cause);
    }
}
