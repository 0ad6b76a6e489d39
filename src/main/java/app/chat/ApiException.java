/*
 * Common unchecked base for the chat API's typed request failures.
 */
package app.chat;

public abstract class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
