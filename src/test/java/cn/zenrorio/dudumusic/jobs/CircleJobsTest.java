package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseShowActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.SearchActivity;
import cn.zenrorio.dudumusic.ui.activity.UserHomePageActivity;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.NineGridImageView;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgePagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.MediaChoseActivity;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

/** J13 circle, J14 publishing, J15 home pages and follow, J17 search, on stubs/server/data/circle.json. */
public class CircleJobsTest extends JobTest {

    /** Lin's post d1 in the square. */
    private static final String D1 = "今晚在蓝调酒馆，和大家一起唱到最后一首。";

    @Before
    public void signIn() {
        UserPersonalCenterInfoEntity me = new UserPersonalCenterInfoEntity();
        me.setUsertoken("token-me");
        me.setNickname("Me");
        me.setUserrole("铁粉");
        me.setArtistid("");
        UserInfoUtils.saveUserInfo(me);
        BaseSharedPreferences.setPrivacyAgreementAgree(true);
    }

    @After
    public void signOut() {
        UserInfoUtils.clearUserInfo();
        BaseSharedPreferences.setPrivacyAgreementAgree(false);
    }

    @Test
    public void j13_squareOpensPostWhereACommentAndALikeCount() {
        DynamicDetailsActivity details = circlePost(D1);
        assertTrue(texts(details).contains(D1));
        assertTrue(texts(details).contains("现场太棒了！"));

        EditText input = details.findViewById(R.id.edit_layout_input_text);
        input.setText("最后一首是什么歌？");
        details.findViewById(R.id.send).performClick();
        idle();
        assertTrue(texts(details).contains("最后一首是什么歌？"));
        assertEquals(3, post("d1").get("commentcount").getAsInt());

        details.findViewById(R.id.dynamic_like_layout).performClick();
        idle();
        assertTrue(texts(details).contains("4 个赞"));
        assertEquals(4, post("d1").get("nicecount").getAsInt());
    }

