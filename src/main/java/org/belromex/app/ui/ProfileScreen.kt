package org.belromex.app.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.HttpException
import app.chat.AgentBusyException
import app.chat.UnauthorizedException
import app.ui2.ProfileRowContent
import app.ui2.dangerZoneButtonLabel
import app.ui2.deleteAccountButtonLabel
import java.time.ZoneId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.belromex.app.R
import org.belromex.app.data.ApiClient
import org.belromex.app.data.MeUpdateRequest
import org.belromex.app.data.Settings
import org.belromex.app.data.deleteAccount
import org.belromex.app.data.me
import org.belromex.app.data.updateMe

/** The zones the picker offers after the device zone: Europe, Asia and America, sorted. */
private val pickerZones: List<String> by lazy {
    ZoneId.getAvailableZoneIds()
        .filter { it.startsWith("Europe/") || it.startsWith("Asia/") || it.startsWith("America/") }
        .sorted()
}

/**
 * The Profile tab: the user's name, rows for name, time zone, Settings ([onOpenSettings]) and
 * log out ([onLogout]), and the account delete at the bottom ([onAccountDeleted] once it is done).
 * Shows the names stored in [settings] until GET /me answers, then the server's values.
 */
@Composable
fun ProfileScreen(
    api: ApiClient,
    settings: Settings,
    onOpenSettings: () -> Unit,
    onAccountDeleted: () -> Unit,
    onLogout: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs = settings.prefs

    var firstName by remember { mutableStateOf(prefs.getString("first_name", null)) }
    var username by remember { mutableStateOf(prefs.getString("username", null)) }
    var displayName by remember { mutableStateOf(prefs.getString("display_name", null)) }
    var tz by remember { mutableStateOf(prefs.getString("tz", null)) }
    var loading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    var nameDialog by remember { mutableStateOf(false) }
    var tzDialog by remember { mutableStateOf(false) }
    var deleteDialog by remember { mutableStateOf(false) }
    var deleting by remember { mutableStateOf(false) }

    // Loads the profile once; a blank server zone is replaced by the device's zone.
    LaunchedEffect(Unit) {
        try {
            val me = api.me()
            prefs.edit()
                .putString("first_name", me.firstName?.trim())
                .putString("username", me.username?.trim())
                .apply()
            settings.setDisplayName(me.displayName)
            settings.setTimezone(me.tz)
            firstName = me.firstName
            username = me.username
            displayName = me.displayName
            tz = me.tz
            loadError = null
            if (me.tz.isNullOrBlank()) {
                // A failed zone update leaves the blank zone; the next load tries again.
                runCatching { api.updateMe(MeUpdateRequest(tz = ZoneId.systemDefault().id)) }
                    .onSuccess { updated ->
                        settings.setTimezone(updated.tz)
                        tz = updated.tz
                    }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loadError = e.message.orEmpty()
        } finally {
            loading = false
        }
    }

    val shownName = listOf(displayName, firstName, username).firstOrNull { !it.isNullOrBlank() }.orEmpty()
    val notSet = stringResource(R.string.profile_not_set)

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.profile_title), style = MaterialTheme.typography.titleLarge)
            if (shownName.isNotEmpty()) {
                Text(shownName, style = MaterialTheme.typography.headlineSmall)
            }
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            }
            loadError?.let { message ->
                Text(
                    stringResource(R.string.profile_load_failed, message),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            ProfileRow(Icons.Filled.Person, stringResource(R.string.profile_name_label), shownName.ifEmpty { notSet }) {
                nameDialog = true
            }
            ProfileRow(Icons.Filled.Schedule, stringResource(R.string.profile_tz_label), tz?.takeIf { it.isNotBlank() } ?: notSet) {
                tzDialog = true
            }
            ProfileRow(Icons.Filled.Settings, stringResource(R.string.profile_settings_label), null, onOpenSettings)
            ProfileRow(Icons.AutoMirrored.Filled.ExitToApp, stringResource(R.string.profile_logout_label), null, onLogout)

            Spacer(Modifier.size(16.dp))
            HorizontalDivider()
            TextButton(onClick = { deleteDialog = true }, enabled = !deleting, content = dangerZoneButtonLabel(deleting))
        }
    }

    if (nameDialog) {
        NameDialog(
            initial = shownName,
            onDismiss = { nameDialog = false },
            onSave = { text ->
                nameDialog = false
                scope.launch(Dispatchers.Main) {
                    try {
                        val updated = api.updateMe(MeUpdateRequest(displayName = text.trim()))
                        settings.setDisplayName(updated.displayName)
                        displayName = updated.displayName
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        toast(context, context.getString(R.string.profile_name_failed, e.message.orEmpty()))
                    }
                }
            },
        )
    }

    if (tzDialog) {
        TzPickerDialog(
            current = tz,
            onDismiss = { tzDialog = false },
            onSelect = { id ->
                tzDialog = false
                scope.launch(Dispatchers.Main) {
                    try {
                        val updated = api.updateMe(MeUpdateRequest(tz = id))
                        settings.setTimezone(updated.tz)
                        tz = updated.tz
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        toast(context, context.getString(R.string.profile_tz_failed, e.message.orEmpty()))
                    }
                }
            },
        )
    }

    if (deleteDialog) {
        AlertDialog(
            // The dialog stays while the request runs, so the answer is shown before it closes.
            onDismissRequest = { if (!deleting) deleteDialog = false },
            title = { Text(stringResource(R.string.profile_delete_title)) },
            text = { Text(stringResource(R.string.profile_delete_text)) },
            confirmButton = {
                TextButton(
                    onClick = {
                        deleting = true
                        scope.launch(Dispatchers.Main) {
                            val ok = try {
                                api.deleteAccount()
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                toast(context, deleteErrorText(context, e))
                                false
                            }
                            deleting = false
                            deleteDialog = false
                            if (ok) {
                                toast(context, context.getString(R.string.profile_deleted))
                                onAccountDeleted()
                            }
                        }
                    },
                    enabled = !deleting,
                    content = deleteAccountButtonLabel(enabled = !deleting, busy = deleting),
                )
            },
            dismissButton = {
                TextButton(onClick = { deleteDialog = false }, enabled = !deleting) {
                    Text(stringResource(R.string.profile_cancel))
                }
            },
        )
    }
}

