package tcf

/**
 * Fields of the publisher restriction section, in the order they follow one another.
 */
enum class TcfField(private val bits: Int) {
    CORE_NUM_PUB_RESTRICTION(12),
    PURPOSE_ID(6),
    RESTRICTION_TYPE(2);

    fun length(reader: BitInput): Int = bits

    /**
     * A field starts where the fields declared before it end.
     */
    fun offset(reader: BitInput): Int = entries.takeWhile { it != this }.sumOf { it.length(reader) }
}
