package app.chat;

/** HTTP 409: the server is busy. */
public final class AgentBusyException extends ApiException {
    /**
     * Fixed message "Busy"; DeleteAccountBlock throws this on a 409 reply.
     */
    public AgentBusyException() {
        super("Busy");
    }
}
