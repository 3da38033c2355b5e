/*
 * Keeps ResultListeners without duplicates, compared by equals, and tells each of them, in the
 * order added, about a ready Sample.
 */
package app.ui.model;

import app.data.fetch.Sample;
import app.event.ResultListener;

import java.util.Vector;

public class ResultHandler
{
	private Vector listeners = new Vector();

	public void addListener(ResultListener l)
	{
		if(!listeners.contains(l)) listeners.addElement(l);
	}

	public void fireResult(Sample s)
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((ResultListener)listeners.elementAt(i)).resultReady(s);
		}
	}
}
