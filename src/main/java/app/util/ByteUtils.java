package app.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A tool class offering a set of useful static methods for byte
 * manipulation. All methods are <code>public</code> and <code>static</code>.
 */
public class ByteUtils {

    /**
     * An error message.
     */
    private static String errorMessage = "".intern();

    /**
     * This method returns 4 bytes representing the given <code>int</code> number.
     *
     * @param value The number.
     * @return A 4 byte array.
     */
    public static byte[] intToBytes(int value) {
        byte[] res = new byte[4];
        for (int i = 0; i < res.length; i++) {
            res[i] = (byte) ((value >> (8 * i)) & 0xff);
        }
        return res;
    }

    /**
     * This method converts the first 4 bytes of <code>b</code> into an
     * <code>int</code> number.
     *
     * @param b A byte array.
     * @return The <code>int</code> number representing the first 4 bytes of
     *         <code>b</code>.
     */
    public static int bytesToInt(byte[] b) {
        int res = 0;
        if (b == null) b = new byte[0];
        int len = (b.length < 4) ? b.length : 4;
        for (int i = 0; i < len; i++) {
            res += ((b[i] & 0xff) << (8 * i));
        }
        return res;
    }

    /**
     * This method returns 8 bytes representing the given <code>long</code>
     * number.
     *
     * @param value The number.
     * @return An 8 byte array.
     */
    public static byte[] longToBytes(long value) {
        byte[] res = new byte[8];
        for (int i = 0; i < res.length; i++) {
            res[i] = (byte) ((value >> (8 * i)) & 0xff);
        }
        return res;
    }

    /**
     * This method converts the first 8 bytes of <code>b</code> into a
     * <code>long</code> number.
     *
     * @param b A byte array.
     * @return The <code>long</code> number representing the first 8 bytes
     *         of <code>b</code>.
     */
    public static long bytesToLong(byte[] b) {
        long res = 0;
        if (b == null) b = new byte[0];
        int len = (b.length < 8) ? b.length : 8;
        for (int i = 0; i < len; i++) {
            res += ((b[i] & 0xffL) << (8 * i));
        }
        return res;
    }

    /**
     * This method convert a byte into an unsigned byte (0-255).
     *
     * @param b The byte.
     * @return The unsigned byte.
     */
    public static int unsignedByte(byte b) {
        int res = b;
        if (res < 0) {
            res += 256;
        }
        return res;
    }

    /**
     * This method check if two arrays of type byte have the same content.
     *
     * @param matrix1 The array of byte to be compared.
     * @param matrix2 The array of byte to be compared.
     * @return <code>true</code> if the content of the two arrays      is the same,      <code>false </code>otherwise.
     */
    public static boolean arraysEqual(byte[] matrix1, byte[] matrix2) {
        if (matrix1 == null && matrix2 == null) return true;
        if (matrix1 == null || matrix2 == null) return false;
        if (matrix1.length != matrix2.length) return false;

        boolean result = true;

        for (int i = 0; (i < matrix1.length) && result; i++) {
            if (matrix1[i] != matrix2[i]) result = false;
        }

        return result;
    }

    /**
     * This method concatenates two byte arrays.
     *
     * @param matrix1 The first byte array.
     * @param matrix2 The second byte array.
     * @return The two byte arrays concatenated.
     */
    public static byte[] concatArrays(byte[] matrix1, byte[] matrix2) {
        if (matrix1 == null && matrix2 == null) return null;
        if (matrix1 == null || matrix1.length == 0) return matrix2;
        if (matrix2 == null || matrix2.length == 0) return matrix1;

        byte[] result = new byte[matrix1.length + matrix2.length];
        System.arraycopy(matrix1, 0, result, 0, matrix1.length);
        System.arraycopy(matrix2, 0, result, matrix1.length, matrix2.length);
        return result;
    }

    /**
     * This method copies a section of a given byte array into a newly
     * created array and returns the latter.
     *
     * @param original    The byte array to copy from.
     * @param startIndex  The starting index from which the copy should start.
     * @param charsToCopy The number of bytes to copy.
     * @return The newly created array containing the copy.
     * @throws ArrayIndexOutOfBoundsException If the indices are out of
     *                                        the array bounds.
     */
    public static byte[] copyRange(byte[] original, int startIndex,
                                   int charsToCopy) throws ArrayIndexOutOfBoundsException {

        if (startIndex + charsToCopy > original.length || charsToCopy < 0)
            throw new ArrayIndexOutOfBoundsException(errorMessage);

        byte[] res = new byte[charsToCopy];
        System.arraycopy(original, startIndex, res, 0, res.length);
        return res;
    }

    /**
     * Reads all bytes from the given input stream. This method returns only
     * when all bytes have been read in the stream or an error occurs.
     *
     * @param in The input stream to read from.
     * @return A byte array containing all the data in the stream.
     * @throws java.io.IOException If an I/O error occurs.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        int read = 0;
        byte[] hunk = new byte[128];
        while (in.available() >= 0 && read >= 0) {
            read = in.read(hunk, 0, hunk.length);
            if (read < 1) continue;
            res.write(hunk, 0, read);
        }
        return res.toByteArray();
    }

    /**
     * Compresses the given array of bytes using GZIP.
     *
     * @param bytes The uncompressed bytes.
     * @return A byte array containing the compressed bytes.
     * @throws app.util.GeneralException If any error occurs during
     *                            the compression.
     */
    public static byte[] gzipCompress(byte[] bytes) throws GeneralException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(bytes, 0, bytes.length);
            gzip.finish();
            gzip.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new GeneralException(e);
        }
    }

    /**
     * Decompresses the given array of bytes using GZIP.
     *
     * @param compressedBytes The compressed bytes.
     * @return A byte array containing the uncompressed bytes.
     * @throws app.util.GeneralException If any error occurs during
     *                            the decompression.
     */
    public static byte[] gzipDecompress(byte[] compressedBytes)
            throws GeneralException {
        try {
            ByteArrayInputStream bin = new ByteArrayInputStream(compressedBytes);
            GZIPInputStream gzip = new GZIPInputStream(bin);
            byte[] result = readAll(new BufferedInputStream(gzip));
            gzip.close();
            bin.close();
            return result;
        } catch (IOException e) {
            throw new GeneralException(e);
        }
    }
}
