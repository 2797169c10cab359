package collection

/**
 * Entries by key.
 */
class KeyedMap<K, V> : HashMap<K, V>()
