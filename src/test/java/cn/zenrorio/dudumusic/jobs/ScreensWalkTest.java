package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.ui.GuidActivity;
import cn.zenrorio.dudumusic.ui.WelcomeActivity;
import cn.zenrorio.dudumusic.ui.activity.AllSiteActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.SearchActivity;
import cn.zenrorio.dudumusic.ui.activity.TopicDetailsActivity;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

/** The walk from the start by touch on a phone of 360 by 740 dp: each screen's texts and controls have a size inside the screen, and each control is reached by a touch at its middle. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreensWalkTest extends JobTest {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1480;

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        // A first start: signed out, the agreement not yet accepted, the city 全国 (the preferences are static, so an earlier test's would reach here).
        UserInfoUtils.clearUserInfo();
        BaseSharedPreferences.setPrivacyAgreementAgree(false);
        LocationSharedPreferences.saveSelectCity("全国");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = setUp(Robolectric.buildActivity(WelcomeActivity.class, launch));
        idle();
        touch(inDialog(R.id.confirm_tv));
        IndexActivity home = setUp(Robolectric.buildActivity(IndexActivity.class, started(welcome)));
        idle();
        // The first start shows the guide: its third page's button leads back home.
        GuidActivity guide = setUp(Robolectric.buildActivity(GuidActivity.class, started(home)));
        ViewPager pages = guide.findViewById(R.id.guide_pager);
        pages.setCurrentItem(2, false);
        idle();
        touch(pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.next_step_btn));
        assertEquals(IndexActivity.class.getName(), started(guide).getComponent().getClassName());

        ViewGroup tabs = home.findViewById(R.id.index_bottom_tab_layout);
        laidOut(home);
        touch(home.findViewById(R.id.search_layout));
        laidOut(opened(home, SearchActivity.class));
        touch(tabs.getChildAt(1));
        laidOut(home);
        touch(home.findViewById(R.id.look_all_site));
        laidOut(opened(home, AllSiteActivity.class));
        touch(tabs.getChildAt(2));
        laidOut(home);
        touch(home.findViewById(R.id.topic_tv));
        laidOut(opened(home, TopicDetailsActivity.class));
        touch(((ViewGroup) home.findViewById(R.id.circle_dynamic_rv)).getChildAt(1));
        laidOut(opened(home, DynamicDetailsActivity.class));
        touch(tabs.getChildAt(3));
        LoginActivity login = opened(home, LoginActivity.class);
        laidOut(login);
        touch(login.findViewById(R.id.login_tv));
    }

    /** The first dialog that shows, or null. */
    private static Dialog showing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The screen the activity started, opened as the program opens it. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = setUp(Robolectric.buildActivity(screen, intent));
        idle();
        return activity;
    }

    /** A finger's tap at the middle of the view as it shows: it has a size inside the screen and no other control takes the touch. */
    private static void touch(View view) {
        assertTrue(name(view) + " does not show", view.isShown());
        // The home's pop-ups (the update, then the advert) show when their replies come: a person closes each by its own control first.
        for (Dialog over = showing(); over != null && over.getWindow().getDecorView() != view.getRootView(); over = showing()) {
            View close = over.findViewById(R.id.update_cancel);
            close = close != null ? close : over.findViewById(R.id.close);
            assertTrue(name(view) + " is under a dialog", close != null);
            touch(close);
        }
        Rect seen = new Rect();
        assertTrue(name(view) + " is not on the screen: " + seen, view.getGlobalVisibleRect(seen) && !seen.isEmpty() && seen.right <= WIDTH && seen.bottom <= HEIGHT);
        View taker = taker(view.getRootView(), seen.exactCenterX(), seen.exactCenterY());
        assertTrue(name(view) + " is covered by " + name(taker), taker != null && (contains(view, taker) || contains(taker, view)));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seen.exactCenterX(), seen.exactCenterY(), 0));
        }
        idle();
    }

    /** Every text and control (a clickable row may be empty) that shows on the screen has a size and, outside a scrolling list or pager, lies inside the screen's width. */
    private static void laidOut(Activity screen) {
        laidOut(screen.getWindow().getDecorView(), false);
    }

    private static void laidOut(View view, boolean scrolls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view.isClickable() && !(view instanceof ViewGroup)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(name(view) + " is off the screen at " + at[0], scrolls || at[0] >= 0 && at[0] + view.getWidth() <= WIDTH);
        }
        boolean scroller = view instanceof androidx.recyclerview.widget.RecyclerView || view instanceof ViewPager || view instanceof android.widget.HorizontalScrollView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            laidOut(((ViewGroup) view).getChildAt(i), scrolls || scroller);
        }
    }

    /** The view that a touch at that point goes to: the topmost clickable one under it. */
    private static View taker(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taker = taker(((ViewGroup) view).getChildAt(i), x, y);
            if (taker != null) {
                return taker;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean contains(View outer, View inner) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view == null ? "nothing" : view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + text : view.getClass().getSimpleName() + text;
    }
}
