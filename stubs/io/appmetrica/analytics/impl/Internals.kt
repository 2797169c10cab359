// Stand-in for AppMetrica's R8-renamed internals in io.appmetrica.analytics.impl that TaskRunnable calls (kinds 4-7).
package io.appmetrica.analytics.impl

// SDK-internal steps on objects that nothing in the project creates: they have nothing to do here.

class e_2 { fun a() {} }

class f2_2 { companion object { @JvmStatic fun a(target: f2_2) {} } }

class m1_2 {
    fun e() {}

    companion object { @JvmStatic fun a(target: Array<*>) {} }
}
