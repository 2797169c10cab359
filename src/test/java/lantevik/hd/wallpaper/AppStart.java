/*
 * Boots one activity under Robolectric, drives the main looper for a set time, then reports what
 * the window shows. start() makes the network look online and looks up the activity class by
 * simple name in the activity package. It runs the activity through setup and idles the looper in
 * 250 ms steps until the deadline. It then prints the decor view's texts, or a showing dialog's,
 * whose window also becomes the screenshot root, and reports the next started activity. screenshot
 * paints a white canvas and lets draw recurse through the view tree, carrying absolute offsets
 * down.
 */
package lantevik.hd.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the app as Android would (MyApplication, then the activity named by
 * -Dstart.activity, LauncherActivity by default) against the backend stand-in, lets it run for
 * -Dstart.seconds (8), then prints what the screen shows and saves target/screenshot.png.
 * Not part of the test run (pom.xml excludes it); `start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A simple class name only: it is appended to the activity package below. An unknown name
        // throws ClassNotFoundException, and a class that is not an Activity makes asSubclass
        // throw ClassCastException.
        String name = System.getProperty("start.activity", "LauncherActivity");
        // The machine is online (Robolectric's default network has no internet capability).
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh capabilities object with only the internet capability replaces what the active
        // network reports; it is set before setup so the first load already sees it.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Class<? extends Activity> type = Class.forName("lantevik.hd.wallpaper.activity." + name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so it is on screen
        // before the loop starts.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        Activity activity = controller.get();
        // The deadline is in wall-clock milliseconds: the default of 8 gives now + 8000, and a
        // value of 0 or less skips the loop entirely.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 8L);
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper clock by 250 ms, running due messages, then sleeps 100
            // ms of real time so worker threads can post their results; the looper clock therefore
            // runs ahead of wall time.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // An activity that has called finish is still the one reported and captured here, with a
        // marker.
        System.out.println("== Activity: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("== Screen texts:");
        printTexts(activity.getWindow().getDecorView());
        View shot = activity.getWindow().getDecorView();
        // Only the latest dialog is checked; if it is still showing, its window replaces the
        // activity's as the screenshot root, so the image shows the dialog alone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog:");
            printTexts(dialog.getWindow().getDecorView());
            shot = dialog.getWindow().getDecorView();
        }
        // getNextStartedActivity removes the intent from the shadow's queue; an implicit intent
        // has no component and prints as none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("== Next activity: " + (next == null || next.getComponent() == null ? "none" : next.getComponent().getClassName()));
        // A relative path, resolved against the working directory.
        File file = new File("target/screenshot.png");
        ImageIO.write(screenshot(shot), "png", file);
        System.out.println("== Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Depth-first, so texts print in tree order; a view that is not VISIBLE hides its whole
     * subtree, and buttons and edit fields print too because they are TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    /**
     * Robolectric's default graphics draw no pixels, so the screen is drawn here from its views: each view's
     * background colour, an outline for images and buttons, and each text in its colour.
     */
    private static BufferedImage screenshot(View root) {
        // Width and height are clamped to at least 1 because BufferedImage rejects zero, for
        // example for a root that was never laid out.
        BufferedImage image = new BufferedImage(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // Starts from 0,0; draw adds the root's own left and top.
        draw(g, root, 0, 0);
        g.dispose();
        return image;
    }

    /**
     * Paints a view before its children, so children overdraw their parent; x and y arrive as the
     * parent's absolute origin in the image.
     */
    private static void draw(Graphics2D g, View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Converts the position in the parent into image coordinates, minus the parent's scroll.
        // Example: a parent at y 100 scrolled by 40 with a child at top 300 gives 100 + 300 - 40 =
        // 360. The root's parent is not a View, so it adds no scroll.
        x += view.getLeft() - (view.getParent() instanceof View ? ((View) view.getParent()).getScrollX() : 0);
        y += view.getTop() - (view.getParent() instanceof View ? ((View) view.getParent()).getScrollY() : 0);
        if (view.getBackground() instanceof ColorDrawable) {
            // The true flag keeps the ARGB alpha, so translucent backgrounds blend; backgrounds
            // other than plain colours are not drawn.
            g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(x, y, view.getWidth(), view.getHeight());
        }
        if (view instanceof android.widget.ImageView || view instanceof android.widget.Button) {
            g.setColor(Color.LIGHT_GRAY);
            // The minus one keeps the outline inside the view, since drawRect covers width + 1
            // pixels.
            g.drawRect(x, y, view.getWidth() - 1, view.getHeight() - 1);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            g.setColor(new Color(text.getCurrentTextColor(), true));
            // Text size in pixels with a floor of 8, so a zero size still leaves visible text.
            g.setFont(g.getFont().deriveFont(Math.max(text.getTextSize(), 8f)));
            // drawString takes the baseline, so the text size is added below the top padding; only
            // one unwrapped line is drawn, with no gravity.
            g.drawString(text.getText().toString(), x + text.getPaddingLeft(), y + text.getPaddingTop() + (int) text.getTextSize());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) draw(g, group.getChildAt(i), x, y);
        }
    }
}
