/*
 * Typed accessors over a OneSignal Model's properties for one session. Each getter reads a named
 * key and, when the key is absent, takes the value of the listed provider. So startTime and
 * focusTime default to the current time, activeDuration defaults to zero and isValid defaults to
 * false. sessionId has no default supplier.
 */
package session

import com.onesignal.common.modeling.Model

class SessionModel : Model() {
    var startTime: Long
        get() = getLongProperty("startTime", StartMillisProvider)
        set(value) {
            setLongProperty("startTime", value)
        }

    var focusTime: Long
        get() = getLongProperty("focusTime", NowMillisProvider)
        set(value) {
            setLongProperty("focusTime", value)
        }

    var activeDuration: Long
        get() = getLongProperty("activeDuration", ZeroLongProvider)
        set(value) {
            setLongProperty("activeDuration", value)
        }

    var sessionId: String
        get() = getStringProperty("sessionId")
        set(value) {
            setStringProperty("sessionId", value)
        }

    var isValid: Boolean
        get() = getBooleanProperty("isValid", FalseProvider)
        set(value) {
            setBooleanProperty("isValid", value)
        }
}
