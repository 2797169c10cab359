/*
 * Exposes UTF-8 as a plain static field that Java code reads directly.
 */
package charsets

import java.nio.charset.Charset

object CharsetHolder {
    @JvmField
    val defaultCharset: Charset = Charsets.UTF_8
}
