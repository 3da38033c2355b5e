/*
 * Checks that the three decoders write their output bytes to a shared Source in call order, and
 * that malformed input raises CodecException and delivers nothing.
 */
package app.codec;

import static org.junit.Assert.*;

import app.data.stream.Stream;
import app.pipe.Source;
import app.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class DecoderTest {
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * JUnit makes a new test instance for each method, so received starts empty in each test.
     */
    private final Source target = data -> received.write(data);

    @Test
    public void decodersDeliverRawChunkAndTypedBytes() throws Exception {
        new BaseDecoder(target).read(new Stream(new byte[] {7, 8}));
        new ChunkDecoder(target).read(new Stream(new byte[] {3, 9, 10, 99}));
        // The first byte 0x80 has its top bit set, which is the two-byte header form under
        // ChunkReader's rules.
        new ChunkDecoder(target).read(new Stream(new byte[] {(byte) 0x80, 3, 11, 12}));
        new ChunkDecoder(target).read(new Stream(new byte[] {0, 13}));
        new TypedDecoder(target).read(new Stream(new byte[] {0, 2, 14}));
        byte[] gzip = ByteUtils.gzipCompress(new byte[] {0, 15, 16});
        // Type byte 1 followed by a gzip stream of the body.
        new TypedDecoder(target).read(new Stream(ByteUtils.concatArrays(new byte[] {1}, gzip)));
        assertArrayEquals(new byte[] {7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, received.toByteArray());
    }

    private void assertRefused(BaseDecoder decoder, byte[] data) {
        try {
            decoder.read(data == null ? null : new Stream(data));
            // fail throws an AssertionError, which the catch below does not take, so accepted
            // input fails the test.
            fail("accepted " + (data == null ? "no stream" : data.length + " bytes"));
        } catch (CodecException expected) {
        }
    }

    @Test
    public void badInputGivesCodecException() {
        assertRefused(new BaseDecoder(target), null);
        assertRefused(new ChunkDecoder(target), new byte[0]);
        // A lone 0x81 sets the top bit but has no second header byte.
        assertRefused(new ChunkDecoder(target), new byte[] {(byte) 0x81});
        // The first byte is 5, with only two bytes after it.
        assertRefused(new ChunkDecoder(target), new byte[] {5, 1, 2});
        assertRefused(new TypedDecoder(target), new byte[] {2, 0, 1});
        // Type 1 followed by bytes that are not a gzip stream.
        assertRefused(new TypedDecoder(target), new byte[] {1, 0, 1});
        // No refused input may have written anything to the target.
        assertEquals(0, received.size());
    }
}
