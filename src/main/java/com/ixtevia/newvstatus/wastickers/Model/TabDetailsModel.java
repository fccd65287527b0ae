package com.ixtevia.newvstatus.wastickers.Model;

import androidx.fragment.app.Fragment;

/** A page of the sticker screen: its title and its fragment. */
public class TabDetailsModel {
    private final String title;
    private final Fragment fragment;

    public TabDetailsModel(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
