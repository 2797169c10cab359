package popupmenu

import adlisteners.OverflowMenuSource

/**
 * An overflow button's menu; [helper] supplies its items.
 */
class OverflowMenuWrapper(@JvmField val helper: OverflowMenuSource?)
