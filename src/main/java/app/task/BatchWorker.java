/*
 * Collects submitted jobs on a queue and, on a worker thread that the constructor starts,
 * repeatedly drains them, splits their payloads into batches of at most getBatchSize, and loads
 * results through the subclass's loadBatch. Each result goes back to the request that owned its
 * job by position, and every registered listener is attached to each non-null result's handler.
 * The worker alternates draining and sleeping for getIdleDelay until its thread reports stopped.
 */
package app.task;

import app.context.AppContext;
import app.data.fetch.Request;
import app.data.fetch.Sample;
import app.event.Job;
import app.event.Listener;
import app.event.ResultListener;
import app.event.Submission;
import app.log.Logger;
import app.messaging.Payload;
import app.ui.model.ResultHandler;
import app.util.GeneralException;
import app.util.ObjectQueue;

import java.util.Vector;

public abstract class BatchWorker implements Runnable, Listener 
{
	private boolean running;
	/**
	 * Static, so the first instance creates it from the context executor under its own class name
	 * and every later instance of any subclass reuses it.
	 */
	private static Logger log;

	private Vector listeners;
	private ObjectQueue queue;
	private WorkerThread worker;

	private static String[] messages   = 
	{
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern()
	};

	public BatchWorker()
	{
		running = false;
		ThreadGroup group = AppContext.getInstance().getHandler().getThreadGroup();

		if(log == null) 
		{
			log = AppContext.getInstance().getExecutor().getLogger(this.getClass().getName());
		}

		listeners = new Vector();
		queue = new ObjectQueue();

		// When the scheduler supplies no thread group, the worker is built without one.
		if(group != null)
		{
			worker = new WorkerThread(group,this);
		}
		else
		{
			worker = new WorkerThread(this);
		}
		worker.start();
	}

	public int getBatchSize()
	{
		return 256;
	}

	public long getIdleDelay()
	{
		return 500;
	}

	/**
	 * Returns null for null input or when loadBatch yields null; a length mismatch is only logged
	 * and the result is still returned, and null entries are logged by index and skip listener
	 * notification.
	 */
	public Sample[] fetchAll(Payload[] requests) throws TaskException
	{
		Sample[] result;

		if(requests == null)
		{
			return null;
		}

		else if((result = loadBatch(requests)) == null)
		{
			log.warn(messages[0]);
			return null;
		}

		else if(result.length != requests.length)
		{
			log.warn(messages[2]+requests.length+messages[1]+result.length);
		}

		for(int i=0; i < result.length; i++)
		{
			if(result[i] != null)
			{
				notifyListeners(result[i]);
			}
			else
			{
				log.warn(messages[3]+i);
			}
		}

		return result;
	}

	abstract protected Sample[] loadBatch(Payload[] requests) throws TaskException;

	public void addListener(ResultListener l)
	{
		if(l != null) listeners.addElement(l);
	}


	/**
	 * Attaches every registered listener to the sample's result handler; samples without a handler
	 * are skipped.
	 */
	protected void notifyListeners(Sample s)
	{
		if(s != null)
		{
			ResultHandler handler = s.getHandler();
			if(handler != null)
			{
				for(int i = 0; i < listeners.size(); i++)
				{
					handler.addListener((ResultListener)listeners.elementAt(i));
				}
			}
		}
	}

	public void dispatchResult(Submission s)
	{
		if(s != null)
		{
			try
			{
				// A submission that is not a Job fails the cast and is dropped without notice.
				queue.enqueue((Job)s);
			}
			catch(ClassCastException e){}
		}
	}


	protected void drainQueue()
	{
		Job job = null;
		// Only items queued at this moment are drained; jobs added meanwhile wait for the next
		// pass.
		int drained = queue.size();

		if(drained <= 0) return;

		Request[] requests = new Request[drained];
		Payload[] payloads = new Payload[drained];
		int nulled = 0;
		int i,index;

		for(i=0; i < drained; i++)
		{
			job = null;
			try
			{
				job = (Job)queue.dequeue();
			}
			catch(GeneralException e)
			{
			}
			catch(ClassCastException e)
			{
			}

			// Subtracting nulled packs valid entries to the front: if the second of three jobs
			// lacks a payload it is counted and the third job overwrites slot 1, leaving two
			// entries.
			index = i-nulled;
			if(job != null)
			{
				requests[index] = (Request)job.getSource();
				payloads[index] = job.getPayload();
			}

			if((requests[index] == null) || (payloads[index] == null))
			{
				// If a request exists, give it a null result.
				if(requests[index] != null)
				{
					requests[index].setResult(null);
				}

				nulled++;

				log.warn(messages[5]);
			}
		}

		// Trims both arrays to the packed valid prefix so batching sees no gaps.
		if(nulled != 0)
		{
			Request[] r = new Request[drained - nulled];
			Payload[] p = new Payload[drained - nulled];

			for(i=0; i < (drained - nulled); i++)
			{
				r[i] = requests[i];
				p[i] = payloads[i];
			}
			requests = r;
			payloads = p;
			drained -= nulled;
		}

		int fetch;
		for(i=0; i < drained; i+=fetch)
		{
			// With a batch size of 256 and 600 jobs this yields chunks of 256, 256 and 88.
			fetch = Math.min(getBatchSize(), drained-i);
			Payload[] chunk = new Payload[fetch];
			int j;

			for(j=0; j < fetch; j++)
			{
				chunk[j] = payloads[j+i];
			}

			Request[] owners = new Request[fetch];
			for(j=0; j < fetch; j++)
			{
				owners[j] = requests[j+i];
			}

			processBatch(chunk,owners);
		}
	}

	/**
	 * Results are matched to owners by position; owners beyond the result length get null, extra
	 * results are ignored, and a failed or null fetch gives every owner null.
	 */
	protected void processBatch(Payload[] chunk, Request[] owners)
	{
		Sample[] results = null;

		try
		{
			results = fetchAll(chunk);
		}
		catch(TaskException e)
		{
			log.warn(messages[4],e);
		}

		if(results != null)
		{
			for(int i=0; i < owners.length; i++)
			{
				if(i < results.length)
				{
					owners[i].setResult(results[i]);
				}
				else
				{
					owners[i].setResult(null);
				}
			}
		}
		else
		{
			for(int i=0; i < owners.length; i++)
			{
				owners[i].setResult(null);
			}
		}
	}

	public void run()
	{
		Thread current = Thread.currentThread();

		// Only a WorkerThread may run the loop, and the flag prevents a second loop while one is
		// active.
		if(running || !(current instanceof WorkerThread))
		{
			return;
		}

		running = true;
		WorkerThread t = (WorkerThread)current;

		while(!t.isStopped())
		{
			drainQueue();

			// Skipping the sleep after a stop avoids delaying shutdown by the idle delay; an
			// interrupted sleep just returns to the stop check.
			if(!t.isStopped())
			{
				try
				{
					Thread.sleep(this.getIdleDelay());
				}
				catch(InterruptedException e)
				{
				}
			}
		}
		running = false;
	}

}
