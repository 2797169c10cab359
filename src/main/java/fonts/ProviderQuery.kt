package fonts

import android.database.Cursor
import android.net.Uri

/**
 * A font provider query that can be closed when done.
 */
interface ProviderQuery {
    fun query(uri: Uri, projection: Array<String?>?, selection: Array<String?>?): Cursor?

    fun close()
}
