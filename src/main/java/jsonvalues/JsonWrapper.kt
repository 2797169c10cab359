/*
 * Wraps either an org.json array or object as a JsonValue. The constructor used sets kind, and
 * toJsonString casts the value back by kind to serialize it.
 */
package jsonvalues

import org.json.JSONArray
import org.json.JSONObject

class JsonWrapper : JsonValue {
    @JvmField val kind: Int
    @JvmField val value: Any

    constructor(value: JSONArray) : super() {
        this.kind = 0
        this.value = value
    }

    constructor(value: JSONObject) : super() {
        this.kind = 1
        this.value = value
    }

    override fun toJsonString(): String {
        return when (kind) {
            0 -> (value as JSONArray).toString()
            else -> (value as JSONObject).toString()
        }
    }
}
