package app.messaging;

public class Buffer {

    /**
     * A new payload with the time of the given one, to receive the data
     */
    public Payload wrap(Payload payload) {
        Payload wrapped = new Payload();
        wrapped.setTime(payload.getTime());
        return wrapped;
    }
}
