/*
 * Collects extras, flags and a link Uri, then build returns the payload wrapper.
 */
package viewsupport

import android.net.Uri
import android.os.Bundle

/**
 * Builds a received content payload.
 */
interface ContentInfoBuilder {
    fun build(): ContentInfoWrapper

    fun setExtras(bundle: Bundle?)

    fun setFlags(flags: Int)

    fun setLinkUri(uri: Uri?)
}
