/*
 * Exception that loadBatch and fetchAll declare for failed batch loading, carrying an optional
 * message and an underlying cause.
 */
package app.task;

import app.util.ChainedException;

public class TaskException extends ChainedException
{
	public TaskException()
	{
		super();
	}

	public TaskException(String message)
	{
		super(message);
	}

	public TaskException(String message, Throwable cause)
	{
		super(message,cause);
	}

	public TaskException(Throwable cause)
	{
		super(cause);
	}
}
