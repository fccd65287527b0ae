package com.ixtevia.newvstatus.wastickers.Interface;

/**
 * Called when an interstitial ad has been closed, failed, or was not shown at all,
 * so the caller can go on with what the ad interrupted.
 */
public interface admobCloseEvent {
    void setAdmobCloseEvent();
}
