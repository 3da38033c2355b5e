package app.ui;

import app.util.ChainedException;

/**
 * View-layer failure built on ChainedException; unlike the codec exceptions, it has no constructor
 * taking a cause.
 */
public class ViewException extends ChainedException
{
    public ViewException()
    {
        super();
    }

    public ViewException(String message)
    {
        super(message);
    }
}
