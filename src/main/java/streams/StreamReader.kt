package streams

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

/**
 * Reads characters of [charset] from a byte stream.
 */
class StreamReader(stream: InputStream, charset: Charset) : InputStreamReader(stream, charset)
