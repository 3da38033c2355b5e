/*
 * Callback that ResultHandler.fireResult calls with a ready Sample.
 */
package app.event;

import app.data.fetch.Sample;

public interface ResultListener
{
	public void resultReady(Sample s);
}
