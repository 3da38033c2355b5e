/*
 * Daemon thread whose interrupt also sets a stopped flag, so isStopped stays true even after the
 * interrupt status is cleared.
 */
package app.task;

public class WorkerThread extends Thread
{
	private boolean stopped;

	public WorkerThread(ThreadGroup group, Runnable target)
	{
		super(group,target);
		setDaemon(true);
	}

	public WorkerThread(Runnable target)
	{
		super(target);
		setDaemon(true);
	}

	public void interrupt()
	{
		stopped = true;
		super.interrupt();
	}

	public boolean isStopped()
	{
		return stopped;
	}
}
