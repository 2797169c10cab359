package inappmessaging

import payloads.Payload

/**
 * A payload with the key it came under.
 */
class KeyedValue(@JvmField val key: String, @JvmField val payload: Payload)
