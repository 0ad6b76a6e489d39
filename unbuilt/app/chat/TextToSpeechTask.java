/*
 * Coroutine body that converts text to speech on the server and returns the audio as raw bytes.
 * invokeSuspend reads the base URL and token, builds a JSON object, POSTs it and maps the status
 * to bytes or an exception. create and invoke only copy the text, voice and client into a fresh
 * instance and run it. Failure handling matches the account deletion task: errors are caught as a
 * result value, ApiExceptions are rethrown unchanged and everything else is wrapped in a
 * NetworkException.
 */
package app.chat;

import builders.JsonFieldMap;

import collections.MapUtils;

import connection.RealCall;

import coroutines.SuspendLambda;

import http.CoroutineUtils;
import http.Request;
import http.RequestBuilder;
import http.Response;
import http.ResponseBody;

import io.CloseableKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.belromex.app.MainActivity;
import org.belromex.app.data.ApiClient;

import result.ResultExtractor;

import text.StringUtils;

import ui.FormComposables;
import ui.MomentCards;

/**
 * Posts the text (and the voice, if not blank) to /tts and returns the
 * audio bytes of a 200 response.
 */
public final class TextToSpeechTask extends SuspendLambda implements Function2 {
    public Object result;
    public final ApiClient apiClient;
    public final String text;
    public final String voice;

    /**
     * The parameter order differs from the field order, with the client last; create passes them
     * back in that same order.
     */
    public TextToSpeechTask(String text, String voice, Continuation continuation, ApiClient apiClient) {
        super(2, continuation);
        this.apiClient = apiClient;
        this.text = text;
        this.voice = voice;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TextToSpeechTask task = new TextToSpeechTask(text, voice, continuation, apiClient);
        task.result = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TextToSpeechTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // No saved session throws MissingSessionException before the try, so it is never wrapped.
        Pair base = MainActivity.readBaseUrlAndToken(apiClient.settings.context);
        if (base == null) {
            throw new MissingSessionException();
        }
        String baseUrl = (String) base.getFirst();
        String token = (String) base.getSecond();
        JsonFieldMap jsonFieldMap = new JsonFieldMap(8);
        jsonFieldMap.put("text", JsonElementKt.JsonPrimitive(this.text));
        String voice = this.voice;
        // A blank voice, e.g. "" or "  ", is left out, giving a payload like {"text":"hello"};
        // otherwise it becomes {"text":"hello","voice":"v1"}.
        if (!StringUtils.isBlank(voice)) {
            jsonFieldMap.put("voice", JsonElementKt.JsonPrimitive(voice));
        }
        JsonFieldMap fields = MapUtils.toMap(jsonFieldMap);
        KSerializer serializer = JsonObject.Companion.serializer();
        JsonObject value = new JsonObject(fields);
        // The JSON string comes from the client's shared Json instance with the JsonObject
        // serializer and is sent as application/json.
        String payload = apiClient.json.encodeToString(serializer, value);
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(baseUrl + "/tts");
        requestBuilder.header("Authorization", "Bearer " + token);
        requestBuilder.method("POST", MomentCards.toRequestBody(payload, FormComposables.toMediaType("application/json")));
        Request request = requestBuilder.build();
        Object outcome;
        try {
            Response response = new RealCall(apiClient.httpClient, request).execute();
            try {
                ResponseBody body = response.body;
                int code = response.code;
                // Only 200 succeeds; 401 becomes UnauthorizedException; any other code becomes
                // HttpException, e.g. a 500 with a 350-character body keeps its first 200
                // characters, and no body gives an empty message.
                if (code != 200) {
                    if (code != 401) {
                        String errorBody = body != null ? body.string() : null;
                        // The error message carries at most the first 200 characters of the body.
                        throw new HttpException(code, StringUtils.take(200, errorBody == null ? "" : errorBody));
                    }
                    throw new UnauthorizedException();
                }
                // A 200 with no body is an error. Since IllegalStateException is not an
                // ApiException, the caller sees NetworkException with message "empty body".
                if (body == null) {
                    throw new IllegalStateException("empty body");
                }
                outcome = body.bytes();
            } catch (Throwable th) {
                // Closing here attaches the original error; the success path closes with null only
                // after the bytes are read into memory.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
        } catch (Throwable th2) {
            outcome = CoroutineUtils.createFailure(th2);
        }
        // exceptionOrNull returns null only for a success value, so outcome is then the byte
        // array.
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
        throw rethrow(error);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
