package app.sync.protocol.message;

import app.util.ByteUtils;

public class SequenceNumbers {

    protected static int prefixLength = 0;
    private static int    minValue;
    private static int    maxValue;

    private static final int mask; static {
        int bits = 8 - 2;

        if (bits > 0) {
            prefixLength += 1;

        } else if (bits == 0) { // Redundant but explicit
            bits = 8;
        }

        mask = ((int) Math.pow(2, bits)) - 1;

        // Calculate the minimum and maximum possible values after encoding for
        // future use in the `next' and `distance' functions.
        minValue = encodeSequence(Integer.MIN_VALUE);
        maxValue = encodeSequence(Integer.MAX_VALUE);
    }

    private int current = minValue;

    public synchronized int next() {
        int returnValue = current;

        if (current == maxValue) {
            current = minValue;

        } else {
            ++current;
        }

        return encodeSequence(returnValue);
    }

    public int getCurrent() {
        return current;
    }

    public static int encodeSequence(int number) {
        return decode(encode(number, new Integer(3)));
    }

    public static byte[] encode(int number, Object sourceObject) {
        byte[] magnitude = ByteUtils.intToBytes(number);
        byte[] data = magnitude;

        if (magnitude.length > prefixLength) {
            data = ByteUtils.copyRange(magnitude, 0, prefixLength);
        }

        data[data.length - 1] = (byte) (data[data.length - 1] & mask);

        return data;
    }

    public static int decode(byte[] data) {
        return ByteUtils.bytesToInt(data);
    }

    public static boolean isWithinWindow(int number, int base, int windowSize) {
        return (distance(number, base, minValue, maxValue) < windowSize);
    }

    // Calculates the relative distance between `a' and `b' given the value
    // range of a counter and logical overflow (as they are not always ordered
    // numerically but relatively).
    private static int distance(int a, int b, int counterMinValue, int counterMaxValue) {
        if (a == b) {
            return 0;
        }

        //     distance(  0,   5, 0, 15) = 5
        //     distance( 10,   5, 0, 15) = 5
        //     distance( 10,  12, 0, 15) = 2
        //     distance(  6,  12, 0, 15) = 6
        //     distance( 15,   0, 0, 15) = 1

        // The numeric distance between `a' and `b'
        int direct = Math.abs(a - b);

        // The distance crossing `counterMinValue'/`counterMaxValue' boundary
        int overflow = (Math.min(a, b) - counterMinValue)         // Distance between minimum value and first number
                + 1                                               // One count to get to next number
                + (counterMaxValue - Math.max(a, b));             // Distance between last number and maximum value

        return Math.min(direct, overflow);
    }

}
