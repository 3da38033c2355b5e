/*
 * Callback for Submission events; Message calls it on each put and on each remove that finds its
 * key.
 */
package app.client.base;

import app.event.Submission;

public interface EventSink {

    public void onEvent(Submission s);
}
