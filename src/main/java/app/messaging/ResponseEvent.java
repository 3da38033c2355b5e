/*
 * Submission of type 0 that carries a Response to Listener.messageReceived.
 */
package app.messaging;

import app.event.Submission;

public class ResponseEvent extends Submission {

    private Response response;

    public ResponseEvent(Object source, Response response) {
        super(source, 0);
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
