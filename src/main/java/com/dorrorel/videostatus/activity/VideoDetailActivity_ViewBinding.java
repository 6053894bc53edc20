/*
 * Looks up each required view in source and casts it into the activity's fields. It points the
 * back, download and share views at one debouncing listener that forwards to onViewClicked. The
 * view references kept here exist only so unbind can detach those listeners. unbind then nulls the
 * activity's fields, and a second unbind throws.
 */
package com.dorrorel.videostatus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.videostatus.R;

/**
 * Binds VideoDetailActivity's views and sends the back, download and share clicks to
 * onViewClicked; unbind undoes both.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  private View ivBackBtnView;

  private View ivDownloadView;

  private View ivShareView;

  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // One listener serves all three clickable views. The debouncer drops a click that arrives
    // before it re-enables, so a double tap reaches onViewClicked once.
    DebouncingOnClickListener onViewClicked = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    };
    // findRequiredView fails at once when the layout lacks the id, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "field 'ivBackBtn' and method 'onViewClicked'");
    target.ivBackBtn = Utils.castView(view, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    ivBackBtnView = view;
    view.setOnClickListener(onViewClicked);
    view = Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(onViewClicked);
    target.tvTitleStatus = Utils.findRequiredViewAsType(source, R.id.tvTitleStatus, "field 'tvTitleStatus'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tvViewCount, "field 'tvViewCount'", TextView.class);
    target.tvDownLoadCount = Utils.findRequiredViewAsType(source, R.id.tvDownLoadCount, "field 'tvDownLoadCount'", TextView.class);
    target.rvRelatedVideo = Utils.findRequiredViewAsType(source, R.id.relatedVideo, "field 'rvRelatedVideo'", RecyclerView.class);
    // Share is bound for clicks only, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(onViewClicked);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Because target is nulled right after this check, the check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.ivDownload = null;
    target.tvTitleStatus = null;
    target.tvViewCount = null;
    target.tvDownLoadCount = null;
    target.rvRelatedVideo = null;

    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
