package zip

import functions.Mapper

/**
 * A zip of sources; [zipper] combines their values, given as one array.
 */
class ZipSource(@JvmField val zipper: Mapper)
