package properties

import reflection.PropertyRef

/**
 * A property delegate that can be written.
 */
interface WritableProperty {
    fun setValue(thisRef: Any?, property: PropertyRef, value: Any?)
}
