/*
 * The branch taken depends on index. Index 0 reads a Boolean: a refusal shows a toast and clears
 * the pending-call flag. A grant either opens Screen.Call when a call was pending, or starts the
 * recorder and writes a new ChatState into the view model's uiState. Index 1 reads an Integer,
 * records it in a snapshot map under its key, and launches a ToastResultJob on the captured scope
 * with the client, key, value and context.
 */
package app.ui;

import n2.AudioRecorder;

import N1.MutableStateFlow;

import K1.CoroutineBuilders;
import K1.CoroutineScope;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.Map;

import app.ui2.ChatState;
import app.ui2.ChatViewModel;
import app.ui2.EmptyMessageFactory;
import app.ui2.ToastResultJob;

import org.belromex.app.data.ApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One class backs two callbacks, and the constructor fixes index. With 0 it handles the
 * microphone permission result. With 1 it stores a value under a key and then runs a network job.
 */
public final class PermissionResultHandler implements Function1 {
    public final int index;
    /**
     * Both branches use it: index 0 for its toasts, and index 1 passes it to ToastResultJob.
     */
    public final Context context;
    /**
     * These Object fields hold different types depending on index, so each branch casts them to
     * what its constructor stored.
     */
    public final Object stateOrMap;
    public final Object recorderOrScope;
    public final Object viewModelOrClient;
    public final Object screenOrKey;

    public PermissionResultHandler(Context context, MutableState pendingCall, AudioRecorder recorder, ChatViewModel viewModel, MutableState screen) {
        super();
        this.index = 0;
        this.context = context;
        this.stateOrMap = pendingCall;
        this.recorderOrScope = recorder;
        this.viewModelOrClient = viewModel;
        this.screenOrKey = screen;
    }

    public PermissionResultHandler(SnapshotStateMap map, String key, CoroutineScope scope, ApiClient client, Context context) {
        super();
        this.index = 1;
        this.stateOrMap = map;
        this.screenOrKey = key;
        this.recorderOrScope = scope;
        this.viewModelOrClient = client;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg0) {
        return switch (index) {
            case 0 -> {
                AudioRecorder recorder = (AudioRecorder) recorderOrScope;
                ChatViewModel viewModel = (ChatViewModel) viewModelOrClient;
                // arg0 must be a non-null Boolean, since unboxing null throws NullPointerException
                // before any state is touched.
                boolean granted = (Boolean) arg0;
                MutableState pendingCall = (MutableState) stateOrMap;
                if (!granted) {
                    Toast.makeText(context, context.getString(2131362037), Toast.LENGTH_SHORT).show();
                    pendingCall.setValue(Boolean.FALSE);
                } else if ((Boolean) pendingCall.getValue()) {
                    pendingCall.setValue(Boolean.FALSE);
                    ((MutableState) screenOrKey).setValue(Screen.Call);
                } else {
                    try {
                        recorder.startRecording();
                        // If another writer replaces the value between getValue and compareAndSet,
                        // the comparison fails and the copy is rebuilt from the newer state, so
                        // that writer's change is kept.
                        MutableStateFlow flow = viewModel.uiState;
                        Object value;
                        // Retry until the state update is applied atomically
                        while (!flow.compareAndSet(value = flow.getValue(),
                                ChatState.copy$default((ChatState) value, null, null, null, false, false, false, false, 0L, EmptyMessageFactory.INSTANCE, null,
                                null, 767))) {}
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // A null exception message becomes an empty format argument. When
                        // startRecording throws, the uiState update above is never reached, and
                        // only markRecordingCancelled runs.
                        Toast.makeText(context, context.getString(2131362038, message == null ? "" : message), Toast.LENGTH_SHORT).show();
                        viewModel.markRecordingCancelled();
                    }
                }
                yield Unit.INSTANCE;
            }
            default -> {
                Integer integer = (Integer) arg0;
                // Unboxing means a null arg0 throws NullPointerException here, before the map is
                // written or any job starts.
                int intValue = integer;
                Map map = (SnapshotStateMap) stateOrMap;
                String key = (String) screenOrKey;
                // The map entry is written synchronously, so it is in place before the job is
                // launched.
                map.put(key, integer);
                ToastResultJob job = new ToastResultJob((ApiClient) viewModelOrClient, key, intValue, context, null);
                // launch returns at once, so this callback does not wait for the job, which runs
                // within the captured scope.
                CoroutineBuilders.launch((CoroutineScope) recorderOrScope, null, null, job, 3);
                yield Unit.INSTANCE;
            }
        };
    }
}
