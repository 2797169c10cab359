package inappdisplay

/**
 * Told when an in-app message timer runs out.
 */
interface TimerCallback {
    fun onFinish()
}
