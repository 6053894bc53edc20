/*
 * Binds SavedVideoFragment to its views. The constructor stores the RecyclerView into rvSaveVideo
 * and sends taps on ivDrowerBtn to onViewClicked through a debouncing listener. unbind nulls both
 * and may run only once.
 */
package com.dorrorel.videostatus.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.videostatus.R;

public class SavedVideoFragment_ViewBinding implements Unbinder {
  private SavedVideoFragment target;

  private View ivDrowerBtnView;

  public SavedVideoFragment_ViewBinding(final SavedVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rvSaveVideo = Utils.findRequiredViewAsType(source, R.id.rv_SaveVideo, "field 'rvSaveVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivDrowerBtn, "method 'onViewClicked'");
    ivDrowerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SavedVideoFragment target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSaveVideo = null;

    // Clearing the listener removes the button's reference back to the fragment.
    ivDrowerBtnView.setOnClickListener(null);
    ivDrowerBtnView = null;
  }
}
