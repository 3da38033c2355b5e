package app.sync;

/**
 * One side of a sync: read supplies outgoing bytes, write takes incoming ones.
 */
public interface Transport {

    // Up to `max' bytes of this side's data to send; null or empty when none.
    public byte[] read(int max);

    // The peer's data, delivered in order.
    public void write(byte[] data);

    // Whether this side has sent all it has and received all it expects.
    public boolean isComplete();

}
