/*
 * No-argument callback whose action is fixed by index at construction. Indexes 0 and 1 act the
 * same way: they reload the chat data unless a load is running, then show Screen.Chat. Any other
 * index sends the text held in state and clears it.
 */
package app.ui;

import K1.Job;

import androidx.compose.runtime.MutableState;

import app.ui2.ChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatScreenAction implements Function0 {
    public final int index;
    public final ChatViewModel viewModel;
    public final MutableState state;

    public ChatScreenAction(ChatViewModel viewModel, MutableState state, int index) {
        super();
        this.index = index;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return switch (index) {
            case 0 -> {
                Job loadJob = viewModel.loadJob;
                // A null job or a finished one counts as idle. An active job is left alone, so a
                // second reload is not started on top of it.
                if (loadJob == null || !loadJob.isActive()) {
                    viewModel.reload();
                }
                state.setValue(Screen.Chat);
                yield Unit.INSTANCE;
            }
            case 1 -> {
                Job loadJob = viewModel.loadJob;
                if (loadJob == null || !loadJob.isActive()) {
                    viewModel.reload();
                }
                state.setValue(Screen.Chat);
                yield Unit.INSTANCE;
            }
            default -> {
                // Here state must hold a String. It is emptied only after sendMessage returns, so
                // a throwing send leaves the text in place.
                String text = (String) state.getValue();
                viewModel.sendMessage(text, null, false);
                state.setValue("");
                yield Unit.INSTANCE;
            }
        };
    }
}
