package tcf

/**
 * Bit length of a TC string section whose size depends on its content.
 */
interface FieldLength {
    fun readVendorSection(reader: BitInput): Any?

    fun isEnabled(): Boolean
}
