/*
 * Binds MostVideoViewFragment to its views. The constructor stores the RecyclerView into
 * rvMostVideoStatus and sends taps on ivDrowerBtn to onViewClicked through a debouncing listener.
 * unbind clears both and may run only once.
 */
package com.dorrorel.videostatus.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.videostatus.R;

public class MostVideoViewFragment_ViewBinding implements Unbinder {
  private MostVideoViewFragment target;

  private View ivDrowerBtnView;

  public MostVideoViewFragment_ViewBinding(final MostVideoViewFragment target, View source) {
    this.target = target;

    View view;
    target.rvMostVideoStatus = Utils.findRequiredViewAsType(source, R.id.rv_MostVideoStatus, "field 'rvMostVideoStatus'", RecyclerView.class);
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
    MostVideoViewFragment target = this.target;
    // target is nulled on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMostVideoStatus = null;

    // Removing the listener drops the click path from the button back to the fragment.
    ivDrowerBtnView.setOnClickListener(null);
    ivDrowerBtnView = null;
  }
}
