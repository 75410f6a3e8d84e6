/*
 * Lays out bottom navigation items in a single row whose total width is the sum of the item
 * widths. onMeasure fills itemWidths in one of two ways. In shifting mode with horizontal
 * translation enabled, the selected item gets a larger share; otherwise the width is split evenly.
 * It then measures each visible child at exactly its width. onLayout places the children side by
 * side from the start edge using those measured widths. The width limits come from dimension
 * resources that are read once in the constructor.
 */
package app.bottomnav;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import app.navigation.NavItemView;
import app.navigation.NavMenuView;
import app.view.ViewHelper;

import com.zennovo.locklock.kmiii.R;

public class BottomNavMenuView extends NavMenuView {
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    public final int itemMaxWidth;
    public final int itemMinWidth;
    public boolean itemHorizontalTranslationEnabled;
    /**
     * Width for each child index, filled by onMeasure; gone children get 0. Sized for five
     * children.
     */
    public int[] itemWidths;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int width = right - left;
        int height = bottom - top;
        // Running offset from the start edge; in RTL each child is placed that far in from the
        // right edge instead.
        int used = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != View.GONE) {
                if (ViewHelper.Relative.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    // For example, with width 300, used 100 and a 100-wide child, the child spans
                    // 100 to 200 measured from the right.
                    childAt.layout((width - used) - childAt.getMeasuredWidth(), 0, width - used, height);
                } else {
                    childAt.layout(used, 0, childAt.getMeasuredWidth() + used, height);
                }
                used += childAt.getMeasuredWidth();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = getMenu();
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int itemCount = menu.getVisibleItems().size();
        int childCount = getChildCount();
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
        // Shifting mode: the selected child is first measured at most activeItemMaxWidth wide to
        // learn its wanted width, then raised to at least activeItemMinWidth.
        if (isShifting(getLabelVisibilityMode(), itemCount) && this.itemHorizontalTranslationEnabled) {
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeWidth = this.activeItemMinWidth;
            if (activeChild.getVisibility() != View.GONE) {
                activeChild.measure(View.MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth, View.MeasureSpec.AT_MOST), heightSpec);
                activeWidth = Math.max(activeWidth, activeChild.getMeasuredWidth());
            }
            // Counts visible menu items other than the selected one; a zero count is replaced by 1
            // in the division below.
            int inactiveCount = itemCount - (activeChild.getVisibility() != View.GONE ? 1 : 0);
            // The active width is capped so each inactive item can still get itemMinWidth.
            int activeItemWidth = Math.min(size - (this.itemMinWidth * inactiveCount), Math.min(activeWidth, this.activeItemMaxWidth));
            int remaining = size - activeItemWidth;
            // For example, size 1001, three inactive items, itemMinWidth 100 and an active child
            // wanting 250 give active 250, remaining 751, inactive 250 each and extra 1.
            int inactiveItemWidth = Math.min(remaining / (inactiveCount == 0 ? 1 : inactiveCount), this.itemMaxWidth);
            int extra = remaining - (inactiveCount * inactiveItemWidth);
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    this.itemWidths[i] = i == getSelectedItemPosition() ? activeItemWidth : inactiveItemWidth;
                    // Leftover pixels are handed out one per visible child from index 0 until they
                    // run out.
                    if (extra > 0) {
                        this.itemWidths[i]++;
                        extra--;
                    }
                } else {
                    this.itemWidths[i] = 0;
                }
            }
        } else {
            // Even split, capped at activeItemMaxWidth; for example, size 1000 and 3 items give
            // 333 each, and the 1 extra pixel goes to the first visible child.
            int itemWidth = Math.min(size / (itemCount == 0 ? 1 : itemCount), this.activeItemMaxWidth);
            int extra = size - (itemCount * itemWidth);
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    this.itemWidths[i] = itemWidth;
                    if (extra > 0) {
                        this.itemWidths[i]++;
                        extra--;
                    }
                } else {
                    this.itemWidths[i] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Each visible child is measured at exactly its computed width, and its layout
                // params width is set to match.
                child.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidths[i], View.MeasureSpec.EXACTLY), heightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // The reported width is the summed item width, not the offered width, so the row wraps its
        // items. The height is the offered height resolved against the parent spec.
        setMeasuredDimension(View.resolveSizeAndState(totalWidth, View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY), 0), View.resolveSizeAndState(heightSize, heightMeasureSpec, 0));
    }

    public BottomNavMenuView(Context context) {
        super(context);
        // Wrap-content and centered in a FrameLayout parent, so a row narrower than its parent
        // sits in the middle.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        itemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        itemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        activeItemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        activeItemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
        itemWidths = new int[5];
    }

    @Override
    public NavItemView createItemView(Context context) {
        return new BottomNavItemView(context);
    }

    /**
     * Only read during the next measure pass; no relayout is requested here.
     */
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.itemHorizontalTranslationEnabled = enabled;
    }

}
