package cn.zenrorio.dudumusic;

import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;

import com.mob.MobSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts TZMusicApplication (from the manifest) as the program does, with the privacy agreement accepted. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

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
