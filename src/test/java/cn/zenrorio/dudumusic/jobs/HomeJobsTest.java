package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Paths;

import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.ui.GuidActivity;
import cn.zenrorio.dudumusic.ui.WelcomeActivity;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.AllShowActivity;
import cn.zenrorio.dudumusic.ui.activity.AllSiteActivity;
import cn.zenrorio.dudumusic.ui.activity.ArticleDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.dialog.AdDialog;
import cn.zenrorio.dudumusic.ui.dialog.PrivacyAgreementDialog;
import cn.zenrorio.dudumusic.ui.dialog.PrivacyAgreementPromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.UpdateDialog;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.util.download.DownloadManager;
import standin.ApiStandIn;

/** J01, J03, J04: from the launcher to the home tabs, the Find feed and the Site tab, on stubs/server/data/home.json. */
public class HomeJobsTest extends JobTest {

    private static final String[] TAGS = {"FindFragment", "SiteFragment", "CircleFragment", "UserFragment"};

    /** The preferences are held in static fields, so one test's agreement and city would reach the next. */
    @Before
    public void freshStart() {
        BaseSharedPreferences.setPrivacyAgreementAgree(false);
        LocationSharedPreferences.saveSelectCity("全国");
    }

    @Test
    public void j01_agreementOpensHomeAndTheTabBarSwitchesFourTabs() {
        IndexActivity home = launch();
        ViewGroup tabs = home.findViewById(R.id.index_bottom_tab_layout);
        for (int tab : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(tab).performClick();
            idle();
            for (int i = 0; i < TAGS.length; i++) {
                Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                assertEquals(TAGS[i] + " after tab " + tab, i == tab, fragment != null && fragment.isVisible());
            }
            if (tab == 3) {
                // Logged out, the personal centre also opens the login screen.
                assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
            }
        }
        // The start fetched the server's emoji pictures to disk.
        assertTrue(new File(DownloadManager.EMOJI_FILE + "[爱心].png").length() > 0);
    }

    @Test
    public void j01_refusalOpensTheSecondPromptWhoseAcceptStillGoesHome() {
        Activity welcome = welcome();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PrivacyAgreementPromptDialog && prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("若不同意"));
        assertEquals("不同意并退出", ((TextView) prompt.findViewById(R.id.positiveButton)).getText().toString());
        assertEquals("同意并继续", ((TextView) prompt.findViewById(R.id.negativeButton)).getText().toString());
        prompt.findViewById(R.id.negativeButton).performClick();
        idle();
        assertEquals(IndexActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the pictures that the splash crops
    public void j03_findFeedShowsTheDataAndTheCityDialogAsksForAnotherCity() throws Exception {
        // A new user's start: the home opens the guide, whose last page brings back the one home.
        GuidActivity guide = follow(launch(), GuidActivity.class);
        ((ViewGroup) guide.findViewById(R.id.guide_pager)).getChildAt(2).findViewById(R.id.next_step_btn).performClick();
        Intent back = started(guide);
        assertEquals(IndexActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, guide.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // A later start: the launch advert's splash covers the home screen with its picture and 跳过; a tap
        // on the picture opens its page and ends the splash, so the Find feed shows its queued pop-ups,
        // the update once, then the advert once.
        close();
        IndexActivity home = follow(launcher(), IndexActivity.class);
        View splash = home.findViewById(R.id.home_frame_welcome);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.countdown_layout).getVisibility());
        assertEquals(0xFFC62828, picture(splash.findViewById(R.id.startup_iv)));   // launch_newyear.png
        tap(splash.findViewById(R.id.startup_iv));
        assertEquals("https://music.example/event/newyear", started(home).getStringExtra("BaseWebViewUrl"));
        assertTrue(((TextView) inDialog(R.id.update_content_tv)).getText().toString().contains("新增演出日历"));
        assertEquals(1, shown(UpdateDialog.class));
        inDialog(R.id.update_cancel).performClick();
        idle();
        assertEquals(1, shown(AdDialog.class));
        // The advert shows its picture; a tap on it opens its page.
        android.widget.ImageView ad = inDialog(R.id.ad_img);
        assertTrue(ad.getDrawable() != null);
        ad.performClick();
        assertEquals("https://music.example/event/newyear", started(home).getStringExtra("BaseWebViewUrl"));
        View find = tab(home, 0);
        String feed = feed(find.findViewById(R.id.find_rv));
        for (String text : new String[]{"林一", "正在直播", "128人在看", "周末乐队巡演·上海站", "林一 不插电专场", "鼓楼民谣夜·北京站",
                "在小酒馆听现场的十个理由", "独立乐队的冬季巡演地图", "Blue Note Bar"}) {
            assertTrue(text + " in\n" + feed, feed.contains(text));
        }
        // A card opens its page, with the details the server keeps for it.
        rowWith(find.findViewById(R.id.find_rv), "在小酒馆听现场的十个理由").performClick();
        assertTrue(texts(follow(home, ArticleDetailsActivity.class)).contains("在小酒馆听现场的十个理由"));
        pickCity(find, "北京");
        assertEquals("北京", ((TextView) find.findViewById(R.id.address_tv)).getText().toString());
        feed = feed(find.findViewById(R.id.find_rv));
        assertTrue(feed, feed.contains("鼓楼民谣夜·北京站"));
        assertFalse(feed, feed.contains("周末乐队巡演·上海站"));
    }

