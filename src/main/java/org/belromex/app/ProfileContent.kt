package org.belromex.app

import androidx.compose.runtime.Composable
import org.belromex.app.data.ApiClient
import org.belromex.app.data.Settings
import org.belromex.app.ui.ChatViewModel
import org.belromex.app.ui.ProfileScreen

/** Экран «Профиль». Первый обработчик — в Настройки с возвратом в Профиль.
 *  Два других — очистить аккаунт и локальное состояние и вернуться на вход. */
@Composable
internal fun profileContent(
    api: ApiClient,
    settings: Settings,
    openSettings: () -> Unit,
    onNavigate: (Route) -> Unit,
    vm: ChatViewModel,
) {
    // The return target is set before the route changes, so Settings already knows to come back to
    // Profile. Both exit handlers do the same thing: they clear the account and the chat state
    // before switching to Login, so that screen never shows the previous account's data.
    ProfileScreen(
        api = api,
        settings = settings,
        onOpenSettings = {
            openSettings()
            onNavigate(Route.Settings)
        },
        onAccountDeleted = {
            settings.clearAccount()
            vm.clearLocalState()
            onNavigate(Route.Login)
        },
        onLogout = {
            settings.clearAccount()
            vm.clearLocalState()
            onNavigate(Route.Login)
        },
    )
}
