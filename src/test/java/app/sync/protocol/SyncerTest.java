/*
 * Runs two Syncers against each other over piped streams: one has a Transport that sends 300 bytes
 * and the other has one that collects them. The first test checks that the bytes arrive whole and
 * in order even though one frame is corrupted on the way. The second feeds one packet and then the
 * end of the link within a single round, and checks that the packet is still delivered and
 * answered.
 */
package app.sync.protocol;

import static org.junit.Assert.*;

import app.sync.Transport;
import app.sync.protocol.message.DataMessage;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;

public class SyncerTest {
    /**
     * Values are (byte) i, so they run from 0 to 255 and then start again at 0 for the last 44
     * bytes.
     */
    private final byte[] data = new byte[300];
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int sent;
    private boolean corrupted;
    private Exception failure;
    private final CountDownLatch bothDone = new CountDownLatch(2);

    private final Transport sender = new Transport() {
        public synchronized byte[] read(int max) {
            // At most 3 bytes per read, whatever max asks; once all 300 are out, it keeps
            // returning empty arrays.
            int length = Math.min(3, data.length - sent);
            sent += length;
            return Arrays.copyOfRange(data, sent - length, sent);
        }
        public void write(byte[] peer) {
        }
        public synchronized boolean isComplete() {
            return sent == data.length;
        }
    };

    /**
     * Has nothing of its own to send and is complete once all 300 bytes have come in.
     */
    private final Transport receiver = new Transport() {
        public byte[] read(int max) {
            return null;
        }
        public synchronized void write(byte[] peer) {
            received.write(peer, 0, peer.length);
        }
        public synchronized boolean isComplete() {
            return received.size() == data.length;
        }
    };

    private Thread start(Syncer syncer, InputStream in, OutputStream out) {
        Thread thread = new Thread(() -> {
            try {
                syncer.sync(in, out);
                // a pipe fails once its writer's thread has ended: keep it for the peer
                bothDone.countDown();
                bothDone.await();
            } catch (Exception e) {
                // Only the first failure is kept; it is read after join, which makes it visible to
                // the test thread.
                if (failure == null) failure = e;
                bothDone.countDown();
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void receiverGetsTheBytesInOrderAcrossTheWrapDespiteACorruptPacket() throws Exception {
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        PipedInputStream senderIn = new PipedInputStream();
        PipedInputStream receiverIn = new PipedInputStream();
        // FilterOutputStream routes write(byte[]) through this three-argument write, so every
        // array write passes here.
        OutputStream link = new FilterOutputStream(new PipedOutputStream(receiverIn)) {
            public void write(byte[] b, int off, int len) throws IOException {
                byte[] copy = Arrays.copyOfRange(b, off, off + len);
                // Corrupts only the first write whose second byte has its top bit set, flipping
                // the lowest bit of that write's last byte.
                if (!corrupted && (copy[1] & 0x80) != 0) {
                    copy[len - 1] ^= 1;
                    corrupted = true;
                }
                out.write(copy);
            }
        };
        OutputStream back = new PipedOutputStream(senderIn);

        Thread a = start(new Syncer(sender), senderIn, link);
        Thread b = start(new Syncer(receiver), receiverIn, back);
        a.join(20000);
        b.join(20000);

        // Both threads must have ended within the joins' 20-second limits.
        assertFalse(a.isAlive() || b.isAlive());
        assertNull(failure);
        assertTrue(corrupted);
        assertArrayEquals(data, received.toByteArray());
    }

    @Test(timeout = 5000)
    public void aPacketThatArrivesAsTheLinkEndsIsStillAcknowledged() throws Exception {
        PipedOutputStream peer = new PipedOutputStream();
        PipedInputStream in = new PipedInputStream(peer);
        DataMessage message = new DataMessage();
        message.storeBody(new byte[] {42});
        message.refreshHash();
        byte[] packet = message.toBytes(true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // the packet and the end of the link arrive within a round: only the last pump sees them
        new Syncer(new Transport() {
            private boolean ended;
            public byte[] read(int max) {
                if (!ended) {
                    ended = true;
                    try {
                        // write(int) sends the low 8 bits, the single length byte that precedes
                        // the packet.
                        peer.write(packet.length);
                        peer.write(packet);
                        peer.close();
                        // The pause lets the reading side take in both the packet and the closed
                        // pipe before this read returns.
                        Thread.sleep(200);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                return null;
            }
            public void write(byte[] data) {
                received.write(data, 0, data.length);
            }
            public boolean isComplete() {
                // Complete once the single body byte has arrived.
                return received.size() == 1;
            }
        }).sync(in, out);

        assertArrayEquals(new byte[] {42}, received.toByteArray());
        // Something was written back in answer to the packet.
        assertTrue(out.size() > 0);
    }
}
