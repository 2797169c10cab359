package panel

/**
 * What a panel shows.
 */
class PanelState(
    @JvmField val shown: Boolean,
    @JvmField val x: Int,
    @JvmField val y: Int,
    @JvmField val title: Any?,
    @JvmField val content: Any?
) {
    companion object {

        /**
         * A copy of [state] with the given values, except where bit n of [keep] is set: there the
         * state's own value n stays (n counts from 0, shown first).
         */
        @JvmStatic
        fun copyOf(state: PanelState, shown: Boolean, x: Int, y: Int, title: Any?, content: Any?, keep: Int) = PanelState(
            if (keep and 1 != 0) state.shown else shown,
            if (keep and 2 != 0) state.x else x,
            if (keep and 4 != 0) state.y else y,
            if (keep and 8 != 0) state.title else title,
            if (keep and 16 != 0) state.content else content
        )
    }
}
