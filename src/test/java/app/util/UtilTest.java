/*
 * Round-trips ints, longs and gzip data through ByteUtils and checks the bounds of copyRange. Also
 * checks that ObjectQueue returns items first in, first out and throws GeneralException when
 * empty, and that a GeneralException prints its cause in its stack trace.
 */
package app.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class UtilTest {
    @Test
    public void bytesRoundTrip() throws Exception {
        assertEquals(-123456789, ByteUtils.bytesToInt(ByteUtils.intToBytes(-123456789)));
        assertEquals(Long.MIN_VALUE + 7, ByteUtils.bytesToLong(ByteUtils.longToBytes(Long.MIN_VALUE + 7)));
        byte[] text = "some text, some text".getBytes();
        assertArrayEquals(text, ByteUtils.gzipDecompress(ByteUtils.gzipCompress(text)));
        // The third argument is a count: start 1 with count 2 gives {2, 3}. Start 2 with count 2
        // would need index 3 of a three-byte array, so it is expected to throw.
        assertArrayEquals(new byte[] {2, 3}, ByteUtils.copyRange(new byte[] {1, 2, 3}, 1, 2));
        try {
            ByteUtils.copyRange(new byte[] {1, 2, 3}, 2, 2);
            fail("copied past the end");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void queueIsFifoAndThrowsWhenEmpty() throws Exception {
        ObjectQueue queue = new ObjectQueue();
        queue.enqueue("a");
        queue.enqueue("b");
        assertEquals("a", queue.dequeue());
        assertEquals("b", queue.dequeue());
        try {
            // Dequeuing after both items are gone must throw GeneralException rather than return
            // null.
            queue.dequeue();
            fail("dequeued from an empty queue");
        } catch (GeneralException expected) {
        }
    }

    @Test
    public void chainedCauseIsPrinted() {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        new GeneralException(new IllegalStateException("the cause")).printStackTrace(new PrintStream(printed, true));
        // The cause's class name and message must appear in the printed trace.
        assertTrue(printed.toString().contains("IllegalStateException: the cause"));
    }
}
