/*
 * Gson-mapped record for one level entry: a maxMoves count, a diskCount and its list of Position
 * values, each read from the JSON key of the same name.
 */
package com.telnedex.Model.Game;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Positions {
    @SerializedName("maxMoves") private int maxMoves;
    @SerializedName("diskCount") private int diskCount;
    @SerializedName("positions") private List<Position> positions;


    /**
     * maxMoves is not set here, so it stays 0 until setMaxMoves is called or Gson fills it.
     */
    public Positions(int diskCount, List<Position> positions) {
        this.diskCount = diskCount;
        this.positions = positions;
    }

    public int getDiskCount() {
        return diskCount;
    }

    public int getMaxMoves() {
        return maxMoves;
    }

    public List<Position> getPositions() {
        return positions;
    }

    public void setDiskCount(int diskCount) {
        this.diskCount = diskCount;
    }

    public void setMaxMoves(int maxMoves) {
        this.maxMoves = maxMoves;
    }

    public void setPositions(List<Position> positions) {
        this.positions = positions;
    }
}
