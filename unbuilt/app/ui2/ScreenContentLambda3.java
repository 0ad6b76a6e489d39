/*
 * Restart lambdas that recompose one of six screen or section composables, chosen by kind. Each
 * constructor fixes or accepts a kind and spreads its arguments over first, second, third and
 * callback. The slots do not follow parameter order, and each branch casts them back in the order
 * its composable takes. Every branch ignores the incoming flags and passes the stored changed
 * value with its low bit set through updateChangedFlags. The composable therefore restarts with
 * the flags captured when the lambda was built.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.belromex.app.data.ApiClient;
import org.belromex.app.data.JournalSession;

import audio.AudioRecorder;
import components.FormComposables;
import screens.ScreenComposables;
import app.chat.SettingsStore;

public final class ScreenContentLambda3 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function0 callback;
    /**
     * Changed flags from the original call. Every branch ORs in 1 before updateChangedFlags, so a
     * stored 0 goes in as 1.
     */
    public final int changed;

    /**
     * Kind 1, for DefaultItems.ItemRow: icon in first, title in second, subtitle in third, click
     * callback in callback.
     */
    public ScreenContentLambda3(Y.f_2 icon, String title, String subtitle, Function0 onClick, int changed) {
        this.kind = 1;
        this.first = icon;
        this.second = title;
        this.third = subtitle;
        this.callback = onClick;
        this.changed = changed;
    }

    /**
     * Kind 0, for SessionScreen: the string parameter goes into second and the session into third.
     * That string is passed as the fourth argument of SessionScreen.
     */
    public ScreenContentLambda3(ApiClient apiClient, JournalSession session, Function0 onAuthed, String onSignOut, int changed) {
        this.kind = 0;
        this.first = apiClient;
        this.third = session;
        this.callback = onAuthed;
        this.second = onSignOut;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Arguments are read back as first, third, callback, second to match
                // SessionScreen's parameter order.
                ScreenComposables.SessionScreen((ApiClient) this.first, (JournalSession) this.third, this.callback, (String) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DefaultItems.ItemRow((Y.f_2) this.first, (String) this.second, (String) this.third, this.callback, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Kind 2 has no dedicated constructor. It expects a SettingsStore in first and
                // Function1 values in both third and second.
                FormComposables.SettingsSection((SettingsStore) this.first, this.callback, (Function1) this.third, (Function1) this.second, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScreenComposables.RecorderScreen((ApiClient) this.first, (AudioRecorder) this.third, (String) this.second, this.callback, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 function0 = (Function0) this.third;
                L.q_2 modifier = (L.q_2) this.second;
                // Kind 4 also comes only from the general constructor. It expects a CallPhase in
                // first, a Function0 in third and an L.q_2 in second.
                ScreenComposables.RecordingControls((CallPhase) this.first, this.callback, function0, modifier, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            default:
                // Reached by kind 5 and any other kind. It renders a MessageCard.
                Composer composer6 = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 onSecondaryAction = (Function0) this.first;
                L.q_2 modifier2 = (L.q_2) this.third;
                ScreenComposables.MessageCard((String) this.second, this.callback, onSecondaryAction, modifier2, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor where the caller picks the kind. target goes into first, pendingAction
     * into third and extra into second, and each must fit the casts of the chosen kind's branch,
     * or invoke throws ClassCastException.
     */
    public ScreenContentLambda3(Object target, Function0 onDismiss, n1.e_2 pendingAction, Object extra, int changed, int kind) {
        this.kind = kind;
        this.first = target;
        this.callback = onDismiss;
        this.third = pendingAction;
        this.second = extra;
        this.changed = changed;
    }

    /**
     * Kind 5, for MessageCard: the secondary callback is stored in first and the modifier in
     * third.
     */
    public ScreenContentLambda3(String message, Function0 onAction, Function0 onSecondaryAction, L.q_2 modifier, int changed) {
        this.kind = 5;
        this.second = message;
        this.callback = onAction;
        this.first = onSecondaryAction;
        this.third = modifier;
        this.changed = changed;
    }

    /**
     * Kind 3, for RecorderScreen: the recorder goes into third and the error string into second,
     * and they are passed as the second and third arguments.
     */
    public ScreenContentLambda3(ApiClient apiClient, AudioRecorder recorder, String errorState, Function0 onAuthed, int changed) {
        this.kind = 3;
        this.first = apiClient;
        this.third = recorder;
        this.second = errorState;
        this.callback = onAuthed;
        this.changed = changed;
    }
}
