/*
 * The concrete binding for app_bar_article finds viewpagertab in the root. It accepts no variables
 * (setVariable always returns false), so each binding pass only clears the dirty flag.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.tabs.TabLayout;
import com.ixtevia.newvstatus.R;

public class AppBarArticleBindingImpl extends AppBarArticleBinding {
  /**
   * Starts with all bits set. invalidateAll sets it to 1 and executeBindings clears it, so
   * hasPendingBindings is true until a binding pass runs.
   */
  private long mDirtyFlags = -1L;

  public AppBarArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, (TabLayout) root.findViewById(R.id.viewpagertab));
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every access to mDirtyFlags after construction locks this object.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
