/*
 * Checks the message protocol rules through their public calls. Packets of the wrong length must
 * make parse throw ProtocolException, while an acknowledgement built in code must survive a round
 * trip through toBytes and parse. Sequence numbers must wrap, and window checks must measure
 * across the wrap. A requester must stop handing out request numbers once ten are outstanding.
 */
package app.sync.protocol.message;

import static org.junit.Assert.*;

import app.sync.Transport;

import org.junit.Test;

public class MessageRulesTest {
    /**
     * Passes only if parse throws ProtocolException. Any other exception propagates and fails the
     * test, and a normal return fails with the packet length in the message.
     */
    private static void assertRefused(Message message, byte[] packet) {
        try {
            message.parse(packet);
            fail("parsed " + packet.length + " bytes");
        } catch (ProtocolException expected) {
        }
    }

    @Test
    public void shortPacketsAndAckBodiesOtherThanZeroOrOneAreRefused() throws Exception {
        assertRefused(new DataMessage(), new byte[0]);
        assertRefused(new AckMessage(), new byte[] {1, 2, 3});
        assertRefused(new AckMessage(), new byte[] {1, 0, 0, 0, 0});
        assertRefused(new AckMessage(), new byte[] {1, 0, 0, 0, 0, 2});

        AckMessage ack = new AckMessage();
        ack.setSequenceNumber(5);
        ack.setAcknowledged(true);
        // The hash is refreshed after both setters and before serialising, and the parsed copy
        // must then pass verifyHash.
        ack.refreshHash();
        AckMessage parsed = new AckMessage();
        parsed.parse(ack.toBytes(false));
        assertTrue(parsed.isAcknowledged() && parsed.verifyHash());
    }

    @Test
    public void sequenceNumbersWrapAndWindowsMeasureAcrossTheWrap() {
        SequenceNumbers sequence = new SequenceNumbers();
        for (int i = 0; i < 63; i++) {
            sequence.next();
        }
        // After 63 calls to next the counter reads 63, and the 64th call returns it to 0, so the
        // counter runs from 0 to 63.
        assertEquals(63, sequence.getCurrent());
        sequence.next();
        assertEquals(0, sequence.getCurrent());

        // Counted forward modulo 64 from the first argument, 60 to 10 is 14 steps and inside 24.
        // 10 to 40 is 30 steps and outside. 50 to 10 is exactly 24 steps and is still expected to
        // be outside.
        assertTrue(SequenceNumbers.isWithinWindow(60, 10, 24));
        assertFalse(SequenceNumbers.isWithinWindow(10, 40, 24));
        assertFalse(SequenceNumbers.isWithinWindow(50, 10, 24));
    }

    @Test
    public void requesterBlocksAtTenQueued() throws Exception {
        // The stub transport returns one byte on every read, ignores writes and never reports
        // completion.
        Requester requester = new Requester(new Transport() {
            public byte[] read(int max) {
                return new byte[] {1};
            }
            public void write(byte[] data) {
            }
            public boolean isComplete() {
                return false;
            }
        });
        // Request numbers come back as 0 through 9 in order, and the eleventh call returns null
        // rather than another number.
        for (int i = 0; i < 10; i++) {
            assertEquals(Integer.valueOf(i), requester.createRequest());
        }
        assertNull(requester.createRequest());
    }
}
