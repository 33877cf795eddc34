package com.jaltetix.smartparking.attender.Mosambee;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Simple implementation of an {@link android.view.View.OnClickListener} for listeners
 * that doesn't do any UI intensive stuff that wouldn't avoid the user to click again.
 */
public abstract class SingleOnClickListener implements View.OnClickListener {

    protected long minimumInterval;
    /**
     * Weak keys let views that are no longer used be collected without removing their entries.
     */
    protected Map<View, Long> lastClickMap;

    /**
     * Implement this in your subclass instead of {@link android.view.View.OnClickListener#onClick(android.view.View)}
     */
    public abstract void onDebouncedClick(View view);

    public SingleOnClickListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        this.lastClickMap = new WeakHashMap<>();
    }

    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        // uptimeMillis is monotonic, so changes to the wall clock cannot open or close the window.
        long currentTimestamp = SystemClock.uptimeMillis();

        // The time is stored even for ignored clicks, and a click passes only if the gap is
        // strictly greater than minimumInterval. With an interval of 500, clicks at 0, 300 and 700
        // fire only at 0, since 700 is 400 after 300.
        lastClickMap.put(clickedView, currentTimestamp);
        if (previousClickTimestamp == null || (currentTimestamp - previousClickTimestamp > minimumInterval)) {
            onDebouncedClick(clickedView);
        }
    }
}
