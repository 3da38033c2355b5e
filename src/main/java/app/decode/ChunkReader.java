package app.decode;

import app.core.DecodeError;

// A chunk header is one byte (0-127), or two bytes big-endian when the
// first byte's top bit is set; that bit is not part of the value.
public class ChunkReader
{
    public int getHeaderSize(byte first)
    {
        return((first & 0x80) == 0 ? 1 : 2);
    }

    public int getLength(byte data[])
    {
        // The length check runs first, so reading data[0] cannot go out of range.
        if(data.length < 1 || data.length < getHeaderSize(data[0]))
        {
            throw(new DecodeError("chunk header truncated"));
        }

        if(getHeaderSize(data[0]) == 1)
        {
            return(data[0]);
        }

        // Example: bytes 0x81, 0x02 give (0x01 << 8) | 0x02 = 258; masking data[1] keeps it
        // unsigned.
        return(((data[0] & 0x7F) << 8) | (data[1] & 0xFF));
    }
}
