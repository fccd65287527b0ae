/*
 * Completes the grid item binding. It has no variables, so the lone dirty bit 0x1 only records
 * whether an invalidation is pending, and executeBindings just clears it.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtevia.newvstatus.R;

public class StkItemExploreinneritemgridadapterBindingImpl extends StkItemExploreinneritemgridadapterBinding {
  private long mDirtyFlags = -1L;

  public StkItemExploreinneritemgridadapterBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The cast requires the iconImage view in the layout to be a SimpleDraweeView.
    super(bindingComponent, root, 0, (SimpleDraweeView) root.findViewById(R.id.iconImage));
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
