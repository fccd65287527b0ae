package com.ixtevia.newvstatus.sdownloader.ssaver.interfaces;

// A status in one of the saver grids (recent, video, saved) was tapped.
public interface StatusClickInterface {
    public void statusSelected(int position);
}
