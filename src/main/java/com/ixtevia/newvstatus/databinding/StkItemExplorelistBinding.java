/*
 * Exposes the views with ids in the explore list item layout: the TextView for the pack name and
 * the RecyclerView for its stickers. The layout has no binding variables, so the caller fills both
 * views after inflate or bind.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixtevia.newvstatus.R;

/** Binding of layout/stk_item_explorelist.xml: the views with ids. */
public abstract class StkItemExplorelistBinding extends ViewDataBinding {
  public final TextView txtPackName;

  public final RecyclerView rvStickers;

  protected StkItemExplorelistBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtPackName, RecyclerView rvStickers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtPackName = txtPackName;
    this.rvStickers = rvStickers;
  }

  public static StkItemExplorelistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new row stays
    // detached.
    return DataBindingUtil.inflate(inflater, R.layout.stk_item_explorelist, root, attachToRoot);
  }

  public static StkItemExplorelistBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
