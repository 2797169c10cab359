package lantevik.hd.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ortiz.touchview.TouchImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.ui.redraw.ViewInvalidateCounter;
import app.util.DefaultCache;
import app.util.EmptyHolder;
import app.util.IndexedCallable;
import interpolation.PiecewiseInterpolator;
import session.SessionModel;
import threading.JsonWrapper;
import threading.LazyValue;
import threading.MainThread;
import zoom.TouchState;
import zoom.ZoomAnimation;
import zoom.ZoomVariables;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    @Test
    public void piecewiseInterpolatorBlendsTheSegmentAndClampsBothModes() {
        float[] values = {0f, 0.1f, 0.5f, 0.9f, 1f};
        for (int mode = 0; mode < 2; mode++) {
            PiecewiseInterpolator interpolator = new PiecewiseInterpolator(values, mode) {};
            assertEquals(0.66f, interpolator.getInterpolation(0.6f), 1e-5);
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
    public void zoomAnimationReachesItsTargetAfterHalfASecondAndEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TouchImageView view = new TouchImageView(context);
        new ZoomAnimation(view, 2f, 0f, 0f, false).run();
        assertEquals(TouchState.NONE, view.getState());

        view.setImageDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        ZoomAnimation animation = new ZoomAnimation(view, 2f, 0f, 0f, false);
        assertEquals(TouchState.ANIMATE_ZOOM, view.getState());
        Thread.sleep(550);
        animation.run();
        assertEquals(2f, view.getCurrentZoom(), 1e-4);
        assertEquals(TouchState.NONE, view.getState());
    }

    @Test
    public void jsonWrapperWritesTheValueItWasGiven() throws Exception {
        assertEquals("[1,2]", new JsonWrapper(new JSONArray("[1,2]")).M());
        assertEquals("{\"a\":1}", new JsonWrapper(new JSONObject("{\"a\":1}")).M());
    }

    @Test
    public void lazyValueRunsItsInitOnce() {
        AtomicInteger calls = new AtomicInteger();
        LazyValue<Integer> value = new LazyValue<>(1, calls::incrementAndGet);
        assertEquals(1, value.get());
        assertEquals(1, value.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void mainThreadIsTheLoopersThreadOnly() throws Exception {
        assertTrue(MainThread.isMainThread());
        boolean[] other = {true};
        Thread thread = new Thread(() -> other[0] = MainThread.isMainThread());
        thread.start();
        thread.join();
        assertFalse(other[0]);
    }

    @Test
    public void sessionModelReadsDefaultsUntilSet() {
        SessionModel model = new SessionModel();
        assertFalse(model.isValid());
        assertEquals(0L, model.getActiveDuration());
        model.setValid(true);
        model.setActiveDuration(42L);
        assertTrue(model.isValid());
        assertEquals(42L, model.getActiveDuration());
    }

    @Test
    public void indexedCallableFallsBackToTheEmptyLoader() {
        assertSame(DefaultCache.instance, new IndexedCallable(0).call());
        assertSame(EmptyHolder.loader, new IndexedCallable(-1).call());
    }

    @Test
    public void zoomVariablesCompareAllFields() {
        ZoomVariables a = new ZoomVariables();
        ZoomVariables b = new ZoomVariables();
        a.scale = b.scale = Float.NaN;
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.focusY = -0f;
        assertNotEquals(a, b);
    }
}
