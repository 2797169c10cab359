package reflection

/**
 * A reference to a property.
 */
interface PropertyRef
