/*
 * Callback that receives a dispatched Submission.
 */
package app.event;

public interface Listener
{
	public void dispatchResult(Submission s);
}
