package messaging

/**
 * How an in-app message was dismissed.
 */
enum class DismissType {
    AUTO
}
