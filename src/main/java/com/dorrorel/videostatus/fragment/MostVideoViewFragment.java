/*
 * Shows a paged list of popular videos fetched from the server, with a banner ad and an
 * interstitial ad. initViews builds the progress and no-connection dialogs, then requests page 1.
 * Each successful response appends parsed StatusModel items to mMostVideoDownload, and setAdapter
 * either creates the adapter (count 1) or notifies it of new rows (count 2). Scrolling hands
 * control to a PaginationScrollListener whose loadMoreItems bumps currentPage and requests that
 * page, with isLoading and isLastPage as the shared gates. Tapping a row reports a view to the
 * server and then opens VideoDetailActivity, directly or after the interstitial closes.
 */
package com.dorrorel.videostatus.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.JsonElement;
import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.activity.VideoDetailActivity;
import com.dorrorel.videostatus.api.ApiClient;
import com.dorrorel.videostatus.api.ApiInterface;
import com.dorrorel.videostatus.base.BaseFragment;
import com.dorrorel.videostatus.model.StatusModel;
import com.dorrorel.videostatus.utils.Common;
import com.dorrorel.videostatus.utils.PaginationScrollListener;
import com.dorrorel.videostatus.utils.utilsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MostVideoViewFragment extends BaseFragment {
    /**
     * Filled by MostVideoViewFragment_ViewBinding, which also routes ivDrowerBtn clicks to
     * onViewClicked.
     */
    @BindView(R.id.rv_MostVideoStatus)
    RecyclerView rvMostVideoStatus;
    /**
     * One list shared with the adapter. It is replaced only on a count-1 call, so later pages
     * append to the same instance the adapter already holds, and notifyDataSetChanged is enough to
     * show them.
     */
    private ArrayList<StatusModel> mMostVideoDownload;
    MostVideoViewAdapter adapter;
    /**
     * Built once by the no-argument dailoginit. Every page request shows it, and the response
     * callbacks dismiss it.
     */
    Dialog mDialog;
    /**
     * Shown instead of a request when there is no network; tvOk on it retries the call.
     */
    Dialog mDailogInterNet;
    TextView tvOk;
    AdView mAdView;
    /**
     * Loaded once in initViews. The adapter's openDetailScreen shows it only if it has finished
     * loading.
     */
    private InterstitialAd mInterstitialAd;

    LinearLayoutManager mLayoutManager;
    /**
     * Both flags are read by the scroll listener through its isLoading and isLastPage overrides in
     * setAdapter.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page cap: after page 10 is parsed, currentPage is 10 >= 10, so isLastPage becomes true.
     */
    private int TOTAL_PAGES = 10;
    /**
     * Pages start at 1. loadMoreItems increments this before each request, so it names the last
     * page asked for; a later page whose request fails steps it back, to be asked for again.
     */
    private int currentPage = 1;


    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_mostvideoview;
    }

    @Override
    protected void initViews(View mView) {
        // Must run before mVideoListApiCall, which calls mDialog.show() as soon as a network is
        // found.
        dailoginit();
        //ads
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        // Kept in a field because setAdapter hands the same manager to PaginationScrollListener.
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvMostVideoStatus.setLayoutManager(mLayoutManager);
        rvMostVideoStatus.setItemAnimator(new DefaultItemAnimator());

        // Created before the first call because the offline branch shows it and wires tvOk.
        mDailogInterNet = Common.dailogShow(getActivity());
        tvOk = mDailogInterNet.findViewById(R.id.tvOk);
        // Count 1 marks the first load, which starts a fresh list and creates the adapter;
        // currentPage is still 1 here.
        mVideoListApiCall(1, currentPage);
        //ads
        setAds(mView);

        // Loaded here, well before any tap, so that isLoaded() can be true by the time
        // openDetailScreen runs.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        //request for the Ad
        AdRequest adRequest = new AdRequest.Builder().build();

        //load ad
        mInterstitialAd.loadAd(adRequest);


    }

    /**
     * The host activity is cast to HomeActivity, so the fragment must be placed in that activity
     * for the drawer toggle to work.
     */
    @OnClick(R.id.ivDrowerBtn)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.ivDrowerBtn) {
            ((HomeActivity) getActivity()).onDrawerToggle();
        }
    }

    /**
     * count is 1 for the first load and 2 for each later page. page goes to the server as text,
     * along with utilsData.NoOfRecord as the page size.
     */
    private void mVideoListApiCall(int count, int page) {
        if (Common.isNetworkConnected(getActivity())) {
            mDialog.show();
            // Only a first load resets the list. Page 2 and later add to the rows already shown.
            if (count == 1) {
                mMostVideoDownload = new ArrayList<StatusModel>();
            }
            // The request runs asynchronously, and Retrofit on Android delivers the callbacks on
            // the main thread, where the list and views are changed.
            ApiClient.getClient().create(ApiInterface.class).getPopularVideo(String.valueOf(page), utilsData.NoOfRecord).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        // The body is turned back into text and parsed with org.json; an error
                        // status has no body, and its "null" fails like malformed JSON. "1" carries
                        // the "video" array and "0" only closes the dialog. For any other value,
                        // neither branch closes the dialog or clears isLoading.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String success = jsonObject.getString("success");
                        if (success.equalsIgnoreCase("1")) {
                            mDialog.dismiss();
                            JSONArray jsonArray = jsonObject.getJSONArray("video");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every field is read with getString, so one missing key throws.
                                // That stops the loop and keeps the items already added.
                                JSONObject json_data = jsonArray.getJSONObject(i);
                                mMostVideoDownload.add(new StatusModel(
                                        json_data.getString("id"),
                                        json_data.getString("view"),
                                        json_data.getString("download"),
                                        json_data.getString("image"),
                                        json_data.getString("video_title"),
                                        json_data.getString("video_category"),
                                        json_data.getString("video_subcategory"),
                                        json_data.getString("video"),
                                        json_data.getString("cat_id"),
                                        json_data.getString("subcat_id"))
                                );
                            }
                            // Runs after the whole loop, so the adapter sees every item of this
                            // page at once.
                            setAdapter(count);


                            // isLoading is cleared after a page, a malformed answer or a failed
                            // call. After "0" it stays set, so no further page is asked for.
                            isLoading = false;
                            // Setting isLastPage lets the listener stop asking for pages once the
                            // cap is reached.
                            if (currentPage >= TOTAL_PAGES) {
                                isLastPage = true;
                            }

                        } else if (success.equalsIgnoreCase("0")) {

                            mDialog.dismiss();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The items read so far are shown, and scrolling may ask for more.
                        mDialog.dismiss();
                        setAdapter(count);
                        isLoading = false;
                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    mDialog.dismiss();
                    // Only a later page is rolled back. If a request for page 3 fails, currentPage
                    // goes from 3 to 2, and the next scroll asks for 3 again.
                    if (count == 2) {
                        currentPage--;
                    }
                    isLoading = false;
                }
            });
        } else {

            // Offline, no request is made and isLoading is left as it was. The dialog's OK button
            // is the only way forward.
            mDailogInterNet.show();
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDailogInterNet.dismiss();

                    // Retries with the same count and the current currentPage, so a page already
                    // bumped by loadMoreItems is asked for again without a second increment.
                    mVideoListApiCall(count, currentPage);

                }
            });
        }
    }

    /**
     * With a null or empty list nothing happens: no adapter is set and no scroll listener is
     * added.
     */
    private void setAdapter(int count) {
        if (mMostVideoDownload != null && mMostVideoDownload.size() > 0) {
            // Count 1 attaches a new adapter over the shared list. Count 2 relies on the adapter
            // created by an earlier count-1 call.
            if (count == 1) {
                adapter = new MostVideoViewAdapter(getActivity(), mMostVideoDownload);
                rvMostVideoStatus.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The listener reads paging state only through the four overrides below, all backed by
            // this fragment's fields.
            rvMostVideoStatus.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
                @Override
                protected void loadMoreItems() {

                    // Set before the request so that the isLoading override reports a page in
                    // flight until a callback clears it.
                    isLoading = true;
                    currentPage = currentPage + 1;
                    mDialog.show();
                    mVideoListApiCall(2, currentPage);

                }

                @Override
                public int getTotalPageCount() {
                    return TOTAL_PAGES;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });
        }
    }

    /**
     * An inner class, so it can reach the fragment's mInterstitialAd for the interstitial ad.
     */
    public class MostVideoViewAdapter extends RecyclerView.Adapter<MostVideoViewAdapter.MostVideoViewHolder> {

        Context mContext;
        /**
         * The same instance as mMostVideoDownload, so rows appended by later pages appear here
         * too.
         */
        ArrayList<StatusModel> mMostVideoViewList;

        public MostVideoViewAdapter(Context context, ArrayList<StatusModel> mMostVideoViewList) {
            this.mContext = context;
            this.mMostVideoViewList = mMostVideoViewList;

        }

        @Override
        public MostVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_status_item, parent, false);
            return new MostVideoViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MostVideoViewHolder holder, final int position) {


            // The bottom view shows only under the last row. With 5 items, only position 4 shows
            // it.
            if (position == mMostVideoViewList.size() - 1) {
                holder.viewBottom.setVisibility(View.VISIBLE);
            } else {
                holder.viewBottom.setVisibility(View.GONE);
            }
            holder.tvViewCount.setText(mMostVideoViewList.get(position).getStrViewCount());
            holder.tvDownloadCount.setText(mMostVideoViewList.get(position).getStrDownloadCount());
            holder.tvStatusTitle.setText(mMostVideoViewList.get(position).getStrStatusTitle());
            holder.tvStatusCetagory.setText(mMostVideoViewList.get(position).getStrStatusCategory());

            // The click reads the item at the position captured when the row was bound.
            holder.rvVideoStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setView(mMostVideoViewList.get(position));
                }
            });


            // The image URL is utilsData.VideoImageUrl followed by the item's image name. Glide
            // shows placeholder while loading and tempsong if the load fails.
            Glide.with(mContext).load(utilsData.VideoImageUrl + mMostVideoViewList.get(position).getStrStatusImage()).placeholder(R.drawable.placeholder)
                    .error(R.drawable.tempsong).into(holder.ivVideo);
        }

        /**
         * Sends the view for this item through setVideoView, then opens the detail screen once a
         * response arrives. On failure the dialog closes and nothing opens.
         */
        private void setView(final StatusModel statusModel) {
            final Dialog dailog = dailoginit(mContext);
            dailog.show();
            ApiClient.getClient().create(ApiInterface.class).setVideoView(statusModel.getStrId()).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    dailog.dismiss();
                    openDetailScreen(statusModel);
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    dailog.dismiss();
                }
            });
        }

        /**
         * When the interstitial is ready it is shown, and onAdClosed below starts the detail
         * screen. Otherwise the detail screen starts at once with the same extras.
         */
        private void openDetailScreen(final StatusModel statusModel) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                Log.e("Ads>>>", "yes");
                mInterstitialAd.show();
            } else {
                Log.e("Ads>>>", "no");
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class)
                        .putExtra("videoUrl", statusModel.getStrVideoUrl())
                        .putExtra("id", statusModel.getStrId())
                        .putExtra("categoryId", statusModel.getStrCategoryId())
                        .putExtra("subcategoryId", statusModel.getStrSubCategoryId())
                        .putExtra("category", statusModel.getStrStatusLanguage())
                        .putExtra("subcategory", statusModel.getStrStatusCategory())
                        .putExtra("ImageUrl", statusModel.getStrStatusImage())
                        .putExtra("title", statusModel.getStrStatusTitle())
                        .putExtra("downloadcount", statusModel.getStrDownloadCount())
                        .putExtra("viewcount", statusModel.getStrViewCount())
                        .putExtra("fragmentClassname", "MostVideoView"));
            }


            // Of these callbacks, only onAdClosed acts: it opens VideoDetailActivity with the
            // extras used in the direct path.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {

                    //open next screen
                    mContext.startActivity(new Intent(mContext, VideoDetailActivity.class)
                            .putExtra("videoUrl", statusModel.getStrVideoUrl())
                            .putExtra("id", statusModel.getStrId())
                            .putExtra("categoryId", statusModel.getStrCategoryId())
                            .putExtra("subcategoryId", statusModel.getStrSubCategoryId())
                            .putExtra("category", statusModel.getStrStatusLanguage())
                            .putExtra("subcategory", statusModel.getStrStatusCategory())
                            .putExtra("ImageUrl", statusModel.getStrStatusImage())
                            .putExtra("title", statusModel.getStrStatusTitle())
                            .putExtra("downloadcount", statusModel.getStrDownloadCount())
                            .putExtra("viewcount", statusModel.getStrViewCount())
                            .putExtra("fragmentClassname", "MostVideoView"));

                }

                @Override
                public void onAdClicked() {
                }
            });

        }

        /**
         * Builds a fresh dialog on the given context for each tap, with the same full-screen,
         * transparent, non-cancelable settings as the fragment's own dailoginit.
         */
        private Dialog dailoginit(Context context) {
            final Dialog mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dlg_progress);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Non-cancelable, so Back cannot close it; only setView's callbacks dismiss it.
            mDialog.setCancelable(false);
            return mDialog;
        }

        @Override
        public int getItemCount() {
            // Follows the size of the shared list, so appended pages count once
            // notifyDataSetChanged runs.
            return mMostVideoViewList.size();
        }

        /**
         * Looks up each row's views once. rvImageView is the area that takes the tap.
         */
        public class MostVideoViewHolder extends RecyclerView.ViewHolder {
            TextView tvViewCount, tvDownloadCount, tvStatusTitle, tvStatusCetagory;
            RelativeLayout rvVideoStatus;
            ImageView ivVideo;
            View viewBottom;


            public MostVideoViewHolder(View itemView) {
                super(itemView);
                tvViewCount = itemView.findViewById(R.id.tvViewCount);
                tvDownloadCount = itemView.findViewById(R.id.tvDownLoadCount);
                tvStatusTitle = itemView.findViewById(R.id.tvTitleStatus);
                tvStatusCetagory = itemView.findViewById(R.id.tvStatusCategory);
                viewBottom = itemView.findViewById(R.id.viewBottom);

                rvVideoStatus = itemView.findViewById(R.id.rvImageView);
                ivVideo = itemView.findViewById(R.id.ivVideo);

            }

        }
    }

    /**
     * Creates mDialog from the dlg_progress layout in a full-screen, transparent window.
     * setCancelable(false) means only code can dismiss it.
     */
    private void dailoginit() {
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dlg_progress);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.setCancelable(false);

    }

    /**
     * Loads the banner and hides its view if loading fails. The other ad callbacks do nothing.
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
