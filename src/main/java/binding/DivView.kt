package binding

/**
 * A rendered card view and the tag of the data it shows.
 */
class DivView(@JvmField var dataTag: Any?)
