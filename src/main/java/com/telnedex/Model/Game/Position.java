/*
 * Plain Gson-mapped value holding three ints read from the JSON keys row, col and ccol, with
 * getters and setters.
 */
package com.telnedex.Model.Game;

import com.google.gson.annotations.SerializedName;

public class Position {
    @SerializedName("row")
    private int row;
    @SerializedName("col")
    private int col;
    @SerializedName("ccol")
    private int ccol;

    /**
     * Arguments come in the order ccol, col, row, the reverse of the field order, so callers must
     * pass them that way.
     */
    Position(int ccol, int col, int row) {
        this.row = row;
        this.col = col;
        this.ccol = ccol;
    }

    public int getCcol() {
        return ccol;
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }

    public void setCcol(int ccol) {
        this.ccol = ccol;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