    @Test
    public void j14_textPostLandsAtTheTopOfTheSquare() {
        DynamicReleaseActivity release = releaseScreen();
        ((EditText) release.findViewById(R.id.dynamic_release_content)).setText("第一次发动态");
        release.findViewById(R.id.release_dynamic).performClick();
        idle();
        assertTrue(release.isFinishing());
        Intent shown = started(release);
        assertEquals(DynamicDetailsActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(texts(open(DynamicDetailsActivity.class, shown.getExtras())).contains("第一次发动态"));

        JsonObject top = server.answer("GET", "/v2/message/plaza", new HashMap<>()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("第一次发动态", top.get("content").getAsString());
        assertEquals("token-me", top.get("usertoken").getAsString());
        // Row 0 of the square is its header, the topic banners; the new post comes right after it.
        RecyclerView square = circle().findViewById(R.id.circle_dynamic_rv);
        assertEquals(1, square.getChildAdapterPosition(rowWith(square, "第一次发动态")));
    }

    @Test
    public void j15_artistAndUserHomePagesFromAPostAndFollow() {
        DynamicDetailsActivity details = circlePost(D1);
        details.findViewById(R.id.artist_info_layout).performClick();
        idle();
        Intent asked = started(details);
        assertEquals(ArtistHomePageActivity.class.getName(), asked.getComponent().getClassName());
        ArtistHomePageActivity artist = open(ArtistHomePageActivity.class, asked.getExtras());
        assertTrue(texts(artist).contains("林一"));
        assertTrue(texts(artist).contains("民谣歌手"));
        artist.findViewById(R.id.artist_attention).performClick();
        idle();
        assertEquals(View.GONE, artist.findViewById(R.id.artist_attention).getVisibility());
        assertEquals(1, artistDetail().getAsJsonObject("artist").get("cannice").getAsInt());
        // The post, opened again, no longer offers to follow the artist its reader now follows.
        assertEquals(View.GONE, open(DynamicDetailsActivity.class, details.getIntent().getExtras()).findViewById(R.id.attention_artist).getVisibility());

        // Lin's own comment under the post: the avatar opens her user page.
        rowWith(details.findViewById(R.id.dynamic_details_rv), "下次还去").findViewById(R.id.comment_user_photo_image_iv).performClick();
        idle();
        asked = started(details);
        assertEquals(UserHomePageActivity.class.getName(), asked.getComponent().getClassName());
        UserHomePageActivity user = open(UserHomePageActivity.class, asked.getExtras());
        assertTrue(texts(user).contains("唱自己的歌"));
        user.findViewById(R.id.artist_attention).performClick();
        idle();
        assertEquals(View.GONE, user.findViewById(R.id.artist_attention).getVisibility());
        JsonObject lin = server.answer("GET", "/v3/user/watch", Map.of("usertoken", new JsonPrimitive("token-lin"))).getAsJsonObject("data");
        assertEquals(1, lin.get("cannice").getAsInt());
        assertEquals(21, lin.get("nicecount").getAsInt());
    }

    @Test
    public void j13_aPostIsCollectedAndReported() {
        DynamicDetailsActivity details = circlePost(D1);
        details.findViewById(R.id.toolbar_collect).performClick();
        idle();
        assertEquals(1, post("d1").get("favorited").getAsInt());
        assertEquals(R.drawable.icon_collect_selected, shadowOf(((ImageView) details.findViewById(R.id.toolbar_collect)).getDrawable()).getCreatedFromResId());

        // On someone else's post the toolbar's more button offers a report.
        details.findViewById(R.id.toolbar_more).performClick();
        idle();
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertTrue(texts(sheet).contains("举报"));
        sheet.performItemClick(sheet.getChildAt(0), 0, 0);
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("非常感谢你的举报"));
    }

    @Test
    public void j14_postWithTwoPhotosAShowAndATopicNamesThemAndShowsInTheSquare() throws Exception {
        DynamicReleaseActivity release = releaseScreen();
        // Nothing written or chosen yet: the code keeps the publish button off.
        assertFalse(release.findViewById(R.id.release_dynamic).isEnabled());
        ((EditText) release.findViewById(R.id.dynamic_release_content)).setText("排练室的两张照片");

        // Photos: the add button, "图片" in the sheet, then the picker's result as the screen reads it.
        release.findViewById(R.id.artist_dynamic_release_add_img).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(MediaChoseActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(release).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PickConfig.EXTRA_RESULT_SELECTION, photos("stage-1.png", "stage-2.png")));

        // The show: picked on its own screen, whose result comes back to the release screen.
        release.findViewById(R.id.dynamic_release_show_layout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(release).getNextStartedActivityForResult();
        DynamicReleaseShowActivity shows = open(DynamicReleaseShowActivity.class, asked.intent.getExtras());
        rowWith(shows.findViewById(R.id.show_rv), "河畔现场").performClick();
        shadowOf(release).receiveResult(asked.intent, shadowOf(shows).getResultCode(), shadowOf(shows).getResultIntent());
        assertEquals("河畔现场", ((TextView) release.findViewById(R.id.dynamic_release_show)).getText().toString());

        rowWith(release.findViewById(R.id.topic_rv), "#今晚听什么").performClick();
        release.findViewById(R.id.release_dynamic).performClick();
        idle();
        assertTrue(release.isFinishing());

        // Each photo went to the upload stand-in and came back with a key; the post names those keys.
        JsonArray keys = new JsonArray();
        for (JsonElement upload : server.answer("GET", "/v2/qiniu/upload", new HashMap<>()).getAsJsonArray("data")) {
            keys.add(upload.getAsJsonObject().get("key"));
        }
        assertEquals(2, keys.size());
        JsonObject top = server.answer("GET", "/v2/message/plaza", new HashMap<>()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("排练室的两张照片", top.get("content").getAsString());
        assertEquals(keys, top.get("resource_ids"));
        assertEquals("show-2", top.get("activityid").getAsString());
        assertEquals("t1", top.get("topic_id").getAsString());
        assertEquals("#今晚听什么", top.get("topic_name").getAsString());
        // A post linked to a show shows that show in the square.
        rowWith(circle().findViewById(R.id.circle_dynamic_rv), "河畔现场");
        // The new post shows its time (today) and its two photos.
        Intent next;   // the screens started before it come first
        do next = started(release); while (next.getComponent() == null || !next.getComponent().getClassName().equals(DynamicDetailsActivity.class.getName()));
        DynamicDetailsActivity shown = open(DynamicDetailsActivity.class, next.getExtras());
        assertTrue(((TextView) shown.findViewById(R.id.time_tv)).getText().toString().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        assertEquals(2, find(shown.getWindow().getDecorView(), NineGridImageView.class).getChildCount());
    }

    @Test
    public void j15_unfollowingAnArtistTakesTheCountsBack() {
        IndexActivity index = circle();
        // The circle's third sub-tab, "艺人".
        MagicIndicator tabs = index.findViewById(R.id.circle_indicator);
        TextView artists = (TextView) ((BadgePagerTitleView) ((CommonNavigator) tabs.getNavigator()).getPagerTitleView(2)).getInnerPagerTitleView();
        assertEquals("艺人", artists.getText().toString());
        artists.performClick();
        idle();
        rowWith(index.findViewById(R.id.circle_artist_rv), "阿桃").performClick();
        idle();
        Intent asked = started(index);
        assertEquals(ArtistHomePageActivity.class.getName(), asked.getComponent().getClassName());
        ArtistHomePageActivity artist = open(ArtistHomePageActivity.class, asked.getExtras());
        assertTrue(texts(artist).contains("45  关注"));
        assertEquals(View.GONE, artist.findViewById(R.id.artist_attention).getVisibility());
        // The flag is the asker's own: Tao does not follow 阿桃.
        assertEquals(-1, server.answer("GET", "/v3/artist/detail", Map.of("artist_id", new JsonPrimitive("ar2"), "usertoken", new JsonPrimitive("token-tao")))
                .getAsJsonObject("data").getAsJsonObject("artist").get("cannice").getAsInt());

        artist.findViewById(R.id.dispose_layout).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        idle();
        assertEquals(View.VISIBLE, artist.findViewById(R.id.artist_attention).getVisibility());
        JsonObject tao = artistDetail("ar2").getAsJsonObject("artist");
        assertEquals(-1, tao.get("cannice").getAsInt());
        assertEquals(44, tao.get("nicecount").getAsInt());
        assertTrue(texts(open(ArtistHomePageActivity.class, asked.getExtras())).contains("44  关注"));
    }

    @Test
    public void j17_searchForAWordShowsItsResults() {
        // "一" is in the artist 林一's name and in Lin's post: both are found.
        SearchActivity search = searchFor("一");
        String shown = texts(search.findViewById(R.id.search_result_layout));
        for (String text : new String[]{"综合", "艺人", "动态", "民谣歌手", D1}) {
            assertTrue(text, shown.contains(text));
        }
        assertEquals(View.GONE, search.findViewById(R.id.search_result_empty_layout).getVisibility());
    }

    @Test
    public void searchWithoutResultsShowsTheEmptyState() {
        SearchActivity none = searchFor("没有这个词");
        assertEquals(View.VISIBLE, none.findViewById(R.id.search_result_empty_layout).getVisibility());
    }

    @Test
    public void loggedOutLikeAndFollowAskForLoginAndStoreNothing() {
        UserInfoUtils.clearUserInfo();
        int likes = post("d1").get("nicecount").getAsInt();
        int followed = artistDetail().getAsJsonObject("artist").get("cannice").getAsInt();
        DynamicDetailsActivity details = circlePost(D1);
        for (int button : new int[]{R.id.dynamic_like_layout, R.id.attention_artist}) {
            details.findViewById(button).performClick();
            idle();
            assertEquals(LoginActivity.class.getName(), started(details).getComponent().getClassName());
        }
        assertEquals(likes, post("d1").get("nicecount").getAsInt());
        assertEquals(followed, artistDetail().getAsJsonObject("artist").get("cannice").getAsInt());
        assertEquals(View.VISIBLE, details.findViewById(R.id.attention_artist).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** The search box of the find tab, a word typed and searched from the keyboard. */
    private static SearchActivity searchFor(String word) {
        IndexActivity index = open(IndexActivity.class, null);
        index.findViewById(R.id.search_layout).performClick();
        idle();
        Intent asked = started(index);
        assertEquals(SearchActivity.class.getName(), asked.getComponent().getClassName());
        SearchActivity search = open(SearchActivity.class, asked.getExtras());
        EditText box = search.findViewById(R.id.search_edit_text);
        box.requestFocus();
        box.setText(word);
        idle();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return search;
    }

    /** The main screen with its circle tab tapped: the square shows. */
    private static IndexActivity circle() {
        IndexActivity index = open(IndexActivity.class, null);
        ((ViewGroup) index.findViewById(R.id.index_bottom_tab_layout)).getChildAt(2).performClick();
        idle();
        return index;
    }

    /** The square's row showing the text, tapped: the screen that row opens. */
    private static DynamicDetailsActivity circlePost(String text) {
        IndexActivity index = circle();
        rowWith(index.findViewById(R.id.circle_dynamic_rv), text).performClick();
        idle();
        Intent next = started(index);
        assertEquals(DynamicDetailsActivity.class.getName(), next.getComponent().getClassName());
        return open(DynamicDetailsActivity.class, next.getExtras());
    }

    private static View rowWith(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static JsonObject artistDetail() {
        return artistDetail("ar1");
    }

    private static JsonObject artistDetail(String id) {
        return server.answer("GET", "/v3/artist/detail", Map.of("artist_id", new JsonPrimitive(id))).getAsJsonObject("data");
    }

    /** The release screen as the circle tab opens it; the person allows storage access when it asks. */
    private static DynamicReleaseActivity releaseScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IndexActivity index = circle();
        index.findViewById(R.id.release_dynamic).performClick();
        idle();
        inDialog(R.id.release_dynamic).performClick();
        idle();
        Intent asked = started(index);
        assertEquals(DynamicReleaseActivity.class.getName(), asked.getComponent().getClassName());
        return open(DynamicReleaseActivity.class, asked.getExtras());
    }

    /** Photos on the device, as the media picker hands them over. */
    private static ArrayList<LocalMedia> photos(String... names) throws IOException {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            picked.add(media);
        }
        return picked;
    }

    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject post(String id) {
        Map<String, JsonElement> fields = new HashMap<>();
        fields.put("id", new JsonPrimitive(id));
        return server.answer("POST", "/v2/message/getInfo", fields).getAsJsonObject("data");
    }
}
