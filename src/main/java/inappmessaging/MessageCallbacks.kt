package inappmessaging

import messaging.DismissType

/**
 * Told when a shown in-app message counts as seen, and when it is dismissed.
 */
interface MessageCallbacks {
    fun impressionDetected()

    fun messageDismissed(type: DismissType)
}
