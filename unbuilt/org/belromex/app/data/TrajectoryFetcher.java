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
 * `GET /trajectory`. Returns the trajectory moments; throws [UnauthorizedException] on 401.
 */
public final class TrajectoryFetcher extends t1.h_2 implements Function2 {
    public Object L$0;
    public final ApiClient session;

    public TrajectoryFetcher(ApiClient session, Continuation continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            s1.a_2 $COROUTINE_SUSPENDED = s1.a_2.COROUTINE_SUSPENDED;
            T1.c_2.X($result);
            x_2 $this$executeRequest$iv = (x_2) this.L$0;
            ApiClient apiClient = this.session;
            Pair pair = MainActivity.readBaseUrlAndToken(apiClient.config.storage);
            if (pair == null) {
                throw new MissingSessionException();
            }

            String baseUrl$iv = (String) pair.getFirst();
            String token$iv = (String) pair.getSecond();
            T1.x_2 requestBuilder$iv = new T1.x_2();
            String url$iv = baseUrl$iv + "/trajectory";
            requestBuilder$iv.n(url$iv);
            requestBuilder$iv.k("Authorization", "Bearer " + token$iv);
            requestBuilder$iv.f();
            y_2 request$iv = requestBuilder$iv.e();
            Object result;
            try {
                B_2 resp = new X1.i_2(apiClient.httpClient, request$iv).e();
                Object decoded;
                try {
                    C_2 responseBody = resp.i;
                    String body$iv = responseBody != null ? responseBody.h() : null;
                    if (body$iv == null) {
                        body$iv = "";
                    }
                    int code = resp.f;
                    if (code != 200) {
                        if (code != 401) {
                            throw new HttpException(code, l_2.M0(200, body$iv));
                        }
                        throw new UnauthorizedException();
                    }
                    decoded = apiClient.json.decodeFromString(TrajectoryResponse.Companion.serializer(), body$iv).moments;
                } catch (Throwable e) {
                    // Closes the response with the failure as the cause, then passes the failure on.
                    o_2.e(resp, e);
                    throw e;
                }
                o_2.e(resp, null);
                result = decoded;
            } catch (Throwable e) {
                result = T1.c_2.F(e);
            }

            Throwable e$iv = n1.j_2.a(result);
            if (e$iv == null) {
                return result;
            } else {
                throw e$iv instanceof ApiException ? e$iv : new NetworkException(e$iv.getMessage() != null ? e$iv.getMessage() : "network error");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        TrajectoryFetcher fetcher = new TrajectoryFetcher(this.session, completion);
        fetcher.L$0 = value;
        return fetcher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((TrajectoryFetcher) this.create((x_2) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
