/*
 * Opens the login-related screens from a caller activity and applies a fixed animation pair right
 * after each startActivity. The phone-bind, login/register and prompt-explanation jumps first
 * store the result of BaseUtil.getBackgroundBm in the static backgroundBm. The forget-password and
 * information jumps leave that field as it was.
 */
package cn.zenrorio.dudumusic.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.login.view.ForgetPasswordActivity;
import cn.zenrorio.dudumusic.login.view.LoginRegisterActivity;
import cn.zenrorio.dudumusic.login.view.PerfectInfomationActivity;
import cn.zenrorio.dudumusic.ui.activity.PhoneBindActivity;
import cn.zenrorio.dudumusic.show.PromptExplanationActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;

/**
 * Login相关跳转类
 */
public class LoginManager {
    /**
     * Public and static, it holds the bitmap captured by the most recent of the three jumps that
     * write it. Nothing in this class resets it.
     */
    public static Bitmap backgroundBm;

    /**
     * 跳转到绑定手机页
     */
    public static void jumpPhoneBandPage(Activity context) {
        backgroundBm = BaseUtil.getBackgroundBm(context);
        Intent intent = new Intent(context, PhoneBindActivity.class);
        context.startActivity(intent);
        // overridePendingTransition must come right after startActivity to affect this transition.
        // The 0 means the caller gets no exit animation.
        context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }


    /**
     * 跳转到登录注册页
     */
    public static void jumpLoginRegistPage(Activity context, boolean isJump) {

        backgroundBm = BaseUtil.getBackgroundBm(context);

        Intent intent = new Intent(context, LoginRegisterActivity.class);
        // Extra keys such as isJump, phone and webviewurl are plain strings, so any target screen
        // must read them with the same spelling.
        intent.putExtra("isJump", isJump);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }


    /**
     * 跳转到忘记密码设置页
     */
    public static void jumpForgetPasswordPage(Activity context, String phone) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    /**
     * 跳转到完善信息页
     */
    public static void jumpInfomationPage(Activity context) {
        Intent intent = new Intent(context, PerfectInfomationActivity.class);
        context.startActivity(intent);
        // Finishing the caller drops it from the back stack, so Back from the information page
        // does not return to it.
        context.finish();
        context.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    /**
     * 跳转到提示说明页
     */
    public static void jumpPromptExplanationPage(Activity context, String webUrl) {
        backgroundBm = BaseUtil.getBackgroundBm(context);
        Intent intent = new Intent(context, PromptExplanationActivity.class);
        intent.putExtra("webviewurl", webUrl);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    public static void clear(Activity context, View blockRoot) {

    }


}
