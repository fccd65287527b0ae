/*
 * Completes the ad item binding, which has no variables. Its single dirty bit 0x1 is raised by
 * invalidateAll and cleared by executeBindings, which has no views to update.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import com.ixtevia.newvstatus.R;

public class ItemAdsLayBindingImpl extends ItemAdsLayBinding {
  private long mDirtyFlags = -1L;

  public ItemAdsLayBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, (FrameLayout) root.findViewById(R.id.ad_container));
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    // No variable belongs to this layout, so every id is refused with false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
