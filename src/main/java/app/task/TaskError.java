/*
 * Error type on the shared chained-exception base, taking an optional message and cause.
 */
package app.task;

import app.util.ChainedException;

public class TaskError extends ChainedException
{
	public TaskError()
	{
		super();
	}

	public TaskError(String message)
	{
		super(message);
	}

	public TaskError(String message, Throwable cause)
	{
		super(message,cause);
	}
}
