package ads.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.ads.AppAds;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final MultiAdLoader loader = new MultiAdLoader(app, new MultiAdLoader.MultiAdListener() {
        @Override
        public void onAdLoaded() {
            events.add("reward");
        }

        @Override
        public void onAdFailed() {
            events.add("failed");
        }

        @Override
        public void onAdClicked() {
            events.add("ended");
        }
    });

    @After
    public void noFill() {
        AppLovinIncentivizedInterstitial.fillForTest = false;
        RewardedVideoAd.fillForTest = false;
    }

    private List<String> load(AdEntry entry) {
        events.clear();
        loader.load(entry);
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(events);
    }

    @Test
    public void appLovinRewardsAWatchedAdAndFailsWithoutOne() {
        AdEntry appLovin = AppAds.rewardedEntries(app).get(0);
        assertEquals(Arrays.asList("failed"), load(appLovin));

        AppLovinIncentivizedInterstitial.fillForTest = true;
        assertEquals(Arrays.asList("reward"), load(appLovin));
    }

    @Test
    public void destroyReleasesAnAdMobAdStillLoading() {
        RewardedVideoAd.fillForTest = true;
        loader.load(AppAds.rewardedEntries(app).get(1));
        loader.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), events);
    }
}
