// Stand-in for SpaceNavigationView (com.luseen.spacenavigation.SpaceNavigationView): a bottom bar of items split
// around a round centre button; tapping an item selects it (tinted) and reports it, tapping the centre reports that.
// Layout attributes read when the app declares them (<attr> in res/values): centre_button_icon (reference),
// space_background_color, active_item_color, inactive_item_color, centre_button_color (color).
package com.luseen.spacenavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds every child view after each added item or setter and places (n + 1) / 2 items left of
 * the centre button. With 3 or 4 items the button follows the second item; with 1 item, or none,
 * it comes last. Tapping the current item calls onItemReselected when a listener is set, and any
 * other tap goes through changeCurrentItem.
 */
public class SpaceNavigationView extends LinearLayout {
    private final List<SpaceItem> items = new ArrayList<>();
    private final List<LinearLayout> itemViews = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> labelViews = new ArrayList<>();
    private ImageView centreButton;
    private Drawable centreIcon;
    private int activeColor = Color.parseColor("#FF4081");
    private int inactiveColor = Color.GRAY;
    private int centreColor = Color.parseColor("#FF4081");
    private boolean iconOnly;
    private boolean centreIconColorFilter = true;
    private int centreButtonId = View.NO_ID;
    private int currentIndex;
    private SpaceOnClickListener listener;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int background = Color.WHITE;
        if (attrs != null) {
            centreIcon = drawableAttr(attrs, "centre_button_icon");
            background = colorAttr(attrs, "space_background_color", background);
            activeColor = colorAttr(attrs, "active_item_color", activeColor);
            inactiveColor = colorAttr(attrs, "inactive_item_color", inactiveColor);
            centreColor = colorAttr(attrs, "centre_button_color", centreColor);
        }
        setBackgroundColor(background);
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        rebuild();
    }

    /** Badges are not shown by this stand-in, so there is no badge text to shorten. */
    public void shouldShowFullBadgeText(boolean show) {
    }

    public void setCentreButtonId(int id) {
        centreButtonId = id;
        rebuild();
    }

    public void setCentreButtonIconColorFilterEnabled(boolean enabled) {
        centreIconColorFilter = enabled;
        rebuild();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    public void showIconOnly() {
        iconOnly = true;
        rebuild();
    }

    public View getSpaceItem(int index) {
        return index >= 0 && index < itemViews.size() ? itemViews.get(index) : null;
    }

    public View getcentreButtonItem() {
        return centreButton;
    }

    /** Selects the item and reports it, as a tap would. */
    public void changeCurrentItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        currentIndex = index;
        updateTints();
        if (listener != null) {
            listener.onItemClick(index, items.get(index).itemName);
        }
    }

    private void rebuild() {
        removeAllViews();
        itemViews.clear();
        iconViews.clear();
        labelViews.clear();
        int half = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == half) {
                addCentreButton();
            }
            addItemView(i);
        }
        if (half == items.size()) {
            addCentreButton();
        }
        updateTints();
    }

    private void addItemView(final int index) {
        SpaceItem item = items.get(index);
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(6), 0, dp(6));
        if (item.id != 0) {
            view.setId(item.id);
        }
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.itemIcon);
        view.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView label = new TextView(getContext());
        label.setText(item.itemName);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(iconOnly ? GONE : VISIBLE);
        view.addView(label);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && index == currentIndex) {
                    listener.onItemReselected(index, items.get(index).itemName);
                } else {
                    changeCurrentItem(index);
                }
            }
        });
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        itemViews.add(view);
        iconViews.add(icon);
        labelViews.add(label);
    }

    private void addCentreButton() {
        centreButton = new ImageView(getContext());
        if (centreButtonId != View.NO_ID) {
            centreButton.setId(centreButtonId);
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(centreColor);
        centreButton.setBackground(circle);
        centreButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        centreButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        if (centreIcon != null) {
            centreButton.setImageDrawable(centreIcon.mutate());
            if (centreIconColorFilter) {
                centreButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        }
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCentreButtonClick();
                }
            }
        });
        LayoutParams lp = new LayoutParams(dp(56), dp(56));
        lp.leftMargin = dp(8);
        lp.rightMargin = dp(8);
        addView(centreButton, lp);
    }

    private void updateTints() {
        for (int i = 0; i < iconViews.size(); i++) {
            int color = i == currentIndex ? activeColor : inactiveColor;
            iconViews.get(i).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            labelViews.get(i).setTextColor(color);
        }
    }

    private Drawable drawableAttr(AttributeSet attrs, String name) {
        int attr = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attr == 0) {
            return null;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        Drawable d = a.getDrawable(0);
        a.recycle();
        return d;
    }

    private int colorAttr(AttributeSet attrs, String name, int fallback) {
        int attr = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attr == 0) {
            return fallback;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        int color = a.getColor(0, fallback);
        a.recycle();
        return color;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
