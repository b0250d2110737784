/*
 * A ViewPager2 page-change callback that reacts to nothing. Its only constructor sets mode to 0,
 * and each overridden callback switches on mode with every case, including default, ending in a
 * bare break. Registering it has no visible effect on the pager. The private ignore methods take
 * the same arguments as the callbacks but do nothing either.
 */
package com.brivolin.androidClassroom.fragment;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final int mode;

    public PageChangeListener() {
        this.mode = 0;
    }

    private final void ignoreSelected(int position) {}

    private final void ignoreScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    private final void ignoreStateChanged(int state) {}

    private final void ignoreStateSettled(int state) {}

    @Override
    public void onPageSelected(int position) {
        switch (mode) {
            case 0:
            case 1:
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (mode) {
            case 0:
            case 1:
            default:
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (mode) {
            case 0:
            case 1:
            default:
                break;
        }
    }
}
