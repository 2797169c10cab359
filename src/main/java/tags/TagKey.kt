package tags

/**
 * The key of a tagged entry.
 */
data class TagKey(val id: String)
