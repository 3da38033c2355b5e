/*
 * Running CRC32 over all bytes passed to update; digest reads it without resetting, as an unsigned
 * 32-bit value in a long.
 */
package app.util.hash;

import java.util.zip.CRC32;

public class Hasher {

    private CRC32 crc = new CRC32();

    public void update(byte[] data) {
        crc.update(data, 0, data.length);
    }

    public long digest() {
        return crc.getValue();
    }

}
