/*
 * Runs a packet exchange over a stream pair until a subclass calls setFinished(true). A daemon
 * thread reads length-prefixed packets into a shared queue, while the calling thread repeatedly
 * lets the subclass drain that queue and then sleeps briefly. Subclasses take packets with
 * hasIncoming and readIncoming, reply through send and flushOutgoing, and turn bytes into messages
 * with parseMessage.
 */
package app.sync;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public abstract class AbstractSyncer {

    private Vector incoming = new Vector();
    private OutputStream out;
    private boolean finished;
    /**
     * Written by the reader thread and polled by the sync loop, hence volatile.
     */
    private volatile boolean ended;

    public void sync(InputStream in, OutputStream out) throws SyncException {
        // On the link each packet is one length byte, then its bytes.
        final DataInputStream input = new DataInputStream(in);

        this.out = out;
        finished = false;
        ended = false;

        Thread reader = new Thread() {
            public void run() {
                try {
                    while (true) {
                        // The length byte is read unsigned, so a packet holds 0 to 255 bytes; end
                        // of stream or any read error stops the loop.
                        byte[] packet = new byte[input.readUnsignedByte()];
                        input.readFully(packet);
                        incoming.addElement(packet);
                    }
                } catch (IOException e) {
                    // The link has ended.
                }
                ended = true;
            }
        };
        // Daemon, so a reader still blocked on the stream after sync returns does not keep the JVM
        // alive.
        reader.setDaemon(true);
        reader.start();

        while (!finished) {
            if (ended) {
                // Once the link has ended, one last pump handles packets that arrived just before
                // the end; if that still does not finish the sync, it fails.
                pumpAll();

                if (!finished) {
                    throw new SyncException("the link ended before the sync finished");
                }

            } else {
                drain(1024);

                try {
                    Thread.sleep(5);
                } catch (InterruptedException ign) {
                }
            }
        }
    }

    protected boolean hasIncoming() {
        return incoming.size() > 0;
    }

    /**
     * Expects hasIncoming to be true first; on an empty queue, elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    protected byte[] readIncoming() {
        byte[] packet = (byte[]) incoming.elementAt(0);
        incoming.removeElementAt(0);
        return packet;
    }

    protected void send(byte[] packet) throws SyncException {
        byte[] framed = new byte[packet.length + 1];
        // The cast keeps the low 8 bits, so a 200-byte packet gets -56, which the peer's
        // readUnsignedByte reads back as 200.
        framed[0] = (byte) packet.length;
        System.arraycopy(packet, 0, framed, 1, packet.length);

        try {
            out.write(framed);
        } catch (IOException e) {
            throw new SyncException("cannot send a packet", e);
        }
    }

    protected void flushOutgoing() throws SyncException {
        try {
            out.flush();
        } catch (IOException e) {
            throw new SyncException("cannot flush the link", e);
        }
    }

    protected void setFinished(boolean finished) {
        this.finished = finished;
    }

    protected abstract int pumpAll() throws SyncException;

    protected abstract void drain(int max) throws SyncException;

    protected abstract Object parseMessage(byte[] data) throws SyncException;

}
