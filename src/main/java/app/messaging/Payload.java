/*
 * Holds a timestamp in milliseconds and a byte array; its text form is that time as a
 * java.util.Date string, which the list panel shows as the entry label.
 */
package app.messaging;

import java.util.Date;

public class Payload {

    private long time;
    private byte[] data;

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String toString() {
        return new Date(time).toString();
    }
}
