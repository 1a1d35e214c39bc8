package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AppAds;
import app.flags.LogSwitch;
import app.util.AppPreferences;

import com.applovin.adview.AppLovinAdView;
import com.facebook.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FrameLayout container = new FrameLayout(app);
    private final List<Class<?>> tried = new ArrayList<>();

    @Before
    public void watchContainer() {
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                tried.add(child.getClass());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @After
    public void noFill() {
        AdView.fillForTest = false;
        LogSwitch.setEnabled(true);
    }

    @Test
    public void chainTriesKakaoFacebookAppLovinAdMobThenHidesTheSlot() {
        AppAds.startBanner(container);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(BannerAdView.class, AdView.class, AppLovinAdView.class,
                com.google.android.gms.ads.AdView.class), tried);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void filledNetworkStopsTheChainAndShowsItsView() {
        AdView.fillForTest = true;
        container.setVisibility(View.GONE);
        // No Kakao entry: the chain goes on to Facebook, which fills.
        new BannerAdController().load(container, Arrays.asList(
                new AdEntry(AdType.AdMobType.INSTANCE, "admob"),
                new AdEntry(AdType.FacebookType.INSTANCE, "facebook")), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(AdView.class), tried);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void noBannerForPremiumOrDuringAdFreeTime() {
        AppPreferences preferences = new AppPreferences(app);
        preferences.setPremiumUser(true);
        preferences.updateAdsState();
        assertNull(AppAds.startBanner(container));

        preferences.setPremiumUser(false);
        preferences.extendRemoveAds(1);
        preferences.updateAdsState();
        assertNull(AppAds.startBanner(container));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tried.size());
        assertEquals(View.GONE, container.getVisibility());
    }
}
