package errors

import android.database.Cursor
import android.net.Uri

/**
 * A font provider query that can be closed when done.
 */
interface FailureListener {
    fun close()

    fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
}
