/*
 * Coroutine body that fetches an image for a url, consulting the repository's shared LruCache
 * first and storing each decoded bitmap there. create copies the repository and url into a new
 * instance, and invoke runs it with Unit. The url is both the cache key and the request target, so
 * a cache hit returns without reading the token or touching the network. Unlike the API tasks,
 * failures inside the request collapse to a null result rather than an exception.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import connection.RealCall;

import coroutines.SuspendLambda;

import http.CoroutineUtils;
import http.Request;
import http.RequestBuilder;
import http.Response;
import http.ResponseBody;

import io.CloseableKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.belromex.app.MainActivity;

import result.FailureResult;

/**
 * Returns the bitmap at the url, from the cache or fetched with the bearer token.
 * Yields null without a token, on a non-2xx response, or on any failure.
 */
public final class LoadBitmapTask extends SuspendLambda implements Function2 {
    public Object result;
    public final ChatRepository repository;
    public final String url;

    public LoadBitmapTask(ChatRepository chatRepository, String url, Continuation continuation) {
        super(2, continuation);
        this.repository = chatRepository;
        this.url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadBitmapTask task = new LoadBitmapTask(this.repository, this.url, continuation);
        task.result = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBitmapTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        LruCache lruCache = repository.bitmapCache;
        String url = this.url;
        Bitmap cached = (Bitmap) lruCache.get(url);
        if (cached != null) {
            return cached;
        }
        // Without a stored token the task returns null and sends nothing.
        String token = MainActivity.readToken(repository.apiClient.context);
        if (token == null) {
            return null;
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(url);
        requestBuilder.header("Authorization", "Bearer ".concat(token));
        Request build = requestBuilder.build();
        Object outcome;
        try {
            Response response = new RealCall(repository.httpClient, build).execute();
            try {
                int code = response.code;
                // Any 2xx counts, e.g. 200 or 206; other codes, or a missing body, give null.
                if (200 <= code && code < 300) {
                    ResponseBody body = response.body;
                    if (body != null) {
                        byte[] bytes = body.bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // decodeByteArray returns null for bytes it cannot decode; such a result
                        // is returned as null but never cached, so a later call retries the fetch.
                        if (bitmap != null) {
                            lruCache.put(url, bitmap);
                        }
                        outcome = bitmap;
                    } else {
                        outcome = null;
                    }
                } else {
                    outcome = null;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
        } catch (Throwable th2) {
            outcome = CoroutineUtils.createFailure(th2);
        }
        // A captured failure, such as an IOException from execute, becomes null here instead of
        // propagating.
        return !(outcome instanceof FailureResult) ? outcome : null;
    }
}
