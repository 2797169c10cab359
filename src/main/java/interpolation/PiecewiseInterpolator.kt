package interpolation

import android.view.animation.Interpolator
import kotlin.math.min
import mathutil.LerpMath

abstract class PiecewiseInterpolator(
    @JvmField val values: FloatArray,
    mode: Int
): Interpolator {
    @JvmField val mode: Int
    @JvmField val step: Float

    init {
        this.mode = mode
        // Input spacing between samples: five values give a step of 0.25. With fewer than two
        // values there is no segment to interpolate.
        step = 1.0f / (values.size - 1)

    }

    /**
     * Example with five values and input 0.6: segment 2 (0.6 * 4 = 2.4) and weight (0.6 - 0.5) /
     * 0.25 = 0.4. The min() keeps inputs near 1 inside the last segment.
     */
    override fun getInterpolation(input: Float): Float {
        // Both branches compute the same result; mode only changes the order of the clamping
        // checks.
        when (mode) {
            0 -> {
                // Inputs outside 0..1 return exactly 0 or 1, not the first or last entry of
                // values.
                if (input <= 0.0f) return 0.0f
                if (input >= 1.0f) return 1.0f
                // Calculate the current closest step/value pair (percentage)
                val min = min(((values.size - 1) * input).toInt(), values.size - 2)
                // Approximate how far between this step and the next, we are at
                val weight = (input - (min * step)) / step
                // use a lerp across the values to get the current percentage
                return LerpMath.interpolate(values[min + 1], values[min], weight, values[min])
            }

            else -> {
                if (input >= 1.0f) return 1.0f
                if (input <= 0.0f) return 0.0f
                // Calculate the current closest step/value pair (percentage)
                val min = min(((values.size - 1) * input).toInt(), values.size - 2)
                // Approximate how far between this step and the next, we are at
                val weight = (input - (min * step)) / step
                // use a lerp across the values to get the current percentage
                return LerpMath.interpolate(values[min + 1], values[min], weight, values[min])
            }
        }
    }

}
