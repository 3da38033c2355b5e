/*
 * Pairs an integer code with the Payload it applies to; ResponseEvent carries it to listeners.
 */
package app.messaging;

/**
 * Codes: 100 removed, 200 marked read, 300 show
 */
public class Response {

    private int code;
    private Payload payload;

    public Response(int code, Payload payload) {
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public Payload getPayload() {
        return payload;
    }
}
