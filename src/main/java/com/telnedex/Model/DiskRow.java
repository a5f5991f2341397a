/*
 * Fixed stack of up to 12 disk weights for one rod. top is the index of the top entry, -1 when
 * empty, and diskCount always stays top + 1.
 */
package com.telnedex.Model;

public class DiskRow {
    private final int[] row = new int[12];
    private int top = -1;
    private int diskCount = 0;

    public int getDiskCount() {
        return diskCount;
    }

    public int getTop() {
        return top;
    }

    public int getTopDiskWeight() {
        if (top != -1) return row[top];
        return -1;
    }

    public void pop() {
        if (top >= 0) {
            diskCount--;
            top--;
        }
    }

    public void push(int data) {
        row[++top] = data;
        diskCount++;
    }
}
