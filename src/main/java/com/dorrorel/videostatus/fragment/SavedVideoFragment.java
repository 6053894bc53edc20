/*
 * Lists the videos saved in the local database. initViews loads an interstitial, reads every row
 * returned by VideoLocalDB.getVideo into StatusModel items, and passes the list and the ad to
 * SaveVideoAdapter. The list is read once per initViews call, and the banner loads last.
 */
package com.dorrorel.videostatus.fragment;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.adapter.SaveVideoAdapter;
import com.dorrorel.videostatus.base.BaseFragment;
import com.dorrorel.videostatus.database.VideoLocalDB;
import com.dorrorel.videostatus.model.StatusModel;

import java.util.ArrayList;

public class SavedVideoFragment extends BaseFragment {


    @BindView(R.id.rv_SaveVideo)
    RecyclerView rvSaveVideo;

    VideoLocalDB db;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_savevideo;
    }

    @Override
    protected void initViews(View mView) {
//ads
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        // The same interstitial object goes to SaveVideoAdapter, which can therefore check whether
        // it has loaded by the time a row is used.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        //request for the Ad
        AdRequest adRequest = new AdRequest.Builder().build();

        //load ad
        mInterstitialAd.loadAd(adRequest);
        db = new VideoLocalDB(getActivity());
        ArrayList<StatusModel> videolist = new ArrayList<>();
        Cursor cursor = db.getVideo();
        // The columns are reordered to match the StatusModel argument order seen in the JSON parse
        // of MostVideoViewFragment. Column 1 becomes id, 8 view, 10 download, 3 image, 2 title, 4
        // category, 5 subcategory, 9 video, 6 cat_id and 7 subcat_id. Column 0 is not read.
        while (cursor.moveToNext()) {
            videolist.add(new StatusModel(cursor.getString(1), cursor.getString(8), cursor.getString(10),
                    cursor.getString(3), cursor.getString(2), cursor.getString(4),
                    cursor.getString(5), cursor.getString(9), cursor.getString(6), cursor.getString(7)));
        }
        // The cursor is closed once every row has been copied. An empty table leaves videolist
        // empty, and the adapter is still attached.
        cursor.close();
        rvSaveVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSaveVideo.setAdapter(new SaveVideoAdapter(videolist, getActivity(), mInterstitialAd));
        rvSaveVideo.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off, so the list does not pass its scroll gestures on to an
        // enclosing scrolling parent.
        rvSaveVideo.setNestedScrollingEnabled(false);

        //ads
        setAds(mView);
    }

    /**
     * Bound by SavedVideoFragment_ViewBinding. The host activity must be a HomeActivity for the
     * cast to succeed.
     */
    @OnClick(R.id.ivDrowerBtn)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.ivDrowerBtn) {
            ((HomeActivity) getActivity()).onDrawerToggle();
        }
    }

    /**
     * Loads the banner and hides its view if loading fails. The other callbacks are empty.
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
