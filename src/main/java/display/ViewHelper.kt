package display

import android.view.View

/**
 * Holds a view for the helper [kind], and values stored under tags.
 */
class ViewHelper(@JvmField val view: View?, @JvmField val kind: Int) {
    @JvmField
    val tags = HashMap<Any?, String?>()

    fun putTag(tag: Any?, value: String?) {
        tags[tag] = value
    }
}
