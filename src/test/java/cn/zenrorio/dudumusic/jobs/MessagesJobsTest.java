package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveInteractionMessageActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.activity.MessageCenterActivity;
import cn.zenrorio.dudumusic.ui.activity.PrivateMessageChatRoomActivity;
import cn.zenrorio.dudumusic.ui.activity.SpecialAttentionActivity;
import cn.zenrorio.dudumusic.ui.activity.SystemNoticeActivity;
import cn.zenrorio.dudumusic.ui.activity.UserAttentionActivity;
import cn.zenrorio.dudumusic.ui.activity.UserCollectActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.fragment.messageCenter.NoticeMessageFragment;
import cn.zenrorio.dudumusic.ui.fragment.messageCenter.PersonalCommunicationFragment;
import cn.zenrorio.dudumusic.ui.fragment.messageCenter.SongNoticeMessageFragment;
import cn.zenrorio.dudumusic.ui.fragment.userCollect.UserCollectDynamicFragment;
import cn.zenrorio.dudumusic.ui.fragment.userCollect.UserCollectShowFragment;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.badge.BadgePagerTitleView;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import io.socket.client.Socket;

/** J16 private letters and the message centre (as Lin), J21 collections and followings (as Yu), on stubs/server/data/messages.json. */
public class MessagesJobsTest extends JobTest {

    @Before
    public void signIn() {
        // Lin, the singer of 林一, whose notices and letters these are.
        signInAs("token-lin");
        // Accepted at the first start, as a person does before using the app.
        BaseSharedPreferences.setPrivacyAgreementAgree(true);
    }

    @After
    public void signOut() {
        UserInfoUtils.clearUserInfo();
        BaseSharedPreferences.setPrivacyAgreementAgree(false);
    }

