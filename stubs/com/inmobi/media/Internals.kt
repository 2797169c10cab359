// Stand-in for InMobi's R8-renamed internals in com.inmobi.media that the project's dispatch classes call (DispatchRunnable, TaskRunnable, ClickHandler, MultiActionClickListener).
package com.inmobi.media

import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView

/** Runs a task on the main thread ([a]) or on a background thread ([c]). */
object c0_2 {
    @JvmStatic
    fun a(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post(task)
    }

    @JvmStatic
    fun c(task: () -> Unit) {
        Thread(task).start()
    }
}

// The rest are SDK-internal steps on objects that nothing in the project creates: they have nothing to do here.

class a_2 { companion object { @JvmStatic fun b(target: a_2) {} } }

class g_2

object a1_2 {
    @JvmStatic fun b(target: g_2) {}
    @JvmStatic fun c(target: String) {}
}

class b0 { companion object { @JvmStatic fun a(target: b0) {} } }

class be { companion object { @JvmStatic fun a(target: be) {} } }

object dd { @JvmStatic fun a(target: Map<*, *>) {} }

class gb { companion object { @JvmStatic fun a(target: gb) {} } }

class h2_2 { class b_2 { object a { @JvmStatic fun a(target: WebView) {} } } }

class j1_2 { companion object { @JvmStatic fun a(target: j1_2) {} } }

class je { companion object { @JvmStatic fun a(target: je) {} } }

class l0_2 { object c { @JvmStatic fun a(target: l0_2) {} } }

class n4 { companion object { @JvmStatic fun a(target: n4) {} } }

class o2_2 { object b_2 { @JvmStatic fun a(target: List<*>) {} } }

class s0_2 { companion object { @JvmStatic fun a(target: s0_2) {} } }

class s7_2 { companion object { @JvmStatic fun a(target: s7_2) {} } }

class v1_2 { companion object { @JvmStatic fun a(target: v1_2) {} } }

class vd { companion object { @JvmStatic fun a(target: vd) {} } }

class w2_2 { companion object { @JvmStatic fun a(target: w2_2) {} } }

class i9_2 { companion object { @JvmStatic fun a(target: i9_2, view: View) {} } }

class s4_2 { companion object { @JvmStatic fun a(target: s4_2, view: View) {} } }

class u7_2 { companion object { @JvmStatic fun a(target: u7_2, view: View) {} } }

class c8

class o8_2 { companion object { @JvmStatic fun a(target: o8_2, item: c8, view: View) {} } }
