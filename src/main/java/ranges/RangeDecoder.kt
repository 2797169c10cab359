package ranges

import tcf.BitInput

object RangeDecoder {

    /**
     * Bit length of the range section at [start]: a 12-bit entry count, then per entry a range flag
     * and one vendor id (17 bits) or a first and last id (33 bits).
     */
    @JvmStatic
    fun length(reader: BitInput, start: Int): Int {
        var position = start + 12
        repeat(reader.readCount(start)) {
            position += if (reader.readBits(position, 1) == 1) 33 else 17
        }
        return position - start
    }
}
