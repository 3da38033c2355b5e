/*
 * SyncException raised when an incoming frame cannot be parsed.
 */
package app.sync.protocol.message;

import app.sync.SyncException;

public class ProtocolException extends SyncException {

    public ProtocolException() {
    }

    public ProtocolException(String s) {
        super(s);
    }

}
