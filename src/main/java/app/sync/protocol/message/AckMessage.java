/*
 * Acknowledges or rejects one sequence number, with a body of a single byte: 1 for acknowledged, 0
 * for rejected. setBody is the inverse of encodeBody and is reached through Message.parse.
 */
package app.sync.protocol.message;

public class AckMessage extends Message {

    private boolean acknowledged;

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public byte[] encodeBody() {
        byte[] data = new byte[1];
        // Example: an ack for a data message whose hash verified encodes as {1}, a rejected one as
        // {0}.
        data[0] = (acknowledged ? (byte) 1 : (byte) 0);
        return data;
    }

    public byte[] getBody() {
        return encodeBody();
    }

    /**
     * A body that is not exactly one byte long fails with errorMessages[1], and a byte other than
     * 0 or 1 fails with errorMessages[0]; both propagate out of Message.parse.
     */
    public void setBody(byte[] data) throws ProtocolException {
        if (data.length != 1) {
            throw new ProtocolException(errorMessages[1]);
        }

        if (data[0] == 0) {
            setAcknowledged(false);

        } else if (data[0] == 1) {
            setAcknowledged(true);

        } else {
            throw new ProtocolException(errorMessages[0]);
        }
    }

    /**
     * Built once at class load by decoding two literals; only setBody reads it.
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
                    case 0: chars[index] ^= 67;
                        break;
                    case 1: chars[index] ^= 62;
                        break;
                    case 2: chars[index] ^= 88;
                        break;
                    case 3: chars[index] ^= 116;
                        break;
                    default: chars[index] ^= 8;
                }
            }
            strings[i] = new String(chars).intern();
        }
        errorMessages = strings;
    }

}
