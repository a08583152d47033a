/*
 * Unchecked exception carrying an integer code, optionally wrapping another exception as its
 * cause.
 */
package app.logging;

public final class LoggingException extends RuntimeException {
    public final int code;
    public LoggingException(Exception base,int code)
    {
        super(base);
        this.code = code;
    }

    public LoggingException(int code)
    {
        super();

        this.code = code;

    }
}
