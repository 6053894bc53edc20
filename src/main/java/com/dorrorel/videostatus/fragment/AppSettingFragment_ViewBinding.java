/*
 * Binds AppSettingFragment's seven view fields to their views by id when constructed, and clears
 * them in unbind. A lookup fails if the id is absent from the layout or the view is of another
 * type; the quoted field name appears in the error. unbind may run once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.dorrorel.videostatus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.videostatus.R;

public class AppSettingFragment_ViewBinding implements Unbinder {
  private AppSettingFragment target;

  public AppSettingFragment_ViewBinding(AppSettingFragment target, View source) {
    this.target = target;

    target.llNewTONew = Utils.findRequiredViewAsType(source, R.id.llNewTONew, "field 'llNewTONew'", LinearLayout.class);
    target.llOldToNew = Utils.findRequiredViewAsType(source, R.id.llOldToNew, "field 'llOldToNew'", LinearLayout.class);
    target.iv_OldTONew = Utils.findRequiredViewAsType(source, R.id.iv_OldTONew, "field 'iv_OldTONew'", ImageView.class);
    target.iv_NewTOOld = Utils.findRequiredViewAsType(source, R.id.iv_NewTOOld, "field 'iv_NewTOOld'", ImageView.class);
    target.cv_RateUs = Utils.findRequiredViewAsType(source, R.id.cv_RateUs, "field 'cv_RateUs'", CardView.class);
    target.cv_ShareAPP = Utils.findRequiredViewAsType(source, R.id.cv_ShareAPP, "field 'cv_ShareAPP'", CardView.class);
    target.cv_MoreApps = Utils.findRequiredViewAsType(source, R.id.cv_MoreApps, "field 'cv_MoreApps'", CardView.class);
  }

  @Override
  public void unbind() {
    AppSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the null check above stops any later call.
    this.target = null;

    target.llNewTONew = null;
    target.llOldToNew = null;
    target.iv_OldTONew = null;
    target.iv_NewTOOld = null;
    target.cv_RateUs = null;
    target.cv_ShareAPP = null;
    target.cv_MoreApps = null;
  }
}
