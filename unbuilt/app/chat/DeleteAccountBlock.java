/*
 * Runs as a coroutine body that asks the server to delete the account and turns the reply into
 * true or an exception. create builds a fresh instance holding the same client, invoke pairs
 * create with invokeSuspend, and invokeSuspend makes the blocking call. Settings are read first,
 * so a missing base URL and token fails before any request is built. Every failure from the call
 * is first captured as a result value and then sorted: ApiExceptions pass through unchanged, and
 * anything else becomes a NetworkException.
 */
package app.chat;

import connection.RealCall;

import coroutines.SuspendLambda;

import http.CoroutineUtils;
import http.Request;
import http.RequestBuilder;
import http.Response;

import io.CloseableKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.belromex.app.MainActivity;
import org.belromex.app.data.ApiClient;

import result.ResultExtractor;

import ui.MomentCards;

/**
 * Posts to /account/delete with the bearer token. 204 yields true;
 * other outcomes map to typed ApiExceptions for the UI.
 */
public final class DeleteAccountBlock extends SuspendLambda implements Function2 {
    public Object result;
    public final ApiClient apiClient;

    public DeleteAccountBlock(ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeleteAccountBlock block = new DeleteAccountBlock(apiClient, continuation);
        block.result = obj;
        return block;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteAccountBlock) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // A null pair means no saved session; the MissingSessionException is thrown outside the
        // try below, so it reaches the caller directly and is never wrapped.
        Pair base = MainActivity.readBaseUrlAndToken(apiClient.settings.context);
        if (base == null) {
            throw new MissingSessionException();
        }
        String baseUrl = (String) base.getFirst();
        String token = (String) base.getSecond();
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(baseUrl + "/account/delete");
        requestBuilder.header("Authorization", "Bearer " + token);
        // The POST carries an empty body with no media type.
        requestBuilder.method("POST", MomentCards.toRequestBody("", null));
        Request request = requestBuilder.build();
        Object outcome;
        try {
            Response response = new RealCall(apiClient.httpClient, request).execute();
            try {
                int code = response.code;
                // Status mapping: 204 succeeds, 401 gives UnauthorizedException, 409 gives
                // AgentBusyException, and any other code, e.g. 500, gives HttpException with
                // message "HTTP 500".
                if (code != 204) {
                    if (code == 401) {
                        throw new UnauthorizedException();
                    }
                    if (code != 409) {
                        throw new HttpException(code, "HTTP " + code);
                    }
                    throw new AgentBusyException();
                }
            } catch (Throwable th) {
                // The response is closed on both paths: here with the thrown error attached, and
                // below with null before success is recorded.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
            outcome = Boolean.TRUE;
        } catch (Throwable th2) {
            outcome = CoroutineUtils.createFailure(th2);
        }
        Throwable error = ResultExtractor.exceptionOrNull(outcome);
        if (error == null) {
            return outcome;
        }
        if (!(error instanceof ApiException)) {
            String message = error.getMessage();
            if (message == null) {
                message = "network error";
            }
            throw new NetworkException(message);
        }
        // An ApiException is rethrown as it is, so the caller can tell the cases apart by type.
        throw rethrow(error);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
