/*
 * Scroll listener that asks its subclass to load the next page once the list is scrolled to its
 * end, unless a load is running or the last page was reached.
 */
package com.jaltetix.smartparking.attender.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationListener extends RecyclerView.OnScrollListener {

    public static int PAGE_START = 10;


    // Supporting only LinearLayoutManager for now.
    private LinearLayoutManager layoutManager;

    private int PAGE_SIZE;


    public PaginationListener(LinearLayoutManager layoutManager,int pageSize) {
        this.layoutManager = layoutManager;
        PAGE_SIZE = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Fires when the last item is on screen: with 10 items, first visible 4 and 6 visible,
            // 4 + 6 = 10 >= 10. The >= 0 check skips a list with no laid-out items, where the
            // position is -1, and the PAGE_SIZE check skips lists shorter than one page.
            if ( (visibleItemCount + firstVisibleItemPosition) >=
                    totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
