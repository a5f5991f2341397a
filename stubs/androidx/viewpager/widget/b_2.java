/*
 * Stand-in for the androidx pager view, under the names LevelSelectionActivity uses: it shows one
 * page of its adapter a_2 at a time. J(page, smooth) changes the page, without scrolling, and
 * b(listener) adds a page-change listener.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends FrameLayout {

    /**
     * Page-change listener. Only onPageSelected is called, when J changes the page.
     */
    public interface i_2 {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<i_2> listeners = new ArrayList<>();
    private a_2 adapter;
    private int page;
    private Object item;

    public b_2(Context context) {
        super(context);
    }

    /**
     * Shows the adapter's first page.
     */
    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        item = adapter.instantiateItem(this, page);
    }

    /**
     * The adapter destroys the page shown and instantiates the new one. Nothing happens when the
     * page is already shown.
     */
    public void J(int page, boolean smoothScroll) {
        if (page == this.page) {
            return;
        }
        adapter.destroyItem(this, this.page, item);
        this.page = page;
        item = adapter.instantiateItem(this, page);
        for (i_2 listener : listeners) {
            listener.onPageSelected(page);
        }
    }

    public void b(i_2 listener) {
        listeners.add(listener);
    }
}
