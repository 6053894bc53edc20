/*
 * Binds HomeFragment's view fields by id and wires four click handlers when constructed, then
 * undoes both in unbind. Each click goes through DebouncingOnClickListener, which drops a click
 * that follows another too closely. It then passes the tapped view to the fragment's onViewClicked
 * or onClick. The clickable views are also held in this object's own fields, so unbind can detach
 * their listeners after the fragment fields are nulled. A second unbind throws
 * IllegalStateException.
 */
package com.dorrorel.videostatus.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.dorrorel.videostatus.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These four fields are read only by unbind. ivDrowerBtn, ivBackBtn and ivSearchBtn have no
   * fragment field, so these are the only references kept to them here.
   */
  private View ivSearch_DataView;

  private View ivDrowerBtnView;

  private View ivBackBtnView;

  private View ivSearchBtnView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rvStatusCategory = Utils.findRequiredViewAsType(source, R.id.rv_StatusCategory, "field 'rvStatusCategory'", RecyclerView.class);
    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rv_Status, "field 'rvStatus'", RecyclerView.class);
    // The view with id viewLine is stored in llItemView as a plain View, with no type check.
    target.llItemView = Utils.findRequiredView(source, R.id.viewLine, "field 'llItemView'");
    target.llNoDataFound = Utils.findRequiredViewAsType(source, R.id.llNoDataFound, "field 'llNoDataFound'", LinearLayout.class);
    target.rlNoDataFound = Utils.findRequiredViewAsType(source, R.id.rlNoDataFound, "field 'rlNoDataFound'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.etSaerch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSaerch'", EditText.class);
    // findRequiredView returns the view that gets the click listener, and castView turns that same
    // view into the typed field, so one view fills both roles.
    view = Utils.findRequiredView(source, R.id.ivSearch_Data, "field 'ivSearch_Data' and method 'onViewClicked'");
    target.ivSearch_Data = Utils.castView(view, R.id.ivSearch_Data, "field 'ivSearch_Data'", ImageView.class);
    ivSearch_DataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNoVidedoListData = Utils.findRequiredViewAsType(source, R.id.tvNoVidedoListData, "field 'tvNoVidedoListData'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'mAdView'", AdView.class);
    // The drawer button routes to onClick. The other three clickable views share onViewClicked,
    // which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ivDrowerBtn, "method 'onClick'");
    ivDrowerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "method 'onViewClicked'");
    ivBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearchBtn, "method 'onViewClicked'");
    ivSearchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStatusCategory = null;
    target.rvStatus = null;
    target.llItemView = null;
    target.llNoDataFound = null;
    target.rlNoDataFound = null;
    target.rlTitle = null;
    target.rlSearch = null;
    target.etSaerch = null;
    target.ivSearch_Data = null;
    target.tvNoVidedoListData = null;
    target.mAdView = null;

    // Removing the listeners means the views stop holding the anonymous classes, which capture
    // target.
    ivSearch_DataView.setOnClickListener(null);
    ivSearch_DataView = null;
    ivDrowerBtnView.setOnClickListener(null);
    ivDrowerBtnView = null;
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
    ivSearchBtnView.setOnClickListener(null);
    ivSearchBtnView = null;
  }
}
