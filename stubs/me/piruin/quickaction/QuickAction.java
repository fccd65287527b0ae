// Stand-in for QuickAction (me.piruin.quickaction.QuickAction): a PopupWindow listing action items under an anchor view.
package me.piruin.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {
    public static final int VERTICAL = 1;

    private static int defaultTextColor = Color.BLACK;

    private final Context context;
    private final int orientation;
    private final List<ActionItem> items = new ArrayList<>();
    private OnActionItemClickListener listener;

    public interface OnActionItemClickListener {
        void onItemClick(ActionItem item);
    }

    public QuickAction(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public static void setDefaultTextColor(int color) {
        defaultTextColor = color;
    }

    public void addActionItem(ActionItem item) {
        items.add(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This stub always shows a plain white rounded panel as a dropdown below the anchor, with no
     * arrow and no animation, unlike the library's QuickAction, which draws an arrow pointing at
     * the anchor.
     */
    public void show(View anchor) {
        int pad = dp(8);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        list.setBackground(background);
        list.setPadding(pad, pad / 2, pad, pad / 2);

        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setElevation(dp(6));

        for (final ActionItem item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            if (item.getIconRes() != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.getIconRes());
                row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            }
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextColor(defaultTextColor);
            title.setPadding(pad, 0, 0, 0);
            row.addView(title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.isSticky()) {
                        popup.dismiss();
                    }
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            list.addView(row);
        }
        popup.showAsDropDown(anchor);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
