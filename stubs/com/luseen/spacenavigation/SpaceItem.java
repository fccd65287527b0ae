// Stand-in for SpaceNavigationView (com.luseen.spacenavigation.SpaceItem): one item of the bar (id, label, icon).
package com.luseen.spacenavigation;

public class SpaceItem {
    final int id;
    final String itemName;
    final int itemIcon;

    public SpaceItem(int id, String itemName, int itemIcon) {
        this.id = id;
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
