package tcf

/**
 * Reads unsigned big-endian bit fields from the bytes of a TC string.
 */
class BitInput(@JvmField val bytes: ByteArray) {

    /**
     * The [length]-bit value that starts at bit [offset].
     */
    fun readBits(offset: Int, length: Int): Int {
        var value = 0
        for (index in offset until offset + length) {
            value = (value shl 1) or ((bytes[index ushr 3].toInt() ushr (7 - (index and 7))) and 1)
        }
        return value
    }

    /**
     * A 12-bit entry count, as restriction and range sections start with.
     */
    fun readCount(offset: Int): Int = readBits(offset, 12)
}
