/*
 * Carries an opaque payload, stored as given, with setBody and storeBody sharing one field.
 */
package app.sync.protocol.message;

public class DataMessage extends Message {

    private byte[] body;

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] data) {
        storeBody(data);
    }

    public void storeBody(byte[] data) {
        body = data;
    }

}
