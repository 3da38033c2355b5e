/*
 * Turns a typed payload body into plain bytes: type 0 returns the same array, type 1 is gunzipped
 * through ByteUtils, and any other type fails with DecodeError, as does gzip data that ByteUtils
 * rejects.
 */
package app.pipe.payload;

import app.core.DecodeError;
import app.util.ByteUtils;
import app.util.GeneralException;

public class Payload
{
    // Type 0: the data as is; type 1: gzip compressed
    public static byte[] decode(byte type,byte data[])
    {
        if(type == 0)
        {
            return(data);
        }

        if(type == 1)
        {
            try
            {
                return(ByteUtils.gzipDecompress(data));
            }
            catch(GeneralException e)
            {
                throw(new DecodeError("bad gzip payload"));
            }
        }

        // For example, type 2 fails with the message unknown payload type 2.
        throw(new DecodeError("unknown payload type " + type));
    }
}
