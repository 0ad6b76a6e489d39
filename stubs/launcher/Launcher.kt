// Starts the app as a phone would: MainActivity under Robolectric (the host here), against the
// backend at the base_url setting (the server replacement in stubs/server), then prints the texts
// that its first screen shows. Run with the README's start command.
package stub.launcher

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.belromex.app.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.keystore.FakeAndroidKeyStore

@RunWith(RobolectricTestRunner::class)
class Launcher {
    init {
        FakeAndroidKeyStore.install()
    }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        app.waitForIdle()
        println("== MainActivity shows:")
        texts(app.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println(it) }
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "[$it]" },
        ) + node.children.flatMap { texts(it) }
}
