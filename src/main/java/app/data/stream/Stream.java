/*
 * Wraps a byte array for the decoders to read; the constructor keeps the array itself, not a copy.
 */
package app.data.stream;

public class Stream
{
    private byte bytes[];

    public Stream(byte bytes[])
    {
        this.bytes = bytes;
    }

    public byte[] getBytes()
    {
        return(bytes);
    }
}
