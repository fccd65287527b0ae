// Stand-in for QuickAction (me.piruin.quickaction.ActionItem): one entry of a QuickAction popup.
package me.piruin.quickaction;

public class ActionItem {
    private final int actionId;
    private final String title;
    private final int iconRes;
    private boolean sticky;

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

    /** A sticky item leaves its popup open when clicked. */
    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    int getIconRes() {
        return iconRes;
    }
}
