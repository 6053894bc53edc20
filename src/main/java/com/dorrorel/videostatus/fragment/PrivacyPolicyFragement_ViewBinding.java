/*
 * Finds webView in the source layout and stores it in the fragment's field, failing at once if the
 * layout lacks it. unbind nulls the field and throws if it is called a second time.
 */
package com.dorrorel.videostatus.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.videostatus.R;

/**
 * Binds webView for PrivacyPolicyFragement; unbind clears it.
 */
public class PrivacyPolicyFragement_ViewBinding implements Unbinder {
  private PrivacyPolicyFragement target;

  public PrivacyPolicyFragement_ViewBinding(PrivacyPolicyFragement target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
