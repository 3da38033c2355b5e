/*
 * Callback for a Submission delivered as a message.
 */
package app.messaging;

import app.event.Submission;

public interface MessageListener {

    public void onMessage(Submission s);
}
