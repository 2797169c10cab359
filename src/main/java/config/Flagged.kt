package config

/**
 * A value that carries one boolean flag.
 */
open class Flagged(@JvmField val flag: Boolean)
