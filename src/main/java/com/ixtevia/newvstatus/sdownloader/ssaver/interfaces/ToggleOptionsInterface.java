package com.ixtevia.newvstatus.sdownloader.ssaver.interfaces;

// Called by the status pager: status is true for an image page, false for a video page (opens the player).
public interface ToggleOptionsInterface {
    /**
     * Only a boolean is passed, so the callee can tell image pages from video pages and nothing
     * more.
     */
    public void toggle(boolean status);
}
