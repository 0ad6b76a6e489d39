/*
 * Runs when a call is requested: if RECORD_AUDIO is already granted, it switches the screen state
 * to Call; otherwise it raises permissionState and asks permissionLauncher to request the
 * permission, leaving the screen unchanged.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.compose.runtime.MutableState;

import app.activity.ActionHandler;
import app.compat.PermissionChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioPermissionRequest implements Function0 {
    public final MutableState<Boolean> permissionState;
    public final Context context;
    public final ActionHandler permissionLauncher;
    public final MutableState<Screen> screenState;

    public AudioPermissionRequest(Context context, MutableState<Boolean> permissionState,
                                  ActionHandler permissionLauncher, MutableState<Screen> screenState) {
        this.context = context;
        this.permissionState = permissionState;
        this.permissionLauncher = permissionLauncher;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke() {
        if (PermissionChecker.checkPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            screenState.setValue(Screen.Call);
        } else {
            // permissionState is set before the launch, so it is already true when the request
            // begins.
            permissionState.setValue(true);
            permissionLauncher.launch("android.permission.RECORD_AUDIO");
        }
        // Returning Unit.INSTANCE meets the Function0 contract for Kotlin callers.
        return Unit.INSTANCE;
    }
}
