package cn.zenrorio.dudumusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cn.zenrorio.dudumusic.ui.view.VerificationCodeInput;

import cn.zenrorio.dudumusic.JobTest;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.*;
import cn.zenrorio.dudumusic.ui.fragment.loginFragment.CaptchaLoginFragment;
import cn.zenrorio.dudumusic.ui.fragment.loginFragment.PasswordLoginFragment;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

/**
 * Jobs of the login part through its screens, against the server stand-in: one-tap answers "not
 * available" so code login runs; password login; sign-up with the first-login profile and follows;
 * password reset; phone binding; privacy, notifications, blacklist, teen mode, feedback, logout;
 * balance, recharge (payment answers unpaid), balance records, tasks.
 */
// Its own sandbox (graphics mode is part of a sandbox's key), so timers left running by other
// classes' screens don't post into this class's main looper.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest extends JobTest {

    private static <T extends Activity> T screen(Class<T> type, Intent intent) {
        return setUp(intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent));
    }

    private static void codeLogin(String phone) throws Exception {
        LoginActivity login = screen(LoginActivity.class, null);
        idle();
        View v = shown(login).getView();
        ((EditText) v.findViewById(R.id.phone_number_et)).setText(phone);
        v.findViewById(R.id.get_captcha_tv).performClick();
        idle();
        ((EditText) v.findViewById(R.id.captcha_tv)).setText(server.codeFor(phone));
        v.findViewById(R.id.privacy_agreement_check_layout).performClick();
        v.findViewById(R.id.login_tv).performClick();
        idle();
        idle();
    }

    private static Fragment shown(LoginActivity login) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void oneTapIsNotAvailableSoCodeLoginSignsIn() throws Exception {
        LoginActivity login = screen(LoginActivity.class, null);
        idle();
        Fragment f = shown(login);
        assertTrue(f instanceof CaptchaLoginFragment);
        View v = f.getView();
        ((EditText) v.findViewById(R.id.phone_number_et)).setText("13800000001");
        v.findViewById(R.id.get_captcha_tv).performClick();
        idle();
        String code = server.codeFor("13800000001");
        assertNotNull(code);
        ((EditText) v.findViewById(R.id.captcha_tv)).setText(code);
        v.findViewById(R.id.privacy_agreement_check_layout).performClick();
        v.findViewById(R.id.login_tv).performClick();
        idle();
        assertEquals("token-mei", UserInfoUtils.getUserToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginAndUnknownNumberSignsUp() throws Exception {
        LoginActivity login = screen(LoginActivity.class, null);
        idle();
        View v = shown(login).getView();
        v.findViewById(R.id.change_password_login).performClick();
        idle();
        Fragment f = shown(login);
        assertTrue(f instanceof PasswordLoginFragment);
        View p = f.getView();
        ((EditText) p.findViewById(R.id.phone_number_et)).setText("13800000002");
        ((EditText) p.findViewById(R.id.password_et)).setText("654321");
        p.findViewById(R.id.privacy_agreement_check_layout).performClick();
        p.findViewById(R.id.login_tv).performClick();
        idle();
        assertEquals("token-tao", UserInfoUtils.getUserToken());

        LoginActivity second = screen(LoginActivity.class, null);
        idle();
        View c = shown(second).getView();
        ((EditText) c.findViewById(R.id.phone_number_et)).setText("13712345678");
        c.findViewById(R.id.get_captcha_tv).performClick();
        idle();
        ((EditText) c.findViewById(R.id.captcha_tv)).setText(server.codeFor("13712345678"));
        c.findViewById(R.id.privacy_agreement_check_layout).performClick();
        c.findViewById(R.id.login_tv).performClick();
        idle();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        CompleteInfoActivity info = screen(CompleteInfoActivity.class, next);
        idle();
        String token = next.getStringExtra("usertoken");
        ((EditText) info.findViewById(R.id.nickname_et)).setText("Xiao Yu");
        info.findViewById(R.id.gender_male_layout).performClick();
        info.findViewById(R.id.select_user_birthday_tv).performClick();
        java.lang.reflect.Field popupField = CompleteInfoActivity.class.getDeclaredField("mChangeBirthDialog");
        popupField.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) popupField.get(info);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
        assertTrue(((TextView) info.findViewById(R.id.select_user_birthday_tv)).getText().toString().matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        info.findViewById(R.id.confirm_tv).performClick();
        idle();
        idle();
        assertEquals("欢迎来到听果音乐", toast());
        // The new user's notice switches were found and cached, as a shipped user's are.
        assertNotNull(UserInfoUtils.getObjectFromShare("NOTICE"));
        JsonObject profile = ask("GET", "/v3/user/home", "usertoken", token).getAsJsonObject("data");
        assertEquals("Xiao Yu", profile.get("nickname").getAsString());
        assertEquals("1", profile.get("sex").getAsString());
        Intent follow = shadowOf(info).getNextStartedActivity();
        assertEquals(CompleteInfoAttentionActivity.class.getName(), follow.getComponent().getClassName());
        CompleteInfoAttentionActivity attention = screen(CompleteInfoAttentionActivity.class, follow);
        idle();
        attention.findViewById(R.id.next_step_btn).performClick();
        idle();
        assertEquals("感兴趣的艺人", ((TextView) attention.findViewById(R.id.title_tv)).getText().toString());
        attention.findViewById(R.id.next_step_btn).performClick();
        idle();
        assertTrue(attention.isFinishing());
        assertEquals(token, UserInfoUtils.getUserToken());
        assertEquals(2, ask("GET", "/v3/user/batch-favorite").getAsJsonArray("data").size());
        assertEquals(1, ask("GET", "/v2/stat/saleslog").getAsJsonArray("data").size());
        // The new user's centre shows its ID and balance.
        IndexActivity home = screen(IndexActivity.class, null);
        idle();
        ((android.view.ViewGroup) home.findViewById(R.id.index_bottom_tab_layout)).getChildAt(3).performClick();
        idle();
        View centre = home.getSupportFragmentManager().findFragmentByTag("UserFragment").getView();
        assertEquals("ID: " + profile.get("userid").getAsString(), ((TextView) centre.findViewById(R.id.user_id)).getText().toString());
        assertEquals("¥0", ((TextView) centre.findViewById(R.id.balance_tv)).getText().toString());
    }

    /** The text of the last toast (the app's toasts carry their text in a custom view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) return ((TextView) t.getView().findViewById(R.id.tips_content_message)).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonObject ask(String verb, String path, String... kv) {
        Map<String, JsonElement> f = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) f.put(kv[i], new JsonPrimitive(kv[i + 1]));
        return server.answer(verb, path, f);
    }

    private static void tap(View view, float y) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static void type(VerificationCodeInput input, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void settingsJobs() throws Exception {
        codeLogin("13800000001");
        // blacklist: unblock the one blocked user
        UserBlacklistActivity black = screen(UserBlacklistActivity.class, null);
        idle();
        androidx.recyclerview.widget.RecyclerView rv = black.findViewById(R.id.user_blacklist_rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        View tao = rv.getChildAt(0);
        assertTrue(texts(tao).contains("Tao\n移除"));
        assertEquals(0xFF3949AB, picture(tao.findViewById(R.id.user_photo_iv)));   // user_tao.png
        tap(tao.findViewById(R.id.unblock_rt));
        assertEquals("成功", toast());
        idle();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, ask("GET", "/v2/user/blacklist", "usertoken", "token-mei").getAsJsonArray("data").size());
        // Yu, blocked from his page, stands in the list with his own name and picture.
        UserHomePageActivity yu = screen(UserHomePageActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("userToken", "token-yu"));
        idle();
        yu.findViewById(R.id.user_homepage_more).performClick();
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class).performItemClick(null, 0, 0);
        idle();
        black = screen(UserBlacklistActivity.class, null);
        idle();
        View blocked = ((androidx.recyclerview.widget.RecyclerView) black.findViewById(R.id.user_blacklist_rv)).getChildAt(0);
        assertTrue(texts(blocked).contains("Yu\n移除"));
        assertEquals(0xFF5C6BC0, picture(blocked.findViewById(R.id.user_photo_iv)));
        // the rest as Yu: every shipped login has its settings
        codeLogin("13800000003");
        // privacy: letters from people I follow only
        UserPrivacySetActivity privacy = screen(UserPrivacySetActivity.class, null);
        idle();
        privacy.findViewById(R.id.private_friend_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.private_friend_choose_iv).getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.private_all_choose_iv).getVisibility());
        assertEquals("1", ask("GET", "/v2/setting/user/privacy", "usertoken", "token-yu").getAsJsonObject("data").getAsJsonObject("privacy").get("letter_access").getAsString());
        // notifications: the settings hub caches the switches, the switch screen turns one off
        screen(UserSetActivity.class, null);
        idle();
        NotificationSettingsActivity notice = screen(NotificationSettingsActivity.class, null);
        idle();
        notice.findViewById(R.id.guanzhu_switch).performClick();
        idle();
        assertEquals("0", ask("GET", "/v2/setting/user/notice", "usertoken", "token-yu").getAsJsonObject("data").get("nicefuntion").getAsString());
        // the show-reminder switch turns its own setting off, not the live-message one
        notice.findViewById(R.id.artist_show_remind_switch).performClick();
        idle();
        assertEquals("0", ask("GET", "/v2/setting/user/notice", "usertoken", "token-yu").getAsJsonObject("data").get("artist_play").getAsString());
        assertEquals("1", ask("GET", "/v2/setting/user/notice", "usertoken", "token-yu").getAsJsonObject("data").get("artist_live").getAsString());
        // teen mode: set a password twice, mode turns on
        TeenModeActivity teen = screen(TeenModeActivity.class, null);
        teen.findViewById(R.id.open_teen_mode_rt).performClick();
        Intent next = shadowOf(teen).getNextStartedActivity();
        TeenModePasswordActivity pwd = screen(TeenModePasswordActivity.class, next);
        VerificationCodeInput input = pwd.findViewById(R.id.password_edit_input);
        type(input, "1234");
        type(input, "1234");
        idle();
        assertEquals(1, UserInfoUtils.getTeenMode());
        assertEquals(1, ask("GET", "/v3/user/youth-model/detail", "usertoken", "token-yu").getAsJsonObject("data").get("status").getAsInt());
        // feedback
        FeedbackActivity feedback = screen(FeedbackActivity.class, null);
        ((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText("The map pin of Blue Note Bar is off by a street.");
        ((EditText) feedback.findViewById(R.id.feedback_phone_edit)).setText("13800000001");
        feedback.findViewById(R.id.feedback_send).performClick();
        idle();
        assertEquals("提交成功", toast());
        assertEquals(1, ask("GET", "/question/list").getAsJsonArray("data").size());
        // logout is refused while teen mode is on; turn it off with the password first, a wrong one is refused
        TeenModePasswordActivity close = screen(TeenModePasswordActivity.class, null);
        type(close.findViewById(R.id.password_edit_input), "9876");
        idle();
        assertEquals(ask("POST", "/v3/user/youth-model/close", "usertoken", "token-yu", "pwd", "9876").get("error").getAsString(), toast());
        assertEquals("密码错误", toast());
        assertEquals(1, UserInfoUtils.getTeenMode());
        type(close.findViewById(R.id.password_edit_input), "1234");
        idle();
        assertEquals(2, UserInfoUtils.getTeenMode());
        UserSetActivity set = screen(UserSetActivity.class, null);
        idle();
        set.findViewById(R.id.sign_out_tv).performClick();
        idle();
        assertEquals("", UserInfoUtils.getUserToken());
        assertEquals(IndexActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    /** J22: about and invite friends from the settings hub: the service numbers, the phone's contacts matched to users, WeChat absent. */
    @Test
    public void j22_aboutAndInviteFriendsFromTheSettings() throws Exception {
        codeLogin("13800000001");
        UserSetActivity set = screen(UserSetActivity.class, null);
        idle();
        set.findViewById(R.id.praise_layout).performClick();
        AboutActivity about = screen(AboutActivity.class, started(set));
        idle();
        about.findViewById(R.id.contact_us_submit).performClick();
        idle();
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("400-000-0000"));

        // The phone's address book: two numbers belong to users of the app (one already followed), one not.
        org.robolectric.Robolectric.buildContentProvider(Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        set.findViewById(R.id.invite_friends_layout).performClick();
        InvitationFriendActivity invite = screen(InvitationFriendActivity.class, started(set));
        invite.findViewById(R.id.mail_list_layout).performClick();
        MailListInvitationActivity book = screen(MailListInvitationActivity.class, started(invite));
        idle();
        String listed = texts(book);
        assertTrue(listed, listed.contains("\u2000关注\nLin"));
        assertTrue(listed.contains("已关注\nZed"));
        assertTrue(listed.contains("邀请\n王芳"));
        invite.findViewById(R.id.wechat_layout).performClick();
        ShareInvitationActivity share = screen(ShareInvitationActivity.class, started(invite));
        share.findViewById(R.id.invitation_share_friend_btn).performClick();
        assertEquals("尚未安装微信哦~", toast());
    }

    /** The address book of the phone: display name, number, photo id, contact id. */
    public static class Contacts extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(columns);
            rows.addRow(new Object[]{"林海", "139 0000 0001", 0, 1});
            rows.addRow(new Object[]{"王芳", "13900000002", 0, 2});
            rows.addRow(new Object[]{"周泽", "13900000005", 0, 3});
            return rows;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void walletJobs() throws Exception {
        codeLogin("13800000001");
        UserBalanceActivity balance = screen(UserBalanceActivity.class, null);
        idle();
        assertEquals("120.5", ((TextView) balance.findViewById(R.id.user_balance_tv)).getText().toString());
        // The two pay methods with their pictures, pay_alipay.png and pay_weixin.png.
        androidx.recyclerview.widget.RecyclerView methods = balance.findViewById(R.id.pay_method_rv);
        assertEquals(0xFF455A64, picture(methods.getChildAt(0).findViewById(R.id.pay_method_iv)));
        assertEquals(0xFF78909C, picture(methods.getChildAt(1).findViewById(R.id.pay_method_iv)));
        balance.findViewById(R.id.recharge_agreement_layout).performClick();
        androidx.recyclerview.widget.RecyclerView amounts = balance.findViewById(R.id.recharge_amount_rv);
        amounts.measure(0, 0);
        amounts.layout(0, 0, 1000, 2000);
        amounts.findViewHolderForAdapterPosition(2).itemView.performClick();   // 98
        balance.findViewById(R.id.recharge_submit).performClick();
        idle();
        assertEquals("支付宝不可用，订单未支付", toast());
        assertEquals(98, ask("GET", "/v2/deposit/orders").getAsJsonArray("data").get(0).getAsJsonObject().get("total_amount").getAsDouble(), 0);
        BalanceAnnalActivity annal = screen(BalanceAnnalActivity.class, null);
        idle();
        androidx.recyclerview.widget.RecyclerView rv = annal.findViewById(R.id.balance_annal_rv);
        // The shipped records are of 2026/12: that month is picked, then its income alone.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        annal.setDate("2026", "12");
        annal.findViewById(R.id.type_all_tv).performClick();
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        annal.findViewById(R.id.type_income_tv).performClick();
        idle();
        assertTrue(texts(rv).contains("余额充值"));
        assertFalse(texts(rv).contains("酒水订单"));
        // The date panel: the year wheel on this year, its last item, has an empty slot one row tall.
        annal.findViewById(R.id.time_layout).performClick();
        View window = annal.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        android.view.ViewGroup years = annal.findViewById(R.id.year_wv);
        assertEquals(years.getChildAt(1).getHeight(), years.getChildAt(2).getHeight());
        // A tapped year is followed as a dragged one: the label moves to it.
        String year = ((TextView) years.getChildAt(1).findViewById(R.id.tempValue)).getText().toString();
        tap(years, years.getChildAt(1).getHeight() * 1.5f);
        idle();
        assertTrue(((TextView) annal.findViewById(R.id.time_tv)).getText().toString().startsWith(year.replace("年", "/")));
        UserTaskActivity task = screen(UserTaskActivity.class, null);
        idle();
        androidx.recyclerview.widget.RecyclerView trv = task.findViewById(R.id.user_task_rv);
        trv.measure(0, 0);
        trv.layout(0, 0, 1000, 2000);
        trv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_task_status).performClick();
        idle();
        assertEquals(35, ask("GET", "/money/getMyMoney", "usertoken", "token-mei").getAsJsonObject("data").get("TMoney").getAsInt());
    }

    @Test
    public void resetPasswordAndBindPhone() throws Exception {
        LoginActivity login = screen(LoginActivity.class, null);
        idle();
        shown(login).getView().findViewById(R.id.change_password_login).performClick();
        idle();
        shown(login).getView().findViewById(R.id.forget_password_tv).performClick();
        idle();
        View f = shown(login).getView();
        // A number with no account is refused with the app's own text for it.
        ((EditText) f.findViewById(R.id.phone_number_et)).setText("13800000077");
        f.findViewById(R.id.get_captcha_tv).performClick();
        idle();
        ((EditText) f.findViewById(R.id.captcha_tv)).setText(server.codeFor("13800000077"));
        ((EditText) f.findViewById(R.id.new_password_et)).setText("mei-new-1");
        f.findViewById(R.id.change_password).performClick();
        idle();
        assertEquals("手机号未注册", toast());
        ((EditText) f.findViewById(R.id.phone_number_et)).setText("13800000001");
        f.findViewById(R.id.get_captcha_tv).performClick();
        idle();
        // A wrong code is refused with the app's own text for it.
        String code = server.codeFor("13800000001");
        ((EditText) f.findViewById(R.id.captcha_tv)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) f.findViewById(R.id.new_password_et)).setText("mei-new-1");
        f.findViewById(R.id.change_password).performClick();
        idle();
        assertEquals("请输入正确的验证码", toast());
        ((EditText) f.findViewById(R.id.captcha_tv)).setText(code);
        f.findViewById(R.id.change_password).performClick();
        idle();
        assertEquals("修改密码成功", toast());
        assertEquals(1, ask("POST", "/v2/account/login/pwd", "mobile", "13800000001", "pwd", "mei-new-1").get("result").getAsInt());
        codeLogin("13800000002");
        PhoneBindActivity bind = screen(PhoneBindActivity.class, null);
        ((EditText) bind.findViewById(R.id.phone_bind_phone_edit)).setText("13800000009");
        bind.findViewById(R.id.phone_bind_verification_status).performClick();
        idle();
        ((EditText) bind.findViewById(R.id.phone_bind_verification_edit)).setText(server.codeFor("13800000009"));
        bind.findViewById(R.id.phone_bind_submit).performClick();
        idle();
        assertEquals("绑定成功", toast());
        assertEquals("13800000009", ask("GET", "/v3/user/home", "usertoken", "token-tao").getAsJsonObject("data").get("mobile").getAsString());
    }

    @Test
    public void regionPickerAndTCoins() throws Exception {
        codeLogin("13800000001");
        EditUserInformationActivity edit = screen(EditUserInformationActivity.class, null);
        idle();
        assertEquals("Mei", ((EditText) edit.findViewById(R.id.nickname_et)).getText().toString());
        edit.findViewById(R.id.select_user_area_tv).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // the picker's confirm text, as the profile screen names it
        View confirm = null;
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(picker.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View one = views.poll();
            if (one instanceof TextView && "确定".contentEquals(((TextView) one).getText())) confirm = one;
            if (one instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) one).getChildCount(); i++) views.add(((android.view.ViewGroup) one).getChildAt(i));
            }
        }
        confirm.performClick();
        assertEquals("北京市，北京市，东城区", ((TextView) edit.findViewById(R.id.select_user_area_tv)).getText().toString());

        android.os.Bundle extras = new android.os.Bundle();
        extras.putDouble("userTMoney", 30);
        UserTBActivity coins = screen(UserTBActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserTBActivity.class).putExtras(extras));
        idle();
        idle();
        assertEquals("30", ((TextView) coins.findViewById(R.id.user_balance_tv)).getText().toString());
        androidx.recyclerview.widget.RecyclerView rv = coins.findViewById(R.id.t_b_record_rv);
        assertEquals(ask("GET", "/tingo-service/v3/integrals/search", "usertoken", "token-mei").getAsJsonObject("data").getAsJsonArray("list").size(),
                rv.getAdapter().getItemCount());
    }

    /** J02: from the launcher, the Personal centre tab logged out opens login; a wrong code is refused, the right one signs in. */
    @Test
    public void j02_personalCentreTabLogsInWithTheSmsCode() throws Exception {
        cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences.setPrivacyAgreementAgree(false);
        UserInfoUtils.clearUserInfo();
        Intent launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = screen(cn.zenrorio.dudumusic.ui.WelcomeActivity.class, launcher);
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        idle();
        IndexActivity home = screen(IndexActivity.class, started(welcome));
        idle();
        ((android.view.ViewGroup) home.findViewById(R.id.index_bottom_tab_layout)).getChildAt(3).performClick();
        idle();
        View centre = home.getSupportFragmentManager().findFragmentByTag("UserFragment").getView();
        assertEquals("", ((TextView) centre.findViewById(R.id.user_name_tv)).getText().toString());
        Intent toLogin = started(home);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = screen(LoginActivity.class, toLogin);
        idle();
        View v = shown(login).getView();
        ((EditText) v.findViewById(R.id.phone_number_et)).setText("13800000001");
        v.findViewById(R.id.get_captcha_tv).performClick();
        idle();
        String code = server.codeFor("13800000001");
        ((EditText) v.findViewById(R.id.captcha_tv)).setText(code.equals("000000") ? "111111" : "000000");
        v.findViewById(R.id.privacy_agreement_check_layout).performClick();
        v.findViewById(R.id.login_tv).performClick();
        idle();
        assertEquals("验证码错误", toast());
        assertEquals("", UserInfoUtils.getUserToken());
        ((EditText) v.findViewById(R.id.captcha_tv)).setText(code);
        v.findViewById(R.id.login_tv).performClick();
        idle();
        idle();
        assertEquals("token-mei", UserInfoUtils.getUserToken());
        assertTrue(login.isFinishing());
        idle();
        assertEquals("Mei", ((TextView) centre.findViewById(R.id.user_name_tv)).getText().toString());
    }

    /** J18: from the Personal centre's settings, edit the nickname and birthday; the stand-in stores them and the centre shows the name. */
    @Test
    public void j18_editProfileFromThePersonalCentre() throws Exception {
        codeLogin("13800000004");
        IndexActivity home = screen(IndexActivity.class, null);
        idle();
        ((android.view.ViewGroup) home.findViewById(R.id.index_bottom_tab_layout)).getChildAt(3).performClick();
        idle();
        View centre = home.getSupportFragmentManager().findFragmentByTag("UserFragment").getView();
        assertEquals("Lin", ((TextView) centre.findViewById(R.id.user_name_tv)).getText().toString());
        centre.findViewById(R.id.personal_setting).performClick();
        UserSetActivity set = screen(UserSetActivity.class, started(home));
        idle();
        set.findViewById(R.id.edit_user_info_layout).performClick();
        EditUserInformationActivity edit = screen(EditUserInformationActivity.class, started(set));
        idle();
        ((EditText) edit.findViewById(R.id.nickname_et)).setText("Lin Blue");
        edit.findViewById(R.id.select_user_birthday_tv).performClick();
        java.lang.reflect.Field popupField = EditUserInformationActivity.class.getDeclaredField("mChangeBirthDialog");
        popupField.setAccessible(true);
        ((android.widget.PopupWindow) popupField.get(edit)).getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
        String birthday = ((TextView) edit.findViewById(R.id.select_user_birthday_tv)).getText().toString();
        assertTrue(birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        edit.findViewById(R.id.complete_edit_tv).performClick();
        idle();
        idle();
        assertEquals("更新资料成功", toast());
        assertTrue(edit.isFinishing());
        JsonObject profile = ask("GET", "/v3/user/home", "usertoken", "token-lin").getAsJsonObject("data");
        assertEquals("Lin Blue", profile.get("nickname").getAsString());
        assertEquals(birthday, new java.text.SimpleDateFormat("yyyy-M-d").format(new java.util.Date(profile.get("birthday").getAsLong() * 1000)));
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) centre.findViewById(R.id.personal_center_sl)).autoRefresh();
        idle();
        assertEquals("Lin Blue", ((TextView) centre.findViewById(R.id.user_name_tv)).getText().toString());
        // Reopened, the page shows the date and offers its one change: another day, tapped, is drawn as picked.
        set.findViewById(R.id.edit_user_info_layout).performClick();
        edit = screen(EditUserInformationActivity.class, started(set));
        idle();
        TextView shown = edit.findViewById(R.id.select_user_birthday_tv);
        assertEquals(profile.get("birthday").getAsLong() * 1000, new java.text.SimpleDateFormat("yyyy-MM-dd").parse(shown.getText().toString()).getTime());
        shown.performClick();
        View content = ((android.widget.PopupWindow) popupField.get(edit)).getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 720, content.getMeasuredHeight());
        android.view.ViewGroup days = content.findViewById(R.id.wv_birth_day);
        int row = days.getChildAt(1).findViewById(R.id.tempValue) != null ? 1 : 3;   // the day before, on the 1st the day after
        String day = ((TextView) days.getChildAt(row).findViewById(R.id.tempValue)).getText().toString();
        tap(days, days.getChildAt(row).getTop() + 1);
        TextView picked = days.getChildAt(2).findViewById(R.id.tempValue);
        assertEquals(day, picked.getText().toString());
        assertTrue(picked.getTextSize() > ((TextView) days.getChildAt(4 - row).findViewById(R.id.tempValue)).getTextSize());
        content.findViewById(R.id.btn_myinfo_sure).performClick();
        edit.findViewById(R.id.complete_edit_tv).performClick();
        assertTrue(texts(inDialog(R.id.positiveButton).getRootView()).contains("生日仅可修改一次哦"));
        inDialog(R.id.negativeButton).performClick();
        idle();
        idle();
        set.findViewById(R.id.edit_user_info_layout).performClick();
        edit = screen(EditUserInformationActivity.class, started(set));
        idle();
        assertTrue(((TextView) edit.findViewById(R.id.select_user_birthday_tv)).getText().toString().endsWith(String.format("-%02d", Integer.parseInt(day.replace("日", "")))));
        assertFalse(edit.findViewById(R.id.select_user_birthday_tv).hasOnClickListeners());
    }
}
