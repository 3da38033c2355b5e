/*
 * Root of the codec exception chain; each constructor forwards its message and optional cause to
 * ChainedException.
 */
package app.codec;

import app.util.ChainedException;

public class CodecException extends ChainedException
{
    public CodecException()
    {
        super();
    }

    public CodecException(String message)
    {
        super(message);
    }

    public CodecException(String message,Throwable cause)
    {
        super(message,cause);
    }
}
