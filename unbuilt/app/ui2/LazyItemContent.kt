/*
 * Renders one chat message per lazy-list index as a MessageBubble. One callback stores that
 * message in the shared expandedState, and another asks the view model to resend it.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class LazyItemContent(
    val items: List<ChatMessage>,
    val itemContent: Function2<*, *, *>,
    val keyFactory: Function1<*, *>,
    val viewModel: ChatViewModel,
    val expandedState: MutableState<ChatMessage?>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws.
        val message = items[index]
        MessageBubble(
            message,
            itemContent,
            { expandedState.value = message },
            keyFactory,
            { viewModel.resendMessage(message) },
            null,
        )
    }
}
