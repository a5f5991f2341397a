/*
 * Stand-in for the androidx pager adapter, under the name LevelSelectionActivity uses. The pager
 * b_2 asks it to instantiate the page it shows and destroy the one it leaves.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