/** A clickable row: icon, [label] and, when given, the current [value] under it. */
@Composable
private fun ProfileRow(icon: ImageVector, label: String, value: String?, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        ProfileRowContent(
            icon = icon,
            iconTint = MaterialTheme.colorScheme.primary,
            title = label,
            titleColor = MaterialTheme.colorScheme.onSurface,
            subtitle = value,
            showChevron = true,
        )
    }
}

/** Edits the display name; the field starts with [initial]. */
@Composable
private fun NameDialog(initial: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.profile_name_label)) },
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                singleLine = true,
                placeholder = { Text(stringResource(R.string.profile_name_hint)) },
            )
        },
        confirmButton = { TextButton(onClick = { onSave(text) }) { Text(stringResource(R.string.profile_save)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.profile_cancel)) } },
    )
}

/**
 * Lists the zones with the device's zone first; a tap passes the zone id to [onSelect], and
 * "Очистить" (shown while a zone is set) passes "".
 */
@Composable
private fun TzPickerDialog(current: String?, onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    val zones = remember { (listOf(ZoneId.systemDefault().id) + pickerZones).distinct() }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.profile_tz_label)) },
        text = {
            // The height cap makes the long list scroll inside the dialog.
            LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 400.dp)) {
                items(zones) { id ->
                    Text(
                        id,
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(id) }.padding(vertical = 10.dp),
                        color = if (id == current) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        },
        confirmButton = {
            if (!current.isNullOrBlank()) {
                TextButton(onClick = { onSelect("") }) { Text(stringResource(R.string.profile_tz_clear)) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.profile_cancel)) } },
    )
}

/** The toast text for a failed account delete. */
private fun deleteErrorText(context: Context, e: Exception): String = when (e) {
    is UnauthorizedException -> context.getString(R.string.profile_error_unauthorized)
    is AgentBusyException -> context.getString(R.string.profile_error_busy)
    is HttpException -> context.getString(R.string.profile_error_http, e.statusCode)
    else -> context.getString(R.string.profile_error_generic, e.message.orEmpty())
}

private fun toast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}
