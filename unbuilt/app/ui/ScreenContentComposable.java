/*
 * A composable callback that takes a Composer and an int and draws MomentCards.momentCards. It
 * passes the settings store, client, repository, hidden-message store, modifier and two callbacks
 * captured at construction. All of these sit in final fields, so every invocation passes the same
 * arguments, and only the composer changes.
 */
package app.ui;

import B.ModifierHolder;

import T0.MomentCards;

import app.chat.ChatRepository;
import app.chat.HiddenMessageStore;
import app.chat.SettingsStore;

import org.belromex.app.data.ApiClient;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final SettingsStore settingsStore;
    public final ApiClient apiClient;
    public final ChatRepository chatRepository;
    public final HiddenMessageStore hiddenMessageStore;
    public final ModifierHolder modifier;
    public final Function1 onEvent;
    public final Function1 onResult;
    public final int changed;

    public ScreenContentComposable(SettingsStore settingsStore, ApiClient apiClient, ChatRepository chatRepository, HiddenMessageStore hiddenMessageStore, ModifierHolder modifier, Function1 onEvent, Function1 onResult, int changed) {
        super();
        this.settingsStore = settingsStore;
        this.apiClient = apiClient;
        this.chatRepository = chatRepository;
        this.hiddenMessageStore = hiddenMessageStore;
        this.modifier = modifier;
        this.onEvent = onEvent;
        this.onResult = onResult;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        ((Integer) arg1).intValue();
        // The flag word comes from the captured changed value, not from arg1. 1 is ORed in and the
        // result goes through updateChangedFlags, so a captured 4 becomes 5 before that call.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 0x1);
        MomentCards.momentCards(settingsStore, apiClient, chatRepository, hiddenMessageStore, modifier, onEvent, onResult, composer, flags);
        return Unit.INSTANCE;
    }
}
