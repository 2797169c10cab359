package inappdisplay

import android.util.Log

/**
 * Debug lines of the in-app message display.
 */
object DisplayLog {
    @JvmStatic
    fun debug(message: String) {
        Log.d("FIAM.Display", message)
    }
}
