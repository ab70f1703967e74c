package cn.zenrorio.dudumusic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.mob.MobSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts TZMusicApplication (from the manifest) as the program does, before and after the privacy agreement. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsWithoutAgreement() {
        TZMusicApplication app = (TZMusicApplication) RuntimeEnvironment.getApplication();
        assertSame(app, TZMusicApplication.getInstance());
        assertNotNull(TZMusicApplication.getContext());
        assertNotNull(BaseUtils.getInstances().getContext());
        assertFalse(BaseSharedPreferences.isPrivacyAgreementAgree());
    }

    @Test
    public void startsWithAgreementAccepted() {
        TZMusicApplication app = (TZMusicApplication) RuntimeEnvironment.getApplication();
        BaseSharedPreferences.setPrivacyAgreementAgree(true);
        // A start with the agreement already accepted: onCreate runs init() (SDKs, one-tap pre-verify, live SDK).
        app.onCreate();
        // MobSDK starts only in the main process, so this shows init() ran there.
        assertNotNull(MobSDK.getContext());
    }
}
