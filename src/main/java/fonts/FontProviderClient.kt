package fonts

import android.database.Cursor
import android.net.Uri

/**
 * The font provider's client: queried, then released when done.
 */
interface FontProviderClient {
    fun close()

    fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
}
