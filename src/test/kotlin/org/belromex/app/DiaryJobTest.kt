/*
 * Drives the diary tab end to end against the in-process server that JobTest starts. It covers an
 * empty feed and its export message, an entry added through a /message call, the entry's detail
 * screen and back, and then a Markdown export. The export is checked twice: by the snackbar text,
 * and by reading the row the app wrote to MediaStore Downloads and comparing its bytes with what
 * /diary/export?format=md returns for the same token. The content provider has to be registered
 * before launch() so the export has somewhere to write.
 */
package org.belromex.app

import android.content.ContentUris
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import kotlinx.serialization.json.Json
import org.belromex.app.data.MessageRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.mediastore.MediaStoreStandIn

@RunWith(RobolectricTestRunner::class)
class DiaryJobTest : JobTest() {
    @Test
    fun listsSessionsShowsOneAndExportsMarkdownToDownloads() {
        // Registered before launch() so the app's export writes into MediaStoreStandIn under
        // MediaStore.AUTHORITY; the query and openInputStream below read back from that same
        // provider.
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY)
        val token = storeSession()
        launch()
        waitForText("Сообщение")

        // A fresh user's diary: the empty feed, and its export says so.
        tab("Дневник").performClick()
        waitForText("Записей пока нет")
        exportMarkdown()
        waitForText("Дневник пока пуст")

        // An entry as the chat's "add to diary" action adds it; the tab reloads when reopened.
        val prompt = "Сохрани в дневник (insights.md, новой записью в начале файла, своими словами если нужно):\n\n" +
            "«Прогулка у моря\nДолго шли вдоль берега и говорили о планах.»"
        // The entry goes straight through the server with the prompt text the chat's add-to-diary
        // action sends, so the feed gets exactly one entry without driving the chat UI.
        val reply = call("/message", token, Json.encodeToString(MessageRequest.serializer(), MessageRequest(prompt)))
        assertTrue(reply, "Записал в дневник" in reply)
        tab("Чат").performClick()
        waitForText("Сообщение")
        // Leaving the tab and opening it again makes it load the feed again, which is the only way
        // the new entry shows up here.
        tab("Дневник").performClick()
        waitForText("Прогулка у моря")

        // The session's detail and back to the feed.
        compose.onNodeWithText("Прогулка у моря").performClick()
        waitForText("Долго шли вдоль берега и говорили о планах.", substring = true)
        // The diary menu exists only on the feed, so its absence shows that the detail screen has
        // replaced the feed.
        compose.onNodeWithContentDescription("Меню дневника").assertDoesNotExist()
        compose.onNodeWithContentDescription("Назад").performClick()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Назад").assertDoesNotExist()
        compose.onNodeWithText("Прогулка у моря").assertExists()

        // Markdown export: reported in the snackbar and saved to Downloads/Doc with the server's bytes.
        val filename = "diary-${LocalDate.now()}.md"
        exportMarkdown()
        assertEquals("Сохранено: Downloads/Doc/$filename", snackbarText("Сохранено: ", "Не удалось выгрузить: "))
        // Columns are read by position (0 id, 1 display name, 2 relative path), which relies on
        // the provider's column order for a null projection.
        val saved = context.contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                Triple(it.getLong(0), it.getString(1), it.getString(2))
            }.toList()
        }
        // One row only: the earlier export of the empty diary produced a message and no file.
        assertEquals(1, saved.size)
        val (id, name, path) = saved.single()
        assertEquals(filename, name)
        // The stored relative path is Download/Doc, while the snackbar says Downloads/Doc; each is
        // checked as it stands.
        assertEquals("Download/Doc", path)
        val bytes = context.contentResolver
            .openInputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id))!!
            .use { it.readBytes() }
        // The saved file must equal the server's export byte for byte, so the app must write the
        // response body unchanged.
        assertArrayEquals(call("/diary/export?format=md", token).toByteArray(), bytes)
    }

    /** Waits for a snackbar starting with one of [starts]; its text. */
    private fun snackbarText(vararg starts: String): String {
        fun texts() = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        compose.waitUntil(10_000) { texts().any { t -> starts.any { t.startsWith(it) } } }
        return texts().first { t -> starts.any { t.startsWith(it) } }
    }

    /**
     * Requiring a click action skips non-clickable nodes that carry the same label.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())

    /**
     * Clicks the diary menu, Экспорт and Markdown in turn, with no wait in between, so every item
     * must already be in the tree.
     */
    private fun exportMarkdown() {
        compose.onNodeWithContentDescription("Меню дневника").performClick()
        compose.onNodeWithText("Экспорт").performClick()
        compose.onNodeWithText("Markdown").performClick()
    }
}
