/*
 * Executor that creates a new Logger for every requested name.
 */
package app.log;

import app.exec.Executor;

public class DefaultExecutor implements Executor
{
	public Logger getLogger(String name)
	{
		return new Logger(name);
	}
}
