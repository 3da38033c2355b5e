/*
 * Hands out a Logger for a given name.
 */
package app.exec;

import app.log.Logger;

public interface Executor
{
	public Logger getLogger(String name);
}
