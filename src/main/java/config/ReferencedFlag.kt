/*
 * Pairs a flag, passed to the Flagged base, with a reference string.
 */
package config

class ReferencedFlag(flag: Boolean, @JvmField val reference: String) : Flagged(flag)
