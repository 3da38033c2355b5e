package app.client.base;

import app.event.Submission;

// Type 0: an entry was added to the store that is its source; type 1: removed.
public class Notice extends Submission {

    private Object key;

    /**
     * The key names the entry in the source store that changed.
     */
    public Notice(Object source, int type, Object key) {
       super(source, type);
       this.key = key;
    }

    public Object getKey() {
       return this.key;
    }
}
