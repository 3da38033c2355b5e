/*
 * Keeps one process-wide set of view factory, executor and scheduler in static fields, reached
 * through a singleton that getInstance creates lazily. The setters write the shared static fields,
 * so a value set through any instance is seen by every instance. getService throws when nothing
 * was registered, while getHandler and getExecutor build and return a new default object on each
 * call while their field is unset.
 */
package app.context;

import app.exec.Executor;
import app.exec.ThreadExecutor;
import app.log.DefaultExecutor;
import app.task.DefaultScheduler;
import app.task.Scheduler;
import app.ui.api.ViewFactory;

public class AppContext
{
	private static AppContext instance;

	private static ViewFactory service;
	private static Executor executor;
	private static Scheduler scheduler;

	private static String message = "".intern();

	static public AppContext getInstance()
	{
		if (instance == null)
		{
			setInstance(new AppContext());
		}

		return instance;
	}

	/**
	 * Replaces the instance that getInstance returns; passing null makes the next getInstance call
	 * create a fresh one.
	 */
	static public void setInstance(AppContext ac)
	{
		instance = ac;
	}

	public void setService(ViewFactory s)
	{
		service = s;
	}

	public void setExecutor(Executor e)
	{
		executor = e;
	}

	public void setHandler(Scheduler s)
	{
		scheduler = s;
	}


	public ViewFactory getService() throws ContextException
	{
		if(service==null)
		{
			throw new ContextException(message);
		}
		return service;
	}


	public Scheduler getHandler()
	{
		if(scheduler==null)
		{
			return new DefaultScheduler(null);
		}
		return scheduler;
	}

	public Executor getExecutor()
	{
		if(executor==null)
		{
			return new ThreadExecutor(new DefaultExecutor());
		}
		return executor;
	}

	
}
