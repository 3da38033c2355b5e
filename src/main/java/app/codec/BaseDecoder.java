/*
 * Passes a stream's bytes through parse, which writes them unchanged to the target inherited from
 * Decoder, and turns each failure into a codec exception. A static block fills a four-entry
 * message table once, when the class loads. read is the public entry point: it rejects null, then
 * calls parse. Subclasses override parse to reshape the bytes before they reach the target.
 */
package app.codec;

import app.core.DecodeError;
import app.decode.Decoder;
import app.data.stream.Stream;
import app.pipe.Source;

import java.io.IOException;

public class BaseDecoder extends Decoder
{
    // Decode the string table
    private static String strings[];
    /**
     * Each entry is XORed character by character with a five-character key, cycling through it
     * with i % key length, then interned.
     */
    static
    {
        String lines[] = new String[] {"","","",""};

        char chars[] = lines[0].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "t\001h,.".toCharArray()[i%"t\001h,.".length()];
        }

        lines[0] = new String(chars).intern();

        chars = lines[1].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "t\001h,.".toCharArray()[i%"t\001h,.".length()];
        }

        lines[1] = new String(chars).intern();            
        
        chars = lines[2].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "t\001h,.".toCharArray()[i%"t\001h,.".length()];
        }

        lines[2] = new String(chars).intern();
        
        chars = lines[3].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "t\001h,.".toCharArray()[i%"t\001h,.".length()];
        }

        lines[3] = new String(chars).intern();

        strings = lines;
    }

    // Constructors
    public BaseDecoder(Source source)
    {
        super(source);
    }

    // Methods
    public void read(Stream data) throws CodecException
    {
        // Reject null before getBytes would be called on it.
        if(data == null)
        {
            throw(new CodecException(strings[2]));
        }

        // A DecodeError raised in this block is wrapped with its cause. A StreamException from
        // parse is itself a CodecException, so it leaves read unchanged.
        try
        {
            parse(data.getBytes());
        }
        catch(DecodeError e)
        {
            throw(new CodecException(strings[3],e));
        }
    }

    protected void parse(byte data[]) throws StreamException
    {
        if(data == null)
        {
            throw(new StreamException(strings[1]));
        }

        try
        {
            // An IOException from the target's write becomes a StreamException that keeps the
            // original as its cause.
            super.getTarget().write(data);
        }
        catch(IOException e)
        {
            throw(new StreamException(strings[0],e));
        }
    }
}
