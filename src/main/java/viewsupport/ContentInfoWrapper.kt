package viewsupport

import compat.ContentInfoSource

/**
 * A received content payload, read through [source].
 */
class ContentInfoWrapper(@JvmField val source: ContentInfoSource)
