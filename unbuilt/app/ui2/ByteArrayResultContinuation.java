/*
 * Holds the suspended state of ChatViewModel.awaitByteArrayResult so the call can resume. The
 * saved fields keep values across the suspension, and result receives the resumed value.
 */
package app.ui2;

public final class ByteArrayResultContinuation extends t1.c_2 {
    public int savedInt;
    public long savedLong;
    public byte[] savedBytes;
    public ChatViewModel viewModel;
    public Object result;
    public final ChatViewModel owner;
    public int label;

    public ByteArrayResultContinuation(ChatViewModel chatViewModel, t1.c_2 continuation) {
        super(continuation);
        this.owner = chatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label and leaves its lower bits intact, then re-enters with this
        // object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return ChatViewModel.awaitByteArrayResult(this.owner, null, this);
    }
}
