package org.belromex.app.ui

import androidx.compose.runtime.Composable
import org.belromex.app.data.ApiClient
import org.belromex.app.data.Settings

@Composable
fun ProfileScreen(
    api: ApiClient,
    settings: Settings,
    onBack: () -> Unit,
    onBackToProfiles: () -> Unit,
    onLogout: () -> Unit,
) {
}
