/*
 * Bridges a Transport to the message protocol. drain parses each incoming frame, hands data
 * messages to the Outbox and acks to the Requester, then sends pending acks and finally outgoing
 * data requests, both limited by one shared byte budget. The sync is marked finished once neither
 * side has anything left to wait for.
 */
package app.sync.protocol;

import app.sync.AbstractSyncer;
import app.sync.SyncException;
import app.sync.Transport;
import app.sync.protocol.message.AckMessage;
import app.sync.protocol.message.DataMessage;
import app.sync.protocol.message.Message;
import app.sync.protocol.message.Outbox;
import app.sync.protocol.message.Requester;

import java.io.ByteArrayInputStream;
import java.util.Vector;

public class Syncer extends AbstractSyncer {

    /**
     * Receives peer data messages, delivers them in order to the transport and yields the acks to
     * send back.
     */
    private Outbox outbox;
    /**
     * Reads outgoing payloads from the transport into data messages and tracks which of them still
     * await an ack.
     */
    private Requester requester;

    public Syncer(Transport transport) {
        outbox = new Outbox(transport);
        requester = new Requester(transport);
    }

    /**
     * Passes Integer.MAX_VALUE, so in practice only an empty queue ends each send loop; the return
     * value is always 1.
     */
    protected int pumpAll() throws SyncException {
        drain(Integer.MAX_VALUE);

        return 1;
    }

    /**
     * max is a byte budget, not a message count: count sums serialized lengths, acks go out before
     * data, and each loop checks the budget only before taking the next message, so the last
     * message may push count past max.
     */
    protected void drain(int max) throws SyncException {
        // Send incoming messages to either the outbox or the requester.

        while(hasIncoming()) {
            Message msg = null;

            try {
                // ProtocolException from Message.parse is a SyncException, so a malformed frame is
                // dropped here and the loop moves on to the next frame.
                msg = (Message) parseMessage(readIncoming());

                if (msg instanceof DataMessage) {
                    outbox.enqueue((DataMessage) msg);

                } else if (msg instanceof AckMessage) {
                    requester.handleAck((AckMessage) msg);
                }

            } catch (SyncException ign) {
                // Ignore exceptions for individual messages.
            }
        }

        // Send outgoing ack messages from the outbox.

        int count = 0;
        boolean remaining = true;

        while(count < max && remaining) {
            AckMessage ack = outbox.poll();

            if (ack != null) {
                byte[] serialized = serialize(ack);
                count += serialized.length;

                send(serialized);
                flushOutgoing();

            } else {
                remaining = false;
            }
        }

        // Send outgoing data messages from the requester.

        remaining = true;
        // nextRequest rotates through unacked requests, so a repeated sequence number means it has
        // started returning requests already sent in this call, and the loop stops there.
        Vector seen = new Vector();

        while(count < max && remaining) {
            Message request = requester.nextRequest();

            if (request != null) {
                Integer sequence = new Integer(request.getSequenceNumber());
                if (! seen.contains(sequence)) {
                    seen.addElement(sequence);
                    byte[] serialized = serialize(request);
                    count += serialized.length;

                    send(serialized);
                    flushOutgoing();

                } else {
                    // Stop once a message would be sent a second time.
                    remaining = false;
                }

            } else {
                remaining = false;
            }
        }

        // If there's nothing to wait for, end the sync.

        if (outbox.isEmpty() && requester.isDone()) {
            // Outbox.isEmpty and Requester.isDone both also require transport.isComplete, so the
            // sync cannot finish before the transport does.
            setFinished(true);
        }
    }

    protected Object parseMessage(byte[] data) throws SyncException {
        ByteArrayInputStream buffer = new ByteArrayInputStream(data);

        // An empty frame is rejected before the flag check, which would otherwise treat it as an
        // ack.
        if (buffer.available() < 1) {
            throw new SyncException(errorMessages[1]);
        }

        Message msg = null;

        // The high bit of the first byte, set by toBytes(true), selects the type; every other
        // frame is parsed as an ack.
        if (Message.isDataMessage(data)) {
            msg = new DataMessage();
            msg.parse(data);

        } else {
            msg = new AckMessage();
            msg.parse(data);
        }

        return msg;
    }

    protected byte[] serialize(Message msg) throws SyncException {
        byte[] data = null;

        if (msg instanceof DataMessage) {
            // true sets the data flag bit, so the receiver's parseMessage picks DataMessage.
            data = msg.toBytes(true);

        } else if (msg instanceof AckMessage) {
            data = msg.toBytes(false);

        } else {
            throw new SyncException(errorMessages[0]);
        }

        return data;
    }

    /**
     * Filled once at class load from two encoded literals; index 0 is used by serialize and index
     * 1 by parseMessage.
     */
    private static String[] errorMessages;
    static {
        String firstMessage = "";
        String secondMessage = "";

        String[] strings = new String[] { firstMessage, secondMessage };
        for (int i = 0; i < strings.length; ++i) {
            String source = strings[i];
            char[] chars = new char[source.length()];
            for (int index = 0; index < chars.length; ++index) {
                chars[index] = source.charAt(index);
                switch (index % 5) {
                    case 0: chars[index] ^= 34;
                        break;
                    case 1: chars[index] ^= 33;
                        break;
                    case 2: chars[index] ^= 6;
                        break;
                    case 3: chars[index] ^= 110;
                        break;
                    default: chars[index] ^= 7;
                }
            }
            strings[i] = new String(chars).intern();
        }
        errorMessages = strings;
    }

}
