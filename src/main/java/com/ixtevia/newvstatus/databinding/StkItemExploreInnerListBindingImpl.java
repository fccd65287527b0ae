/*
 * Completes the inner explore list binding with a single dirty bit. The bit is set at construction
 * through invalidateAll, cleared by executeBindings, and reported by hasPendingBindings while it
 * stays set.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ixtevia.newvstatus.R;

public class StkItemExploreInnerListBindingImpl extends StkItemExploreInnerListBinding {
  private long mDirtyFlags = -1L;

  public StkItemExploreInnerListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // A view of another type under either id fails its cast here.
    super(bindingComponent, root, 0, (TextView) root.findViewById(R.id.txtTitle), (RecyclerView) root.findViewById(R.id.rvInner));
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
