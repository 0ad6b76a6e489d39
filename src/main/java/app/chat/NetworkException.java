package app.chat;

/** Wraps request failures that are not already an ApiException. */
public final class NetworkException extends ApiException {
    /**
     * Callers pass the cause's message, or "network error" when it is null.
     */
    public NetworkException(String message) {
        super(message);
    }
}
