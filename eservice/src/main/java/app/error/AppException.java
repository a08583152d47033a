/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package app.error;

public final class AppException extends RuntimeException {

    public AppException(String msg) {
        super(msg);
    }

    public AppException(Throwable e) {
        super(e);
    }
}
