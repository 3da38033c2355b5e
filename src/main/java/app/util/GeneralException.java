package app.util;

/**
 * A general purpose <code>ChainedException</code> subclass. It is
 * instantiable without a cause, i.e. like a plain <code>Exception</code>.
 * It can be chained, but this is not required.
 */
public class GeneralException extends ChainedException {

    /**
     * The class constructor. The object is constructed with no cause
     * <code>Throwable</code> of its own and the detail string is set to
     * <code>null</code>.
     */
    public GeneralException() {
        super();
    }

    /**
     * The class constructor. The object is constructed with no cause
     * <code>Throwable</code> of its own and the detail string is set to the
     * given <code>String</code>.
     *
     * @param message The detail string.
     */
    public GeneralException(String message) {
        super(message);
    }

    /**
     * The class constructor. The object is constructed with the given cause
     * <code>Throwable</code> and the detail string is set to
     * <code>null</code>.
     *
     * @param cause The cause of this exception.
     */
    public GeneralException(Throwable cause) {
        super(cause);
    }
}
