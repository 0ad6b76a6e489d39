/*
 * Fixed-message ApiException that the request tasks throw on status 401.
 */
package app.chat;

/** HTTP 401. */
public final class UnauthorizedException extends ApiException {
    public UnauthorizedException() {
        super("Unauthorized");
    }
}
