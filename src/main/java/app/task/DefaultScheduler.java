/*
 * Scheduler that returns the ThreadGroup given to its constructor.
 */
package app.task;

public class DefaultScheduler implements Scheduler
{
	private ThreadGroup group;

	public DefaultScheduler(ThreadGroup group)
	{
		this.group = group;
	}

	public ThreadGroup getThreadGroup()
	{
		return group;
	}
}
