/*
 * Exception type that context lookups throw when a requested service was never registered.
 */
package app.context;

import app.util.ChainedException;

public class ContextException extends ChainedException
{
	public ContextException()
	{
		super();
	}

	public ContextException(String message)
	{
		super(message);
	}
}
