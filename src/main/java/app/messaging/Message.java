/*
 * Keeps payloads in a Hashtable by key and notifies every registered EventSink after each change,
 * in registration order. put always sends a type 0 Notice, even when it replaces an existing
 * entry, while remove sends type 1 only when the key was present. Each notice carries this store
 * as its source along with the key, so one sink can watch several stores, as ChatController's list
 * panel does.
 */
package app.messaging;

import app.client.base.EventSink;
import app.client.base.Notice;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A keyed store of payloads that tells its sinks of each entry added or removed
 */
public class Message {

    private Hashtable entries = new Hashtable();
    private Vector sinks = new Vector();

    public void addEventSink(EventSink sink) {
        sinks.addElement(sink);
    }

    public void put(Object key, Payload payload) {
        // Hashtable refuses null keys and values with a NullPointerException, so no notice is sent
        // for them.
        entries.put(key, payload);
        fireNotice(new Notice(this, 0, key));
    }

    public Payload get(Object key) {
        return (Payload)entries.get(key);
    }

    public Payload remove(Object key) {
        Payload removed = (Payload)entries.remove(key);
        // Only a real removal notifies sinks; an absent key returns null and stays silent.
        if (removed != null) {
            fireNotice(new Notice(this, 1, key));
        }
        return removed;
    }

    public Enumeration keys() {
        return entries.keys();
    }

    public boolean contains(Payload payload) {
        // Hashtable.contains looks at the stored payloads, not the keys; Payload does not override
        // equals, so this is an identity check.
        return entries.contains(payload);
    }

    private void fireNotice(Notice n) {
        // size is read again on each pass, so a sink added during a notice also gets that notice.
        for (int i = 0; i < sinks.size(); ++i) {
            ((EventSink)sinks.elementAt(i)).onEvent(n);
        }
    }
}
