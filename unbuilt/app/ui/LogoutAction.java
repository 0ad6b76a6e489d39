/*
 * Logs the user out: it clears the stored session in SettingsStore, resets the ChatViewModel and
 * sends the screen state to Login. Every kind value runs these same three steps in the same order,
 * so kind does not change the outcome.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import app.chat.SettingsStore;

import app.ui2.ChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LogoutAction implements Function0 {
    public final int kind;
    public final MutableState<Screen> screenState;
    public final SettingsStore store;
    public final ChatViewModel viewModel;

    public LogoutAction(SettingsStore store, ChatViewModel viewModel, MutableState<Screen> screenState, int kind) {
        this.kind = kind;
        this.store = store;
        this.viewModel = viewModel;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The session is cleared before the view model reset and the screen change, so the
                // Login screen appears only after both are done.
                this.store.clearSession();
                this.viewModel.reset();
                this.screenState.setValue(Screen.Login);
                return Unit.INSTANCE;
            case 1:
                this.store.clearSession();
                this.viewModel.reset();
                this.screenState.setValue(Screen.Login);
                return Unit.INSTANCE;
            default:
                this.store.clearSession();
                this.viewModel.reset();
                this.screenState.setValue(Screen.Login);
                return Unit.INSTANCE;
        }
    }
}
