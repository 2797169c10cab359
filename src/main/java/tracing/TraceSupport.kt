package tracing

import android.os.Trace
import java.lang.reflect.Method

object TraceSupport {
    /**
     * Trace.isTagEnabled, looked up by reflection as it is hidden; null where it is missing.
     */
    @JvmField
    val traceMethod: Method? = try {
        Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
    } catch (e: Exception) {
        null
    }
}
