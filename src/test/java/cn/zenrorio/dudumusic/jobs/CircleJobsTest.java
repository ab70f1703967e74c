package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.os.Bundle;
import cn.zenrorio.dudumusic.ui.activity.TopicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.ArticleDetailsActivity;
import cn.zenrorio.dudumusic.ui.fragment.search.SearchBestResultFragment;
import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.WishArtistSongActivity;
import cn.zenrorio.dudumusic.ui.activity.ArtistShowTableActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseShowActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.SearchActivity;
import cn.zenrorio.dudumusic.ui.activity.UserHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.UserHomePageFansActivity;
import cn.zenrorio.dudumusic.ui.view.nineGridImageview.NineGridImageView;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgePagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.MediaChoseActivity;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.ScaleTransitionPagerTitleView;

/** J13 circle, J14 publishing, J15 home pages and follow, J17 search, on stubs/server/data/circle.json. */
public class CircleJobsTest extends JobTest {

    /** Lin's post d1 in the square. */
    private static final String D1 = "今晚在蓝调酒馆，和大家一起唱到最后一首。";

    @Before
    public void signIn() {
        signInAs("token-mei");
        BaseSharedPreferences.setPrivacyAgreementAgree(true);
    }

    @After
    public void signOut() {
        UserInfoUtils.clearUserInfo();
        BaseSharedPreferences.setPrivacyAgreementAgree(false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the photos that the grid crops
    public void j13_aPostsPageShowsItsPhotosAndItsArtistsPictureSignAndPage() {
        ViewGroup grid = find(circlePost("排练室里的一下午，林一也在。").getWindow().getDecorView(), NineGridImageView.class);
        assertEquals(0xFFD81B60, picture((ImageView) grid.getChildAt(0)));   // rehearsal1.png
        assertEquals(0xFFAD1457, picture((ImageView) grid.getChildAt(1)));   // rehearsal2.png
        DynamicDetailsActivity tao = circlePost("和林一合写的新歌小样");
        assertEquals(0xFFAB47BC, picture(tao.findViewById(R.id.artist_photo)));   // 阿桃's artist_tao.png
        assertTrue(texts(tao).contains("鼓点里的夜晚"));   // her sign
        assertEquals("2026-12-16 21:00:00", ((TextView) tao.findViewById(R.id.time_tv)).getText().toString());   // d3's createdate
        tap(tao.findViewById(R.id.artist_info_layout));
        String page = texts(open(ArtistHomePageActivity.class, started(tao).getExtras()));
        assertTrue(page.contains("爵士鼓手") && page.contains("和林一合写的新歌小样") && page.contains("(1)"));   // lists and counts d3
    }

    @Test
    public void j13_squareOpensPostWhereACommentAndALikeCount() {
        DynamicDetailsActivity details = circlePost(D1);
        assertTrue(texts(details).contains(D1));
        assertTrue(texts(details).contains("现场太棒了！"));

        EditText input = details.findViewById(R.id.edit_layout_input_text);
        input.setText("最后一首是什么歌？");
        assertEquals("表情", ((TextView) details.findViewById(R.id.emoji_keyboard_switch_iv)).getText().toString());
        TextView send = details.findViewById(R.id.send);
        assertEquals("发送", send.getText().toString());
        tap(send);
        assertTrue(texts(details).contains("最后一首是什么歌？"));
        assertEquals(3, post("d1").get("commentcount").getAsInt());
        assertEquals(0xFF1E88E5, commenter(details, "最后一首是什么歌？"));   // Mei's picture

        // Lin, Tao and Yu liked it: Mei sees their pictures and the post not liked.
        assertEquals(R.drawable.icon_like_normal, likeIcon(details));
        assertTrue(texts(details).contains("3 个赞"));
        assertEquals(3, ((ViewGroup) details.findViewById(R.id.like_user_photo_layout)).getChildCount());
        details.findViewById(R.id.dynamic_like_layout).performClick();
        idle();
        assertTrue(texts(details).contains("4 个赞"));
        assertEquals(4, post("d1").get("nicecount").getAsInt());
        rowWith(details.findViewById(R.id.dynamic_details_rv), "现场太棒了！").findViewById(R.id.comment_like_count_tv).performClick();
        idle();
        // Opened again, her like and her picture stay.
        DynamicDetailsActivity again = circlePost(D1);
        assertEquals(R.drawable.icon_shop_comment_like_select, likeIcon(again));
        assertTrue(texts(again).contains("4 个赞"));
        assertEquals(4, ((ViewGroup) again.findViewById(R.id.like_user_photo_layout)).getChildCount());

        // Yu sees his own like of the post, and Mei's of the comment not as his; he likes the comment too.
        signInAs("token-yu");
        DynamicDetailsActivity his = circlePost(D1);
        TextView commentLike = rowWith(his.findViewById(R.id.dynamic_details_rv), "现场太棒了！").findViewById(R.id.comment_like_count_tv);
        assertFalse(commentLike.isSelected());
        assertEquals("3", commentLike.getText().toString());
        assertEquals(R.drawable.icon_shop_comment_like_select, likeIcon(his));
        assertTrue(texts(his).contains("4 个赞"));
        commentLike.performClick();
        idle();
        assertEquals("4", ((TextView) rowWith(his.findViewById(R.id.dynamic_details_rv), "现场太棒了！").findViewById(R.id.comment_like_count_tv)).getText().toString());
        JsonObject forTao = server.answer("GET", "/v2/message/plaza", Map.of("usertoken", new JsonPrimitive("token-tao"), "id", new JsonPrimitive("d1"))).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, forTao.get("cannice").getAsInt());
        assertEquals(4, forTao.get("nicecount").getAsInt());
        // His own comment stands with his own picture.
        ((EditText) his.findViewById(R.id.edit_layout_input_text)).setText("Autumn Leaves");
        tap(his.findViewById(R.id.send));
        assertEquals(0xFF5C6BC0, commenter(his, "Autumn Leaves"));
    }

    private static int commenter(DynamicDetailsActivity page, String comment) {
        return picture(rowWith(page.findViewById(R.id.dynamic_details_rv), comment).findViewById(R.id.comment_user_photo_image_iv));
    }

    private static int likeIcon(DynamicDetailsActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.dynamic_like_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the poster's cropped picture
    public void j14_textPostLandsAtTheTopOfTheSquare() {
        DynamicReleaseActivity release = releaseScreen("token-yu");   // a fan
        ((EditText) release.findViewById(R.id.dynamic_release_content)).setText("第一次发动态");
        tap(release.findViewById(R.id.release_dynamic));
        assertTrue(release.isFinishing());
        Intent shown = started(release);
        assertEquals(DynamicDetailsActivity.class.getName(), shown.getComponent().getClassName());
        DynamicDetailsActivity page = open(DynamicDetailsActivity.class, shown.getExtras());
        assertTrue(texts(page).contains("第一次发动态"));
        // A post with no artist names its poster.
        assertEquals("Yu", ((TextView) page.findViewById(R.id.artist_name)).getText().toString());
        assertEquals(0xFF5C6BC0, picture(page.findViewById(R.id.artist_photo)));   // user_yu.png

        JsonObject top = server.answer("GET", "/v2/message/plaza", new HashMap<>()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("第一次发动态", top.get("content").getAsString());
        assertEquals("token-yu", top.get("usertoken").getAsString());
        // Row 0 of the square is its header, the topic banners; the new post comes right after it.
        RecyclerView square = circle().findViewById(R.id.circle_dynamic_rv);
        assertEquals(1, square.getChildAdapterPosition(rowWith(square, "第一次发动态")));
    }

    @Test
    public void j15_artistAndUserHomePagesFromAPostAndFollowAndTheArtistsWishList() {
        DynamicDetailsActivity details = circlePost(D1);
        details.findViewById(R.id.artist_info_layout).performClick();
        idle();
        Intent asked = started(details);
        assertEquals(ArtistHomePageActivity.class.getName(), asked.getComponent().getClassName());
        ArtistHomePageActivity artist = open(ArtistHomePageActivity.class, asked.getExtras());
        assertTrue(texts(artist).contains("林一"));
        assertTrue(texts(artist).contains("民谣歌手"));
        // His wish board's first song heads his page; a tap opens his wish list.
        assertTrue(texts(artist).contains("想唱TA的歌\n南方"));
        tap(artist.findViewById(R.id.voting_song_layout));
        String wishes = texts(open(WishArtistSongActivity.class, started(artist).getExtras()));
        assertTrue(wishes, wishes.contains("南方") && wishes.contains("夜航"));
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
        assertTrue(texts(user).contains("唱自己的歌") && texts(user).contains("Lin"));
        // Lin sings as 林一: the reader follows him through his artist, and unfollowing on his page unfollows 林一.
        assertEquals(View.GONE, user.findViewById(R.id.artist_attention).getVisibility());
        user.findViewById(R.id.unsubscribe_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, user.findViewById(R.id.artist_attention).getVisibility());
        assertEquals(-1, artistDetail().getAsJsonObject("artist").get("cannice").getAsInt());
        // Reopened, the page stays unfollowed: her follow of Lin the user went with 林一's.
        assertEquals(View.VISIBLE, open(UserHomePageActivity.class, asked.getExtras()).findViewById(R.id.artist_attention).getVisibility());
        user.findViewById(R.id.artist_attention).performClick();
        idle();
        assertEquals(1, artistDetail().getAsJsonObject("artist").get("cannice").getAsInt());
    }

    @Test
    public void j13_aPostIsCollectedAndReported() {
        DynamicDetailsActivity details = circlePost(D1);
        details.findViewById(R.id.toolbar_collect).performClick();
        idle();
        assertEquals(1, post("d1").get("favorited").getAsInt());
        assertEquals(R.drawable.icon_collect_selected, shadowOf(((ImageView) details.findViewById(R.id.toolbar_collect)).getDrawable()).getCreatedFromResId());
        // The topic's list shows it collected with its count, for the collector alone.
        Bundle topic = new Bundle();
        topic.putString("topicId", "t1");
        assertEquals("2", ((TextView) rowWith(open(TopicDetailsActivity.class, topic).findViewById(R.id.topic_details_rv), D1).findViewById(R.id.collect)).getText().toString());
        assertEquals(0, server.answer("GET", "/v3/topic/dynamics", Map.of("id", new JsonPrimitive("t1"), "usertoken", new JsonPrimitive("token-tao")))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("favorited").getAsInt());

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
        DynamicReleaseActivity release = releaseScreen("token-lin");   // the singer of 林一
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
        rowWith(shows.findViewById(R.id.show_rv), "Blue Note Bar").performClick();   // the singer's own show
        shadowOf(release).receiveResult(asked.intent, shadowOf(shows).getResultCode(), shadowOf(shows).getResultIntent());
        assertEquals("Blue Note Bar", ((TextView) release.findViewById(R.id.dynamic_release_show)).getText().toString());

        rowWith(release.findViewById(R.id.topic_rv), "#今晚听什么").performClick();
        release.findViewById(R.id.release_dynamic).performClick();
        idle();
        assertTrue(release.isFinishing());

        // Each photo went to the upload stand-in and came back with a key; the post names those keys.
        JsonArray keys = new JsonArray();
        for (JsonElement upload : server.answer("GET", "/v2/qiniu/upload", new HashMap<>()).getAsJsonArray("data")) {
            keys.add(upload.getAsJsonObject().get("key"));
        }
        JsonObject top = server.answer("GET", "/v2/message/plaza", new HashMap<>()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("排练室的两张照片", top.get("content").getAsString());
        assertEquals(2, top.getAsJsonArray("resource_ids").size());
        for (JsonElement key : top.getAsJsonArray("resource_ids")) {
            assertTrue(keys.contains(key));
        }
        assertEquals("show-1", top.get("activityid").getAsString());
        assertEquals("t1", top.get("topic_id").getAsString());
        assertEquals("#今晚听什么", top.get("topic_name").getAsString());
        // A post linked to a show shows that show in the square.
        rowWith(circle().findViewById(R.id.circle_dynamic_rv), "2026-12-17 20:00 开始");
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
        // Before a search the page recommends a venue, as its own page names it.
        SearchActivity page = searchPage();
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.search_vp)).setCurrentItem(3);   // 现场
        idle();
        String recommended = texts(page);
        assertTrue(recommended, recommended.contains("Blue Note Bar"));
        // "一" is in the artist 林一's name and in Lin's post: both are found.
        SearchActivity search = searchFor("一");
        String shown = texts(search.findViewById(R.id.search_result_layout));
        for (String text : new String[]{"综合", "艺人", "动态", "民谣歌手", D1}) {
            assertTrue(text, shown.contains(text));
        }
        assertEquals(View.GONE, search.findViewById(R.id.search_result_empty_layout).getVisibility());
    }

    @Test
    public void j17_aSectionWithMoreThanItShowsLoadsTheRestFromItsType() {
        // 林一 is a best match; more than three posts name him, and the section shows three.
        SearchActivity search = searchFor("林一");
        ViewGroup results = null;
        for (androidx.fragment.app.Fragment tab : search.getSupportFragmentManager().getFragments()) {
            results = tab instanceof SearchBestResultFragment ? tab.requireView().findViewById(R.id.search_result_layout) : results;
        }
        assertFalse(texts(results).contains("林一和乐队的合照。"));
        View more = null;
        for (int i = 0; i < results.getChildCount(); i++) {
            View button = results.getChildAt(i).findViewById(R.id.search_result_more_rt);
            more = button != null && button.getVisibility() == View.VISIBLE ? button : more;
        }
        more.performClick();
        idle();
        assertTrue(texts(results).contains("林一和乐队的合照。"));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void styledTextAndTabTitlesKeepTheirStyle() {
        SearchActivity page = searchPage();
        // A post's or an artist's html text keeps its link as a tappable piece.
        CustomTextView text = new CustomTextView(page);
        text.setHtmlText("听 <a href=\"https://music.example/artist/ar1\">林一</a> 的歌");
        assertEquals(1, ((android.text.Spanned) text.getText()).getSpans(0, text.length(), android.text.style.ClickableSpan.class).length);
        // A tab title takes its selected typeface each time it is selected, the normal one between.
        ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(page);
        title.setSelectedTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        title.onSelected(0, 2);
        title.onDeselected(0, 2);
        assertEquals(android.graphics.Typeface.DEFAULT, title.getTypeface());
        title.onSelected(0, 2);
        assertEquals(android.graphics.Typeface.DEFAULT_BOLD, title.getTypeface());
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

    @Test
    public void j13_theEmojiPanelShowsTheEmojiAndATapTypesItsKey() {
        DynamicDetailsActivity details = circlePost(D1);
        RecyclerView grid = details.findViewById(R.id.emoji_rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        idle();
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNotNull(((android.widget.ImageView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.emoji_iv)).getDrawable());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(((EditText) details.findViewById(R.id.edit_layout_input_text)).getText().toString().contains("[爱心]"));
    }

    @Test
    public void j14_aPlainUserIsOfferedTheApplicationInsteadOfPublishing() {
        IndexActivity index = circle();
        assertEquals(View.GONE, index.findViewById(R.id.release_dynamic_layout).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.apply_dynamic_permission_iv).getVisibility());
    }

    @Test
    public void j13_aSingersAvatarInACommentOpensTheArtistPage() {
        signInAs("token-lin");
        DynamicDetailsActivity own = circlePost("排练室里的一下午");
        ((EditText) own.findViewById(R.id.edit_layout_input_text)).setText("下午的小样录好了");
        own.findViewById(R.id.send).performClick();
        idle();
        signIn();
        DynamicDetailsActivity details = circlePost("排练室里的一下午");
        rowWith(details.findViewById(R.id.dynamic_details_rv), "下午的小样录好了").findViewById(R.id.comment_user_photo_image_iv).performClick();
        idle();
        Intent asked = started(details);
        assertEquals(ArtistHomePageActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("ar1", asked.getStringExtra("artistId"));
    }

    @Test
    public void j13_ownVideoPostPlaysIsMadePrivateAndDeleted() {
        signInAs("token-lin");
        DynamicDetailsActivity video = circlePost("彩排片段");
        assertEquals(View.GONE, video.findViewById(R.id.video_player_img).getVisibility());
        assertEquals(1, post("d4").get("watched_count").getAsInt());
        video.findViewById(R.id.toolbar_more).performClick();
        inDialog(R.id.dynamic_private_tv).performClick();
        idle();
        assertTrue(post("d4").get("is_private").getAsBoolean());
        // The square shows a private post to its author alone.
        assertTrue(server.answer("GET", "/v2/message/plaza", Map.of("usertoken", new JsonPrimitive("token-lin"))).toString().contains("彩排片段"));
        assertFalse(server.answer("GET", "/v2/message/plaza", Map.of("usertoken", new JsonPrimitive("token-mei"))).toString().contains("彩排片段"));
        assertFalse(server.answer("GET", "/v2/search/retrieval-full", Map.of("name", new JsonPrimitive("林一"), "usertoken", new JsonPrimitive("token-mei"))).toString().contains("彩排片段"));
        video.findViewById(R.id.toolbar_more).performClick();
        inDialog(R.id.dynamic_del_tv).performClick();
        idle();
        assertTrue(video.isFinishing());
        assertFalse(server.answer("GET", "/v2/message/plaza", new HashMap<>()).toString().contains("彩排片段"));
        assertEquals(-1, server.answer("POST", "/v2/message/getInfo", Map.of("id", new JsonPrimitive("d4"))).get("result").getAsInt());
    }

    @Test
    public void j13_aTopicIsJoinedItsNoticeSetAndLeftByItsAskerAlone() {
        Bundle topic = new Bundle();
        topic.putString("topicId", "t2");
        TopicDetailsActivity page = open(TopicDetailsActivity.class, topic);
        page.findViewById(R.id.join_topic_tv).performClick();
        idle();
        TopicDetailsActivity again = open(TopicDetailsActivity.class, topic);
        assertEquals(View.GONE, again.findViewById(R.id.join_topic_tv).getVisibility());
        assertEquals("4", ((TextView) again.findViewById(R.id.topic_user_number_tv)).getText().toString());
        Map<String, JsonElement> mine = Map.of("usertoken", new JsonPrimitive("token-mei"));
        assertTrue(server.answer("GET", "/v3/user/favorite/topic", mine).toString().contains("#现场故事"));
        assertEquals(0, server.answer("GET", "/v3/topic/detail", Map.of("id", new JsonPrimitive("t2"), "usertoken", new JsonPrimitive("token-tao")))
                .getAsJsonObject("data").get("favorited").getAsInt());
        server.answer("POST", "/v2/setting/user/topic-notice", Map.of("usertoken", new JsonPrimitive("token-mei"), "id", new JsonPrimitive("t2"), "val", new JsonPrimitive(1)));
        again.findViewById(R.id.topic_user_number_tv).performClick();
        inDialog(R.id.negativeButton).performClick();
        idle();
        assertEquals(View.VISIBLE, open(TopicDetailsActivity.class, topic).findViewById(R.id.join_topic_tv).getVisibility());
        assertFalse(server.answer("GET", "/v3/user/favorite/topic", mine).toString().contains("#现场故事"));
    }

    @Test
    public void j13_anArticleIsCollectedAndLikedForItsAskerAlone() {
        Bundle article = new Bundle();
        article.putString("articleId", "art1");
        ArticleDetailsActivity page = open(ArticleDetailsActivity.class, article);
        page.findViewById(R.id.article_collect).performClick();
        idle();
        page.findViewById(R.id.article_like).performClick();
        idle();
        // Reopened, the article shows the asker's like among the likes.
        page = open(ArticleDetailsActivity.class, article);
        assertTrue(page.findViewById(R.id.article_like).isSelected());
        assertTrue(texts(page).contains("3 个赞"));
        JsonObject mine = server.answer("GET", "/v3/article/detail", Map.of("id", new JsonPrimitive("art1"), "usertoken", new JsonPrimitive("token-mei"))).getAsJsonObject("data");
        assertTrue(mine.get("is_favorite").getAsBoolean() && mine.get("is_like").getAsBoolean());
        assertEquals(3, mine.get("likecount").getAsInt());
        JsonObject tao = server.answer("GET", "/v3/article/detail", Map.of("id", new JsonPrimitive("art1"), "usertoken", new JsonPrimitive("token-tao"))).getAsJsonObject("data");
        assertFalse(tao.get("is_favorite").getAsBoolean() || tao.get("is_like").getAsBoolean());
        assertTrue(server.answer("GET", "/v3/user/favorite/articles", Map.of("usertoken", new JsonPrimitive("token-mei"))).toString().contains("林一的现场手记"));
    }

    @Test
    public void j15_aSingersUserPageListsHisPostsAndInteractions() {
        Bundle user = new Bundle();
        user.putString("userToken", "token-lin");
        UserHomePageActivity page = open(UserHomePageActivity.class, user);
        String shown = texts(page);
        assertTrue(shown, shown.contains("下午的小样录好了") && shown.contains(D1) && !shown.contains("还没有任何动态"));
    }

    @Test
    public void j15_aFollowShowsOnBothSidesOnceAndCounts() {
        signInAs("token-yu");
        Bundle yu = new Bundle();
        yu.putString("userToken", "token-yu");
        UserHomePageActivity page = open(UserHomePageActivity.class, yu);
        assertEquals("2", ((TextView) page.findViewById(R.id.user_attention_count_tv)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.user_fans_count_tv)).getText().toString());
        Bundle fans = new Bundle();
        fans.putInt("type", 0);
        fans.putString("userToken", "token-yu");
        RecyclerView list = open(UserHomePageFansActivity.class, fans).findViewById(R.id.user_attention_rv);
        // Yu follows Lin back: his row says so, and a tap stores no second follow.
        View lin = rowWith(list, "Lin");
        assertEquals("已关注", ((TextView) lin.findViewById(R.id.attention)).getText().toString());
        lin.findViewById(R.id.attention).performClick();
        rowWith(list, "Mei").findViewById(R.id.attention).performClick();
        idle();
        assertEquals("3", ((TextView) open(UserHomePageActivity.class, yu).findViewById(R.id.user_attention_count_tv)).getText().toString());
        Bundle mei = new Bundle();
        mei.putString("userToken", "token-mei");
        assertEquals("1", ((TextView) open(UserHomePageActivity.class, mei).findViewById(R.id.user_fans_count_tv)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the artist's cropped picture
    public void j15_anArtistPageCountsHisPostsAsHePublishesAndDeletesOne() {
        assertTrue(linsPage().contains("(5)"));
        DynamicReleaseActivity release = releaseScreen("token-lin");
        ((EditText) release.findViewById(R.id.dynamic_release_content)).setText("今晚加演一首");
        tap(release.findViewById(R.id.release_dynamic));
        idle();
        DynamicDetailsActivity shown = open(DynamicDetailsActivity.class, started(release).getExtras());
        // Published as 林一, the post names him, not Lin's user record.
        assertEquals("林一", ((TextView) shown.findViewById(R.id.artist_name)).getText().toString());
        assertEquals(0xFF8E24AA, picture(shown.findViewById(R.id.artist_photo)));   // artist_lin.png
        String page = linsPage();
        assertTrue(page, page.contains("(6)") && page.contains("今晚加演一首") && !page.contains("\nLin\n"));
        tap(shown.findViewById(R.id.toolbar_more));
        tap(inDialog(R.id.dynamic_del_tv));
        idle();
        page = linsPage();
        assertTrue(page, page.contains("(5)") && !page.contains("今晚加演一首"));
    }

    private static String linsPage() {
        Bundle artist = new Bundle();
        artist.putString("artistId", "ar1");
        return texts(open(ArtistHomePageActivity.class, artist));
    }

    @Test
    public void j15_likeAndCollectOnAnArtistPageActOnTheirOwnPost() {
        Bundle artist = new Bundle();
        artist.putString("artistId", "ar1");
        RecyclerView posts = open(ArtistHomePageActivity.class, artist).findViewById(R.id.artist_homepage_rv);
        rowWith(posts, "林一的冬季巡演开始了").findViewById(R.id.collect).performClick();
        idle();
        assertEquals("1", ((TextView) rowWith(posts, "林一的冬季巡演开始了").findViewById(R.id.collect)).getText().toString());
        assertEquals(1, post("d5").get("favorited_count").getAsInt());
        assertEquals(0, post("d6").get("favorited_count").getAsInt());
        // The last post, whose row is past as many headers as the page has.
        rowWith(posts, "林一和乐队的合照").findViewById(R.id.like).performClick();
        idle();
        assertEquals(1, post("d6").get("nicecount").getAsInt());
    }

    @Test
    public void j15_anArtistPageShowsTheVenueOfItsShowAndItsShowListByDay() {
        Bundle artist = new Bundle();
        artist.putString("artistId", "ar1");
        ArtistHomePageActivity page = open(ArtistHomePageActivity.class, artist);
        String shown = texts(page);
        for (String text : new String[]{"Blue Note Bar", "21 Harbour Street", "12月17日 20:00"}) {
            assertTrue(text + " in\n" + shown, shown.contains(text));
        }
        page.findViewById(R.id.look_all_show).performClick();
        idle();
        String table = texts(open(ArtistShowTableActivity.class, started(page).getExtras()));
        assertTrue(table, table.indexOf("12-17 周四") >= 0 && table.indexOf("12-17 周四") < table.indexOf("12-18 周五"));
    }

    // ---------------------------------------------------------------- helpers

    /** The search page that the find tab's search box opens. */
    private static SearchActivity searchPage() {
        IndexActivity index = open(IndexActivity.class, null);
        index.findViewById(R.id.search_layout).performClick();
        idle();
        Intent asked = started(index);
        assertEquals(SearchActivity.class.getName(), asked.getComponent().getClassName());
        return open(SearchActivity.class, asked.getExtras());
    }

    /** The search box of the find tab, a word typed and searched from the keyboard. */
    private static SearchActivity searchFor(String word) {
        SearchActivity search = searchPage();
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

    private static JsonObject artistDetail() {
        return artistDetail("ar1");
    }

    /** The artist as Mei, the signed-in user, sees it. */
    private static JsonObject artistDetail(String id) {
        return server.answer("GET", "/v3/artist/detail", Map.of("artist_id", new JsonPrimitive(id), "usertoken", new JsonPrimitive("token-mei"))).getAsJsonObject("data");
    }

    /** The release screen as the circle tab opens it for a user who may post; the person allows storage access when it asks. */
    private static DynamicReleaseActivity releaseScreen(String token) {
        signInAs(token);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IndexActivity index = circle();
        assertEquals(View.VISIBLE, index.findViewById(R.id.release_dynamic_layout).getVisibility());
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

    private static JsonObject post(String id) {
        Map<String, JsonElement> fields = new HashMap<>();
        fields.put("id", new JsonPrimitive(id));
        return server.answer("POST", "/v2/message/getInfo", fields).getAsJsonObject("data");
    }
}
