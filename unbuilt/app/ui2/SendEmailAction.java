/*
 * No-argument action with two kinds. Kind 0 opens an email draft about a chat message, or shows a
 * toast when no app can handle it, then clears a state. Kind 1 marks a job as running and launches
 * a ConnectionTestJob through K1.A_2.q. The job receives the API client, context, completion
 * callback and running state. Each kind has its own constructor, and the loosely typed fields are
 * cast back as that kind expects.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.belromex.app.data.ApiClient;

public final class SendEmailAction implements Function0 {
    public final int kind;
    public final Context context;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final MutableState state;

    /**
     * Kind 0: noAppText, subject, bodyFormat and the message go into first to fourth, and the
     * state is the one cleared after sending.
     */
    public SendEmailAction(Context context, String noAppText, String subject, String bodyFormat, ChatMessage chatMessage, MutableState mutableState) {
        this.kind = 0;
        this.context = context;
        this.first = noAppText;
        this.second = subject;
        this.third = bodyFormat;
        this.fourth = chatMessage;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A SENDTO intent with a bare mailto URI restricts the chooser to email apps.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"hello@support.example"});
                intent.putExtra("android.intent.extra.SUBJECT", (String) this.second);
                // bodyFormat must hold a placeholder for the one argument supplied. A format that
                // needs more arguments makes String.format throw.
                intent.putExtra("android.intent.extra.TEXT", String.format((String) this.third, I1.l_2.M0(2000, ((ChatMessage) this.fourth).text)));
                Context context = this.context;
                // Without this check, startActivity would throw ActivityNotFoundException when no
                // app resolves the intent. The toast replaces that failure.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, (String) this.first, Toast.LENGTH_LONG).show();
                }
                // Cleared on both paths, whether the email app opened or the toast was shown.
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                // The running flag is set before the job is launched, so the UI changes right
                // away. The same state object is then handed to the job.
                this.state.setValue(Boolean.TRUE);
                ((MutableState) this.third).setValue(Boolean.FALSE);
                K1.A_2.q((K1.x_2) this.first, null, null, new ConnectionTestJob((ApiClient) this.second, this.context, (Function0) this.fourth, this.state, null), 3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1: runningState shares the state field that kind 0 clears, and flagState goes into
     * third to be set to false.
     */
    public SendEmailAction(K1.x_2 coroutineScope, MutableState runningState, MutableState flagState, ApiClient apiClient, Context context, Function0 onDone) {
        this.kind = 1;
        this.context = context;
        this.first = coroutineScope;
        this.state = runningState;
        this.third = flagState;
        this.second = apiClient;
        this.fourth = onDone;
    }
}
