package app.codec;

import app.data.sample.Sample;

public interface Decodable
{
    public Sample[] decode(byte data[]) throws CodecException;
}
