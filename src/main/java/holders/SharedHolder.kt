package holders

import android.content.ClipDescription
import android.net.Uri

/**
 * One holder for several CallbackAdapter targets: the content a keyboard commits (kind 15: its
 * uri, description and link), or a completable's subscription slot and downstream listener, or the
 * source a module is built from.
 */
class SharedHolder(@JvmField val kind: Int) {
    @JvmField var contentUri: Uri? = null
    @JvmField var description: ClipDescription? = null
    @JvmField var linkUri: Uri? = null
    @JvmField var subscription: Any? = null
    @JvmField var downstream: Any? = null

    constructor(kind: Int, contentUri: Uri, description: ClipDescription, linkUri: Uri) : this(kind) {
        this.contentUri = contentUri
        this.description = description
        this.linkUri = linkUri
    }
}
