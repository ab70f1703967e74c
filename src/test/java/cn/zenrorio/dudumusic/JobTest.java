package cn.zenrorio.dudumusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import standin.ApiStandIn;

/** Base of the jobs' tests: the server stand-in with stubs/server/data, the app's hosts pointed at it, screens opened as the program opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobTest {
    protected static ApiStandIn server;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @BeforeClass
    public static void serve() throws Exception {
        server = ApiStandIn.load(Paths.get("stubs/server/data")).start(port());
        System.setProperty("dudumusic.server", server.url());
    }

    @Before
    public void device() {
        // The device's id, which every request sends as its "udid" header.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "device-1");
    }

    /** Closes the screens a test opened, as leaving them would, so that none keeps its sockets into the next test. */
    @After
    public void close() {
        for (ActivityController<?> controller : OPENED) {
            try {
                // A home's launch splash counts down in real time and then tells the app it ended, so its
                // skip is tapped to end it with the test.
                View splash = controller.get().findViewById(R.id.home_frame_welcome);
                if (splash != null) {
                    splash.findViewById(R.id.countdown_layout).performClick();
                }
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the test
            }
        }
        OPENED.clear();
        idle();
        // socket.io keeps one connection per host for the whole run and reuses it with the query it
        // was opened with; on a device the live and letter sockets have hosts of their own, here the
        // stand-in is one host for both, so the next test starts with none kept.
        try {
            java.lang.reflect.Field managers = io.socket.client.IO.class.getDeclaredField("managers");
            managers.setAccessible(true);
            ((java.util.Map<?, ?>) managers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /** Opens a screen with the given extras and waits for the stand-in's replies. */
    protected static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = setUp(Robolectric.buildActivity(screen, intent));
        idle();
        return activity;
    }

    /** Creates, starts and resumes a screen, to be closed after the test. */
    protected static <T extends Activity> T setUp(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Lets replies from the stand-in reach the main thread. */
    protected static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of that id in the latest showing dialog that holds one: a home's pop-ups may show after it. */
    protected static <T extends View> T inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            T view = shown.get(i).findViewById(id);
            if (view != null && shown.get(i).isShowing()) {
                return view;
            }
        }
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Every visible text under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A finger's tap: the view is scrolled into sight, then a touch goes to its window at the middle of the view, which has a size inside the 720x1280 window. */
    protected static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        assertTrue("not on screen: " + seen, view.getGlobalVisibleRect(seen) && !seen.isEmpty() && seen.right <= 720 && seen.bottom <= 1280);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seen.exactCenterX(), seen.exactCenterY(), 0));
        }
        idle();
    }

    /** Whether the whole view shows inside the window as the screen stands, without a scroll. */
    protected static boolean inWindow(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight() && seen.bottom <= 1280;
    }

    /** The texts of the list's rows that show whole, inside the list and the window, as the screen stands. */
    protected static String wholeRows(androidx.recyclerview.widget.RecyclerView list) {
        String whole = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            whole += inWindow(row) && row.getBottom() <= list.getHeight() ? texts(row) : "";
        }
        return whole;
    }

    /** The colour at the middle of the picture the view shows. */
    protected static int picture(android.widget.ImageView view) {
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** The first view of that kind under the view, or null. */
    protected static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the list, laid out tall enough for all, that shows the text. */
    protected static View rowWith(androidx.recyclerview.widget.RecyclerView rv, String text) {
        for (int tries = 0; tries < 10; tries++, idle()) {   // a reply may still be on its way
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 8000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Signs in as a shipped login: the profile the stand-in keeps for that token, as the login screen saves it. */
    protected static void signInAs(String token) {
        UserInfoUtils.saveUserInfo(new Gson().fromJson(server.answer("GET", "/v3/user/home", Map.of("usertoken", new JsonPrimitive(token))).get("data"),
                UserPersonalCenterInfoEntity.class));
    }

    /** The next screen the activity started, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The port of the address the build sets in dudumusic.server (the app's hosts are read once), else a free one. */
    static int port() {
        String server = System.getProperty("dudumusic.server");
        return server == null ? 0 : java.net.URI.create(server).getPort();
    }
}
