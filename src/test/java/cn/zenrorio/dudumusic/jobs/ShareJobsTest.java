package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.igexin.sdk.PushConsts;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.getui.GeTuiIntentService;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.WelcomeActivity;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.UserSetActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.dialog.ShareUrlDialog;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;

/** J23 share and in-app web pages, J24 screens opened from a route URL, a scanned code or a push. */
public class ShareJobsTest extends JobTest {

    private static final String SHOP_CODE = "https://share.tunecloud.example/scan?type=shop&id=s1";
    private static final String ARTIST_ROUTE = "tzmusic://open?AndroidClass=ArtistHomePageActivity&AndroidParm={\"artistId\":\"ar1\"}";

    @After
    public void signOut() {
        UserInfoUtils.clearUserInfo();
        BaseSharedPreferences.setPrivacyAgreementAgree(false);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_content_message)).getText().toString();
    }

    private static String loaded(WebTitleActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.base_web_view)).getLastLoadedUrl();
    }

    /** The program's start (agreement accepted): WelcomeActivity stores the app configuration the scanner reads. */
    private static QRCodeActivity scanner() {
        BaseSharedPreferences.setPrivacyAgreementAgree(true);
        started(open(WelcomeActivity.class, null));
        return open(QRCodeActivity.class, QRCodeActivity.getScanHomePageBundle(0));
    }

    private static WebTitleActivity verifiedPage(String signature) {
        WebTitleActivity page = open(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", "http://127.0.0.1/page"));
        page.jsCallAndroidCheck("{\"signature\":\"" + signature + "\",\"app_id\":\"tingo-web\"}");
        idle();
        return page;
    }

    // J23: a show's share builds its poster, the preview shows it; without WeChat the share says so.
    @Test
    public void detailShareShowsPosterInPreview() {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("activityId", "a2");
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, extras);
        detail.findViewById(R.id.toolbar_share).performClick();
        idle();
        Intent preview = started(detail);
        assertEquals(ShareImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("img", preview.getStringExtra("shareImgType"));

        ShareImgPreviewActivity shown = Robolectric.buildActivity(ShareImgPreviewActivity.class, preview).setup().get();
        BitmapDrawable poster = (BitmapDrawable) ((ImageView) shown.findViewById(R.id.share_img_iv)).getDrawable();
        assertEquals(720, poster.getBitmap().getWidth());
        assertTrue(poster.getBitmap().getHeight() > 0);

        shown.findViewById(R.id.share_wx_friends_layout).performClick();
        assertEquals("尚未安装微信哦~", toast());
    }

    // J23: the Find banner shows its picture in the window; a tap on it opens its web page, whose share is the banner's own.
    @Test
    public void webPageLinkShare() {
        IndexActivity home = open(IndexActivity.class, null);
        ViewPager banners = home.findViewById(R.id.banner_viewpager);
        Rect seen = new Rect();
        assertTrue(seen.toString(), banners.getGlobalVisibleRect(seen) && seen.height() == banners.getHeight() && seen.bottom <= 1280);
        // Each page shows its served picture (160 px wide, the placeholder is not).
        idle();
        for (int i = 0; i < banners.getChildCount(); i++) {
            assertEquals(160, ((BitmapDrawable) ((ImageView) banners.getChildAt(i).findViewById(R.id.banner_view_image)).getDrawable()).getBitmap().getWidth());
        }
        // 春日音乐节 shares a link.
        WebTitleActivity page = tapBanner(home, banners, 2);
        assertTrue(page.getIntent().getStringExtra("BaseWebViewUrl").contains("/spring"));
        page.findViewById(R.id.toolbar_share_iv).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareUrlDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_friends).performClick();
        assertEquals("尚未安装微信哦~", toast());
        // 爵士之夜: its own record, a picture to share.
        page = tapBanner(home, banners, 3);
        page.findViewById(R.id.toolbar_share_iv).performClick();
        idle();
        Intent preview = started(page);
        assertEquals(ShareImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("shareImgPath").endsWith("/files/tour.png"));
    }

    // J23: a share poster's link names the shared record, not the sharer's login token.
    @Test
    public void posterLinkCarriesNoLoginToken() {
        signInAs("token-mei");
        String link = ShareComponentUtil.getInstance().getShareUrlString("activity", "a2", UserInfoUtils.getUserToken());
        assertTrue(link, link.endsWith("?type=activity&id=a2"));
    }

    // The bridge: a verified page gets the login token as a string and shares from the bridge's thread; a check that replies after its page was left verifies nothing.
    @Test
    public void bridgeVerifiesOnlyThePageThatAsked() throws Exception {
        signInAs("token-mei");
        WebTitleActivity page = verifiedPage("sig-web-1");
        page.jsCallAndroidLogin();
        idle();
        assertEquals("javascript:javaCallJsLoginOk('token-mei')", loaded(page));
        // A share without a record, called on the bridge's own thread, opens the link share.
        Thread bridge = new Thread(() -> page.jsCallAndroidShare(""));
        bridge.start();
        bridge.join();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareUrlDialog);
        WebView web = page.findViewById(R.id.base_web_view);
        page.jsCallAndroidCheck("{\"signature\":\"sig-web-1\",\"app_id\":\"tingo-web\"}");
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/other", null);
        idle();
        page.jsCallAndroidJumpActivity("{\"jumpType\":\"webUrl\",\"jumpId\":\"" + ARTIST_ROUTE.replace("\"", "\\\"") + "\"}");
        assertNull(started(page));
    }

    // A page's request for the location waits for the user's answer.
    @Test
    public void pageGetsTheLocationOnlyWhenTheUserAllows() {
        WebTitleActivity page = open(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", "http://127.0.0.1/page"));
        WebView web = page.findViewById(R.id.base_web_view);
        Boolean[] allowed = new Boolean[1];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1", (origin, allow, retain) -> allowed[0] = allow);
        assertNull(allowed[0]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(allowed[0]);
    }

    /** Turns the banner to that page and taps the middle of it, as a finger would; the web page it opens. */
    // J23: a page without a share record of its own shares its address, without the login token its loading sends.
    @Test
    public void pageWithoutItsOwnShareSharesItsAddressWithoutTheLoginToken() {
        signInAs("token-mei");
        WebTitleActivity page = open(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", "https://music.example/event/notes?type=banner&id=b9"));
        assertTrue(loaded(page), loaded(page).contains("usertoken="));
        page.findViewById(R.id.toolbar_share_iv).performClick();
        idle();
        String shared = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "shareUrl");
        assertTrue(shared, shared.startsWith("https://music.example/event/notes?type=banner&id=b9") && !shared.contains("usertoken"));
    }

    private static WebTitleActivity tapBanner(IndexActivity home, ViewPager banners, int item) {
        // A turn that the banner's timer began ends, as its animation frames would end it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        banners.computeScroll();
        banners.setCurrentItem(item, false);
        tap(banners);
        Intent web = started(home);
        while (!WebTitleActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = started(home);   // the home opened its guide before
        }
        return setUp(Robolectric.buildActivity(WebTitleActivity.class, web));
    }

    // J23: the settings' user agreement opens in the in-app web page at the address ServerTypeConstant names.
    @Test
    public void agreementOpensThroughServerSetting() {
        UserSetActivity settings = open(UserSetActivity.class, null);
        settings.findViewById(R.id.user_agreement_layout).performClick();
        Intent web = started(settings);
        WebTitleActivity page = Robolectric.buildActivity(WebTitleActivity.class, web).setup().get();
        assertTrue(loaded(page), loaded(page).startsWith(ServerTypeConstant.AGREEMENT_PRIVACY_HTTP));
    }

    // J24: a route URL (here asked for by a verified web page) opens the screen AndroidClass names.
    @Test
    public void routeUrlOpensItsScreen() {
        WebTitleActivity page = verifiedPage("sig-web-1");
        page.jsCallAndroidJumpActivity("{\"jumpType\":\"webUrl\",\"jumpId\":\"" + ARTIST_ROUTE.replace("\"", "\\\"") + "\"}");
        Intent artist = started(page);
        assertEquals(ArtistHomePageActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("ar1", artist.getStringExtra("artistId"));
        // A post's route hands on the comment it points at.
        page.jsCallAndroidJumpActivity("{\"jumpType\":\"webUrl\",\"jumpId\":\"tzmusic://open?AndroidClass=DynamicDetailsActivity&AndroidParm={\\\"dynamicId\\\":\\\"d1\\\",\\\"commentId\\\":\\\"c9\\\"}\"}");
        Intent post = started(page);
        assertEquals("c9", post.getStringExtra("commentId"));
        assertEquals("", post.getStringExtra("videoPath"));
    }

    // J24: a scanned code the server accepts opens its screen.
    @Test
    public void scannedCodeOpensItsScreen() {
        QRCodeActivity scan = scanner();
        scan.onScannerCompletion(new Result(SHOP_CODE, null, null, BarcodeFormat.QR_CODE), null, null);
        idle();
        Intent shop = started(scan);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s1", shop.getStringExtra("shopId"));
        assertTrue(scan.isFinishing());
    }

    // J24: a push message opens its screen from the push service; a client id is registered with the server.
    @Test
    public void pushMessageOpensItsScreen() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), GeTuiIntentService.class)
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", "{\"type\":\"activity\",\"id\":\"a2\"}".getBytes());
        Robolectric.buildService(GeTuiIntentService.class, push).create().startCommand(0, 1);
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("a2", show.getStringExtra("activityId"));
        assertTrue((show.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // The push service's client id reaches the home screen, which registers the device with the server.
    @Test
    public void pushClientIdIsRegistered() {
        BaseSharedPreferences.setPrivacyAgreementAgree(true);
        open(IndexActivity.class, null);
        Intent id = new Intent(RuntimeEnvironment.getApplication(), GeTuiIntentService.class)
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID).putExtra("clientid", "cid-77");
        Robolectric.buildService(GeTuiIntentService.class, id).create().startCommand(0, 1);
        idle();
        assertTrue(server.answer("GET", "/share/push-devices", new HashMap<>()).toString().contains("\"getui_client_id\":\"cid-77\""));
    }

    // A code the server refuses shows its error and opens nothing; an unverified page opens no screen.
    @Test
    public void refusedCodeAndUnverifiedPageOpenNothing() {
        QRCodeActivity scan = scanner();
        scan.onScannerCompletion(new Result("unknown-code", null, null, BarcodeFormat.QR_CODE), null, null);
        idle();
        assertNull(started(scan));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("not found"));

        WebTitleActivity page = verifiedPage("forged");
        assertEquals("javascript:javaCallJsCheck(-1)", loaded(page));
        page.jsCallAndroidJumpActivity("{\"jumpType\":\"webUrl\",\"jumpId\":\"" + ARTIST_ROUTE.replace("\"", "\\\"") + "\"}");
        assertNull(started(page));
    }

    // Route rules: needLogin=1 while logged out opens login instead; a class name not exported opens nothing.
    @Test
    public void routeNeedingLoginOrUnexportedClass() {
        WebTitleActivity page = verifiedPage("sig-web-2");
        page.jsCallAndroidJumpActivity("{\"jumpType\":\"webUrl\",\"jumpId\":\"" + ARTIST_ROUTE.replace("\"", "\\\"") + "&needLogin=1\"}");
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
        page.jsCallAndroidJumpActivity("{\"jumpType\":\"webUrl\",\"jumpId\":\"tzmusic://open?AndroidClass=cn.zenrorio.dudumusic.ui.activity.UserSetActivity\"}");
        assertNull(started(page));
    }
}
