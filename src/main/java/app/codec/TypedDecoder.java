/*
 * Splits its input into a leading type byte and the remaining payload. Payload.decode turns these
 * into bytes, which go to ChunkDecoder's parse for chunk extraction. Empty input fails with a
 * single message, decoded by the same XOR scheme with a different key.
 */
package app.codec;

import app.pipe.Source;
import app.pipe.payload.Payload;

public class TypedDecoder extends ChunkDecoder
{
    // Decode the message string
    private static String message;
    static
    {
        char chars[] = "".toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "^S?g\023".toCharArray()[i%"^S?g\023".length()];
        }

        message = new String(chars).intern();
    }

    // Constructors
    public TypedDecoder(Source source)
    {
        super(source);
    }

    // Methods
    protected void parse(byte data[]) throws StreamException
    {
        // This is true only for an empty array.
        if((data.length-1) < 0)
        {
            throw(new StreamException(message));
        }

        // First byte is the type, the rest is the payload
        byte t[] = new byte[1];
        // For a 5-byte input, t holds data[0] and d holds bytes 1 to 4.
        byte d[] = new byte[data.length-t.length];

        System.arraycopy(data,0,t,0        ,t.length);
        System.arraycopy(data,t.length,d,0,d.length);

        super.parse(Payload.decode(t[0],d));
    }
}
