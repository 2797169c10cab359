package payloads

/**
 * The data an event carries.
 */
class Payload
