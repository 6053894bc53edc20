/*
 * Runs the home screen's network flow. initViews builds the progress dialog, sets up both lists
 * and asks the server for categories. The category reply fills mCategoryList and selects position
 * 0, and each selection or search asks for a video list that replaces the lower list's adapter.
 * selectedCategory is the state shared by the category rows, the back-from-search action and
 * selectCategory. Tapping a video first reports a view to the server and only then opens the
 * detail screen.
 */
package com.dorrorel.videostatus.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.JsonElement;
import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.adapter.SaveVideoAdapter;
import com.dorrorel.videostatus.api.ApiClient;
import com.dorrorel.videostatus.api.ApiInterface;
import com.dorrorel.videostatus.base.BaseFragment;
import com.dorrorel.videostatus.model.CategoryModel;
import com.dorrorel.videostatus.model.StatusModel;
import com.dorrorel.videostatus.utils.Common;
import com.dorrorel.videostatus.utils.SharedPreference;
import com.dorrorel.videostatus.utils.utilsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first screen: the categories in a horizontal list, the selected category's videos below in
 * the sort order chosen in Settings, and a search bar that lists matching titles instead.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.rv_StatusCategory)
    RecyclerView rvStatusCategory;
    @BindView(R.id.rv_Status)
    RecyclerView rvStatus;
    @BindView(R.id.viewLine)
    View llItemView;
    @BindView(R.id.llNoDataFound)
    LinearLayout llNoDataFound;
    @BindView(R.id.rlNoDataFound)
    RelativeLayout rlNoDataFound;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.etSearch)
    EditText etSaerch;
    @BindView(R.id.ivSearch_Data)
    ImageView ivSearch_Data;
    @BindView(R.id.tvNoVidedoListData)
    TextView tvNoVidedoListData;
    @BindView(R.id.ad)
    AdView mAdView;

    /**
     * Built by dailoginit before any request; each request shows it and each of its callbacks
     * dismisses it.
     */
    Dialog mDialog;
    /**
     * The no-internet dialog. tvOk is its button, looked up once so mCategoryApiCall can rebind it
     * on every offline try.
     */
    Dialog mDailogInterNet;
    TextView tvOk;
    /**
     * Replaced, not cleared, when categories arrive. CategoryAdapter reads this field on each
     * bind, so the new list shows once the adapter is set.
     */
    ArrayList<CategoryModel> mCategoryList = new ArrayList<>();
    /**
     * Index into mCategoryList of the highlighted category. It stays 0 until a tap, and going back
     * from search reloads it.
     */
    int selectedCategory = 0;

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View mView) {
        // Must come before mCategoryApiCall, which shows mDialog straight away.
        dailoginit();
        //ads
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        // Categories scroll sideways, with the videos in a vertical list below.
        rvStatusCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvStatus.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStatus.setItemAnimator(new DefaultItemAnimator());

        mDailogInterNet = Common.dailogShow(getActivity());
        tvOk = mDailogInterNet.findViewById(R.id.tvOk);
        mCategoryApiCall();
        //ads
        setAds();
    }

    @OnClick(R.id.ivDrowerBtn)
    public void onClick(View v) {
        ((HomeActivity) getActivity()).onDrawerToggle();
    }

    @OnClick({R.id.ivSearch_Data, R.id.ivBackBtn, R.id.ivSearchBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSearchBtn:
                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.ivSearch_Data:
                // Trimmed, so a query of only spaces counts as empty and sets the error instead of
                // calling the server.
                String strSearch = etSaerch.getText().toString().trim();
                if (strSearch.isEmpty()) {
                    etSaerch.setError(getString(R.string.search_empty));
                } else {
                    // Search always asks for page "1" with NoOfRecord items in the saved sort
                    // order, and its reply replaces the category's list.
                    mVideoListApiCall(ApiClient.getClient().create(ApiInterface.class).getSearchVideo(strSearch, getSortBy(), utilsData.NoOfRecord, "1"));
                }
                break;
            case R.id.ivBackBtn:
                rlSearch.setVisibility(View.GONE);
                etSaerch.setText("");
                rlTitle.setVisibility(View.VISIBLE);
                // Leaving search reloads the selected category's videos, because the search reply
                // replaced them.
                selectCategory(selectedCategory);
                break;
        }
    }

    /**
     * Loads the categories and selects the first. Without a connection the no-internet dialog shows,
     * and its OK button tries again.
     */
    private void mCategoryApiCall() {
        // The connection is checked only here. A request that then fails reaches onFailure, which
        // just closes the progress dialog.
        if (Common.isNetworkConnected(getActivity())) {
            mDialog.show();
            ApiClient.getClient().create(ApiInterface.class).getCategoryType().enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    mDialog.dismiss();
                    try {
                        // An error status has no body; its "null" fails to parse like malformed JSON.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // getString throws when success is missing, which lands in the catch. Any
                        // value other than "1" leaves the old list and adapter as they were.
                        if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                            JSONArray jresults = jsonObject.getJSONArray("category");
                            mCategoryList = new ArrayList<>();
                            for (int i = 0; i < jresults.length(); i++) {
                                CategoryModel categoryModel = new CategoryModel();
                                categoryModel.setId(jresults.getJSONObject(i).getString("id"));
                                categoryModel.setType(jresults.getJSONObject(i).getString("type"));
                                mCategoryList.add(categoryModel);
                            }
                            // A new adapter is set even for an empty array, so the category row
                            // empties too; a category is selected only when there is at least one.
                            rvStatusCategory.setAdapter(new CategoryAdapter());
                            if (mCategoryList.size() > 0) {
                                selectCategory(0);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    mDialog.dismiss();
                }
            });
        } else {
            mDailogInterNet.show();
            // setOnClickListener replaces the previous listener, so repeated offline tries never
            // stack retries. Each OK tap dismisses the dialog and checks the network again.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDailogInterNet.dismiss();
                    mCategoryApiCall();
                }
            });
        }
    }

    /**
     * Marks the category as selected and lists its videos.
     */
    private void selectCategory(int position) {
        // Guards the back-from-search path and the empty case: with no categories loaded, size is
        // 0, so any position returns here without a request.
        if (position >= mCategoryList.size()) {
            return;
        }
        selectedCategory = position;
        // Rebinds every label so the old one loses the selected state and the new one gains it.
        rvStatusCategory.getAdapter().notifyDataSetChanged();
        // Asks for NoOfRecord videos under this category's id, sorted by getSortBy.
        mVideoListApiCall(ApiClient.getClient().create(ApiInterface.class).getRelatedVideo(mCategoryList.get(position).getId(), null, getSortBy(), utilsData.NoOfRecord));
    }

    /**
     * "desc" new to old or "asc" old to new, as saved by the Settings screen.
     */
    private String getSortBy() {
        // Gives an empty string when Settings never saved a choice, and that value is sent as the
        // sort parameter as it stands.
        return SharedPreference.getStringPref(getActivity(), utilsData.ShortBy);
    }

    /**
     * Lists the videos the call answers; an empty answer, or success "0", shows the no-data views
     * instead of the list.
     */
    private void mVideoListApiCall(Call<JsonElement> videoCall) {
        mDialog.show();
        videoCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                mDialog.dismiss();
                // A fresh list per reply, so a success other than "1" shows the no-data views
                // rather than the previous videos. A JSONException part way through keeps the rows
                // parsed before it: if item 2 lacks a key, items 0 and 1 still show.
                ArrayList<StatusModel> mVideoList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("video");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            // Each listed key must be present; getString throws on a missing one,
                            // which ends the loop.
                            mVideoList.add(new StatusModel(
                                    json_data.getString("id"),
                                    json_data.getString("view"),
                                    json_data.getString("download"),
                                    json_data.getString("image"),
                                    json_data.getString("video_title"),
                                    json_data.getString("video_category"),
                                    json_data.getString("video_subcategory"),
                                    json_data.getString("video"),
                                    json_data.getString("cat_id"),
                                    json_data.getString("subcat_id")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setAdapter(mVideoList);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On failure the lower list keeps its previous adapter and visibility.
                mDialog.dismiss();
            }
        });
    }

    private void setAdapter(ArrayList<StatusModel> mVideoList) {
        // For an empty list, both no-data views show and the list is hidden; otherwise the
        // reverse.
        int noData = mVideoList.isEmpty() ? View.VISIBLE : View.GONE;
        llNoDataFound.setVisibility(noData);
        rlNoDataFound.setVisibility(noData);
        rvStatus.setVisibility(mVideoList.isEmpty() ? View.GONE : View.VISIBLE);
        // The interstitial is null and onVideoClicked is overridden, so home rows never show the
        // ad and go through setView instead.
        rvStatus.setAdapter(new SaveVideoAdapter(mVideoList, getActivity(), null) {
            @Override
            protected void onVideoClicked(StatusModel statusModel) {
                setView(this, statusModel);
            }
        });
    }

    /**
     * Counts the view on the server, then opens the detail screen; on failure nothing opens.
     */
    private void setView(final SaveVideoAdapter adapter, final StatusModel statusModel) {
        mDialog.show();
        // Any HTTP answer, even an error status, reaches onResponse and opens the detail screen.
        // Only a transport failure keeps it closed.
        ApiClient.getClient().create(ApiInterface.class).setVideoView(statusModel.getStrId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                mDialog.dismiss();
                adapter.openDetailScreen(statusModel, "HomeFragement");
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * The category labels; the selected one is drawn selected.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(getActivity()).inflate(R.layout.row_category, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, final int position) {
            holder.tvCategory.setText(mCategoryList.get(position).getType());
            // position is the adapter position at bind time. notifyDataSetChanged in
            // selectCategory rebinds every row, which keeps this highlight and the captured
            // position current.
            holder.tvCategory.setSelected(position == selectedCategory);
            holder.tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCategoryList.size();
        }

        public class CategoryHolder extends RecyclerView.ViewHolder {
            TextView tvCategory;

            public CategoryHolder(View itemView) {
                super(itemView);
                tvCategory = itemView.findViewById(R.id.tvCategory);
            }
        }
    }

    /**
     * The full-screen progress dialog shown while a request runs.
     */
    private void dailoginit() {
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dlg_progress);
        // Transparent, full-size and not cancelable, so it covers the screen and Back cannot close
        // it while a request runs.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.setCancelable(false);
    }

    /**
     * Loads the banner and hides it when no ad loads.
     */
    private void setAds() {
        // The listener is set right after loadAd. A failure hides the banner for the rest of the
        // fragment's life, since nothing here makes it visible again.
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                mAdView.setVisibility(View.GONE);
            }
        });
    }
}
