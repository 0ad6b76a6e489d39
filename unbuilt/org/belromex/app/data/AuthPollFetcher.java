/*
 * Polls the auth/poll path under baseUrl with the stored state as a query parameter and decodes a
 * 200 reply with apiClient.json into an AuthPollResponse. A 204 reply yields null, and any other
 * status throws HttpException. invokeSuspend does the whole exchange in one pass. create and
 * invoke only build a fresh instance with the same baseUrl, state and apiClient.
 */
package org.belromex.app.data;

import I1.l_2;

import K1.x_2;

import T1.B_2;
import T1.C_2;
import T1.y_2;

import app.chat.ApiException;
import app.chat.HttpException;
import chat.NetworkException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import t.o_2;

/**
 * One-shot fetch of `GET /auth/poll?state=...`. Returns `null` on `204 No Content`.
 */
public final class AuthPollFetcher extends t1.h_2 implements Function2 {
    public Object L$0;
    public final ApiClient apiClient;
    public final String baseUrl;
    /**
     * Copied by create into each new instance, so a restarted poll asks for the same state.
     */
    public final String state;

    public AuthPollFetcher(String baseUrl, String state, Continuation continuation, ApiClient apiClient) {
        super(2, continuation);
        this.baseUrl = baseUrl;
        this.state = state;
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            T1.c_2.X($result);
            T1.x_2 requestBuilder = new T1.x_2();
            requestBuilder.n(l_2.P0(this.baseUrl, new char[]{'/'}) + "/auth/poll?state=" + this.state);
            requestBuilder.f();
            y_2 request = requestBuilder.e();
            Object result;
            try {
                B_2 resp = new X1.i_2(apiClient.httpClient, request).e();
                Object decoded;
                try {
                    C_2 responseBody = resp.i;
                    int code = resp.f;
                    // Only 200 reaches the decoder. The body is read only for 200 or for an error
                    // status, so a 204 body is never read.
                    if (code != 200) {
                        if (code != 204) {
                            String text = responseBody != null ? responseBody.h() : null;
                            // For example, a 500 reply throws HttpException with code 500 and a
                            // value built from its body, or from an empty string when there is
                            // none.
                            throw new HttpException(code, l_2.M0(200, text != null ? text : ""));
                        }
                        // 204 No Content yields null, and the response is then closed and the null
                        // returned like a decoded value.
                        decoded = null;
                    } else {
                        String text = responseBody != null ? responseBody.h() : null;
                        decoded = apiClient.json.decodeFromString(AuthPollResponse.Companion.serializer(), text != null ? text : "");
                    }
                } catch (Throwable e) {
                    // Closes the response with the failure as the cause, then passes the failure on.
                    o_2.e(resp, e);
                    throw e;
                }
                o_2.e(resp, null);
                result = decoded;
            } catch (Throwable e) {
                // The HttpException and any call or decoding failure land here, so the check below
                // applies to all of them.
                result = T1.c_2.F(e);
            }

            Throwable error = n1.j_2.a(result);
            if (error == null) {
                return result;
            } else {
                // ApiException subtypes pass through unchanged, while other failures become
                // NetworkException with their message, or 'network error' when it is null.
                throw error instanceof ApiException ? error : new NetworkException(error.getMessage() != null ? error.getMessage() : "network error");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AuthPollFetcher fetcher = new AuthPollFetcher(this.baseUrl, this.state, completion, this.apiClient);
        fetcher.L$0 = value;
        return fetcher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AuthPollFetcher) this.create((x_2) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
