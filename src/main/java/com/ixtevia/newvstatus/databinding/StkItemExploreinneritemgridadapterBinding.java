/*
 * Exposes the one view with an id in the explore grid item layout, a Fresco SimpleDraweeView named
 * iconImage. The layout declares no variables. inflate creates the views and bind wraps a root
 * that is already inflated, both through DataBindingUtil.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtevia.newvstatus.R;

/** Binding of layout/stk_item_exploreinneritemgridadapter.xml: the views with ids. */
public abstract class StkItemExploreinneritemgridadapterBinding extends ViewDataBinding {
  public final SimpleDraweeView iconImage;

  protected StkItemExploreinneritemgridadapterBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
  }

  public static StkItemExploreinneritemgridadapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.stk_item_exploreinneritemgridadapter, root, attachToRoot);
  }

  public static StkItemExploreinneritemgridadapterBinding bind(View view) {
    // A root that is already bound gets its existing binding back rather than a new one.
    return DataBindingUtil.bind(view);
  }
}
