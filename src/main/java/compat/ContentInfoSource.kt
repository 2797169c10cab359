package compat

import android.content.ClipData
import android.view.ContentInfo

/**
 * The parts of a received content payload.
 */
interface ContentInfoSource {
    fun getContentInfo(): ContentInfo?

    fun getContentSource(): Int

    fun getContentClip(): ClipData

    fun getContentFlags(): Int
}
