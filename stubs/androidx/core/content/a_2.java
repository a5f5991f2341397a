/*
 * Stand-in for the androidx core content helper, under the name LevelSelectionActivity uses:
 * c(Context, int) gives the colour of a colour resource.
 */
package androidx.core.content;

import android.content.Context;

public class a_2 {

    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
