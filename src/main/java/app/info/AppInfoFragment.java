/*
 * App info screen that shows the version, the premium status and menu entries for license, rating,
 * ad removal, feedback and settings. createView inflates the layout and binds this fragment as
 * presenter, so the layout's clicks reach the public click methods. It then creates the
 * preferences reader and shows the version. onResume rereads premium status each time the screen
 * returns, so a purchase made elsewhere shows without rebuilding the view. Analytics are logged on
 * create, on resume and on the rate and feedback clicks.
 */
package app.info;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.analytics.ActivityAnalytics;
import app.analytics.AnalyticsLogger;
import app.base2.RealmFragment;
import app.databinding.BaseAppInfoBinding;
import app.util.AppInfo;
import app.util.AppPreferences;
import app.util.FeedbackUtil;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.appinfo.activity.LicenseInfoActivity;
import com.kittoboy.shoppingmemo.appinfo.activity.RemoveAdsActivity;
import com.kittoboy.shoppingmemo.settings.activity.SettingsActivity;

public class AppInfoFragment extends RealmFragment {

    private BaseAppInfoBinding binding;
    /**
     * Created in createView, which runs before onResume reads it.
     */
    private AppPreferences premiumChecker;

    public static AppInfoFragment newInstance() {
        Bundle args = new Bundle();

        AppInfoFragment fragment = new AppInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showVersion() {
        try {
            // If the package name is not found, the stack trace is printed and the version text
            // keeps the layout's value.
            binding.appVersionText.setText(String.format("ver %s", AppInfo.getVersionName(getActivity())));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityAnalytics.logAppInfoScreen(getActivity());

        boolean isPremiumUser = premiumChecker.isPremiumUser();
        // Premium users see "Premium" with the remove-ads entry hidden; everyone else sees "Free"
        // with it visible.
        binding.premiumText.setText(isPremiumUser ? "Premium" : "Free");
        binding.menuRemoveAds.setVisibility(isPremiumUser ? View.GONE : View.VISIBLE);
    }

    public void onLicenseClick(View v) {
        startActivity(LicenseInfoActivity.createIntent(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.screenAppInfo(getActivity());
    }

    public void onRateAppClick(View v) {
        AnalyticsLogger.rateAppButtonClick(getActivity());
        FeedbackUtil.openStorePage(getActivity());
    }

    public void onRemoveAdsClick(View v) {
        RemoveAdsActivity.start(getActivity());
    }

    public void onFeedbackClick(View v) {
        AnalyticsLogger.sendFeedbackButtonClick(getActivity());
        FeedbackUtil.sendFeedbackEmail(getActivity());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_app_info, container, false);
        // The layout calls the public click methods taking a View through this presenter.
        binding.setPresenter(this);
        premiumChecker = new AppPreferences(getActivity());
        showVersion();
        return binding.getRoot();
    }

    public void onSettingsClick(View v) {
        SettingsActivity.start(getActivity());
    }
}
