package app.util;

import java.util.Vector;

/**
 * An object queue. The <code>ObjectQueue</code> works basically as a FIFO
 * storage of <code>Object</code>s, providing a number of queue methods
 * including <code>enqueue</code> and <code>dequeue</code>.
 */
public class ObjectQueue {

    /**
     * The <code>Vector</code> containing the actual objects in the queue.
     */
    protected Vector items;
    /**
     * The empty queue message.
     */
    private static String emptyMessage = "".intern();

    /**
     * Constructs an empty object queue.
     */
    public ObjectQueue() {
        items = new Vector();
    }

    /**
     * Returns the size of this queue (the number of objects currently stored).
     *
     * @return The number of elements stored in this queue.
     */
    public int size() {
        return items.size();
    }

    /**
     * Adds the given object to the queue. This method is <code>public</code>
     * and <code>synchronized</code>.
     *
     * @param item The <code>Object</code> to be added to the queue.
     */
    public synchronized void enqueue(Object item) {
        items.addElement(item);
    }

    /**
     * Removes the first <code>Object</code> on the queue. This method is
     * <code>public</code> and <code>synchronized</code>.
     *
     * @return The first <code>Object</code> on the queue.
     * @throws app.util.GeneralException If the queue is
     *                            empty.
     */
    public synchronized Object dequeue() throws GeneralException {
        if (size() > 0) {
            Object item = items.elementAt(0);
            items.removeElementAt(0);
            return item;
        }
        throw new GeneralException(emptyMessage);
    }

    /**
     * Returns the first <code>Object</code> on the queue, without removing
     * it.
     *
     * @return The object on the top of the queue.
     * @throws app.util.GeneralException If the queue is
     *                            empty.
     */
    public Object peek() throws GeneralException {
        if (size() > 0) return items.elementAt(0);
        throw new GeneralException(emptyMessage);
    }
}
