/*
 * Carries one overflow item's context and, on a menu click, passes the view, item, resolver and
 * index to the handler.
 */
package overflow

import android.view.MenuItem
import binding.DivView
import menudata.MenuItemData

/**
 * Hands the chosen overflow item, with its position, to [owner].
 */
class OverflowItemClickListener(
    @JvmField val divView: DivView,
    @JvmField val item: MenuItemData,
    @JvmField val resolver: Any?,
    @JvmField val owner: Handler?,
    @JvmField val index: Int
) : MenuItem.OnMenuItemClickListener {

    /**
     * Always returns true, so the click counts as consumed even when owner is null and nothing
     * happens.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        owner?.onItemClick(divView, item, resolver, index)
        return true
    }

    fun interface Handler {
        fun onItemClick(divView: DivView, item: MenuItemData, resolver: Any?, index: Int)
    }
}
