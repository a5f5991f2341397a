/*
 * A LinearLayout used as one disk view. It holds the row it sits in and a previous x and y
 * position that callers set and read, with prevX and prevY starting at 0; the class only stores
 * these values.
 */
package com.telnedex.Model;

import android.app.Activity;
import android.widget.LinearLayout;

public class Disk extends LinearLayout {
    private int rowNumber;//  where disk reside
    private int prevX = 0;
    private int prevY = 0;

    public Disk(Activity activity) {
        super(activity);
    }

    public int getPrevX() {
        return prevX;
    }

    public int getPrevY() {
        return prevY;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setPrevX(int prevX) {
        this.prevX = prevX;
    }

    public void setPrevY(int prevY) {
        this.prevY = prevY;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

}
