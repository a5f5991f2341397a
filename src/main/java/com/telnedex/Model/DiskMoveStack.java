/*
 * Records moves as row and disk pairs in a list used as a stack, with the newest item at the end.
 * save serializes the whole object to JSON with Gson and hands it to GameState. getSavedDiskStack
 * rebuilds a stack from that saved string.
 */
package com.telnedex.Model;

import android.app.Activity;

import com.google.gson.Gson;
import com.telnedex.utils.GameState;

import java.util.ArrayList;
import java.util.List;

public class DiskMoveStack {
    private final List<Item> items = new ArrayList<>();

    public static DiskMoveStack getSavedDiskStack(Activity activity) {
        String savedString = new GameState(activity).getDiskStack();
        Gson gson = new Gson();
        return gson.fromJson(savedString, DiskMoveStack.class);
    }

    public void pop() {
        if (items.size() > 0) items.remove(items.size() - 1);
    }


    public void push(int rowNo, int diskNo) {
        Item item = new Item(rowNo, diskNo);
        items.add(item);
    }


    public void save(Activity activity) {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        GameState gameState = new GameState(activity);
        gameState.saveDiskStack(json);

    }


    /**
     * Returns null when the stack is empty, so callers must check; pop likewise does nothing on an
     * empty stack.
     */
    public Item top() {
        if (items.size() > 0) {
            return items.get(items.size() - 1);
        }
        return null;
    }

    /**
     * Keeps the disk & row no of a move
     */
    public class Item {
        final int diskNo;
        final int rowNo;

        public Item(int rowNo, int diskNo) {
            this.diskNo = diskNo;
            this.rowNo = rowNo;
        }

        public int getRowNo() {
            return rowNo;
        }
    }
}
