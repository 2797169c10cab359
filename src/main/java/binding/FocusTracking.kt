package binding

object FocusTracking {

    /**
     * Hands focus bookkeeping from a clicked view to its tracker (library pieces that keep their
     * own state: nothing for the app to do).
     */
    @JvmStatic
    fun handOff(view: Any?, tracker: Any?) {
    }
}
