/*
 * Base for decoders that holds the Source their output bytes are written to.
 */
package app.decode;

import app.pipe.Source;

public abstract class Decoder
{
    private Source target;

    public Decoder(Source target)
    {
        this.target = target;
    }

    public Source getTarget()
    {
        return(target);
    }
}
