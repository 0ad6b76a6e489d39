/*
 * Defines the body of the data-info screen and the cancel buttons of two dialogs.
 * DataInfoScreenContent stacks a headline, four title and body pairs taken from string resources,
 * and a full-width button in one scrollable column. The column keeps no state of its own, and the
 * back button only calls the caller's onBack. Each dialog button shows a TextButton with the
 * shared cancel string and passes the click to the caller.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.FormComposables

/** Body of the data-info screen: title, four sections, bottom button. */
@Composable
internal fun DataInfoScreenContent(onBack: () -> Unit) {
    // Modifier order matters: systemBarsPadding before verticalScroll keeps the insets outside the
    // scrolling area, and padding after it pads the content inside the scroll, so the last item
    // can still scroll fully into view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.data_info_title),
            style = MaterialTheme.typography.headlineMedium,
        )
        // Each section passes one resource title and its matching body to FormComposables.rows;
        // the four calls differ only in the resource number.
        FormComposables.rows(stringResource(R.string.data_info_1_title), stringResource(R.string.data_info_1_body))
        FormComposables.rows(stringResource(R.string.data_info_2_title), stringResource(R.string.data_info_2_body))
        FormComposables.rows(stringResource(R.string.data_info_3_title), stringResource(R.string.data_info_3_body))
        FormComposables.rows(stringResource(R.string.data_info_4_title), stringResource(R.string.data_info_4_body))
        // The button takes the full width, unlike the start-aligned items above it, and leaves
        // navigation entirely to onBack.
        Button(
            onClick = onBack,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.data_info_back))
        }
    }
}

/** Button of the edit-name dialog. */
@Composable
internal fun EditNameDialogButton(onClick: () -> Unit) {
    // Shows the shared cancel string; what dismissing means is left to onClick.
    TextButton(onClick = onClick) {
        Text(stringResource(R.string.cancel))
    }
}

/** Button of the time-zone picker dialog. */
@Composable
internal fun TzPickerDialogButton(onClick: () -> Unit) {
    // Identical to EditNameDialogButton; both read the same cancel resource.
    TextButton(onClick = onClick) {
        Text(stringResource(R.string.cancel))
    }
}
