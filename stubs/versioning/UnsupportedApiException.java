package versioning;

/**
 * Stand-in for the OEM compat library's "API not supported on this system" exception.
 */
public class UnsupportedApiException extends RuntimeException {
    public UnsupportedApiException(Throwable cause) {
        super(cause);
    }
}
