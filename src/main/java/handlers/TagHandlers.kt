package handlers

object TagHandlers {

    /**
     * Empties a tag's entry, whether it is a map or a collection; anything else is left as it is.
     */
    @JvmStatic
    fun handle(entry: Any?) {
        when (entry) {
            is MutableMap<*, *> -> entry.clear()
            is MutableCollection<*> -> entry.clear()
        }
    }
}
