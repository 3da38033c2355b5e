/*
 * Error raised by sync operations; the two-argument form keeps the underlying cause, as
 * AbstractSyncer does for stream failures.
 */
package app.sync;

import app.util.ChainedException;

public class SyncException extends ChainedException {

    public SyncException() {
    }

    public SyncException(String s) {
        super(s);
    }

    public SyncException(String s, Throwable cause) {
        super(s, cause);
    }

}
