/*
 * Checks four small helpers under Robolectric, so View and the main Looper exist: segment blending
 * and clamping in the interpolator, the acquire/release redraw counter, one-time initialization of
 * a lazy value, and the main-thread check.
 */
package lantevik.hd.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.ui.redraw.ViewInvalidateCounter;
import interpolation.PiecewiseInterpolator;
import threading.LazyValue;
import threading.MainThread;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    @Test
    public void piecewiseInterpolatorBlendsTheSegmentAndClampsBothModes() {
        float[] values = {0f, 0.1f, 0.5f, 0.9f, 1f};
        for (int mode = 0; mode < 2; mode++) {
            PiecewiseInterpolator interpolator = new PiecewiseInterpolator(values, mode) {};
            // Five values give four segments of width 0.25. Input 0.6 lies in the third segment,
            // 0.4 of the way through it, so the result is 0.5 + 0.4 × (0.9 - 0.5) = 0.66. Both
            // modes must agree.
            assertEquals(0.66f, interpolator.getInterpolation(0.6f), 1e-5);
            // Inputs outside 0 to 1 clamp exactly to the end values.
            assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
            assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
        }
    }

    @Test
    public void invalidateCounterRedrawsOnFirstAcquireAndLastReleaseOnly() {
        AtomicInteger redraws = new AtomicInteger();
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override public void invalidate() { redraws.incrementAndGet(); }
        };
        ViewInvalidateCounter counter = new ViewInvalidateCounter();
        // A release with nothing held must neither redraw nor lower the count; otherwise isHeld
        // would already be false after the next release. Only the first acquire and the last
        // release redraw, giving 2.
        counter.release(view);
        counter.acquire(view);
        counter.acquire(view);
        counter.release(view);
        assertTrue(counter.isHeld());
        counter.release(view);
        assertFalse(counter.isHeld());
        assertEquals(2, redraws.get());
    }

    @Test
    public void lazyValueRunsItsInitOnce() {
        AtomicInteger calls = new AtomicInteger();
        // The init supplier returns 1 on its first call, so two gets of 1 with calls at 1 show
        // that it ran once.
        LazyValue<Integer> value = new LazyValue<>(1, calls::incrementAndGet);
        assertEquals(1, value.get());
        assertEquals(1, value.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void mainThreadIsTheLoopersThreadOnly() throws Exception {
        assertTrue(MainThread.isMainThread());
        boolean[] other = {true};
        // A plain thread is not the main looper's thread. The array lets the lambda store its
        // answer, and join makes that answer visible before the assert.
        Thread thread = new Thread(() -> other[0] = MainThread.isMainThread());
        thread.start();
        thread.join();
        assertFalse(other[0]);
    }
}
