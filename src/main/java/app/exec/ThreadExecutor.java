/*
 * Executor that forwards each getLogger call to the Executor it was built with.
 */
package app.exec;

import app.log.Logger;

public class ThreadExecutor implements Executor
{
	private Executor executor;

	public ThreadExecutor(Executor executor)
	{
		this.executor = executor;
	}

	public Logger getLogger(String name)
	{
		return executor.getLogger(name);
	}
}
