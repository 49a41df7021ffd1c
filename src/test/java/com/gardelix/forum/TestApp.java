package com.gardelix.forum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.ForumServer;

/** Test helpers: the server stand-in, letting the app's work settle, what a screen shows. */
public final class TestApp {

    /** Starts the server stand-in on a free port with this data and points the app at it; nobody is logged in. */
    public static ForumServer server(File data) throws IOException {
        // The account manager outlives a single test, so every server start begins logged out.
        UserManager.getInstance().logout();
        try { // the app's double-tap guard is static: a tap of an earlier test must not swallow this test's first tap
            java.lang.reflect.Field last = g.q.a.a0.AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Halved rather than Long.MIN_VALUE so that now minus this value cannot overflow: a
            // current time of about 1.7e12 minus -4.6e18 stays below Long.MAX_VALUE.
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Port 0 lets the system pick a free port, so the URL is only known after the server is
        // up.
        ForumServer server = new ForumServer(0, data);
        // Set after the server is running so that the URL carries the real port.
        System.setProperty("forum.server", server.url());
        return server;
    }

    /**
     * Inline data is written to a temp file removed when the JVM exits, then served like a data
     * file.
     */
    public static ForumServer server(String json) throws IOException {
        File data = File.createTempFile("forum-data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return server(data);
    }

    /** Runs the main looper until no request is in flight and nothing is left to run (10 s at most). */
    public static void settle() throws InterruptedException {
        // Assumes the app's Retrofit call factory is an OkHttpClient; its dispatcher counts the
        // calls still in flight.
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getInstance().retrofit.callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        // Three quiet passes 20 ms apart are needed because a finished call posts its callback to
        // the looper a moment later. On the 10 s deadline it returns without failing.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Checked before idle(), so work run in this pass counts as busy and resets the quiet
            // count.
            boolean busy = dispatcher.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** The texts of the TextViews that are on screen, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view, or one wholly off screen, is skipped along with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The home feed's list (the RecyclerView with a vlayout manager) under this view. */
    public static RecyclerView feed(View view) {
        // The first match in depth-first order wins. The result is null if no vlayout list is
        // below the view.
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() instanceof VirtualLayoutManager) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the feed to the first module adapter that matches and returns its row. */
    public static View module(RecyclerView feed, Predicate<Object> which) throws InterruptedException {
        BaseQfDelegateAdapter adapter = (BaseQfDelegateAdapter) feed.getAdapter();
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            // The pair's second element is the module adapter that owns this position.
            if (which.test(adapter.findAdapterByPosition(pos).second)) {
                ((VirtualLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                settle();
                return feed.findViewHolderForAdapterPosition(pos).itemView;
            }
        }
        throw new AssertionError("no such module in the feed");
    }

    /** Each text is part of a text that the view shows on screen. */
    public static void assertShows(View view, String... shown) {
        List<String> texts = texts(view);
        // Matches by contains, so a shown text may be one part of a longer text.
        for (String text : shown) assertTrue(text + " in " + texts, texts.stream().anyMatch(t -> t.contains(text)));
    }

    /** The nearest tappable view around the on-screen text under view. */
    public static View tappable(View view, String text) {
        // Unlike assertShows, this needs the whole text to match exactly. It then walks up to the
        // nearest ancestor with a click listener.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The activity that a started intent opens: its class, or for an app link the one whose manifest filter claims it. */
    public static String target(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Returns a message instead of null, so that open fails at Class.forName naming the
        // unresolved link.
        return found == null ? "nothing for " + intent.getDataString() : found.activityInfo.name;
    }

    /** Opens a started intent as the system would (see target) and lets its work settle. */
    public static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(target(intent)).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The colour that the middle of a view shows when drawn (needs @GraphicsMode(NATIVE)). */
    public static int colourOf(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // The centre pixel, e.g. (200, 100) for a 400×200 view.
        return bmp.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Draws the activity's window to target/screenshots/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Must run before drawing, or texture views blank out what lies beneath them.
        seeThroughTextureViews(root);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory. It is made absolute so the returned file
        // can be opened from anywhere.
        File out = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** A TextureView shows only hardware-drawn frames; on this software canvas its empty cache counts as opaque
     * and would punch a transparent hole through the views under it, so it is drawn as see-through. */
    private static void seeThroughTextureViews(View view) {
        if (view instanceof TextureView) ((TextureView) view).setOpaque(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) seeThroughTextureViews(((ViewGroup) view).getChildAt(i));
        }
    }
}
