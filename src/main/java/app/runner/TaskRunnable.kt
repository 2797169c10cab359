/*
 * Bundles many small deferred actions into one Runnable. Each instance holds a target object and
 * an integer code, and run() picks the action by that code, casting the target to the type that
 * branch expects. A code paired with the wrong target type fails with a ClassCastException only
 * when run() executes. Codes 0 to 28 map to fixed actions, and code 8 does nothing. Code 10
 * fetches a font, builds emoji metadata from it inside trace sections, and reports the result to
 * the loader's callback under the loader's lock.
 */
package app.runner

import android.os.Trace
import android.util.Log
import android.webkit.WebView

import androidx.work.impl.workers.ConstraintTrackingWorker

import app.callback.CallbackHolder

import com.inmobi.ads.InMobiAudio
import com.inmobi.media.a1_2
import com.inmobi.media.b0
import com.inmobi.media.be
import com.inmobi.media.dd
import com.inmobi.media.gb
import com.inmobi.media.h2_2
import com.inmobi.media.j1_2
import com.inmobi.media.je
import com.inmobi.media.l0_2
import com.inmobi.media.n4
import com.inmobi.media.o2_2
import com.inmobi.media.s0_2
import com.inmobi.media.s7_2
import com.inmobi.media.v1_2
import com.inmobi.media.vd
import com.inmobi.media.w2_2
import com.startapp.sdk.internal.B_2

import billing.BillingManager
import androidx.emoji2.text.MetadataRepo
import billing.BillingError
import fonts.FontLoader
import tracing.TraceSupport
import androidx.core.provider.FontsContractCompat
import mapping.BufferMapper
import tasks.TaskHolder
import executor.TaskExecutor

import io.appmetrica.analytics.impl.f2_2
import io.appmetrica.analytics.impl.m1_2

import lantevik.hd.wallpaper.activity.LauncherActivity

class TaskRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as CustomLayout).requestLayout()
            // Reports the disconnect as a result object with codes 2 and 99 through the listener
            // instead of throwing.
            1 -> (target as BillingManager).listener.onResult(BillingError(2, "Billing service: disconnected", 99))
            2 -> {
                val activity = (target as CallbackHolder).target as LauncherActivity
                // The task may run after the activity has begun closing, so the launch is skipped
                // once it is finishing.
                if (!activity.isFinishing) {
                    activity.startLaunch()
                }
            }
            3 -> InMobiAudio.a(target as InMobiAudio)
            4 -> (target as io.appmetrica.analytics.impl.e_2).a()
            5 -> f2_2.a(target as f2_2)
            6 -> m1_2.a(target as Array<*>)
            7 -> (target as m1_2).e()
            // ConstraintTrackingWorker runs its delegate under constraint tracking itself; the
            // fields this needs are private to WorkManager.
            8 -> {}
            9 -> com.inmobi.ads.controllers.b_2.a(target as com.inmobi.ads.controllers.b_2)
            10 -> this.loadFonts()
            11 -> com.inmobi.media.a_2.b(target as com.inmobi.media.a_2)
            12 -> a1_2.b(target as com.inmobi.media.g_2)
            13 -> a1_2.c(target as String)
            14 -> b0.a(target as b0)
            15 -> be.a(target as be)
            16 -> dd.a(target as MutableMap<*, *>)
            17 -> gb.a(target as gb)
            18 -> h2_2.b_2.a.a(target as WebView)
            19 -> j1_2.a(target as j1_2)
            20 -> je.a(target as je)
            21 -> l0_2.c.a(target as l0_2)
            22 -> n4.a(target as n4)
            23 -> o2_2.b_2.a(target as MutableList<*>)
            24 -> s0_2.a(target as s0_2)
            25 -> s7_2.a(target as s7_2)
            26 -> v1_2.a(target as v1_2)
            27 -> vd.a(target as vd)
            28 -> w2_2.a(target as w2_2)
            else -> {
                // Every code outside 0 to 28, negatives included, lands here. The target must be a
                // TaskHolder whose executor is a TaskExecutor, and an object built from the holder
                // and 12 is submitted to it.
                val holder = target as TaskHolder
                (holder.executor as TaskExecutor).submit(
                    B_2(holder, 12)
                )
            }
        }
    }

    private fun loadFonts() {
        val loader = target as FontLoader
        synchronized(loader.lock) {
            // Returning inside synchronized still releases the lock, and nothing is fetched when
            // no callback is set.
            if (loader.callback == null) return
        }
        try {
            val font = loader.fetchFont()
            if (font.resultCode == 2) {
                // Only acquires and releases the lock.
                synchronized(loader.lock) {
                }
            }
            // Any non-zero result code, including 2, becomes an exception and is reported below.
            if (font.resultCode != 0) {
                // The code appears in the message, so a result code of 1 gives "fetchFonts result
                // is not OK. (1)".
                throw RuntimeException("fetchFonts result is not OK. (" + font.resultCode + ")")
            }
            val metadataRepo: MetadataRepo
            try {
                TraceSupport.traceMethod
                // Every beginSection needs one endSection on every path. The inner catch ends the
                // inner section before rethrowing, so the outer catch can end the outer one.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.context
                val responses = arrayOf(font)
                val typeface =
                    FontsContractCompat.buildTypeface(context, null, responses)
                val buffer =
                    BufferMapper.mapFile(loader.context, font.uri)
                // A missing typeface or an unmapped file aborts the load, and the outer catch
                // reports it as a failure.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    metadataRepo = MetadataRepo.create(typeface, buffer)
                } catch (throwable: Throwable) {
                    TraceSupport.traceMethod
                    Trace.endSection()
                    throw throwable
                }
                // This ends the inner section on success, and the endSection two steps below ends
                // the outer one.
                Trace.endSection()
            } catch (throwable: Throwable) {
                TraceSupport.traceMethod
                Trace.endSection()
                throw throwable
            }
            Trace.endSection()
            synchronized(loader.lock) {
                // The callback is read again under the lock because it may have changed since the
                // first check. A null callback gets no report.
                val callback = loader.callback
                callback?.onLoaded(metadataRepo)
            }
            // cleanUp runs on both the success path and the failure path.
            loader.cleanUp()
            return
        } catch (throwable: Throwable) {
            // A throwable raised by onLoaded is also caught here, so that callback then receives
            // onFailed as well.
            synchronized(loader.lock) {
                val callback = loader.callback
                callback?.onFailed(throwable)
            }
            loader.cleanUp()
            return
        }
    }
}
