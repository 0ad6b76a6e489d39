/*
 * Stores the suspended locals and the resumed value for ChatViewModel.awaitLongResult.
 * invokeSuspend records the value, sets the sign bit of label, and calls the method again with
 * this object as the continuation.
 */
package app.ui2;

public final class LongResultContinuation extends t1.c_2 {
    public Long savedValue;
    public ChatViewModel viewModel;
    public Object result;
    public final ChatViewModel owner;
    public int label;

    public LongResultContinuation(ChatViewModel chatViewModel, t1.c_2 continuation) {
        super(continuation);
        this.owner = chatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return ChatViewModel.awaitLongResult(this.owner, null, null, null, null, null, this);
    }
}
