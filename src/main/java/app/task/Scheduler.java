/*
 * Supplies a ThreadGroup.
 */
package app.task;

public interface Scheduler
{
	public ThreadGroup getThreadGroup();
}
