/*
 * Overrides parse to pull one length-prefixed chunk out of raw bytes and write only the chunk body
 * to the target. A ChunkReader supplies the declared size and the header size. Bounds are checked
 * before copying, and failures map to StreamException with messages from a three-entry table
 * decoded the same way as in BaseDecoder. A stored size is one more than the body length, and zero
 * means the body runs to the end of the data.
 */
package app.codec;

import app.decode.ChunkReader;
import app.pipe.Source;

import java.io.IOException;

public class ChunkDecoder extends BaseDecoder
{
    /**
     * The initializer sets null and the constructor then replaces it, so reader is non-null once
     * construction finishes.
     */
    private ChunkReader reader;
    {
        reader = null;
    }

    // Decode the string table
    private static String strings[];
    static
    {
        String lines[] = new String[] {"","",""};

        char chars[] = lines[0].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "C!q<N".toCharArray()[i%"C!q<N".length()];
        }

        lines[0] = new String(chars).intern();
        
        chars = lines[1].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "C!q<N".toCharArray()[i%"C!q<N".length()];
        }

        lines[1] = new String(chars).intern();            
        
        chars = lines[2].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "C!q<N".toCharArray()[i%"C!q<N".length()];
        }

        lines[2] = new String(chars).intern();

        strings = lines;
    }

    // Constructors
    public ChunkDecoder(Source source)
    {
        super(source);
        this.reader = new ChunkReader();
    }

    // Virtual Methods
    protected void parse(byte data[]) throws StreamException
    {
        byte value[] = null;

        try
        {
            int size   = reader.getLength(data);
            int offset = reader.getHeaderSize(data[0]);

            // Example: with 10 bytes and a 2-byte header, size 5 gives a 4-byte body, and 4 ≤ 8
            // passes. Size 10 asks for 9 bytes, and 9 > 8 is rejected.
            if(offset < 0 || offset > data.length || size < 0 ||
                  (size != 0 && size-1 > data.length-offset))
            {
                throw(new StreamException(strings[0]));
            }

            // A size of 0 means the chunk runs to the end of the data
            if(size == 0)
            {
                // With 10 bytes and offset 2, the body is the remaining 8 bytes.
                value = new byte[data.length-offset];
            }
            else
            {
                value = new byte[size-1];
            }

            try
            {
                // The bounds test above should already prevent overruns; this catch reports any
                // that remain with the same message.
                System.arraycopy(data,offset,value,0,value.length);
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
                throw(new StreamException(strings[0]));
            }

            // The target is checked only after copying, and a missing target gets its own message.
            if(super.getTarget() == null)
            {
                throw(new StreamException(strings[1]));
            }

            // An empty body, such as size 1, writes nothing at all.
            if(value.length > 0)
            {
                super.getTarget().write(value);
            }
        }
        catch(IOException e)
        {
            // An IOException from the reader calls or from the write is wrapped with its cause.
            throw(new StreamException(strings[2],e));
        }
    }
}
