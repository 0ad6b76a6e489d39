/*
 * Posts a FeedbackRequest built from content and rating, encoded as JSON, to the diary/feedback
 * path, using the base URL and bearer token read from apiClient.config.storage. A 200 reply
 * returns Boolean.TRUE without reading the body. 401 throws UnauthorizedException, and other
 * statuses throw HttpException. invokeSuspend does everything in one pass. create and invoke only
 * build a fresh instance with the same rating, content and apiClient.
 */
package org.belromex.app.data;

import K1.x_2;

import T0.Q_2;
import T0.Y_2;

import T1.B_2;
import T1.y_2;
import T1.z_2;

import app.chat.ApiException;
import app.chat.HttpException;
import app.chat.MissingSessionException;
import chat.NetworkException;
import app.chat.UnauthorizedException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.KSerializer;

import org.belromex.app.MainActivity;

import t.o_2;

/**
 * `POST /diary/feedback` with a [FeedbackRequest]. Returns `true` on 200; throws
 * [UnauthorizedException] on 401.
 */
public final class FeedbackSubmitter extends t1.h_2 implements Function2 {
    public Object L$0;
    public final ApiClient apiClient;
    public final String content;
    public final int rating;

    public FeedbackSubmitter(int rating, String content, Continuation continuation, ApiClient apiClient) {
        super(2, continuation);
        this.apiClient = apiClient;
        this.content = content;
        this.rating = rating;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            T1.c_2.X($result);
            Pair pair = MainActivity.readBaseUrlAndToken(apiClient.config.storage);
            // No stored base URL and token means no session. This throw happens before the inner
            // try, so the outer catch rethrows MissingSessionException as it is rather than
            // wrapping it.
            if (pair == null) {
                throw new MissingSessionException();
            }

            String baseUrl = (String) pair.getFirst();
            String token = (String) pair.getSecond();
            KSerializer serializer = FeedbackRequest.Companion.serializer();
            // FeedbackRequest takes (content, rating), the reverse of this class's own constructor
            // order.
            FeedbackRequest feedback = new FeedbackRequest(this.content, this.rating);
            String payload = apiClient.json.encodeToString(serializer, feedback);
            z_2 requestBody = Q_2.y(payload, Y_2.C("application/json"));
            T1.x_2 requestBuilder = new T1.x_2();
            requestBuilder.n(baseUrl + "/diary/feedback");
            requestBuilder.k("Authorization", "Bearer " + token);
            requestBuilder.m("POST", requestBody);
            y_2 request = requestBuilder.e();
            Object result;
            try {
                B_2 resp = new X1.i_2(apiClient.httpClient, request).e();
                int code = resp.f;
                // On 200 the response is closed without its body being read. Only the error path
                // closes it with a cause.
                if (code != 200) {
                    try {
                        if (code != 401) {
                            throw new HttpException(code, "HTTP " + code);
                        }
                        // For example, 401 throws UnauthorizedException, and 503 throws
                        // HttpException with code 503 and the text 'HTTP 503'. Both are caught by
                        // the outer catch of the request block and handled below.
                        throw new UnauthorizedException();
                    } catch (Throwable e) {
                        // Closes the response with the failure as the cause, then passes the failure on.
                        o_2.e(resp, e);
                        throw e;
                    }
                }
                o_2.e(resp, null);
                result = Boolean.TRUE;
            } catch (Throwable e) {
                // Failures of the call itself, not just status errors, are kept here for the check
                // below.
                result = T1.c_2.F(e);
            }

            Throwable error = n1.j_2.a(result);
            if (error == null) {
                return result;
            } else {
                // ApiException subtypes are rethrown unchanged. Anything else becomes
                // NetworkException with its message, or 'network error' when there is none.
                throw error instanceof ApiException ? error : new NetworkException(error.getMessage() != null ? error.getMessage() : "network error");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FeedbackSubmitter submitter = new FeedbackSubmitter(this.rating, this.content, completion, this.apiClient);
        submitter.L$0 = value;
        return submitter;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FeedbackSubmitter) this.create((x_2) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
