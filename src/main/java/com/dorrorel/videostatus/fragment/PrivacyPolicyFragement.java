/*
 * Shows a privacy-policy web page with a banner ad below it. initViews wires the drawer button to
 * HomeActivity's onDrawerToggle, loads a fixed page into the WebView bound by @BindView, and then
 * starts the ads.
 */
package com.dorrorel.videostatus.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.base.BaseFragment;

public class PrivacyPolicyFragement extends BaseFragment {


    @BindView(R.id.webView)
    WebView webView;
    AdView mAdView;


    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_privacy;
    }

    @Override
    protected void initViews(View mView) {
        // This screen wires the drawer button by hand in initViews, where the other fragments use
        // @OnClick.
        ImageView imageView_nav = mView.findViewById(R.id.ivDrowerBtn);
        imageView_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).onDrawerToggle();
            }
        });
        // The page address is fixed in code; nothing on this screen changes it.
        webView.loadUrl("https://docs.example/page");

        //ads
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");

        //ads
        setAds(mView);
    }

    /**
     * Requests a banner and sets its view to GONE when loading fails, so no empty ad slot stays on
     * screen. The other ad callbacks do nothing.
     */
    private void setAds(View mView) {
        mAdView = mView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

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
}
