package cn.zenrorio.dudumusic.http;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopDetailEntity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiStandIn;

/** One PrefixServer call through HttpRetrofit, answered by the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {

    @Test
    public void shopDetailComesFromTheStandIn() throws Exception {
        ApiStandIn standIn = new ApiStandIn(JsonParser.parseString("{"
                + "\"GET /v3/shop/detail\": [{\"shopid\": \"s1\", \"info\": {\"title\": \"Blue Note Bar\"}},"
                + "                          {\"shopid\": \"s2\", \"info\": {\"title\": \"Riverside Livehouse\"}}],"
                + "\"rules\": {\"GET /v3/shop/detail\": {\"pick\": {\"shopid\": \"shopid\"}, \"one\": true}}}").getAsJsonObject()).start(0);
        String before = System.getProperty("dudumusic.server");
        System.setProperty("dudumusic.server", standIn.url());
        // The device's id, which every request sends as its "udid" header.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "device-1");
        HttpRetrofit.sRetrofitManager.clear();
        try {
            BaseEntity<ShopDetailEntity> answer = HttpRetrofit.getPrefixServer().getShopDetailData("", "s2", 0, 0).blockingFirst();
            assertEquals(1, answer.getResult());
            assertEquals("Riverside Livehouse", answer.getData().getInfo().getTitle());
        } finally {
            System.setProperty("dudumusic.server", before == null ? "" : before);
            HttpRetrofit.sRetrofitManager.clear();
            standIn.stop();
        }
    }
}
