// Stand-in for QuickAction (me.piruin.quickaction.ActionItem): one entry of a QuickAction popup.
package me.piruin.quickaction;

public class ActionItem {
    private final int actionId;
    private final String title;
    private final int iconRes;

    public ActionItem(int actionId, String title, int iconRes) {
        this.actionId = actionId;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    int getIconRes() {
        return iconRes;
    }
}
