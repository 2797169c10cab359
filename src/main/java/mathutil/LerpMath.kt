package mathutil

object LerpMath {
    /**
     * Linear blend: the distance from start to end scaled by fraction, added to offset.
     */
    @JvmStatic
    fun interpolate(end: Float, start: Float, fraction: Float, offset: Float): Float = (end - start) * fraction + offset
}
