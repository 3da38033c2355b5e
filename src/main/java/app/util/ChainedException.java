package app.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * An extension of the plain <code>Exception</code> class that is capable of
 * being constructed to wrap another <code>Throwable</code>, keeping the
 * stack trace of the chained throwable intact for later printing.
 */
public class ChainedException extends Exception {

    /**
     * The inner (chained) <code>Throwable</code>.
     */
    Throwable cause = null;
    /**
     * A <code>String</code> constant used when printing the stack trace of
     * this and the chained <code>Throwable</code>.
     */
    private static String causeLabel = "".intern();
    
    /**
     * Creates a new <code>ChainedException</code> with no cause.
     */
    public ChainedException() {
        super();
    }

    /**
     * Creates a new <code>ChainedException</code> with no cause and the
     * given <code>String</code> to set the detail message to.
     *
     * @param message The detail message that the constructor will use to set its
     *                message to.
     */
    public ChainedException(String message) {
        super(message);
    }
    
    /**
     * Creates a new <code>ChainedException</code> with the given detail
     * message and <code>Throwable</code> to chain it to.
     *
     * @param message The detail message.
     * @param cause   The <code>Throwable</code> that caused this exception.
     */
    public ChainedException(String message, Throwable cause) {
        this(message);
        this.cause = cause;
    }

    /**
     * Creates a new <code>ChainedException</code> with the given
     * <code>Throwable</code> to chain it to.
     *
     * @param cause The <code>Throwable</code> that caused this exception.
     */
    public ChainedException(Throwable cause) {
        this();
        this.cause = cause;
    }

    /**
     * Returns the chained <code>Throwable</code>.
     *
     * @return The <code>Throwable</code> object that caused this exception.
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * Prints a stack trace to the standard error stream
     * (<code>System.err</code>). The stack trace also includes the stack
     * trace of the chained <code>Throwable</code>, if any.
     *
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace() {
        super.printStackTrace(System.err);
        if (cause != null) {
            System.err.print(causeLabel);
            cause.printStackTrace(System.err);
        }
    }

    /**
     * Prints a stack trace to the given print stream.
     *
     * @param stream The print stream to print this stack trace to.
     * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
     */
    public void printStackTrace(PrintStream stream) {
        super.printStackTrace(stream);
        if (cause != null) {
            stream.print(causeLabel);
            cause.printStackTrace(stream);
        }
    }

    /**
     * Prints a stack trace to the given print writer.
     *
     * @param writer The print writer to print this stack trace to.
     * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
     */
    public void printStackTrace(PrintWriter writer) {
        super.printStackTrace(writer);
        if (cause != null) {
            writer.print(causeLabel);
            cause.printStackTrace(writer);
        }
    }
}
