package org.belromex.app.data;

import K1.x_2;

import T0.Q_2;
import T0.Y_2;

import T1.B_2;
import T1.t_2;
import T1.y_2;
import T1.z_2;

import app.chat.ApiException;
import app.chat.HttpException;
import app.chat.MissingSessionException;
import chat.NetworkException;
import app.chat.UnauthorizedException;

import java.util.regex.Pattern;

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
    public final ApiClient session;
    public final String content;
    public final int rating;

    public FeedbackSubmitter(int rating, String content, Continuation continuation, ApiClient session) {
        super(2, continuation);
        this.session = session;
        this.content = content;
        this.rating = rating;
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
            KSerializer serializer = FeedbackRequest.Companion.serializer();
            FeedbackRequest feedback = new FeedbackRequest(this.content, this.rating);
            String payload$iv = apiClient.json.encodeToString(serializer, feedback);
            Pattern pattern = t_2.e;
            z_2 requestBody$iv = Q_2.y(payload$iv, Y_2.C("application/json"));
            T1.x_2 requestBuilder$iv = new T1.x_2();
            String url$iv = baseUrl$iv + "/diary/feedback";
            requestBuilder$iv.n(url$iv);
            requestBuilder$iv.k("Authorization", "Bearer " + token$iv);
            requestBuilder$iv.m("POST", requestBody$iv);
            y_2 request$iv = requestBuilder$iv.e();
            Object result;
            try {
                B_2 resp = new X1.i_2(apiClient.httpClient, request$iv).e();
                int code = resp.f;
                if (code != 200) {
                    try {
                        if (code != 401) {
                            throw new HttpException(code, "HTTP " + code);
                        }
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
        FeedbackSubmitter submitter = new FeedbackSubmitter(this.rating, this.content, completion, this.session);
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
