package menudata

/**
 * One overflow menu item; its title is an expression.
 */
class MenuItemData(@JvmField val text: Text) {

    fun interface Text {
        fun evaluate(resolver: Any?): Any?
    }
}
