package app.sync.protocol.message;

import app.sync.SyncException;
import app.sync.Transport;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Outbox {

    private Vector pendingAcks;
    private Hashtable ackMessages;
    private Hashtable dataByNumber;
    private SequenceNumbers sequence;
    private Transport transport;

    public Outbox(Transport transport) {
        this.transport = transport;

        this.dataByNumber = new Hashtable();
        this.pendingAcks  = new Vector();
        this.ackMessages  = new Hashtable();
        this.sequence     = new SequenceNumbers();
    }

    public synchronized void enqueue(DataMessage msg) throws SyncException {
        Integer sequenceNumber = null;
        boolean acknowledge = true;

        sequenceNumber = new Integer(msg.getSequenceNumber());

        // Ignore if the same message has already been queued for reply.

        if (ackMessages.containsKey(sequenceNumber)) {
            return;
        }

        // Only store new messages within the sliding window size; messages
        // outside of it or already buffered are acknowledged without storing.

        if (SequenceNumbers.isWithinWindow(sequence.getCurrent(), msg.getSequenceNumber(), 24) &&
                !dataByNumber.containsKey(sequenceNumber)) {

            // Verify the hash provided with data.
            acknowledge = msg.verifyHash();

            if (acknowledge) {
                dataByNumber.put(sequenceNumber, msg);

                if (sequence.getCurrent() == msg.getSequenceNumber()) {
                    // Deliver buffered messages in order as far as possible.
                    flush();
                }
            }
        }

        synchronized(ackMessages) {
            if (!ackMessages.containsKey(sequenceNumber)) {
                AckMessage ack = createAck(msg.getSequenceNumber(), acknowledge);

                pendingAcks.addElement(sequenceNumber);
                ackMessages.put(sequenceNumber, ack);
            }
        }
    }

    protected void flush() throws SyncException {
        boolean another = true;

        while(another) {
            Integer next = new Integer(sequence.getCurrent());
            DataMessage node = (DataMessage) dataByNumber.remove(next);

            if (node == null) {
                // The buffer is empty or the next message hasn't been queued.
                another = false;
                continue;
            }

            // Remove buffered packets beyond the sliding window size.
            for (Enumeration e = dataByNumber.keys(); e.hasMoreElements(); ) {
                Integer buffered = (Integer) e.nextElement();

                if (!SequenceNumbers.isWithinWindow(buffered.intValue(), next.intValue(), 24)) {
                    dataByNumber.remove(buffered);
                }
            }

            // Commit the message's content to the transport.
            transport.write(node.getBody());

            // Step to the next message.
            sequence.next();

            // Only continue flushing if the next message has already been
            // queued.
            Integer followingMessageNumber = new Integer(sequence.getCurrent());
            another = dataByNumber.containsKey(followingMessageNumber);
        }
    }

    public AckMessage poll() {
        AckMessage msg = null;
        Integer sequenceNumber = null;

        synchronized(ackMessages) {
            if (pendingAcks.size() > 0) {
                sequenceNumber = (Integer) pendingAcks.elementAt(0);
                pendingAcks.removeElementAt(0);
                msg = (AckMessage) ackMessages.remove(sequenceNumber);
            }
        }

        return msg;
    }

    public boolean isEmpty() {
        return (transport.isComplete() && pendingAcks.size() == 0);
    }

    protected AckMessage createAck(int sequenceNumber, boolean acknowledged) {
        AckMessage msg = new AckMessage();

        msg.setSequenceNumber(sequenceNumber);
        msg.setAcknowledged(acknowledged);
        msg.refreshHash();

        return msg;
    }

}