    @Test
    public void j04_siteTabListsVenuesAndShowsAndAllOpensTheFullLists() {
        // The device stands by Riverside Livehouse.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationSharedPreferences.saveLocationX(121.501f);
        LocationSharedPreferences.saveLocationY(31.2005f);
        IndexActivity home = launch();
        ((ViewGroup) home.findViewById(R.id.index_bottom_tab_layout)).getChildAt(1).performClick();
        idle();
        View site = tab(home, 1);
        String shown = texts(site);
        for (String text : new String[]{"正在演出 · 128人在现场", "Riverside Livehouse", "今晚有演出", "今晚 20:30", "周六 20:00", "周末乐队巡演·上海站", "林一 不插电专场"}) {
            assertTrue(text + " in\n" + shown, shown.contains(text));
        }
        // 热门场地 keeps its order and tells each venue's distance from the device.
        int far = shown.indexOf("Blue Note Bar\n3.8km");
        assertTrue(shown, far >= 0 && far < shown.indexOf("Riverside Livehouse\n110m"));
        // A venue opens its page.
        rowWith(site.findViewById(R.id.hot_site_rv), "Riverside Livehouse").performClick();
        assertTrue(texts(follow(home, ShopDetailActivity.class)).contains("8 River Road"));
        site.findViewById(R.id.look_all_site).performClick();
        String all = texts(follow(home, AllSiteActivity.class));
        for (String text : new String[]{"全部现场", "Blue Note Bar\n3.8km", "Riverside Livehouse\n110m", "月光音乐餐厅"}) {
            assertTrue(text + " in\n" + all, all.contains(text));
        }
        site.findViewById(R.id.look_all_show).performClick();
        AllShowActivity shows = follow(home, AllShowActivity.class);
        all = texts(shows);
        for (String text : new String[]{"全部活动", "周末乐队巡演·上海站", "林一 不插电专场", "跨年摇滚夜"}) {
            assertTrue(text + " in\n" + all, all.contains(text));
        }
        // An event opens its page, at its venue.
        rowWith(find(shows.getWindow().getDecorView(), RecyclerView.class), "跨年摇滚夜").performClick();
        assertTrue(texts(follow(shows, ActivityDetailActivity.class)).contains("月光音乐餐厅"));
    }

    @Test
    public void siteTabHidesTheHotShowsOfACityThatHasNone() {
        // Location allowed, but no fix yet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        IndexActivity home = launch();
        ((ViewGroup) home.findViewById(R.id.index_bottom_tab_layout)).getChildAt(1).performClick();
        idle();
        View site = tab(home, 1);
        pickCity(site, "上海");
        assertEquals(View.GONE, site.findViewById(R.id.hot_show_layout).getVisibility());
        assertEquals(View.VISIBLE, site.findViewById(R.id.hot_site_layout).getVisibility());
        // No location fix: no distance is worked out from a point.
        assertFalse(texts(site), texts(site).contains("km"));
        site.findViewById(R.id.look_all_site).performClick();
        assertFalse(texts(follow(home, AllSiteActivity.class)).contains("km"));
        assertFalse(texts(site).contains("周末乐队巡演·上海站"));
        // A city without venues has neither 上海's venues nor its shows.
        pickCity(site, "杭州");
        assertEquals(View.GONE, site.findViewById(R.id.hot_site_layout).getVisibility());
        assertEquals(View.GONE, site.findViewById(R.id.recommend_show_layout).getVisibility());
    }

    @Test
    public void anErrorAnswerShowsTheErrorPageWhoseRetryLoadsTheFeed() throws Exception {
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        server = new ApiStandIn(JsonParser.parseString("{}").getAsJsonObject()).start(port);
        IndexActivity home;
        try {
            home = launch();
        } finally {
            server.stop();
            server = ApiStandIn.load(Paths.get("stubs/server/data")).start(port);
        }
        View find = tab(home, 0);
        LoadingPager pager = find.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, pager.getmErrorView().getVisibility());
        assertEquals(View.INVISIBLE, pager.getmLoadingView().getVisibility());
        pager.getmErrorView().performClick();
        idle();
        assertEquals(View.GONE, pager.getVisibility());
        assertTrue(feed(find.findViewById(R.id.find_rv)).contains("周末乐队巡演·上海站"));
    }

    /** The manifest's launcher. */
    private static Activity launcher() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        Activity welcome = setUp(Robolectric.buildActivity(WelcomeActivity.class, launcher));
        idle();
        return welcome;
    }

    /** The manifest's launcher, with its privacy dialog showing. */
    private static Activity welcome() {
        Activity welcome = launcher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog && dialog.isShowing());
        return welcome;
    }

    /** Launcher, the agreement accepted, then the screen it opens. */
    private static IndexActivity launch() {
        Activity welcome = welcome();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        idle();
        return follow(welcome, IndexActivity.class);
    }

    /** Opens the screen the activity started, which must be of the given class. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = started(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = setUp(Robolectric.buildActivity(screen, next));
        idle();
        return activity;
    }

    private static View tab(IndexActivity home, int position) {
        return home.getSupportFragmentManager().findFragmentByTag(TAGS[position]).getView();
    }

    /** Taps the city row of a tab, then the city in the dialog. */
    private static void pickCity(View tab, String city) {
        tab.findViewById(R.id.address_layout).performClick();
        idle();
        RecyclerView cities = inDialog(R.id.all_city_rv);
        for (int i = 0; i < cities.getChildCount(); i++) {
            if (texts(cities.getChildAt(i)).trim().equals(city)) {
                cities.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** How many times dialogs of the kind showed in this test. */
    private static long shown(Class<? extends Dialog> kind) {
        return ShadowDialog.getShownDialogs().stream().filter(kind::isInstance).count();
    }

    /** The texts of every row of a list, scrolled through as a person would. */
    private static String feed(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            out.append(texts(list));
        }
        return out.toString();
    }
}
