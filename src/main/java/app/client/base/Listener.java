/*
 * Callback for a ResponseEvent; ChatController implements it and hands each event to its chat
 * panel.
 */
package app.client.base;

import app.messaging.ResponseEvent;

public interface Listener {

    public void messageReceived(ResponseEvent e);
}
