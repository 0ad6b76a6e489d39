/*
 * Reads the base URL and bearer token from apiClient.config.storage, sends a GET to the me path,
 * and decodes a 200 reply with apiClient.json into a MeResponse. A missing session throws
 * MissingSessionException before any request. A 401 throws UnauthorizedException, and other
 * statuses throw HttpException. create and invoke only build a fresh instance sharing apiClient
 * and run it in one pass.
 */
package org.belromex.app.data;

import I1.l_2;

import K1.x_2;

import T1.B_2;
import T1.C_2;
import T1.y_2;

import app.chat.ApiException;
import app.chat.HttpException;
import app.chat.MissingSessionException;
import chat.NetworkException;
import app.chat.UnauthorizedException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.belromex.app.MainActivity;

import t.o_2;

/**
 * `GET /me`, decoded as a [MeResponse]. Throws [UnauthorizedException] on 401.
 */
public final class MeFetcher extends t1.h_2 implements Function2 {
    public Object L$0;
    public final ApiClient apiClient;

    public MeFetcher(ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            T1.c_2.X($result);
            Pair pair = MainActivity.readBaseUrlAndToken(apiClient.config.storage);
            // Checked before the request is built, so with no stored session no network call is
            // made.
            if (pair == null) {
                throw new MissingSessionException();
            }

            String baseUrl = (String) pair.getFirst();
            String token = (String) pair.getSecond();
            T1.x_2 requestBuilder = new T1.x_2();
            requestBuilder.n(baseUrl + "/me");
            requestBuilder.k("Authorization", "Bearer " + token);
            requestBuilder.f();
            y_2 request = requestBuilder.e();
            Object result;
            try {
                B_2 resp = new X1.i_2(apiClient.httpClient, request).e();
                Object decoded;
                try {
                    C_2 responseBody = resp.i;
                    // A reply without a body is treated as an empty string, which a 200 then hands
                    // to the decoder.
                    String body = responseBody != null ? responseBody.h() : null;
                    if (body == null) {
                        body = "";
                    }
                    int code = resp.f;
                    if (code != 200) {
                        // Any status other than 200 and 401, including other 2xx codes, throws
                        // HttpException with the code, and the catch below closes the response
                        // first.
                        if (code != 401) {
                            throw new HttpException(code, l_2.M0(200, body));
                        }
                        throw new UnauthorizedException();
                    }
                    decoded = apiClient.json.decodeFromString(MeResponse.Companion.serializer(), body);
                } catch (Throwable e) {
                    // Closes the response with the failure as the cause, then passes the failure on.
                    o_2.e(resp, e);
                    throw e;
                }
                o_2.e(resp, null);
                result = decoded;
            } catch (Throwable e) {
                // Call, read and decoding failures are all kept here, so the check below is the
                // only place they surface.
                result = T1.c_2.F(e);
            }

            Throwable error = n1.j_2.a(result);
            if (error == null) {
                return result;
            } else {
                // ApiException subtypes pass through as they are. Anything else, such as a
                // decoding error, becomes NetworkException with its message or 'network error'.
                throw error instanceof ApiException ? error : new NetworkException(error.getMessage() != null ? error.getMessage() : "network error");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MeFetcher fetcher = new MeFetcher(this.apiClient, completion);
        fetcher.L$0 = value;
        return fetcher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MeFetcher) this.create((x_2) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
