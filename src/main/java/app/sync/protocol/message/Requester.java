/*
 * Sends the transport's outgoing payloads as sequence-numbered data messages and retransmits them
 * until they are acked. nextRequest picks a waiting retry, then a new request from createRequest,
 * then the oldest pending one. handleAck removes acked requests and queues rejected or overtaken
 * ones for retry. updateBlocked stops new requests once 10 are outstanding or one falls outside
 * the 24-number window. nextRequest and handleAck both synchronize on requests.
 */
package app.sync.protocol.message;

import app.sync.SyncException;
import app.sync.Transport;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Requester {

    /**
     * A request is queued for retry when an ack arrives for a number more than this far below it.
     */
    private int retryThreshold = 6;

    /**
     * Outstanding sequence numbers in send order; touch moves a sent one to the back, which gives
     * round-robin resends.
     */
    private Vector pendingIds;
    /**
     * Holds a count for each outstanding number; touch resets it to 0, and handleAck overwrites it
     * with the distance from the latest acked number.
     */
    private Hashtable attempts;
    /**
     * Numbers to resend before any new or round-robin request, queued by a negative ack or by the
     * distance rule.
     */
    private Vector retryIds;
    /**
     * Outstanding data messages by sequence number; an entry stays until a positive ack arrives.
     */
    private Hashtable requests;
    private SequenceNumbers sequence;
    private boolean blocked;
    private Transport transport;

    public Requester(Transport transport) {
        this.pendingIds = new Vector();
        this.attempts   = new Hashtable();
        this.retryIds   = new Vector();
        this.requests   = new Hashtable();
        this.blocked    = false;
        this.sequence   = new SequenceNumbers();

        this.transport  = transport;
    }

    public DataMessage nextRequest() throws SyncException {
        // Return another message to send or null if there is nothing new to
        // request.

        Integer sequenceNumber = null;

        synchronized(requests) {
            if (retryIds.size() > 0) {
                try {
                    sequenceNumber = (Integer) retryIds.elementAt(0);
                    retryIds.removeElementAt(0);
                    // The number leaves retryIds but stays in requests and pendingIds until it is
                    // acked.
                    touch(sequenceNumber);

                } catch (ArrayIndexOutOfBoundsException ign) {
                    // No more retransmissions is acceptable.
                }
            }

            if (sequenceNumber == null) {
                // A new request is tried only when no retry is waiting, so retries take priority
                // over fresh data.
                sequenceNumber = createRequest();
            }

            if (sequenceNumber == null && pendingIds.size() > 0) {
                try {
                    sequenceNumber = (Integer) pendingIds.elementAt(0);
                    // Unlike a retry, the number stays in pendingIds; touch moves it to the back,
                    // so successive calls rotate through every outstanding request.
                    touch(sequenceNumber);

                } catch (ArrayIndexOutOfBoundsException ign) {
                    // No more retransmissions is acceptable.
                }
            }

            if (sequenceNumber == null) {
                return null;
            }

            DataMessage data = (DataMessage) requests.get(sequenceNumber);

            if (data == null) {
                // Reached only when a queued number has no stored message.
                throw new SyncException(errorMessage);
            }

            return data;
        }
    }

    private void touch(Integer number) {
        // Move the sequence number to the end of the pending queue and reset
        // its number of sent retransmissions.

        if (pendingIds.contains(number)) {
            pendingIds.removeElement(number);
            pendingIds.addElement(number);
        }

        if (attempts.containsKey(number)) {
            attempts.put(number, new Integer(0));
        }
    }

    public void handleAck(AckMessage msg) {
        // Handles an incoming ack message.
        if (!msg.verifyHash()) {
            // The message is corrupt.
            return;
        }

        synchronized(requests) {
            int sequenceNumber = msg.getSequenceNumber();
            Integer boxedNumber = new Integer(sequenceNumber);

            // Acks for unknown or already acked numbers change nothing, but they still refresh the
            // blocked flag below.
            if (requests.get(boxedNumber) != null) {
                if (msg.isAcknowledged()) {
                    // Stop retransmitting this message.

                    requests.remove(boxedNumber);
                    attempts.remove(boxedNumber);
                    pendingIds.removeElement(boxedNumber);
                    retryIds.removeElement(boxedNumber);

                } else {
                    // Queue immediately for retransmission.

                    if (! retryIds.contains(boxedNumber)) {
                        retryIds.addElement(boxedNumber);
                    }
                }

                // Schedule later requests for retransmission.

                for (Enumeration e = attempts.keys(); e.hasMoreElements(); ) {
                    Integer checkedNumberBoxed = (Integer) e.nextElement();
                    int checkedNumber = checkedNumberBoxed.intValue();

                    if (! retryIds.contains(checkedNumberBoxed) && checkedNumber > sequenceNumber) {
                        // Example: an ack for 3 with 12 outstanding gives a distance of 9, above
                        // 6, so 12 joins retryIds; 8 gives 5 and stays where it is.
                        Integer distance = new Integer(Math.abs(sequenceNumber - checkedNumber));

                        this.attempts.put(checkedNumberBoxed, distance);

                        if (distance.intValue() > retryThreshold) {
                            retryIds.addElement(checkedNumberBoxed);
                        }
                    }
                }
            }

            // A positive ack shrinks requests and may lift the block, so createRequest can send
            // again.
            updateBlocked();

        }
    }

    public boolean isDone() {
        // Whether the "request" portion of the sync has been completed.
        return (transport.isComplete() && requests.size() == 0);
    }

    protected Integer createRequest() throws SyncException {
        updateBlocked();

        if (blocked) {
            // The request backlog must be drained for enqueuing new messages.
            return null;
        }

        // This is the number the next request will take; it advances only after the transport
        // yields data, so an empty read leaves it unchanged.
        int sequenceNumber = sequence.getCurrent();

        // After the counter wraps, an old unacked request may still hold this number, so no second
        // message is made with it.
        if (pendingIds.contains(new Integer(sequenceNumber))) {
            // There already is a packet with the same number in the queue.
            return null;
        }

        // Reads at most 248 bytes per message.
        byte[] data = transport.read(255 - 7);

        if (data == null || data.length == 0) {
            return null;
        }

        sequence.next();

        DataMessage request = new DataMessage();
        request.storeBody(data);
        request.setSequenceNumber(sequenceNumber);
        request.refreshHash();

        Integer boxedNumber = new Integer(sequenceNumber);

        requests.put(boxedNumber, request);
        attempts.put(boxedNumber, new Integer(0));
        pendingIds.addElement(boxedNumber);

        // Recomputed here so that a request which fills the queue blocks the very next call.
        updateBlocked();

        return boxedNumber;
    }

    private void updateBlocked() {
        // Updates whether the requester blocks further requests from being sent
        // out (either sending more requests than the sliding window size, or
        // the queue being full).

        boolean withinBounds = true;

        if (requests.size() > 0) {
            // Distances below are measured from the next unused number, with wrap-around handled
            // by isWithinWindow.
            int queueMax = sequence.getCurrent();

            for (Enumeration e = requests.keys();
                 (e.hasMoreElements() && withinBounds);
                 ) {
                Integer requestNumber = (Integer) e.nextElement();

                withinBounds = SequenceNumbers.isWithinWindow(queueMax, requestNumber.intValue(), 24);
            }
        }

        // Example: with 10 outstanding requests, blocked is true even if all of them are inside
        // the window.
        boolean withinMaxQueued = (requests.size() < 10);

        blocked = !withinBounds || !withinMaxQueued;
    }

    /**
     * Decoded once at class load; only nextRequest uses it.
     */
    private static String errorMessage; static {
        String message = "";

        String source = message;
        char[] chars = new char[source.length()];
        for (int index = 0; index < chars.length; ++index) {
            chars[index] = source.charAt(index);
            switch (index % 5) {
                case 0: chars[index] ^= 114;
                    break;
                case 1: chars[index] ^= 94;
                    break;
                case 2: chars[index] ^= 81;
                    break;
                case 3: chars[index] ^= 107;
                    break;
                default: chars[index] ^= 9;
            }
        }
        errorMessage = new String(chars).intern();
    }

}
