/*
 * Destination that decoders write their output bytes to.
 */
package app.pipe;

import java.io.IOException;

public interface Source
{
    public void write(byte data[]) throws IOException;
}
