/*
 * Contract for turning a byte array into Sample values, failing with CodecException.
 */
package app.codec;

import app.data.fetch.Sample;

public interface Decodable
{
    public Sample[] decode(byte data[]) throws CodecException;
}
