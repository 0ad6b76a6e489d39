/*
 * Fills the scaffold body by wrapping the diary content in a Box padded by the scaffold's inner
 * padding. It passes on two localized labels, the title, the back callback and a
 * ScreenContentLambda built from the three state holders. Those holders are references, so the
 * content and this class's owner share the same state.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.ScreenContentLambda
import app.util.CoroutineUtils
import org.belromex.app.R
import org.belromex.app.data.ApiClient

/** Scaffold content: the diary content placed inside the scaffold padding. */
private class DiaryScaffoldContent(
    val dataSource: ApiClient,
    val title: String,
    val onBack: () -> Unit,
    val showDialog: MutableState<Boolean>,
    val nameDraft: MutableState<String>,
    val isEditing: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Without this padding, the content would be laid out under the scaffold's bars.
        Box(
            modifier = Modifier.padding(innerPadding)
        ) {
            val addLabel = stringResource(R.string.diary_add)
            val editProfileLabel = stringResource(R.string.diary_profile_edit)
            CoroutineUtils.DiaryContent(dataSource, addLabel, editProfileLabel, ScreenContentLambda(showDialog, nameDraft, isEditing), title, onBack)
        }
    }
}