    @Test
    public void j16_messageCentreShowsNoticesAndReadsTheTappedOne() {
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        String shown = texts(centre);
        for (String text : new String[]{"赞了你的动态", "@你 一起去听吗", "关注了你", "周六见", "你收藏的演出今晚开演"}) {
            assertTrue(text, shown.contains(text));
        }
        assertFalse(shown, shown.contains("年前"));   // this week's notices and letters

        assertEquals("2", badge(centre, 0));

        // Row 0 is the system-notice header; row 1 is Tao's unread like on a post.
        row(fragment(centre, NoticeMessageFragment.class), R.id.message_rv, 1).performClick();
        idle();
        assertEquals(1, record("GET", "/v3/notice/list", "n1").get("isread").getAsInt());
        Intent next = started(centre);
        assertEquals(DynamicDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", badge(centre, 0));
        // Tao's picture on it (user_tao.png) opens his page.
        assertEquals(0xFF3949AB, picture(row(fragment(centre, NoticeMessageFragment.class), R.id.message_rv, 1).findViewById(R.id.user_photo_iv)));
        row(fragment(centre, NoticeMessageFragment.class), R.id.message_rv, 1).findViewById(R.id.user_photo_iv).performClick();
        assertEquals("token-tao", started(centre).getStringExtra("userToken"));
        // Blue Note Bar's reply shows the venue's picture (shop_blues.png).
        assertEquals(0xFF00897B, picture(row(fragment(centre, NoticeMessageFragment.class), R.id.message_rv, 2).findViewById(R.id.user_photo_iv)));

        // The live notices of Lin's artist: songs asked for, gifts and awards.
        LiveInteractionMessageActivity live = open(LiveInteractionMessageActivity.class, null);
        assertTrue(texts(live).contains("点了一首《Fly Me to the Moon》"));
        assertTrue(texts(live).contains("送出了 玫瑰 x3"));
        assertEquals("1", badge(live, 0));
        row(fragment(live, SongNoticeMessageFragment.class), R.id.message_rv, 0).performClick();
        idle();
        assertEquals(1, record("GET", "/v3/notice/artist-songs", "as1").get("isread").getAsInt());
        assertEquals(WebTitleActivity.class.getName(), started(live).getComponent().getClassName());
        assertNull(badge(live, 0));
    }

    @Test
    public void j16_privateLetterIsSentAnsweredAndCleared() {
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        row(fragment(centre, PersonalCommunicationFragment.class), R.id.message_rv, 0).performClick();
        Intent next = started(centre);
        assertEquals(PrivateMessageChatRoomActivity.class.getName(), next.getComponent().getClassName());
        PrivateMessageChatRoomActivity chat = open(PrivateMessageChatRoomActivity.class, next.getExtras());
        assertTrue(texts(chat).contains("一起去听爵士吗？"));
        // Only the two letters between Lin and Tao (either way), not those of other conversations.
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.private_message_rv)).getAdapter().getItemCount());
        // Opening the chat read Tao's letter: the conversation holds no unread one.
        assertEquals(0, record("GET", "/v2/letter/list", "l1").get("unread").getAsInt());

        EditText input = chat.findViewById(R.id.edit_layout_input_text);
        input.setText("see you at nine");
        TextView send = chat.findViewById(R.id.send);
        assertEquals("发送", send.getText().toString());
        tap(send);
        assertNotNull(letter("token-lin", "token-tao", "see you at nine"));
        assertEquals("", input.getText().toString());

        // Tao answers from his phone; the stand-in passes it on over the chat's letter socket.
        connected(chat);
        reply("token-tao", "token-lin", "ok, nine it is");
        for (int i = 0; i < 10 && !texts(chat).contains("ok, nine it is"); i++) {
            idle();
        }
        assertTrue(texts(chat).contains("ok, nine it is"));

        clearChat(chat);
        assertNull(letter("token-lin", "token-tao", "see you at nine"));
        assertNull(letter("token-tao", "token-lin", "ok, nine it is"));
        assertNull(letter("token-tao", "token-lin", "今晚见"));
        assertNull(record("GET", "/v2/letter/list", "l1"));
        // Only my copy goes: Tao's conversation with me stays.
        assertNotNull(record("GET", "/v2/letter/list", "l2"));
        assertTrue(chat.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the artist's picture that the row scales
    public void j21_collectionsAndFollowingsShowAndUncollect() {
        signInAs("token-yu");
        UserCollectActivity collect = open(UserCollectActivity.class, null);
        String shown = texts(collect);
        for (String text : new String[]{"林一的现场手记", "Blue Note Bar", "今晚在蓝调酒馆", "你尚未收藏任何活动"}) {
            assertTrue(text, shown.contains(text));
        }

        // The collect counter under the first collected post takes it out of the collection and counts it back.
        Fragment posts = fragment(collect, UserCollectDynamicFragment.class);
        row(posts, R.id.user_collect_rv, 0).findViewById(R.id.collect).performClick();
        idle();
        assertEquals(1, server.answer("GET", "/v2/user/favorites/dynamic/list", new HashMap<>()).getAsJsonArray("data").size());
        assertEquals("0", ((TextView) row(posts, R.id.user_collect_rv, 0).findViewById(R.id.collect)).getText().toString());
        assertEquals(0, server.answer("POST", "/v2/message/getInfo", Map.of("id", new JsonPrimitive("d1"))).getAsJsonObject("data").get("favorited_count").getAsInt());

        UserAttentionActivity attention = open(UserAttentionActivity.class, null);
        String following = texts(attention);
        for (int i = 0; i < 10 && !following.contains("#今晚听什么"); i++) {   // its tabs load one after another
            idle();
            following = texts(attention);
        }
        for (String text : new String[]{"#今晚听什么", "林一", "Tao"}) {
            assertTrue(text, following.contains(text));
        }

        // 特别关注 lists the followed artists and venues in its pager, under the tabs.
        View special = open(SpecialAttentionActivity.class, null).getWindow().getDecorView();
        special.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        special.layout(0, 0, 720, 1280);
        View pages = special.findViewById(R.id.special_attention_vp);
        assertTrue(pages.getHeight() > 0 && texts(pages).contains("林一") && texts(pages).contains("Blue Note Bar"));
        assertEquals(0xFFAB47BC, picture(rowShowing(pages, "阿桃").findViewById(R.id.special_attention_img)));   // artist_tao.png

        // «+ 特别关注» on 林一 pins him to the top row of the Find feed, the asker's alone.
        View lin = rowShowing(pages, "林一");
        lin.findViewById(R.id.special_attention_tv).performClick();
        idle();
        View feed = open(IndexActivity.class, null).findViewById(R.id.find_rv);
        for (int i = 0; i < 10 && (feed.findViewById(R.id.top_recommend_rv) == null || !texts(feed.findViewById(R.id.top_recommend_rv)).contains("林一")); i++) {   // the feed comes after the location prompt
            idle();
            feed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 720, 8000);
        }
        assertTrue(texts(feed), texts(feed.findViewById(R.id.top_recommend_rv)).contains("林一"));
        for (JsonElement row : server.answer("GET", "/v3/home", Map.of("usertoken", new JsonPrimitive("token-tao"), "city", new JsonPrimitive("上海"))).getAsJsonObject("data").getAsJsonArray("list")) {
            if (row.getAsJsonObject().get("type").getAsString().equals("top_recommends")) {
                assertEquals(0, row.getAsJsonObject().getAsJsonObject("value").getAsJsonArray("list").size());
            }
        }
    }

    @Test
    public void j21_showCancelledFromItsMoreSheetLeavesTheShowsTab() {
        signInAs("token-yu");
        UserCollectActivity collect = open(UserCollectActivity.class, null);
        Fragment shows = fragment(collect, UserCollectShowFragment.class);
        assertTrue(texts(shows.requireView()).contains("20:00 ~ 23:00\nBlue Note Bar"));

        // Row 0 is the day's header, row 1 its first show.
        row(shows, R.id.user_collect_rv, 1).findViewById(R.id.icon_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_collect).performClick();
        idle();
        RecyclerView list = shows.requireView().findViewById(R.id.user_collect_rv);
        rowWith(list, "12月18日");   // the tab loads its list again
        String left = texts(list);
        assertFalse(left, left.contains("12月17日"));
        assertTrue(left, left.contains("12月18日"));
        assertNull(record("GET", "/v3/user/favorite/show", "show-1"));
        // A collected show opens its room.
        row(shows, R.id.user_collect_rv, 1).performClick();
        assertEquals("show-2", started(collect).getStringExtra("show_id"));
    }

    @Test
    public void refusedClearShowsTheServersErrorAndStaysOpen() {
        // A chat with someone the server holds no conversation with: clearing it is refused.
        Bundle extras = new Bundle();
        extras.putString("tousertoken", "u9");
        extras.putString("tousername", "Stranger");
        PrivateMessageChatRoomActivity chat = open(PrivateMessageChatRoomActivity.class, extras);
        clearChat(chat);

        String error = server.answer("POST", "/v2/letter/clear", Map.of("usertoken", new JsonPrimitive("token-lin"), "tousertoken", new JsonPrimitive("u9"))).get("error").getAsString();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(error));
        assertFalse(chat.isFinishing());
    }

    @Test
    public void systemNoticeReadInsideClearsTheCentresTagAndOpensItsPage() {
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        Fragment notices = fragment(centre, NoticeMessageFragment.class);
        View header = row(notices, R.id.message_rv, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.message_tag).getVisibility());
        // The adapter wraps its header view in a layout of its own.
        ((android.view.ViewGroup) header).getChildAt(0).performClick();
        idle();
        Intent asked = started(centre);
        assertEquals(SystemNoticeActivity.class.getName(), asked.getComponent().getClassName());

        // A show that is not today's opens its page on the web; the notice is reported read.
        SystemNoticeActivity system = open(SystemNoticeActivity.class, null);
        RecyclerView list = system.findViewById(R.id.message_rv);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent page = started(system);
        assertEquals(WebTitleActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("https://music.example/show/show-1"));
        assertEquals(1, record("GET", "/v3/notice/system", "sys1").get("isread").getAsInt());

        system.onBackPressed();
        shadowOf(centre).receiveResult(asked, shadowOf(system).getResultCode(), shadowOf(system).getResultIntent());
        idle();
        assertEquals(View.GONE, header.findViewById(R.id.message_tag).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** More, then "清空聊天记录" in the sheet, then "确定" in the prompt. */
    private static void clearChat(Activity chat) {
        chat.findViewById(R.id.toolbar_more).performClick();
        idle();
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(sheet.getChildAt(1), 1, 1);
        idle();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        idle();
    }

    /** The list row under the view that shows the text. */
    private static View rowShowing(View view, String text) {
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && texts(view).contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** The unread count on a tab of a message screen, or null when it has none. */
    private static String badge(Activity screen, int tab) {
        MagicIndicator indicator = screen.findViewById(R.id.message_center_indicator);
        View count = ((BadgePagerTitleView) ((CommonNavigator) indicator.getNavigator()).getPagerTitleView(tab)).getBadgeView();
        return count == null ? null : ((TextView) count).getText().toString();
    }

    private static void connected(PrivateMessageChatRoomActivity chat) {
        try {
            Field field = PrivateMessageChatRoomActivity.class.getDeclaredField("mSocket");
            field.setAccessible(true);
            Socket socket = (Socket) field.get(chat);
            for (int i = 0; i < 200 && !socket.connected(); i++) {
                Thread.sleep(50);
            }
            assertTrue(socket.connected());
            Thread.sleep(300);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> kind) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static View row(Fragment fragment, int list, int position) {
        RecyclerView rv = fragment.requireView().findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject record(String verb, String path, String id) {
        for (JsonElement one : server.answer(verb, path, new HashMap<>()).getAsJsonArray("data")) {
            if (one.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return one.getAsJsonObject();
            }
        }
        return null;
    }

    /** My copy of a letter. */
    private static JsonObject letter(String from, String to, String content) {
        JsonArray all = server.answer("GET", "/v2/letter/detail", new HashMap<>()).getAsJsonArray("data");
        for (JsonElement one : all) {
            JsonObject letter = one.getAsJsonObject();
            if ("token-lin".equals(letter.get("owner").getAsString()) && from.equals(letter.get("usertoken").getAsString()) && to.equals(letter.get("tousertoken").getAsString())
                    && content.equals(letter.get("content").getAsString())) {
                return letter;
            }
        }
        return null;
    }

    private static void reply(String from, String to, String content) {
        Map<String, JsonElement> fields = new HashMap<>();
        fields.put("usertoken", new JsonPrimitive(from));
        fields.put("tousertoken", new JsonPrimitive(to));
        fields.put("content", new JsonPrimitive(content));
        fields.put("resource_type", new JsonPrimitive(0));
        assertEquals(1, server.answer("POST", "/v2/letter/send", fields).get("result").getAsInt());
    }
}
