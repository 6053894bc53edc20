/*
 * Plays one video status with ExoPlayer, shows related videos from the server in a two-column
 * grid, and lets the user download or share the video. onCreate copies the video's details from
 * the Intent extras into the str fields, and every later step reads them from there. Tapping a
 * related video overwrites those fields through dataSet, then rebuilds the player and the grid.
 * Download and Share first post a download count to the server, fetch the file with a separate
 * Retrofit client, and hand the body to DownloadVideoFileTask. That task's background saveToDisk
 * writes the file into the cache folder and records it in VideoLocalDB. strFragmentClassName names
 * the opening screen and decides the playback source, whether Download shows, and where back
 * navigation goes.
 */
package com.dorrorel.videostatus.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonElement;
import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.api.ApiClient;
import com.dorrorel.videostatus.api.ApiInterface;
import com.dorrorel.videostatus.database.VideoLocalDB;
import com.dorrorel.videostatus.model.StatusModel;
import com.dorrorel.videostatus.utils.Common;
import com.dorrorel.videostatus.utils.utilsData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VideoDetailActivity extends AppCompatActivity {
    /**
     * Built once in onCreate by Common.dailogShow and reused. Each offline Download or Share tap
     * replaces the click listener on its tvOk button.
     */
    Dialog mDialog;
    TextView tvOk;
    /**
     * Opened once in onCreate. saveToDisk inserts a row here before writing and deletes that row
     * if the copy fails. The Share branch opens its own VideoLocalDB only for lookups.
     */
    VideoLocalDB videoLocalDB;

    /**
     * Created by vidoeplayer, released and recreated by dataSet, stopped on pause and before
     * downloads, prepared again on resume, and released in onDestroy.
     */
    SimpleExoPlayer exoPlayer;
    /**
     * The source last built by vidoeplayer. onResume prepares it again after onPause stopped the
     * player, so it must always match the video on screen.
     */
    MediaSource mediaSource;
    SimpleExoPlayerView exoPlayerView;

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null until then.
     */
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(R.id.ivDownload)
    ImageView ivDownload;
    @BindView(R.id.tvTitleStatus)
    TextView tvTitleStatus;
    @BindView(R.id.tvViewCount)
    TextView tvViewCount;
    @BindView(R.id.tvDownLoadCount)
    TextView tvDownLoadCount;
    @BindView(R.id.relatedVideo)
    RecyclerView rvRelatedVideo;

    /**
     * Replaced on every apiCall answer together with mLayoutManager. The new adapter holds the
     * same list object that apiCall filled.
     */
    RelatedVideoAdapter adapter;
    GridLayoutManager mLayoutManager;
    ArrayList<StatusModel> mStatusList;
    /**
     * Set to 0 by Download and to 1 by Share. The download task reads it only when the file is
     * done, so its value at that moment decides whether the file is shared.
     */
    int shareAfterDownload;

    /**
     * The str fields describe the video on screen. onCreate fills them from Intent extras and
     * dataSet overwrites them. Download callbacks and saveToDisk read them when they run, not when
     * the button was tapped.
     */
    String strVideoId = "";
    String strVideoURL = "";
    String strCategoryId = "";
    String strSubCategoryId = "";
    String strTitle = "";
    String strViewCount = "";
    String strDownLoadCount = "";
    /**
     * Compared case-insensitively with "SaveVideoFragment", "MostVideoView" and "HomeFragement"
     * throughout the activity and the adapter.
     */
    String strFragmentClassName = "";
    String strImageUrl = "";
    /**
     * strLanguage comes from the "category" extra and strCategory from the "subcategory" extra.
     * dataSet fills them from the model's language and category, and saveToDisk stores both in the
     * database row.
     */
    String strLanguage = "";
    String strCategory="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features can only be requested before content is added, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videodetail);
        // Binds the @BindView fields and the @OnClick handler. It has to follow setContentView,
        // and the bound views are used immediately after.
        ButterKnife.bind(VideoDetailActivity.this);

        videoLocalDB = new VideoLocalDB(VideoDetailActivity.this);
        // Built up front so that any offline tap can show it without creating it again.
        mDialog = Common.dailogShow(VideoDetailActivity.this);

        // Keys such as "category" and "subcategory" must match the ones used by the screen that
        // starts this activity.
        strVideoURL = getIntent().getStringExtra("videoUrl");
        strVideoId = getIntent().getStringExtra("id");
        strCategoryId = getIntent().getStringExtra("categoryId");
        strSubCategoryId = getIntent().getStringExtra("subcategoryId");
        strTitle = getIntent().getStringExtra("title");
        strDownLoadCount = getIntent().getStringExtra("downloadcount");
        strViewCount = getIntent().getStringExtra("viewcount");
        strFragmentClassName = getIntent().getStringExtra("fragmentClassname");
        strImageUrl = getIntent().getStringExtra("ImageUrl");
        strLanguage = getIntent().getStringExtra("category");
        strCategory = getIntent().getStringExtra("subcategory");


        tvTitleStatus.setText(strTitle);
        tvViewCount.setText(strViewCount);
        tvDownLoadCount.setText(strDownLoadCount);
        // tvOk belongs to the dialog's layout, not the activity's, so it is looked up on mDialog.
        tvOk = mDialog.findViewById(R.id.tvOk);

        exoPlayerView = findViewById(R.id.video_view);

        // Starts playback and the related-video request together. Both use the fields just copied,
        // and the related list fills in later when Retrofit delivers its callback on the main
        // thread.
        vidoeplayer(strVideoURL);
        apiCall(strCategoryId, strSubCategoryId);

        // A video opened from the saved screen is already on the device, so the download button is
        // hidden.
        if (strFragmentClassName.equalsIgnoreCase("SaveVideoFragment")) {
            ivDownload.setVisibility(View.GONE);
        }

    }

    /**
     * One handler for the three top buttons, wired by ButterKnife.
     */
    @OnClick({R.id.ivBackBtn, R.id.ivDownload, R.id.ivShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBackBtn:

                // Reopens HomeActivity with the opening screen's name in the "fragmentClass"
                // extra, the same as onBackPressed. Any other name does nothing on this tap.
                if (strFragmentClassName.equalsIgnoreCase("MostVideoView")) {
                    Intent mostVideoIntent = new Intent(VideoDetailActivity.this, HomeActivity.class);
                    mostVideoIntent.putExtra("fragmentClass", strFragmentClassName);
                    startActivity(mostVideoIntent);
                } else if (strFragmentClassName.equalsIgnoreCase("HomeFragement")) {
                    startActivity(new Intent(VideoDetailActivity.this, HomeActivity.class).putExtra("fragmentClass", strFragmentClassName));
                } else if (strFragmentClassName.equalsIgnoreCase("SaveVideoFragment")) {
                    startActivity(new Intent(VideoDetailActivity.this, HomeActivity.class).putExtra("fragmentClass", strFragmentClassName));
                }

                break;
            case R.id.ivDownload:
                // Shown while the download count is sent; mDialog is the no-internet dialog.
                final Dialog downloadDialog = dailoginit(VideoDetailActivity.this);
                downloadDialog.show();

                // Marks this download so that the finished file is not shared.
                shareAfterDownload = 0;
                // Asks through Common for write permission with request code 101 before the count
                // and file requests below.
                Common.askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101, this);
                if (Common.isNetworkConnected(VideoDetailActivity.this)) {
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // The server records one download for strVideoId. The file itself is fetched
                    // only after this call answers with a parsable body.
                    Call<JsonElement> call = apiInterface.setVideoDownload(strVideoId);
                    call.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            try {
                                // An error status has no body; its "null" fails to parse like a
                                // malformed answer, and the catch closes the dialog.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                                downloadDialog.dismiss();
                                JSONObject objFav = jsonObject.getJSONObject("data");
                                // Shows the server's new count from "data"."download" rather than
                                // adding one locally.
                                tvDownLoadCount.setText(objFav.getString("download"));
                                // Playback stops before the file fetch starts; onResume later
                                // prepares it again.
                                exoPlayer.stop();
                                // strVideoURL is passed as it stands, a name relative to
                                // utilsData.VideoUrl.
                                downloadVideoFile(strVideoURL);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                downloadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            // On a network failure only the dialog closes; no count is shown and
                            // no file is fetched.
                            downloadDialog.dismiss();
                        }

                    });
                } else {
                    // Offline: playback stops and the shared dialog shows. Its OK button closes
                    // both this progress dialog and itself.
                    exoPlayer.stop();
                    mDialog.show();
                    tvOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            downloadDialog.dismiss();
                        }
                    });

                }

                break;
            case R.id.ivShare:
                // Marks the coming download, if there is one, to be shared when it finishes.
                shareAfterDownload = 1;

                // For saved videos, strVideoURL already holds the stored file location, so it is
                // shared directly. A related video tapped on the saved screen is a server name.
                if (strFragmentClassName.equalsIgnoreCase("SaveVideoFragment") && new File(strVideoURL).isAbsolute()) {
                    shareFile(strVideoURL);
                    ivDownload.setVisibility(View.GONE);
                } else {
                    // A title already in the local database means the file was saved earlier, so
                    // it is shared without any network call.
                    VideoLocalDB videoDb = new VideoLocalDB(this);

                    boolean isVideo = videoDb.checkVideoTitle(strTitle);

                    if (isVideo) {
                        Cursor cursor = videoDb.getDataVideoStatusId(strTitle);

                        String str_file_path = "";
                        // The code reads column 9 of each row as the file path. If several rows
                        // match the title, the last row's path is shared.
                        while (cursor.moveToNext()) {
                            str_file_path = cursor.getString(9);
                        }
                        cursor.close();
                        shareFile(str_file_path);
                    } else {
                        // Not saved yet, so Share runs the same count-then-download sequence as
                        // Download. Because shareAfterDownload is 1, the task shares the file once
                        // it is written.
                        final Dialog shareDialog = dailoginit(VideoDetailActivity.this);
                        shareDialog.show();
                        if (Common.isNetworkConnected(VideoDetailActivity.this)) {
                            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                            Call<JsonElement> call = apiInterface.setVideoDownload(strVideoId);
                            call.enqueue(new Callback<JsonElement>() {
                                @Override
                                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                        shareDialog.dismiss();
                                        JSONObject objFav = jsonObject.getJSONObject("data");
                                        tvDownLoadCount.setText(objFav.getString("download"));
                                        exoPlayer.stop();
                                        downloadVideoFile(strVideoURL);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        shareDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonElement> call, Throwable t) {
                                    shareDialog.dismiss();
                                }
                            });

                        } else {
                            exoPlayer.stop();
                            mDialog.show();
                            tvOk.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                    shareDialog.dismiss();
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds a full-screen, untitled progress dialog. Callers show it and dismiss it in each
     * network callback. Because it cannot be cancelled, back cannot close it while a request is
     * pending.
     */
    private Dialog dailoginit(final Context mContext) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent window fills the screen, so the progress layout covers it.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Creates a new SimpleExoPlayer with adaptive track selection, attaches it to exoPlayerView
     * and sets it to play as soon as it is ready. Any previous player must be released first, as
     * dataSet does, because the field is overwritten.
     */
    private void vidoeplayer(String videourl) {
        try {

            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            // Saved videos are played from their stored location string through
            // DefaultDataSourceFactory. Other videos, related ones tapped on the saved screen too,
            // are names relative to utilsData.VideoUrl and are fetched over HTTP. Any failure while
            // building the player is only logged.
            if (strFragmentClassName.equalsIgnoreCase("SaveVideoFragment") && new File(videourl).isAbsolute()) {
                mediaSource = buildMediaSourceNew(Uri.parse(videourl));
                exoPlayerView.setPlayer(exoPlayer);
                exoPlayer.prepare(mediaSource);
                exoPlayer.setPlayWhenReady(true);
            } else {
                // For example, a videourl of "a.mp4" becomes utilsData.VideoUrl + "a.mp4", so the
                // base must end where the name begins.
                Uri videouri = Uri.parse(utilsData.VideoUrl + videourl);
                // The argument is the user agent that the HTTP source sends.
                DataSource.Factory mediaDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                // The two nulls are the event handler and the listener, so load errors are not
                // reported to this activity.
                mediaSource = new ExtractorMediaSource(videouri, mediaDataSourceFactory, defaultExtractorsFactory, null, null);
                exoPlayerView.setPlayer(exoPlayer);
                exoPlayer.prepare(mediaSource);
                exoPlayer.setPlayWhenReady(true);
            }

        } catch (Exception ex) {
            Log.e("MainAcvtivity", " exoplayer error " + ex.toString());
        }
    }

    /**
     * Builds an extractor source for a stored file. DefaultDataSourceFactory chooses its reader
     * from the URI's scheme and reads a path without a scheme as a local file.
     */
    private MediaSource buildMediaSourceNew(Uri uri) {
        return new ExtractorMediaSource.Factory(
                new DefaultDataSourceFactory(VideoDetailActivity.this, Util.getUserAgent(this, "videostatus"))).
                createMediaSource(uri);
    }

    /**
     * Requests related videos for the category pair with "desc" and utilsData.NoOfRecord. When
     * "success" is "1" it builds a fresh adapter and grid from them. mStatusList is replaced
     * before the request, while the current adapter keeps showing the list it was given.
     */
    public void apiCall(String str_cat_id, String str_sub_cat_id) {
        mStatusList = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getRelatedVideo(str_cat_id, str_sub_cat_id, "desc", utilsData.NoOfRecord);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    // Any other success value leaves the previous grid on screen.
                    String strSuccess = jsonObject.getString("success");

                    if (strSuccess.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("video");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objVideo = jsonArray.getJSONObject(i);
                            // Every item must carry all ten keys. One missing key throws
                            // JSONException, and the catch skips setting up the grid.
                            mStatusList.add(new StatusModel(objVideo.getString("id"), objVideo.getString("view"), objVideo.getString("download"), objVideo.getString("image"), objVideo.getString("video_title"), objVideo.getString("video_category"), objVideo.getString("video_subcategory"), objVideo.getString("video"), objVideo.getString("cat_id"), objVideo.getString("subcat_id")));
                        }

                        adapter = new RelatedVideoAdapter(VideoDetailActivity.this, mStatusList);
                        // Two columns, scrolling vertically.
                        mLayoutManager = new GridLayoutManager(VideoDetailActivity.this, 2, RecyclerView.VERTICAL, false);
                        rvRelatedVideo.setAdapter(adapter);
                        rvRelatedVideo.setLayoutManager(mLayoutManager);
                        rvRelatedVideo.setItemAnimator(new DefaultItemAnimator());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the grid keeps whatever it showed.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }

        });

    }

    /**
     * Binds StatusModel items to row_relatedvideo cells. A tap counts a view on the server and
     * then switches the screen to that video. As an inner class it can change the activity's
     * fields, player and grid directly.
     */
    public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.RelatedVideoHolder> {

        Context mContext;
        /**
         * The same list object that apiCall filled; binding and getItemCount read it directly.
         */
        ArrayList<StatusModel> mStatusList;

        public RelatedVideoAdapter(Context mContext, ArrayList<StatusModel> mStatusList) {
            this.mContext = mContext;
            this.mStatusList = mStatusList;
        }

        @Override
        public RelatedVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_relatedvideo, parent, false);
            return new RelatedVideoHolder(view);

        }

        @Override
        public void onBindViewHolder(RelatedVideoHolder holder, final int position) {

            holder.tvViewCount.setText(mStatusList.get(position).getStrViewCount());
            holder.tvDownLoadCount.setText(mStatusList.get(position).getStrDownloadCount());
            holder.tvVideoClassification.setText(mStatusList.get(position).getStrStatusTitle());
            // The thumbnail URL is utilsData.VideoImageUrl plus the item's image name. If the load
            // fails, Glide shows R.drawable.tempsong.
            Glide.with(mContext).load(utilsData.VideoImageUrl + mStatusList.get(position).getStrStatusImage()).error(R.drawable.tempsong).into(holder.ivClassificationCategory);

            holder.cvStatusCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current player plays on until dataSet, after setVideoView answers,
                    // releases it and builds a new one.
                    setView(mStatusList.get(position));

                }
            });

        }

        /**
         * From the saved screen, the view is counted and the switch is made only when the device
         * is online, so offline taps do nothing. From other screens the request is sent without
         * that check, and a failure only closes the dialog.
         */
        private void setView(final StatusModel statusModel) {

            if (strFragmentClassName.equalsIgnoreCase("SaveVideoFragment")) {
                if (Common.isNetworkConnected(VideoDetailActivity.this)) {
                    final Dialog progressDialog = dailoginit(mContext);
                    progressDialog.show();
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<JsonElement> call = apiInterface.setVideoView(statusModel.getStrId());
                    call.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                            // The switch happens on any server response, error statuses included,
                            // because the body is never read.
                            progressDialog.dismiss();
                            dataSet(statusModel);

                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            progressDialog.dismiss();
                        }

                    });
                }
            } else {
                final Dialog progressDialog = dailoginit(mContext);
                progressDialog.show();
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<JsonElement> call = apiInterface.setVideoView(statusModel.getStrId());
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        progressDialog.dismiss();
                        dataSet(statusModel);

                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        progressDialog.dismiss();
                    }

                });
            }

        }

        /**
         * Same dialog as the activity's dailoginit, but built on the adapter's mContext.
         */
        private Dialog dailoginit(final Context mContext) {
            Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_progress);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Replaces the activity's current video fields, then releases the player, builds a new one
         * and reloads related videos for the new category pair. strFragmentClassName is left
         * unchanged.
         */
        private void dataSet(StatusModel statusModel) {
            strVideoURL = statusModel.getStrVideoUrl();
            strVideoId = statusModel.getStrId();
            strCategoryId = statusModel.getStrCategoryId();
            strSubCategoryId = statusModel.getStrSubCategoryId();
            strTitle = statusModel.getStrStatusTitle();
            strDownLoadCount = statusModel.getStrDownloadCount();
            strViewCount = statusModel.getStrViewCount();
            strImageUrl = statusModel.getStrStatusImage();
            strLanguage = statusModel.getStrStatusLanguage();
            strCategory=statusModel.getStrStatusCategory();

            tvTitleStatus.setText(strTitle);
            tvViewCount.setText(strViewCount);
            tvDownLoadCount.setText(strDownLoadCount);

            // mediaSource is replaced too when vidoeplayer runs, so a later onResume prepares the
            // new video, not the old one.
            exoPlayer.release();
            vidoeplayer(strVideoURL);
            // The grid is rebuilt with a new adapter for the chosen video's category pair.
            apiCall(strCategoryId, strSubCategoryId);

        }

        @Override
        public int getItemCount() {
            return mStatusList.size();
        }

        /**
         * Caches the row's views once per holder so that binding does not look them up again.
         */
        public class RelatedVideoHolder extends RecyclerView.ViewHolder {
            TextView tvVideoClassification, tvViewCount, tvDownLoadCount;
            ImageView ivClassificationCategory;
            LinearLayout cvStatusCategory;

            public RelatedVideoHolder(View itemView) {
                super(itemView);
                tvVideoClassification = itemView.findViewById(R.id.tvVideoClassification);
                tvViewCount = itemView.findViewById(R.id.tvViewCount);
                tvDownLoadCount = itemView.findViewById(R.id.tvDownLoadCount);
                ivClassificationCategory = itemView.findViewById(R.id.ivClassificationCategory);
                cvStatusCategory = itemView.findViewById(R.id.cvStatusCategory);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping drops the loaded media, which is why onResume prepares mediaSource again.
        exoPlayer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playWhenReady is still true from vidoeplayer, so after a fresh prepare the video plays
        // again. This also happens after Download or Share stopped it.
        exoPlayer.prepare(mediaSource);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exoPlayer.release();
    }

    /**
     * Builds a one-off Retrofit client for baseUrl with a default OkHttpClient. No converter
     * factory is added, so it is used only for raw ResponseBody results.
     */
    public <T> T createService(Class<T> serviceClass, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(new OkHttpClient.Builder().build());
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    /**
     * Fetches str_file_name relative to utilsData.VideoUrl. On a 2xx status it starts a
     * DownloadVideoFileTask on the body. A non-2xx status does nothing, and a failure is only
     * printed.
     */
    private void downloadVideoFile(final String str_file_name) {

        ApiInterface downloadService = createService(ApiInterface.class, utilsData.VideoUrl);
        Call<ResponseBody> call = downloadService.downloadFileByUrl(str_file_name);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    Toast.makeText(getApplicationContext(), "Downloading...", Toast.LENGTH_SHORT).show();

                    // The task goes into the field before execute, because saveToDisk reports its
                    // progress through that field.
                    downloadVideoFileTask = new DownloadVideoFileTask();
                    downloadVideoFileTask.execute(response.body());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    DownloadVideoFileTask downloadVideoFileTask;

    /**
     * Takes one ResponseBody. Its progress pairs are bytes read and total length, (100, 100) when
     * done, or (-1, -1) on failure. The String result is unused.
     */
    private class DownloadVideoFileTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {
        /**
         * Horizontal and not cancelable. It is shown before the copy starts and closed by a done
         * or failed update.
         */
        private ProgressDialog progressDialog;
        String path;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoDetailActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(ResponseBody... bodies) {
            // The saved location goes into path rather than the result; saveToDisk sets it before
            // it reports completion, and onPostExecute does nothing with it.
            path = saveToDisk(bodies[0], strVideoURL);
            return null;
        }

        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Pair<Integer, Long>... progress) {
            Log.d("API123", progress[0].second + " ");

            // Completion dismisses the dialog. When Share started the download
            // (shareAfterDownload == 1), it also shares the saved file at path.
            if (progress[0].first == 100) {
                Toast.makeText(getApplicationContext(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                if (shareAfterDownload == 1) {
                    shareFile(path);
                }
            }

            if (progress[0].second > 0) {
                // Example: 2048 of 8192 bytes gives 2048 / 8192 * 100 = 25, titled "Progress 25%".
                // The done pair (100, 100) also passes here and shows 100%. An unknown length,
                // reported as -1, skips the percentage.
                int currentProgress = (int) ((double) progress[0].first / (double) progress[0].second * 100);
                progressDialog.setProgress(currentProgress);
                progressDialog.setTitle("Progress " + currentProgress + "%");
            }

            // The failure pair also has a negative total, so the percentage step above was
            // skipped.
            if (progress[0].first == -1) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }

        /**
         * Lets saveToDisk, which runs outside the task's own methods, reach the protected
         * publishProgress. The updates arrive in onProgressUpdate on the main thread.
         */
        void doProgress(Pair<Integer, Long> progressDetails) {
            publishProgress(progressDetails);
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Writes body into the cache folder under filename and reports progress through
     * downloadVideoFileTask. It runs on that task's background thread, so the field must hold the
     * task that is running.
     */
    private String saveToDisk(ResponseBody body, String filename) {
        File destinationFile = null;
        try {
            // The "." entry names the cache folder itself. isInsideFolder canonicalizes it, so it
            // serves as the base for the check below.
            File baseFolder = new File(Common.getCacheFolder(VideoDetailActivity.this), ".");
            // filename is strVideoURL as the server gave it. For example, "../x.mp4" resolves to
            // the cache folder's parent and is refused below.
            destinationFile = new File(Common.getCacheFolder(VideoDetailActivity.this), filename);
            Log.e("path------>>>>", "" + destinationFile.toString());
            if (!isInsideFolder(baseFolder, destinationFile)) {
                Log.e("path------>>>>", "file name outside download folder: " + filename);
                // A refused name reports failure and returns before any database row or file is
                // written.
                downloadVideoFileTask.doProgress(new Pair<>(-1, -1L));
                return destinationFile.toString();
            }

            // The id is this timestamp plus "_001", and the catch below deletes the row by that
            // same id. Two saves within one second would share an id.
            String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
            // The database row is written before any bytes are copied; a failed copy removes it and
            // the partial file.
            Log.e("insert-->>>", "" + videoLocalDB.insertDataVideo(timeStamp + "_001", strTitle, strImageUrl, strLanguage,strCategory,strCategoryId, strSubCategoryId, strViewCount, destinationFile.toString(), strDownLoadCount));

            InputStream is = null;
            OutputStream os = null;
            try {
                // contentLength is -1 when the server sent no length, which turns off the
                // percentage in onProgressUpdate.
                long filesize = body.contentLength();
                int read = 0;
                // Copies in 4096-byte chunks, reporting once per chunk.
                byte data[] = new byte[4096];
                int count;
                is = body.byteStream();
                os = new FileOutputStream(destinationFile);
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                    read += count;
                    // bytes written so far and the total length
                    downloadVideoFileTask.doProgress(new Pair<>(read, filesize));
                }
                os.flush();
                downloadVideoFileTask.path = destinationFile.toString();
                downloadVideoFileTask.doProgress(new Pair<>(100, 100L));
            } catch (IOException e) {
                e.printStackTrace();
                videoLocalDB.deleteVideo(timeStamp + "_001");
                destinationFile.delete();
                downloadVideoFileTask.doProgress(new Pair<>(-1, -1L));
            } finally {
                // Both streams are closed whether or not the copy failed. A failing close throws
                // to the outer catch, which only prints it.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the destination path, which doInBackground keeps in path.
        return destinationFile.toString();
    }

    /**
     * Resolves both paths canonically, removing "." and ".." and following links, then checks that
     * the target starts with the base plus a separator. The separator stops a sibling such as
     * "cache2/x" from matching a base of "cache". The folder itself does not count as inside.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Shares a saved file through the app's FileProvider, which serves the download folder.
     */
    private void shareFile(String filePath) {
        // The authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Any MIME type is allowed, and the intent is sent without a chooser.
        intent.setType("*/*");
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    /**
     * Never calls super, so back does not finish this activity by itself. The three known screens
     * reopen HomeActivity with "fragmentClass" set, and any other name leaves the back press with
     * no effect.
     */
    @Override
    public void onBackPressed() {
        if (strFragmentClassName.equalsIgnoreCase("MostVideoView")) {
            Intent mostVideoIntent = new Intent(VideoDetailActivity.this, HomeActivity.class);
            mostVideoIntent.putExtra("fragmentClass", strFragmentClassName);
            startActivity(mostVideoIntent);
        } else if (strFragmentClassName.equalsIgnoreCase("HomeFragement")) {
            startActivity(new Intent(VideoDetailActivity.this, HomeActivity.class).putExtra("fragmentClass", strFragmentClassName));
        } else if (strFragmentClassName.equalsIgnoreCase("SaveVideoFragment")) {
            startActivity(new Intent(VideoDetailActivity.this, HomeActivity.class).putExtra("fragmentClass", strFragmentClassName));
        }
    }
}
