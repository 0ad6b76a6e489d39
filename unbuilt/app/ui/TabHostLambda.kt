/*
 * Fills the scaffold body, padding it by the scaffold's insets and then showing one screen chosen
 * by the ordinal of the tab in tabState. Each screen runs inside SaveableStateProvider under a
 * fixed key, so its saved state is kept while another tab is shown and restored when the user
 * returns. The class itself only routes its fields into the screen objects it builds.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import c.f_2
import app.chat.ChatRepository
import app.chat.SettingsStore
import org.belromex.app.data.ApiClient
import screens.ChatViewModel

/**
 * Content of the main scaffold: shows the screen of the selected tab,
 * each one keeping its saveable state under its own key.
 */
class TabHostLambda(
    @JvmField val stateHolder: SaveableStateHolder,
    @JvmField val tabState: MutableState<Screen>,
    @JvmField val viewModel: ChatViewModel,
    @JvmField val selectedState: MutableState<*>,
    @JvmField val context: Context,
    @JvmField val primaryLauncher: f_2,
    @JvmField val onAction: () -> Unit,
    @JvmField val secondaryLauncher: f_2,
    @JvmField val settings: SettingsStore,
    @JvmField val listState: MutableState<*>,
    @JvmField val api: ApiClient,
    @JvmField val chatRepository: ChatRepository,
    @JvmField val chatInput: MutableState<*>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Consuming the insets stops inner content from padding again for insets already applied
        // here.
        Box(Modifier.fillMaxSize().padding(padding).consumeWindowInsets(padding)) {
            // Ordinal 0 and any ordinal above 4 match no branch and leave the Box empty.
            // Reordering the Screen entries changes which screen each tab shows.
            when (tabState.value.ordinal) {
                // The keys must stay distinct and stable, or saved state would be shared between
                // tabs or lost.
                1 -> stateHolder.SaveableStateProvider("chat") {
                    // A new instance is built and invoked on every recomposition, receiving almost
                    // every field.
                    ChatContentLambda(
                        viewModel,
                        selectedState,
                        tabState,
                        context,
                        primaryLauncher,
                        onAction,
                        secondaryLauncher,
                        settings,
                        listState,
                        api,
                        chatRepository,
                        chatInput,
                    )()
                }
                2 -> stateHolder.SaveableStateProvider("diary") {
                    // Receives only api and listState, along with the trailing 1.
                    DiaryContentLambda(api, listState, 1)()
                }
                3 -> stateHolder.SaveableStateProvider("path") {
                    // listState and tabState become the primary and secondary states of the path
                    // screen's selection handler, and api is the ApiClient kind 0 needs.
                    ScreenContentLambda(api, listState, tabState, 0)()
                }
                // Shares selectedState and viewModel with the chat screen, so changes made in
                // either screen are visible to the other.
                4 -> stateHolder.SaveableStateProvider("profile") {
                    ProfileContentLambda(api, settings, selectedState, tabState, viewModel)()
                }
            }
        }
    }
}
