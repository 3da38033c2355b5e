/*
 * EventObject with an integer type whose meaning each user sets; Message's notices use 0 and 1,
 * while Job and ResponseEvent always use 0.
 */
package app.event;

import java.util.EventObject;

public class Submission extends EventObject {

    private int type;

    public Submission(Object source, int type) {
       super(source);
       this.type = type;
    }

    public int getType() {
       return this.type;
    }
}
