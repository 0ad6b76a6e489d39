/*
 * Coroutine body that saves a byte array as a user-visible download and returns its content Uri.
 * It first inserts a MediaStore row naming the file, its type and its folder, then streams the
 * bytes into that row's Uri. create and invoke only copy the four inputs into a fresh instance and
 * run it. Any error after the row exists is held while the row is removed, and then it is
 * rethrown.
 */
package app.chat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import coroutines.SuspendLambda;

import http.CoroutineUtils;

import io.CloseableKt;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.belromex.app.R;

/**
 * Writes the bytes to Downloads/Doc through MediaStore and returns the new Uri.
 * On a write failure the half-created entry is deleted.
 */
public final class SaveFileJob extends SuspendLambda implements Function2 {
    public Object result;
    public final Context context;
    public final String fileName;
    public final String mimeType;
    public final byte[] bytes;

    public SaveFileJob(Context context, String fileName, String mimeType, byte[] bytes, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveFileJob job = new SaveFileJob(context, fileName, mimeType, bytes, continuation);
        job.result = obj;
        return job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveFileJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Context context = this.context;
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", this.fileName);
        contentValues.put("mime_type", mimeType);
        // The three keys are MediaStore's display name, MIME type and relative path columns; the
        // path lands under the Download directory, e.g. Download/Doc/report.pdf for fileName
        // report.pdf.
        contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/Doc");
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
        if (uri == null) {
            // rethrow lets this checked IOException leave a method that declares none; no row
            // exists yet, so nothing needs deleting.
            throw rethrow(new IOException(context.getString(R.string.download_failed_media_store)));
        }
        Throwable failure;
        try {
            OutputStream outputStream = resolver.openOutputStream(uri);
            if (outputStream == null) {
                // This throw is inside the try, so a null stream still leads to deletion of the
                // inserted row.
                throw new IOException(context.getString(R.string.download_failed_stream));
            }
            try {
                outputStream.write(this.bytes);
                outputStream.flush();
            } catch (Throwable th) {
                CloseableKt.closeFinally(outputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(outputStream, null);
            return uri;
        } catch (Throwable th2) {
            failure = th2;
        }
        try {
            // A failed delete is recorded and discarded, so the original write error, not the
            // cleanup error, reaches the caller.
            resolver.delete(uri, null, null);
        } catch (Throwable th3) {
            CoroutineUtils.createFailure(th3);
        }
        throw rethrow(failure);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
