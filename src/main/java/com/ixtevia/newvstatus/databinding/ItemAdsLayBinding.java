/*
 * Exposes the FrameLayout with id ad_container from the ad item layout, which declares no binding
 * variables. inflate creates the views and bind wraps views that are already inflated, both
 * through DataBindingUtil.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtevia.newvstatus.R;

/** Binding of layout/item_ads_lay.xml: the views with ids. */
public abstract class ItemAdsLayBinding extends ViewDataBinding {
  public final FrameLayout adContainer;

  protected ItemAdsLayBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }

  public static ItemAdsLayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_ads_lay, root, attachToRoot);
  }

  /**
   * The view must be the root view of this same layout.
   */
  public static ItemAdsLayBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
