package util.error;

/**
 * An unchecked throwable that the static helpers catch and hand on unchanged.
 */
public class WrappedThrowable extends RuntimeException {
}
