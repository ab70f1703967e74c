package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.WishSongAdapter;
import cn.zenrorio.dudumusic.entity.WishSongEntity;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.WelcomeActivity;
import cn.zenrorio.dudumusic.ui.activity.FansClubManageActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveAllSeatActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveChooseSongVipActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.SongOrderPayActivity;
import cn.zenrorio.dudumusic.ui.activity.StartLiveActivity;
import cn.zenrorio.dudumusic.ui.activity.UserBalanceActivity;
import cn.zenrorio.dudumusic.ui.activity.UserSetActivity;
import cn.zenrorio.dudumusic.ui.activity.WishArtistSongActivity;
import cn.zenrorio.dudumusic.ui.activity.UserOrderActivity;
import cn.zenrorio.dudumusic.ui.fragment.UserOrderFragment;
import cn.zenrorio.dudumusic.ui.fragment.WishSongFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.FansClubContributeFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveArtistGiftHistoryFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveHotRankAndUserFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveBannerActivityWebFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveChooseSongFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LivePkCardFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LivePkIncreaseCardFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveChooseSongVipFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveCommentFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveGiftFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveGiftHorizontalFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveRewardFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveShowTableFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveTicketPayFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveTipsCardFragment;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;

/** J09 live room, J10 gifts, J11 song requests, J12 starting a broadcast, on stubs/server/data/live.json. */
public class LiveJobsTest extends JobTest {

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
    public void j09_roomShowsItsDataAndAPostedCommentAppears() {
        LiveActivity live = room();
        String shown = texts(live);
        for (String text : new String[]{"林一", "128人观看", "3560", "88", "Tao : 今晚的萨克斯太棒了", "Yu : 求一首 Autumn Leaves"}) {
            assertTrue(text, shown.contains(text));
        }
        // 林一's picture, and the top viewers Tao's and Yu's.
        assertEquals(0xFF8E24AA, picture(live.findViewById(R.id.single_artist_photo_iv)));
        ViewGroup viewers = live.findViewById(R.id.live_user_photo_layout);
        assertEquals(0xFF3949AB, picture((ImageView) viewers.getChildAt(0)));
        assertEquals(0xFF5C6BC0, picture((ImageView) viewers.getChildAt(1)));

        tap(live.findViewById(R.id.send_barrage_et));
        Fragment input = fragment(live, LiveCommentFragment.class);
        ((EditText) input.requireView().findViewById(R.id.comment_et)).setText("萨克斯再来一段");
        tap(input.requireView().findViewById(R.id.change_input_type_iv));

        // The chat reads oldest first: Tao's 20:01 line, Yu's 20:02 line, then the one just sent, also when opened again.
        for (String chat : new String[]{texts(live), texts(room())}) {
            int tao = chat.indexOf("Tao : 今晚的萨克斯太棒了"), yu = chat.indexOf("Yu : 求一首 Autumn Leaves");
            assertTrue(chat, tao >= 0 && tao < yu && yu < chat.indexOf("Mei : 萨克斯再来一段"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the pictures that the tabs crop
    public void j09_theHotRankPanelShowsItsRowsUnderItsTabsAndASentGiftShowsInTheRoomAndItsHistory() {
        LiveActivity live = room();
        tap(live.findViewById(R.id.live_user_photo_layout));
        View panel = fragment(live, LiveHotRankAndUserFragment.class).requireView();
        View rank = showing(panel, "热度排行"), online = showing(panel, "本场用户");
        assertTrue(readable(rank) && readable(online));
        ViewPager pages = panel.findViewById(R.id.live_hot_rank_vp);
        View tao = ((RecyclerView) pages.getChildAt(0).findViewById(R.id.live_hot_rank_rv)).getChildAt(0);
        assertTrue(texts(tao).contains("Tao") && inWindow(tao));
        assertEquals(0xFF3949AB, picture(tao.findViewById(R.id.hot_rank_user_photo_iv)));   // user_tao.png
        tap(online);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(readable(rank) && readable(online));
        View viewer = ((RecyclerView) pages.getChildAt(1).findViewById(R.id.live_hot_rank_rv)).getChildAt(0);
        assertTrue(texts(viewer).contains("Tao"));
        assertEquals(0xFF3949AB, picture(viewer.findViewById(R.id.hot_rank_user_photo_iv)));

        // Mei sends 林一 a rose: the room shows it at once, in its gift row and its chat; his tab lists it whole, Blue Quartet's does not.
        LiveActivity again = room();
        View giftRow = again.findViewById(R.id.gift_history_layout);
        assertFalse(giftRow.isShown());
        tap(again.findViewById(R.id.gift_order_iv));
        View giftPanel = fragment(again, LiveGiftFragment.class).requireView();
        RecyclerView tiles = (RecyclerView) ((ViewGroup) giftPanel.findViewById(R.id.gift_vp)).getChildAt(0);
        assertEquals(0xFF546E7A, picture(tiles.getChildAt(2).findViewById(R.id.gift_img_iv)));   // gift_mic.png
        tap(giftPanel.findViewById(R.id.send_gift_tv));
        again.onBackPressed();   // closes the gift panel
        idle();
        assertTrue(giftRow.isShown() && texts(giftRow).contains("x 1"));
        assertEquals(0xFF1E88E5, picture((ImageView) ((ViewGroup) giftRow.findViewById(R.id.give_gift_user_photo_layout)).getChildAt(0)));   // user_mei.png
        assertEquals(0xFFE53935, picture(giftRow.findViewById(R.id.gift_img_iv)));   // gift_rose.png
        assertTrue(texts(again.findViewById(R.id.barrage_rv)), texts(again.findViewById(R.id.barrage_rv)).contains("Mei 送出 玫瑰"));
        tap(giftRow);
        View gifts = fragment(again, LiveArtistGiftHistoryFragment.class).requireView();
        View strip = gifts.findViewById(R.id.live_indicator), lin = showing(strip, "林一"), quartet = showing(strip, "Blue Quartet");
        assertTrue(whole((TextView) lin) && whole((TextView) quartet));
        assertEquals(0xFF8E24AA, picture(((View) lin.getParent()).findViewById(R.id.artist_photo)));   // artist_lin.png
        assertEquals(0xFF4A148C, picture(((View) quartet.getParent()).findViewById(R.id.artist_photo)));   // artist_quartet.png
        ViewPager slots = gifts.findViewById(R.id.live_gift_history_vp);
        View rose = ((RecyclerView) slots.getChildAt(0).findViewById(R.id.live_gift_history_rv)).getChildAt(0);
        assertTrue(texts(rose).contains("Mei") && texts(rose).contains("x 1") && texts(rose).contains("送出玫瑰"));
        assertTrue(inWindow(rose.findViewById(R.id.gift_count_tv)) && inWindow(rose.findViewById(R.id.gift_content_tv)));
        assertEquals(0xFF1E88E5, picture(rose.findViewById(R.id.user_photo)));   // user_mei.png
        assertEquals(0xFFE53935, picture(rose.findViewById(R.id.gift_img_iv)));   // gift_rose.png
        tap((View) quartet.getParent());
        assertEquals(1, slots.getCurrentItem());
        assertFalse(texts(slots.getChildAt(1)).contains("送出"));
    }

    @Test
    public void j09_theLineUpPanelShowsBothSlotsWholeAndTheBackArrowShowsAndCloses() {
        LiveActivity live = room();
        tap(live.findViewById(R.id.live_line_up_layout));
        String whole = wholeRows(fragment(live, LiveShowTableFragment.class).requireView().findViewById(R.id.live_show_table_rv));
        assertTrue(whole, whole.contains("林一") && whole.contains("Blue Quartet"));
        live.onBackPressed();   // closes the panel
        idle();
        ImageView back = live.findViewById(R.id.toolbar_back_image);
        assertEquals(0xFFFFFFFF, picture(back));   // icon_back_white.png, on the room's dark bar
        tap(back);
        assertTrue(live.isFinishing());
    }

    @Test
    public void j09_roomOffersToFollowItsArtistToWhoDoesNotYet() {
        View follow = room().findViewById(R.id.attention_artist_tv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        idle();
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(View.GONE, room().findViewById(R.id.attention_artist_tv).getVisibility());
        signInAs("token-tao");
        assertEquals(View.VISIBLE, room().findViewById(R.id.attention_artist_tv).getVisibility());
    }

    @Test
    public void j09_paidRoomAsksForItsTicketFirstAndPayingEndsUnpaid() {
        // show-2, Blue Note Bar's second day, has a ticket not yet bought (status 0) whose try-out
        // time is used up; the venue's page enters it from that day.
        ShopDetailActivity venue = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s1", 0));
        idle();
        ((ViewPager) venue.findViewById(R.id.shop_show_vp)).setCurrentItem(1);
        venue.findViewById(R.id.enter_site).performClick();
        LiveActivity live = open(LiveActivity.class, next(venue, LiveActivity.class).getExtras());
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_buy_tickets_layout).getVisibility());
        Fragment panel = fragment(live, LiveTicketPayFragment.class);
        String shown = texts(panel.requireView());
        assertEquals(shown, texts(panel.requireView().findViewById(R.id.pay_method_rv)), wholeRows(panel.requireView().findViewById(R.id.pay_method_rv)));
        for (String text : new String[]{"周五夜场直播票", "¥18", "128人正在观看", "立即购票", "支付宝"}) {
            assertTrue(text, shown.contains(text));
        }

        row(panel, R.id.pay_method_rv, 0).performClick();
        panel.requireView().findViewById(R.id.pay_ticket_tv).performClick();
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("订单未支付"));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(texts(asked.getWindow().getDecorView()).contains("您是否已支付成功？"));
        // "I have paid": the server still has the order unpaid, so the room stays behind its ticket.
        asked.findViewById(R.id.negativeButton).performClick();
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("未查询到订单付款信息"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_buy_tickets_layout).getVisibility());
    }

    @Test
    public void j10_sendingAGiftLowersTheBalanceAndJoinsTheGiftHistory() {
        LiveActivity live = room();
        live.findViewById(R.id.gift_order_iv).performClick();
        idle();
        View panel = fragment(live, LiveGiftFragment.class).requireView();
        String shown = texts(panel);
        for (String text : new String[]{"玫瑰", "啤酒", "麦克风", "120.5"}) {
            assertTrue(text, shown.contains(text));
        }

        // The first gift (a rose, 1) is chosen when the panel opens; paid from the balance.
        panel.findViewById(R.id.send_gift_tv).performClick();
        idle();
        assertEquals("119.5", ((TextView) panel.findViewById(R.id.user_balance_tv)).getText().toString());
        assertEquals(119.5, balance("token-mei"), 0.001);
        JsonObject gift = server.answer("GET", "/v3/show/live/gifts", new HashMap<>()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("玫瑰", gift.getAsJsonObject("value").get("vpname").getAsString());

        // Another gift (a microphone) charges its own price, 66.
        ((RecyclerView) ((ViewGroup) panel.findViewById(R.id.gift_vp)).getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.performClick();
        panel.findViewById(R.id.send_gift_tv).performClick();
        idle();
        assertEquals(53.5, balance("token-mei"), 0.001);
    }

    @Test
    public void j11_paidRequestAnswersUnpaidAndAWishedSongJoinsTheBoard() {
        LiveActivity live = room();
        live.findViewById(R.id.song_order_iv).performClick();
        idle();
        LiveChooseSongActivity songs = open(LiveChooseSongActivity.class, next(live, LiveChooseSongActivity.class).getExtras());
        assertTrue(texts(songs).contains("南方"));

        // Pay to request the first song; the pay stand-in answers unpaid and the screen says so.
        row(fragment(songs, LiveChooseSongFragment.class), R.id.choose_song_list_rv, 0).performClick();
        songs.findViewById(R.id.choose_song_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.skip_tv).performClick();
        SongOrderPayActivity pay = open(SongOrderPayActivity.class, next(songs, SongOrderPayActivity.class).getExtras());
        assertTrue(texts(pay).contains("南方"));
        pay.findViewById(R.id.order_submit).performClick();
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("订单未支付"));
        // Not sung yet, the request's message can be changed from 我的订单.
        UserOrderActivity orders = open(UserOrderActivity.class, null);
        RecyclerView rows = fragment(orders, UserOrderFragment.class).requireView().findViewById(R.id.user_order_rv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.change_song_message_rt).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        ((EditText) message.findViewById(R.id.choose_song_message_et)).setText("生日快乐");
        message.findViewById(R.id.submit_tv).performClick();
        idle();
        assertEquals("生日快乐", server.answer("GET", "/v3/user/order-list", Map.of("usertoken", new JsonPrimitive("token-mei")))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());

        songs.findViewById(R.id.find_song_tv).performClick();
        WishArtistSongActivity wish = open(WishArtistSongActivity.class, next(songs, WishArtistSongActivity.class).getExtras());
        assertTrue(texts(wish).contains("夜航"));
        // Two quick taps on 夜航's icon both ask to support it: the song stays supported, one more.
        View support = row(fragment(wish, WishSongFragment.class), R.id.song_list_rv, 1).findViewById(R.id.wish_song_iv);
        support.performClick();
        support.performClick();
        idle();
        WishSongEntity night = ((WishSongAdapter) ((RecyclerView) fragment(wish, WishSongFragment.class).requireView().findViewById(R.id.song_list_rv)).getAdapter()).getData().get(1);
        assertEquals("夜航", night.getSong_name());
        assertEquals(1, night.getIs_supported());
        assertEquals(4, night.getSupporter_count());
        ((EditText) wish.findViewById(R.id.edit_song_et)).setText("Autumn Leaves");
        ((EditText) wish.findViewById(R.id.edit_song_singer_et)).setText("Chet Baker");
        wish.findViewById(R.id.submit_tv).performClick();
        idle();

        // The app joins title and singer in one field; the wish is stored with them apart.
        assertTrue(server.answer("GET", "/v2/artist/songs/voting", new HashMap<>()).toString().contains("\"song_name\":\"Autumn Leaves\",\"song_singer\":\"Chet Baker\""));
        assertTrue(server.answer("GET", "/v2/artist/songs/voting", Map.of("artist_id", new JsonPrimitive("ar1"))).toString().contains("\"submiter_name\":\"Mei\""));
        assertEquals("", ((EditText) wish.findViewById(R.id.edit_song_et)).getText().toString());
    }

    @Test
    public void j10_rewardEndsUnpaidAndAnOpenedTipsCardShowsItsPrize() {
        LiveActivity live = room();
        live.findViewById(R.id.reward_order_iv).performClick();
        idle();
        View reward = fragment(live, LiveRewardFragment.class).requireView();
        assertTrue(texts(reward).contains("林一"));
        // An amount typed in (12) instead of the grid's; the first pay method (Alipay) is chosen when the panel opens.
        ((EditText) reward.findViewById(R.id.reward_amount_et)).setText("12");
        reward.findViewById(R.id.pay_reward_tv).performClick();
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("赞赏失败"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("订单未支付"));
        assertEquals(12, server.answer("GET", "/v3/user/order-list", Map.of("usertoken", new JsonPrimitive("token-mei")))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("oprice").getAsInt());

        // A tap outside closes the reward panel; then the tips card button.
        live.findViewById(R.id.mask_view).performClick();
        idle();
        assertEquals("2", ((TextView) live.findViewById(R.id.tips_card_number_tv)).getText().toString());
        live.findViewById(R.id.tips_layout_card_iv).performClick();
        idle();
        View cards = fragment(live, LiveTipsCardFragment.class).requireView();
        RecyclerView page = (RecyclerView) ((ViewGroup) cards.findViewById(R.id.tips_card_vp)).getChildAt(0);
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        cards.findViewById(R.id.open_card_tv).performClick();
        idle();

        assertTrue(texts(live).contains("免费点歌券"));
        assertEquals("1", ((TextView) live.findViewById(R.id.tips_card_number_tv)).getText().toString());
        assertEquals(1, server.answer("GET", "/v3/show/kit/card-list", Map.of("usertoken", new JsonPrimitive("token-mei"))).getAsJsonArray("data").size());

        // Shown again, the panel holds the card left and none is picked, so its open button opens none.
        live.findViewById(R.id.tips_layout_card_iv).performClick();
        idle();
        tap(fragment(live, LiveTipsCardFragment.class).requireView().findViewById(R.id.open_card_tv));
        assertEquals("1", ((TextView) live.findViewById(R.id.tips_card_number_tv)).getText().toString());
        assertEquals(1, server.answer("GET", "/v3/show/kit/card-list", Map.of("usertoken", new JsonPrimitive("token-mei"))).getAsJsonArray("data").size());
    }

    @Test
    public void j10_joiningTheArtistsFanClubListsItAmongMyClubs() {
        // Yu pays the club's fee, so Mei's balance stays as the gift tests expect.
        signInAs("token-yu");
        // The program's start stores the app configuration the settings screen reads.
        started(open(WelcomeActivity.class, null));
        LiveActivity live = room();
        assertEquals(0xFF9E9E9E, picture(live.findViewById(R.id.artist_fans_club_iv)));   // fans_unjoin.png
        tap(live.findViewById(R.id.artist_fans_club_iv));
        Dialog club = ShadowDialog.getLatestDialog();
        String shown = texts(club.getWindow().getDecorView());
        for (String text : new String[]{"林一的粉丝团", "团成员：56", "加入ta的粉丝团"}) {
            assertTrue(text, shown.contains(text));
        }
        tap(club.findViewById(R.id.fans_club_bottom));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("加入林一的粉丝团吗？"));
        confirm.findViewById(R.id.negativeButton).performClick();
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("加入成功"));

        // A member's 查看月度贡献榜 lists the club's members.
        tap(live.findViewById(R.id.artist_fans_club_iv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fans_club_bottom));
        String board = texts(fragment(live, FansClubContributeFragment.class).requireView());
        assertTrue(board, board.contains("贡献榜") && board.contains("Yu"));

        UserSetActivity settings = open(UserSetActivity.class, null);
        settings.findViewById(R.id.fans_club_layout).performClick();
        FansClubManageActivity clubs = open(FansClubManageActivity.class, next(settings, FansClubManageActivity.class).getExtras());
        assertTrue(texts(clubs).contains("林一的粉丝团"));
        assertEquals(30 - 9.8, balance("token-yu"), 0.001);
        // ⋯ → 退出粉丝团: the club leaves the list, and the room offers joining again.
        RecyclerView joined = clubs.findViewById(R.id.fans_club_rv);
        joined.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        joined.layout(0, 0, 720, 4000);
        joined.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        idle();
        assertFalse(server.answer("GET", "/v3/fans-club/joined", Map.of("usertoken", new JsonPrimitive("token-yu"))).toString().contains("林一的粉丝团"));
        tap(room().findViewById(R.id.artist_fans_club_iv));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("加入ta的粉丝团"));
    }

    @Test
    public void j09_aPkRoomShowsItsTeamsAndAHeatCardAddsToTheTeamPicked() {
        // The PK show is today's show at its venue, whose page enters its room.
        ShopDetailActivity venue = open(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle("s2", 0));
        idle();
        venue.findViewById(R.id.enter_site).performClick();
        LiveActivity live = open(LiveActivity.class, next(venue, LiveActivity.class).getExtras());
        assertTrue(texts(live).contains("Riverside Livehouse"));
        String teams = texts(live.findViewById(R.id.pk_live_team_layout));
        assertTrue(teams, teams.contains("120") && teams.contains("95"));
        live.findViewById(R.id.tips_layout_card_iv).performClick();
        idle();
        Fragment panel = fragment(live, LivePkCardFragment.class);
        panel.requireView().findViewById(R.id.increase_card_layout).performClick();
        idle();
        View increase = null;
        for (Fragment tab : panel.getChildFragmentManager().getFragments()) {
            increase = tab instanceof LivePkIncreaseCardFragment ? tab.requireView() : increase;
        }
        RecyclerView page = (RecyclerView) ((ViewGroup) increase.findViewById(R.id.tips_card_vp)).getChildAt(0);
        // Each of Mei's two heat cards shows its picture (heat_cons.png); a tap on one picks it.
        for (int i = 0; i < 2; i++) {
            assertEquals(0xFFD84315, picture(page.getChildAt(i).findViewById(R.id.tips_card_iv)));
        }
        tap(page.getChildAt(0));
        increase.findViewById(R.id.send_team_two_increase_card_layout).performClick();
        idle();
        String heat = server.answer("GET", "/v3/show/live/hotpk-points", Map.of("showid", new JsonPrimitive("show-pk"))).toString();
        assertTrue(heat, heat.contains("\"team_code\":2,\"total\":145"));
        // The room hears the new heat at once.
        teams = texts(live.findViewById(R.id.pk_live_team_layout));
        assertTrue(teams, teams.contains("145"));
        assertEquals(2, server.answer("GET", "/v3/show/kit/card-list-pk", Map.of("usertoken", new JsonPrimitive("token-mei"))).getAsJsonObject("data").get("count").getAsInt());
    }

    @Test
    public void j09_aPaidRoomsTrialCountsDownFromTheUsersOwnSeconds() {
        signInAs("token-tao");
        LiveActivity live = room("show-2");
        assertTrue(((TextView) live.findViewById(R.id.live_try_time_tv)).getText().toString().startsWith("试看"));
        // The player's first frame started the countdown; every ten seconds watched are sent.
        for (int i = 0; i < 12; i++) {
            idle();
        }
        JsonObject detail = server.answer("GET", "/v3/show/live/show-detail", Map.of("showid", new JsonPrimitive("show-2"), "usertoken", new JsonPrimitive("token-tao"))).getAsJsonObject("data");
        assertEquals(170, detail.getAsJsonObject("ticket").get("remain_second").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws the picture that the banner crops
    public void j09_theRoomsBannerOpensItsPageAndCountsTheClick() {
        LiveActivity live = room();
        ViewGroup banner = live.findViewById(R.id.live_band);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0xFF6A3FA0, picture(banner.findViewById(R.id.banner_view_image)));   // live_banner_s1.png, not the placeholder
        tap(banner);
        assertNotNull(fragmentOrNull(live, LiveBannerActivityWebFragment.class));
        assertEquals(1, bannerClicks());
        // In show-2's paid room, its trial used up, the banner asks for a ticket and counts nothing.
        tap(room("show-2").findViewById(R.id.live_band));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("试看已结束，请购票继续观看"));
        assertEquals(1, bannerClicks());
        // The page's bridge: a check that replies after its page was left verifies nothing; a verified page gets the login token as a string.
        LiveBannerActivityWebFragment page = (LiveBannerActivityWebFragment) fragmentOrNull(live, LiveBannerActivityWebFragment.class);
        WebView web = page.getView().findViewById(R.id.base_web_view);
        signInAs("token-mei");
        page.jsCallAndroidCheck("{\"signature\":\"sig-web-1\",\"app_id\":\"tingo-web\"}");
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/other", null);
        idle();
        page.jsCallAndroidLogin();
        idle();
        assertEquals("javascript:javaCallJsCheck(1)", shadowOf(web).getLastLoadedUrl());
        page.jsCallAndroidCheck("{\"signature\":\"sig-web-1\",\"app_id\":\"tingo-web\"}");
        idle();
        page.jsCallAndroidLogin();
        idle();
        assertEquals("javascript:javaCallJsLoginOk('token-mei')", shadowOf(web).getLastLoadedUrl());
    }

    // A piece with no size of its own takes the size of the view that shows it, not of the view made last.
    @Test
    public void aCommentPieceTakesTheSizeOfItsOwnView() {
        BabushkaText comment = new BabushkaText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "12px").build());
        new BabushkaText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "40px").build());
        comment.addPiece(new BabushkaText.Piece.Builder("Mei").build());
        comment.display();
        assertEquals(12, ((Spanned) comment.getText()).getSpans(0, 3, AbsoluteSizeSpan.class)[0].getSize());
    }

    @Test
    public void j11_vipMemberRequestsAVipSongThroughThePrivilegedChannel() {
        signInAs("token-tao");
        // Tao's membership order (type 9) is paid: the server makes him a VIP member.
        server.answer("POST", "/v2/order/payment/complete", Map.of("order_type", new JsonPrimitive("9"), "usertoken", new JsonPrimitive("token-tao")));
        LiveActivity live = room();
        live.findViewById(R.id.song_order_iv).performClick();
        idle();
        LiveChooseSongActivity songs = open(LiveChooseSongActivity.class, next(live, LiveChooseSongActivity.class).getExtras());
        songs.findViewById(R.id.choose_song_vip_tv).performClick();
        idle();
        // The general channel still has picks, so the screen asks first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("通用点歌通道仍有点歌数量"));
        ask.findViewById(R.id.negativeButton).performClick();
        LiveChooseSongVipActivity vip = open(LiveChooseSongVipActivity.class, next(songs, LiveChooseSongVipActivity.class).getExtras());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.choose_song_tv).getVisibility());
        String whole = wholeRows(fragment(vip, LiveChooseSongVipFragment.class).requireView().findViewById(R.id.choose_song_list_rv));
        assertTrue(whole, whole.contains("南方") && whole.contains("夜航"));

        // 夜航 is for VIP members only.
        row(fragment(vip, LiveChooseSongVipFragment.class), R.id.choose_song_list_rv, 1).performClick();
        vip.findViewById(R.id.choose_song_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.skip_tv).performClick();
        Intent order = next(vip, SongOrderPayActivity.class);
        assertTrue(order.getBooleanExtra("isVip", false));
        SongOrderPayActivity pay = open(SongOrderPayActivity.class, order.getExtras());
        assertTrue(texts(pay).contains("夜航"));
        pay.findViewById(R.id.order_submit).performClick();
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("订单未支付"));
    }

    @Test
    public void j12_startingABroadcastStopsAtTheRefusedLicence() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mei may not go live: her seat list has no 开播. The singer Lin's has.
        LiveActivity live = room();
        tap(live.findViewById(R.id.seat_number_layout));
        assertEquals(View.GONE, open(LiveAllSeatActivity.class, next(live, LiveAllSeatActivity.class).getExtras()).findViewById(R.id.toolbar_start_live).getVisibility());
        signInAs("token-lin");
        live = room();
        tap(live.findViewById(R.id.seat_number_layout));
        LiveAllSeatActivity seats = open(LiveAllSeatActivity.class, next(live, LiveAllSeatActivity.class).getExtras());
        assertTrue(texts(seats).contains("舞台正面"));

        tap(seats.findViewById(R.id.toolbar_start_live));
        StartLiveActivity start = open(StartLiveActivity.class, next(seats, StartLiveActivity.class).getExtras());
        assertTrue(texts(start).contains("Blue Note Bar"));
        assertEquals("舞台正面", ((TextView) start.findViewById(R.id.live_seat_name)).getText().toString());
        // The push engine refuses its licence while being built, so the start button is never enabled.
        assertFalse(start.findViewById(R.id.start_live_tv).isEnabled());
        // Both screens show their back arrow (venue_back, on their white bars). The 开播 screen ignores back, as its
        // code means, and is left through its close control; the seat list closes on the arrow.
        for (Activity screen : new Activity[]{start, seats}) {
            View back = screen.findViewById(R.id.toolbar_back_image);
            assertEquals(0xFF555555, ((GradientDrawable) ((ImageView) back).getDrawable()).getColor().getDefaultColor());
            tap(back);
            assertEquals(screen == seats, screen.isFinishing());
        }
        tap(start.findViewById(R.id.close_live_layout));
        assertTrue(start.isFinishing());
    }

    @Test
    public void shortBalanceOpensRechargeAndSendsNothing() {
        signInAs("token-tao");
        int before = server.answer("GET", "/v3/show/live/gifts", new HashMap<>()).getAsJsonArray("data").size();
        LiveActivity live = room();
        live.findViewById(R.id.gift_order_iv).performClick();
        idle();
        View panel = fragment(live, LiveGiftFragment.class).requireView();
        panel.findViewById(R.id.send_gift_tv).performClick();
        idle();

        assertNotNull(next(live, UserBalanceActivity.class));
        assertEquals(before, server.answer("GET", "/v3/show/live/gifts", new HashMap<>()).getAsJsonArray("data").size());
        assertEquals(0, balance("token-tao"), 0.001);

        // Turned sideways, the room's landscape gift panel, with no discount to apply, checks the same.
        live.findViewById(R.id.mask_view).performClick();
        idle();
        live.findViewById(R.id.horizontal_screen_switch_iv).performClick();
        live.findViewById(R.id.gift_order_iv).performClick();
        idle();
        fragment(live, LiveGiftHorizontalFragment.class).requireView().findViewById(R.id.send_gift_tv).performClick();
        idle();
        assertNotNull(next(live, UserBalanceActivity.class));
        assertEquals(before, server.answer("GET", "/v3/show/live/gifts", new HashMap<>()).getAsJsonArray("data").size());
    }

    @Test
    public void loggedOutViewerIsSentToLoginForCommentsGiftsAndSongs() {
        UserInfoUtils.clearUserInfo();
        LiveActivity live = room();
        for (int id : new int[]{R.id.send_barrage_et, R.id.gift_order_iv, R.id.song_order_iv}) {
            live.findViewById(id).performClick();
            idle();
            assertNotNull(next(live, LoginActivity.class));
        }
        assertNull(fragmentOrNull(live, LiveGiftFragment.class));
    }

    @Test
    public void blankCommentAndWishWithoutSingerAreRefusedOnScreen() {
        LiveActivity live = room();
        live.findViewById(R.id.song_order_iv).performClick();
        idle();
        LiveChooseSongActivity songs = open(LiveChooseSongActivity.class, next(live, LiveChooseSongActivity.class).getExtras());
        songs.findViewById(R.id.find_song_tv).performClick();
        WishArtistSongActivity wish = open(WishArtistSongActivity.class, next(songs, WishArtistSongActivity.class).getExtras());
        ((EditText) wish.findViewById(R.id.edit_song_et)).setText("Blue in Green");
        wish.findViewById(R.id.submit_tv).performClick();
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入原唱者"));
        assertFalse(server.answer("GET", "/v2/artist/songs/voting", new HashMap<>()).toString().contains("Blue in Green"));

        int comments = server.answer("GET", "/v3/show/live/history-message", new HashMap<>()).getAsJsonArray("data").size();
        live.findViewById(R.id.send_barrage_et).performClick();
        idle();
        Fragment input = fragment(live, LiveCommentFragment.class);
        ((EditText) input.requireView().findViewById(R.id.comment_et)).setText("   ");
        input.requireView().findViewById(R.id.change_input_type_iv).performClick();
        idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入内容"));
        assertEquals(comments, server.answer("GET", "/v3/show/live/history-message", new HashMap<>()).getAsJsonArray("data").size());
    }

    // ---------------------------------------------------------------- helpers

    /** The live room as a feed opens it: through JumpPageManager. */
    private static LiveActivity room() {
        return room("show-1");
    }

    private static LiveActivity room(String show) {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        JumpPageManager.jumpToNormalShow(feed, show, "live");
        return open(LiveActivity.class, next(feed, LiveActivity.class).getExtras());
    }

    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = started(activity);
        assertNotNull("nothing started, wanted " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> kind) {
        Fragment found = fragmentOrNull(activity, kind);
        assertNotNull("no " + kind.getSimpleName(), found);
        return found;
    }

    private static Fragment fragmentOrNull(Activity activity, Class<? extends Fragment> kind) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static View row(Fragment fragment, int list, int position) {
        RecyclerView rv = fragment.requireView().findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int bannerClicks() {
        return server.answer("GET", "/v3/show/live-banner", Map.of("shopid", new JsonPrimitive("s1"))).getAsJsonArray("data").get(0).getAsJsonObject().get("clicks").getAsInt();
    }

    /** The words of a tab read on the nearest background behind them (a contrast of 3 or more). */
    private static boolean readable(View title) {
        View behind = title;
        while (!(behind.getBackground() instanceof ColorDrawable)) {
            behind = (View) behind.getParent();
        }
        return ColorUtils.calculateContrast(((TextView) title).getCurrentTextColor(), ((ColorDrawable) behind.getBackground()).getColor()) >= 3;
    }

    /** The view under root that shows the text. */
    private static View showing(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** A line of text shows whole: its view is not cut below the line's height. */
    private static boolean whole(TextView text) {
        return text.getHeight() >= text.getLineHeight();
    }

    private static double balance(String token) {
        Map<String, JsonElement> fields = new HashMap<>();
        fields.put("usertoken", new JsonPrimitive(token));
        return server.answer("GET", "/money/getMyMoney", fields).getAsJsonObject("data").get("money").getAsDouble();
    }
}
