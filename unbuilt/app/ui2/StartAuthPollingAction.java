/*
 * Starts an authentication job when invoked. It first sets the loading state to true, then
 * launches an AuthPollingLambda through K1.A_2.q on the captured scope. The job receives the API
 * client, base URL, context, settings store, completion callback and the same loading state.
 */
package app.ui2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.belromex.app.data.ApiClient;
import app.chat.SettingsStore;

public final class StartAuthPollingAction implements Function0 {
    public final K1.x_2 scope;
    public final Context context;
    public final MutableState loading;
    public final SettingsStore settingsStore;
    public final String baseUrl;
    public final Function0 onDone;
    public final ApiClient apiClient;

    public StartAuthPollingAction(K1.x_2 coroutineScope, Context context, MutableState loading, SettingsStore settingsStore, String baseUrl, Function0 onDone, ApiClient apiClient) {
        this.scope = coroutineScope;
        this.context = context;
        this.loading = loading;
        this.settingsStore = settingsStore;
        this.baseUrl = baseUrl;
        this.onDone = onDone;
        this.apiClient = apiClient;
    }

    @Override
    public final Object invoke() {
        // Loading is set synchronously before the launch, so a progress display appears even
        // before the job first runs.
        this.loading.setValue(Boolean.TRUE);
        K1.A_2.q(this.scope, null, null, new AuthPollingLambda(this.apiClient, this.baseUrl, this.context, this.settingsStore, this.onDone, this.loading, null), 3);
        return Unit.INSTANCE;
    }
}
