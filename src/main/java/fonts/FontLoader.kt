package fonts

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.text.EmojiCompat

/**
 * Loads the emoji font that [request] names from its font provider and tells [callback] the outcome.
 */
class FontLoader(@JvmField val context: Context, @JvmField val request: FontRequest) {
    @JvmField
    val lock = Any()

    @JvmField
    var callback: EmojiCompat.MetadataRepoLoaderCallback? = null

    /**
     * The first font the provider returns; a failed or empty fetch throws.
     */
    fun fetchFont(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    /**
     * Drops the callback once the outcome has been told.
     */
    fun cleanUp() {
        synchronized(lock) {
            callback = null
        }
    }
}
