/*
 * Binds a list of StatusModel rows to row_status_item views and turns a row tap into the start of
 * VideoDetailActivity. onBindViewHolder fills the counts, title, category and thumbnail, and
 * routes the tap through onVideoClicked, which subclasses may replace. openDetailScreen copies the
 * model's fields into the intent extras. The list is held by reference, as passed to the
 * constructor.
 */
package com.dorrorel.videostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.activity.VideoDetailActivity;
import com.dorrorel.videostatus.model.StatusModel;
import com.dorrorel.videostatus.utils.utilsData;

import java.util.ArrayList;

/**
 * Rows of saved videos. A tap shows the interstitial when one has loaded and opens the detail
 * screen when it closes, else opens the detail screen at once. HomeFragment uses the same rows for
 * its lists and overrides onVideoClicked.
 */
public class SaveVideoAdapter extends RecyclerView.Adapter<SaveVideoAdapter.SaveVideoHolder> {

    /**
     * Read on every bind and item count, so it must not be null.
     */
    ArrayList<StatusModel> mSaveVideoList;
    Context mContext;
    /**
     * May be null; onVideoClicked then opens the detail screen without an ad.
     */
    InterstitialAd mInterstitialAd;

    public SaveVideoAdapter(ArrayList<StatusModel> mSaveVideoList, Context mContext, InterstitialAd mInterstitialAd) {
        this.mSaveVideoList = mSaveVideoList;
        this.mContext = mContext;
        this.mInterstitialAd = mInterstitialAd;
    }

    @Override
    public SaveVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_status_item, parent, false);
        return new SaveVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(SaveVideoHolder holder, int position) {
        final StatusModel statusModel = mSaveVideoList.get(position);
        // Shows the bottom spacer only under the last row: with 3 rows, position 2 gets VISIBLE
        // while positions 0 and 1 get GONE. Both branches set the value, so a recycled holder
        // never keeps the last row's state.
        holder.viewBottom.setVisibility(position == mSaveVideoList.size() - 1 ? View.VISIBLE : View.GONE);
        holder.tvViewCount.setText(statusModel.getStrViewCount());
        holder.tvDownloadCount.setText(statusModel.getStrDownloadCount());
        holder.tvStatusTitle.setText(statusModel.getStrStatusTitle());
        holder.tvStatusCetagory.setText(statusModel.getStrStatusCategory());
        // The stored image value is appended to the images address. The placeholder shows while
        // loading, and a failed load shows tempsong.
        Glide.with(mContext).load(utilsData.VideoImageUrl + statusModel.getStrStatusImage()).placeholder(R.drawable.placeholder)
                .error(R.drawable.tempsong).into(holder.ivVideo);

        holder.rvVideoStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // statusModel is captured per bind, so a recycled holder's listener is replaced
                // with the model of its new position.
                onVideoClicked(statusModel);
            }
        });
    }

    protected void onVideoClicked(final StatusModel statusModel) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // setAdListener replaces any earlier listener, so each tap leaves one pending open.
            // The detail screen starts only once the ad is closed.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openDetailScreen(statusModel, "SaveVideoFragment");
                }
            });
            mInterstitialAd.show();
        } else {
            // No ad has loaded yet, or none was given, so the tap opens the video at once.
            openDetailScreen(statusModel, "SaveVideoFragment");
        }
    }

    /**
     * Opens VideoDetailActivity with the extras it reads; fragmentClassname names the screen that
     * Back returns to.
     */
    public void openDetailScreen(StatusModel statusModel, String fragmentClassname) {
        // Every extra is a String. The "category" extra carries the language field and
        // "subcategory" carries the category field, the one the row shows as its category.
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
                .putExtra("fragmentClassname", fragmentClassname));
    }

    @Override
    public int getItemCount() {
        return mSaveVideoList.size();
    }

    public class SaveVideoHolder extends RecyclerView.ViewHolder {
        TextView tvViewCount, tvDownloadCount, tvStatusTitle, tvStatusCetagory;
        RelativeLayout rvVideoStatus;
        ImageView ivVideo;
        View viewBottom;

        public SaveVideoHolder(View itemView) {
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
