package app.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.activity.ActionHandler;
import app.compat.PermissionChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Goes straight to the Call screen when RECORD_AUDIO is already granted; otherwise it sets the
 * permission flag, then launches the request.
 */
public final class AudioPermissionRequest implements Function0 {
    public final MutableState<Boolean> permissionState;
    public final Context context;
    public final ActionHandler stateCheck;
    public final MutableState<Screen> textState;

    public AudioPermissionRequest(Context context, MutableState<Boolean> permissionState,
                                  ActionHandler stateCheck, MutableState<Screen> textState) {
        this.context = context;
        this.permissionState = permissionState;
        this.stateCheck = stateCheck;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as not granted.
        if (PermissionChecker.checkPermission(context,
                      "android.permission.RECORD_AUDIO") == 0) {
            textState.setValue(Screen.Call);
        } else {
            permissionState.setValue(true);
            stateCheck.launch("android.permission.RECORD_AUDIO");
        }
        return Unit.INSTANCE;
    }
}
