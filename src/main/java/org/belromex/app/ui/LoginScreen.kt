package org.belromex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.AuthPollingLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.belromex.app.R
import org.belromex.app.data.ApiClient
import org.belromex.app.data.Settings

/**
 * Sign-in through Telegram: the button opens the server's link and waits for the confirmation
 * ([AuthPollingLambda]); a small spinner replaces its label meanwhile.
 */
@Composable
fun LoginScreen(settings: Settings, api: ApiClient, onLoggedIn: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
            Text(stringResource(R.string.login_hint), style = MaterialTheme.typography.bodyMedium)
            Button(
                onClick = {
                    loading.value = true
                    // On the main thread: the flow toasts and navigates once the server answers.
                    scope.launch(Dispatchers.Main) {
                        AuthPollingLambda(api, settings.baseUrl, context, settings, onLoggedIn, loading)(this)
                    }
                },
                enabled = !loading.value,
            ) {
                if (loading.value) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.login_button))
                }
            }
        }
    }
}
