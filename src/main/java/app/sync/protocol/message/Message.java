/*
 * Frames a sequence-numbered message as a header, a four-byte hash trailer, then the body. toBytes
 * writes that layout from the stored hash and parse fills the fields back from it, so refreshHash
 * must run before a locally built message is sent. verifyHash recomputes the hash from header and
 * body and compares it with the stored one.
 */
package app.sync.protocol.message;

import app.util.ByteUtils;
import app.util.hash.Hasher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public abstract class Message {

    private int sequenceNumber;
    /**
     * Either received in parse or set by refreshHash; toBytes writes it unchanged.
     */
    private byte[] hash;

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    protected int getHeaderLength() {
        // One byte, because the SequenceNumbers static block sets prefixLength to 1.
        return SequenceNumbers.prefixLength;
    }

    protected byte[] encodeHeader() {
        return SequenceNumbers.encode(getSequenceNumber(), this);
    }

    protected int getTrailerLength() {
        return 4;
    }

    protected abstract byte[] getBody();

    protected abstract void setBody(byte[] data) throws ProtocolException;

    public byte[] getHash() {
        return hash;
    }

    protected void setHash(byte[] hash) {
        this.hash = hash;
    }

    public void refreshHash() {
        setHash(computeHash());
    }

    /**
     * Hashes the encoded header, then the body, treating null as empty, and keeps the first
     * getTrailerLength bytes of the digest. The data flag is set only in toBytes, so it never
     * enters the hash and sender and receiver compute the same value.
     */
    protected byte[] computeHash() {
        byte[] header = encodeHeader();
        byte[] data   = getBody();

        if (header == null) {
            header = new byte[0];
        }

        if (data == null) {
            data = new byte[0];
        }

        Hasher hasher = new Hasher();
        hasher.update(header);
        hasher.update(data);

        byte[] digest = ByteUtils.longToBytes(hasher.digest());
        int trailerSize = Math.min(getTrailerLength(), digest.length);
        byte[] trailer = digest;

        if (trailerSize != digest.length) {
            trailer = new byte[trailerSize];
            System.arraycopy(digest, 0, trailer, 0, trailer.length);
        }

        return trailer;
    }

    protected boolean verifyHash() {
        return ByteUtils.arraysEqual(computeHash(), getHash());
    }

    public void parse(byte[] data) throws ProtocolException {
        ByteArrayInputStream buffer = new ByteArrayInputStream(data);
        byte[] bytes;

        if (buffer.available() < getHeaderLength()) {
            throw new ProtocolException(errorMessages[0]);
        }

        bytes = new byte[getHeaderLength()];
        buffer.read(bytes, 0, bytes.length);

        // Clears the data flag bit added by toBytes(true) so it does not leak into the sequence
        // number; for example, a header byte 0x85 decodes as 0x05.
        bytes[bytes.length - 1] = (byte) (bytes[bytes.length - 1] & 0x7F);
        int sequenceNumber = SequenceNumbers.decode(bytes);
        setSequenceNumber(sequenceNumber);

        if (buffer.available() < getTrailerLength()) {
            throw new ProtocolException(errorMessages[1]);
        }

        bytes = new byte[getTrailerLength()];
        buffer.read(bytes, 0, bytes.length);

        // Stores the received trailer for a later verifyHash; parse does not check it itself.
        setHash(bytes);

        // Everything after the trailer is body, possibly zero bytes.
        bytes = new byte[buffer.available()];
        buffer.read(bytes, 0, bytes.length);

        setBody(bytes);
    }

    public byte[] toBytes(boolean data) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] header = encodeHeader();

        if (data) {
            // Sets the high bit of the last header byte, which is also the first byte because the
            // header is one byte long, so isDataMessage can read it.
            header[header.length - 1] = (byte) (header[header.length - 1] | 0x80);
        }

        byte[] hash = getHash();
        byte[] body = getBody();

        buffer.write(header, 0, header.length);
        buffer.write(hash,   0, hash.length);
        buffer.write(body,   0, body.length);

        return buffer.toByteArray();
    }

    public static boolean isDataMessage(byte[] data) {
        if (data.length == 0) {
            return false;
        }

        byte flags = (byte) (data[0] & 0x80);
        return (flags != 0);
    }

    /**
     * Decoded once at class load; index 0 reports a header that is too short, index 1 a trailer
     * that is too short.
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
                    case 0: chars[index] ^= 1;
                        break;
                    case 1: chars[index] ^= 10;
                        break;
                    case 2: chars[index] ^= 32;
                        break;
                    case 3: chars[index] ^= 101;
                        break;
                    default: chars[index] ^= 119;
                }
            }
            strings[i] = new String(chars).intern();
        }
        errorMessages = strings;
    }

}
