package adlisteners

import menudata.MenuItemData
import overflow.OverflowItemClickListener
import render.RenderContext

/**
 * The items of an overflow menu, where they render, and who handles a chosen item.
 */
class OverflowMenuSource(
    @JvmField val renderContext: RenderContext,
    @JvmField val items: List<MenuItemData>,
    @JvmField val owner: OverflowItemClickListener.Handler?
)
