/*
 * Unchecked exception that carries an integer code, with or without a wrapped cause.
 */
package camera;

public final class ErrorCodeException extends RuntimeException {
    public final int code;

    public ErrorCodeException(Throwable th, int i) {
        super(th);
        this.code = i;
    }

    public ErrorCodeException(int i) {
        this.code = i;
    }
}
