package app.chat;

/** Thrown when no base URL and token are configured. */
public final class MissingSessionException extends ApiException {
    /**
     * Thrown before any request is built, so nothing is sent.
     */
    public MissingSessionException() {
        super("Settings missing — open Settings and add your token");
    }
}
