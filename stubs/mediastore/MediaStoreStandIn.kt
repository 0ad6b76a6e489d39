// Stand-in for the phone's MediaStore, which the Robolectric host lacks: Downloads rows in memory,
// each row's file a byte buffer that the content resolver writes and reads through Robolectric's
// shadow streams. Tests that save to Downloads register it for MediaStore.AUTHORITY.
package stub.mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.robolectric.Shadows.shadowOf

class MediaStoreStandIn : ContentProvider() {
    private val rows = mutableListOf<ContentValues?>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows += ContentValues(values)
        val row = ContentUris.withAppendedId(uri, rows.size.toLong())
        val file = ByteArrayOutputStream()
        val resolver = shadowOf(context!!.contentResolver)
        resolver.registerOutputStreamSupplier(row) { file.reset(); file }
        resolver.registerInputStreamSupplier(row) { ByteArrayInputStream(file.toByteArray()) }
        return row
    }

    /**
     * Unlike MediaStore, this ignores the projection, selection and sort order, and returns every
     * row not deleted with only these three columns.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = arrayOf(BaseColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH)
        return MatrixCursor(columns).apply {
            rows.forEachIndexed { i, v -> if (v != null) addRow(arrayOf<Any?>(i + 1L, v.getAsString(columns[1]), v.getAsString(columns[2]))) }
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        rows[ContentUris.parseId(uri).toInt() - 1] = null
        return 1
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null
}
