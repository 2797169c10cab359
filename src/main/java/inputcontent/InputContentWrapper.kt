/*
 * Wraps a content URI, its clip description and an optional link URI in the platform's
 * InputContentInfo, which is built once at construction.
 */
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/**
 * Content an input method commits (API 25+).
 */
class InputContentWrapper(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
    @JvmField
    val info = InputContentInfo(contentUri, description, linkUri)
}
