package cn.zenrorio.dudumusic.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.zenrorio.dudumusic.login.view.ForgetPasswordActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.util.JumpPageManager;

/**
 * Entry to the sign-in pages for the older screens: every "log in first" path opens the app's
 * login page (ui/activity/LoginActivity), as JumpScrubManager.jumpLoginRegistPage does.
 */
public class LoginHelper {

    /** screenshot shown behind the old login/register pages; null leaves them without one */
    public static Bitmap backgroundBitmap;
    /** screenshot shown behind the old profile page after sign-up; null leaves it without one */
    public static Bitmap loginBackground;

    /**
     * Opens the login page.
     *
     * @param fromHomePage whether the call comes from a user's home page
     */
    public static void startLogin(Context context, boolean fromHomePage) {
        JumpPageManager.jumpToLogin(context, fromHomePage);
    }

    public static void login(Context context, boolean fromHomePage) {
        startLogin(context, fromHomePage);
    }

    public static void openLogin(Context context, boolean fromHomePage) {
        startLogin(context, fromHomePage);
    }

    public static void showLogin(Context context, boolean fromHomePage) {
        startLogin(context, fromHomePage);
    }

    /**
     * Opens the old reset-password page with the phone number typed so far.
     */
    public static void startForgetPassword(Activity activity, String phone) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    /**
     * After sign-up: goes to the home page and closes the sign-up page.
     */
    public static void navigateToMain(Activity activity) {
        Intent intent = new Intent(activity, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
