package org.belromex.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import org.belromex.app.data.ApiClient
import org.belromex.app.data.RemoteImageCache
import org.belromex.app.data.Settings
import org.belromex.app.ui.ChatScreen
import org.belromex.app.ui.ChatViewModel
import org.belromex.app.ui.DiaryScreen

/** The bottom bar's tabs: Chat, Diary and Profile. */
@Composable
internal fun RowScope.navigationBarItems(route: Route, context: Context, onSelect: (Route) -> Unit) {
    NavigationBarItem(
        selected = route == Route.Chat,
        onClick = { onSelect(Route.Chat) },
        icon = { Icon(Icons.Filled.Forum, contentDescription = null) },
        label = { Text(context.getString(R.string.nav_chat)) },
    )
    NavigationBarItem(
        selected = route == Route.Diary,
        onClick = { onSelect(Route.Diary) },
        icon = { Icon(Icons.AutoMirrored.Filled.MenuBook, contentDescription = null) },
        label = { Text(context.getString(R.string.nav_diary)) },
    )
    NavigationBarItem(
        selected = route == Route.Profile,
        onClick = { onSelect(Route.Profile) },
        icon = { Icon(Icons.Filled.Person, contentDescription = null) },
        label = { Text(context.getString(R.string.nav_profile)) },
    )
}

/**
 * The Chat tab. Settings opened from here return to Chat; the call needs RECORD_AUDIO first, and
 * without it the call opens once the permission launcher grants it.
 */
@Composable
internal fun chatContent(
    vm: ChatViewModel,
    settingsReturnTo: (Route) -> Unit,
    onNavigate: (Route) -> Unit,
    context: Context,
    micPermission: ManagedActivityResultLauncher<String, Boolean>,
    onMicTap: () -> Unit,
    photoPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    settings: Settings,
    api: ApiClient,
    imageCache: RemoteImageCache,
    onCallRequested: (Boolean) -> Unit,
) {
    ChatScreen(
        viewModel = vm,
        onOpenSettings = {
            settingsReturnTo(Route.Chat)
            onNavigate(Route.Settings)
        },
        onOpenCall = {
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
            if (granted) {
                onCallRequested(false)
            } else {
                onCallRequested(true)
                micPermission.launch(Manifest.permission.RECORD_AUDIO)
            }
        },
        onLaunchVoice = onMicTap,
        onLaunchPicker = {
            photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        },
        onLogout = {
            settings.clearAccount()
            vm.clearLocalState()
            onNavigate(Route.Login)
        },
        fetchRemoteImage = imageCache::load,
    )
}

/** The Diary tab. */
@Composable
internal fun diaryContent(api: ApiClient) {
    DiaryScreen(api)
}
