/*
 * A settings screen that lets the user choose the video sort order, open the app's store page,
 * share a store link and see a banner ad. BaseFragment.onViewCreated binds the views before it
 * calls initViews, so the bound fields are ready here. The chosen order is kept in shared
 * preferences under utilsData.ShortBy as "desc" or "asc". The two radio images are repainted to
 * match on load and on each tap. If the ad fails to load, it is hidden.
 */
package com.dorrorel.videostatus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.base.BaseFragment;
import com.dorrorel.videostatus.utils.SharedPreference;
import com.dorrorel.videostatus.utils.utilsData;

public class AppSettingFragment extends BaseFragment {
    @BindView(R.id.llNewTONew)
    LinearLayout llNewTONew;
    @BindView(R.id.llOldToNew)
    LinearLayout llOldToNew;
    @BindView(R.id.iv_OldTONew)
    ImageView iv_OldTONew;
    @BindView(R.id.iv_NewTOOld)
    ImageView iv_NewTOOld;
    @BindView(R.id.cv_RateUs)
    CardView cv_RateUs;
    @BindView(R.id.cv_ShareAPP)
    CardView cv_ShareAPP;
    @BindView(R.id.cv_MoreApps)
    CardView cv_MoreApps;
    String strSortBy="";
    AdView mAdView;

    @Override
    protected void initViews(View view) {
        // This view is looked up directly rather than bound. The click casts the host to
        // HomeActivity, so hosting this fragment in any other activity throws ClassCastException
        // on tap.
        final ImageView ivDrowerBtn = view.findViewById(R.id.ivDrowerBtn);
        ivDrowerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).onDrawerToggle();
            }
        });


        // When the preference reads as empty, the screen shows newest first (the iv_NewTOOld image
        // filled) and saves "desc", so later reads find a stored value.
        if (SharedPreference.getStringPref(getActivity(),utilsData.ShortBy).equalsIgnoreCase("")) {
            iv_OldTONew.setImageResource(R.drawable.ic_radio);
            iv_NewTOOld.setImageResource(R.drawable.ic_radiofill);
            SharedPreference.setStringPref(getActivity(),utilsData.ShortBy,"desc");
        }else {
            // The comparisons ignore case. Any value other than "desc" or "asc" leaves both images
            // as the layout drew them.
            if (SharedPreference.getStringPref(getActivity(),utilsData.ShortBy).equalsIgnoreCase("desc")) {
                iv_OldTONew.setImageResource(R.drawable.ic_radio);
                iv_NewTOOld.setImageResource(R.drawable.ic_radiofill);
            } else if (SharedPreference.getStringPref(getActivity(),utilsData.ShortBy).equalsIgnoreCase("asc")) {
                iv_OldTONew.setImageResource(R.drawable.ic_radiofill);
                iv_NewTOOld.setImageResource(R.drawable.ic_radio);
            }
        }

        // Tapping llNewTONew saves "desc" and fills iv_NewTOOld; llOldToNew below does the reverse
        // with "asc". Each tap writes the preference at once, with no confirm step.
        llNewTONew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSortBy="ASC";
                SharedPreference.setStringPref(getActivity(),utilsData.ShortBy,"desc");
                iv_OldTONew.setImageResource(R.drawable.ic_radio);
                iv_NewTOOld.setImageResource(R.drawable.ic_radiofill);
            }
        });

        llOldToNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSortBy="DESC";
                SharedPreference.setStringPref(getActivity(),utilsData.ShortBy,"asc");
                iv_OldTONew.setImageResource(R.drawable.ic_radiofill);
                iv_NewTOOld.setImageResource(R.drawable.ic_radio);
            }
        });

        // Read once here so the click listeners below can capture it. The rate and more-apps cards
        // both open the store page for this package.
        final String pkgName=getActivity().getPackageName();

        cv_RateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pkgName)));
            }
        });

        cv_ShareAPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFile();
            }
        });

        cv_MoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pkgName)));
            }
        });

        // Called before setAds, so the banner request is made after the ads SDK has its app id.
        MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        setAds(view);
    }

    /**
     * Any exception from building or starting the chooser is caught and dropped, so a failed share
     * leaves the screen as it was.
     */
    private void shareFile(){
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            // The link names com.dorrorel.videostatus directly rather than using pkgName, and is
            // followed by a blank line.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dorrorel.videostatus"+ "\n\n");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch(Exception e){

        }
    }

    /**
     * Finds the banner by id, starts loading it, then attaches the listener. Only the failure
     * callback acts: it sets the banner to GONE so it takes no layout space.
     */
    private void setAds(View view) {
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }
    /**
     * BaseFragment.onCreateView inflates this layout.
     */
    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_appsetting ;
    }
}
