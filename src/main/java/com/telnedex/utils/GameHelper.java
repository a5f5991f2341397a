/*
 * Runs one disk-stacking game on three rows. A disk is lifted with moveDiskUp, carried with
 * moveDiskLeft and moveDiskRight, and dropped with moveDiskDown, which checks the move, updates
 * the counters and the move stack, and detects a win or a used-up move budget. topDiskIndex,
 * fromRow and toRow hold the move in progress and are shared by all these methods. Progress goes
 * through GameState and DiskMoveStack, so the constructor and revertGameToPreviousState can resume
 * a general-stage game. undoMoves replays the same lift, carry and drop calls in reverse, and
 * subclasses get results through the four abstract callbacks.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.view.animation.Animation;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.Disk;
import com.telnedex.Model.DiskMoveStack;
import com.telnedex.Model.DiskRow;
import com.telnedex.Model.Game.Levels;
import com.telnedex.Model.Game.Position;
import com.telnedex.Model.Game.Positions;
import com.telnedex.customViews.dialog.DialogAllLevelsFinished;

public abstract class GameHelper {
    /**
     * Disk views indexed by disk number; the array length is the disk count passed in as
     * disk_height.
     */
    private final Disk[] disks;
    private final DiskRow[] diskRows;
    private final Activity activity;
    private final Dimension dimension;
    private final int gameDiskHeight;
    /**
     * userMovesCounter counts moves that changed rows, and maxAvailableMoves is the remaining
     * budget, lowered by one on each such move.
     */
    private int userMovesCounter;
    private int maxAvailableMoves;
    private int currentGameLevel;
    /**
     * Index of the lifted disk, or -1 when nothing is lifted. fromRow and toRow stay -1 until the
     * first lift, then hold the source row and the row the disk is currently above.
     */
    private int topDiskIndex = -1;
    private int fromRow = -1;
    private int toRow = -1;
    private final GameState gameState;
    private final SoundControl soundControl;
    private final DiskMoveStack diskMoveStack;
    /**
     * Computed once in the constructor from the level and stage, so it does not follow later level
     * changes.
     */
    private boolean show_instructions;

    protected GameHelper(Activity activity, int level, int disk_height) {

        this.activity = activity;
        this.gameDiskHeight = disk_height;
        this.currentGameLevel = level;
        this.disks = new Disk[gameDiskHeight];
        this.diskRows = new DiskRow[3];
        this.dimension = Dimension.getInstance(activity);
        this.gameState = new GameState(activity);
        this.soundControl = SoundControl.getInstance();
        this.show_instructions = show_user_instruction();

        // Stage 2 starts with an empty stack and no moves made; maxAvailableMoves stays 0 here
        // until load_random_game reads it from the level data.
        if (GameLevel.getInstance().isGameStage2(activity)) {
            diskMoveStack = new DiskMoveStack();
            userMovesCounter = 0;
        } else if (gameState.isGameRunning() && GameLevel.getInstance().isGameStageGeneral(activity)) {
            diskMoveStack = DiskMoveStack.getSavedDiskStack(activity);
            maxAvailableMoves = gameState.getMaxAvailableMoves();
            userMovesCounter = gameState.getUserMovesCounter();
        } else {
            diskMoveStack = new DiskMoveStack();
            // New game budget is 2^level − 1 plus level spare moves, so level 3 gets 8 − 1 + 3 =
            // 10.
            maxAvailableMoves = (int) (Math.pow(2, currentGameLevel) - 1 + currentGameLevel);
            userMovesCounter = 0;
        }

        LayoutFactory layoutFactory = LayoutFactory.getInstance();
        Disk disk;
        // Every disk is marked as row 0, but the row stacks stay empty here; pushDiskToFirstRow or
        // load_random_game fills them afterwards.
        for (int i = gameDiskHeight - 1; i >= 0; i--) {
            disks[i] = layoutFactory.getDiskButtonLayout(activity, i, gameDiskHeight);
            disk = disks[i];
            disk.setRowNumber(0);
        }
        for (int i = 0; i < 3; i++) {
            diskRows[i] = new DiskRow();
        }
    }

    private int getFromRow() {
        return fromRow;
    }

    private int getToRow() {
        return toRow;
    }

    private boolean isGameFinished() {
        // The game is won when every disk sits on row index 2.
        return diskRows[2].getDiskCount() == gameDiskHeight;
    }

    private boolean isMoveValid() {
        // A drop is allowed when the source row's top weight exceeds the target row's, or when the
        // disk goes back to the row it came from.
        return diskRows[fromRow].getTopDiskWeight() > diskRows[toRow].getTopDiskWeight() || fromRow == toRow;
    }

    private boolean isRowHasDisks(int row) {
        return diskRows[row].getTop() != -1;
    }

    /**
     * Reads the disk's stored position and row from GameState, animates from its current
     * coordinates to the stored ones, and pushes it onto the stored row.
     */
    private void moveDiskToPreviousPosition(int diskIndex) {
        Disk diskState = gameState.getDisk(diskIndex);
        Animation anim = AnimationFactory.getAnimationNoDelay(disks[diskIndex].getPrevX(),
                diskState.getPrevX(), disks[diskIndex].getPrevY(), diskState.getPrevY());
        disks[diskIndex].setPrevY(diskState.getPrevY());
        disks[diskIndex].setPrevX(diskState.getPrevX());
        disks[diskIndex].startAnimation(anim);
        diskRows[diskState.getRowNumber()].push(diskIndex);
    }

    private void moveInvalidDiskMove() {
        // Bounce the disk down and back up to show that the move is not allowed
        int x = disks[topDiskIndex].getPrevX();
        int y = disks[topDiskIndex].getPrevY();
        int move_up_down;
        // Uses the same drop distance as moveDiskDown. The disk goes down by that distance and
        // back up by the same amount, so its recorded Y ends where it started and the disk stays
        // lifted.
        int distance = Global.getMAX_LEVELS(gameDiskHeight) - diskRows[toRow].getDiskCount();
        if (fromRow != toRow)
            move_up_down =
                    (distance - 1)
                            * dimension.getDISK_HEIGHT1(gameDiskHeight);
        else
            move_up_down = distance
                    * dimension.getDISK_HEIGHT1(gameDiskHeight);
        Animation anim = AnimationFactory.getAnimationWithDelay(x, x, y,
                y + move_up_down);
        disks[topDiskIndex].startAnimation(anim);
        disks[topDiskIndex].setPrevY(y + move_up_down);

        anim = AnimationFactory.getAnimationWithDelay(
                disks[topDiskIndex].getPrevX(),
                disks[topDiskIndex].getPrevX(),
                disks[topDiskIndex].getPrevY(),
                disks[topDiskIndex].getPrevY() - move_up_down);
        disks[topDiskIndex].startAnimation(anim);
        disks[topDiskIndex].setPrevY(disks[topDiskIndex].getPrevY()
                - move_up_down);

        ToastManager.getInstance().show(activity,
                activity.getResources().getString(R.string.wrong_move));
        soundControl.wrong(activity);
    }

    private void saveAllDiskPositions() {
        for (int i = 0; i < gameDiskHeight; ++i) {
            gameState.saveDisk(i, disks[i]);
        }
    }

    private void saveDiskMoveStack() {
        diskMoveStack.save(activity);
    }

    private void saveGameState()
    {
        // Only general-stage games from level 3 up are saved. The row of topDiskIndex is written
        // here before moveDiskDown resets it to -1, so this call must come first.
        if (GameLevel.getInstance().isGameStageGeneral(activity) && currentGameLevel > 2) {
            gameState.setGameRunning();
            gameState.saveDiskRow(topDiskIndex, toRow);
            gameState.saveCounters(maxAvailableMoves, userMovesCounter);
            saveAllDiskPositions();
            saveMovesCounter();
            saveDiskMoveStack();
        }
    }

    private void saveMovesCounter()
    {
        gameState.saveCounters(maxAvailableMoves, userMovesCounter);
    }

    private void setTopDiskIndexOfRow(int row) {
        // Uses the row's top weight directly as the disk index, so weights must equal disk
        // indices.
        topDiskIndex = diskRows[row].getTopDiskWeight();
    }

    private void update_instruction() {
        if (show_instructions) {
            update_instructions(fromRow, toRow);
        }
    }

    public Disk getDisk(int index) {
        return disks[index];
    }

    /**
     * Returns the helper's own array, so callers see and change the live rows.
     */
    DiskRow[] getDiskRows() {
        return this.diskRows;
    }

    public int getMaxAvailableMoves() {
        return maxAvailableMoves;
    }

    int getTopDiskIndex() {
        return topDiskIndex;
    }

    public int getUserMovesCounter() {
        return userMovesCounter;
    }

    boolean isDiskMovedUp() {
        return topDiskIndex != -1;
    }

    public void load_random_game() {
        Levels levels = Levels.getInstance(activity);
        // Level data is zero-based, so level n uses entry n − 1.
        Positions positions = levels.getPositionses().get(currentGameLevel - 1);
        maxAvailableMoves = positions.getMaxMoves();
        for (Position pos : positions.getPositions()) {
            // getCcol picks the disk, and the offsets below assume that disk is still at its row-0
            // start position.
            int diskIndex = pos.getCcol();
            int x = disks[diskIndex].getPrevX();
            int y = disks[diskIndex].getPrevY();

            // Shifts right by getRow row widths and up by getCol − getCcol disk heights. For
            // example, row 2, col 3, ccol 1 moves two widths right and two heights up.
            int new_x = x
                    + (pos.getRow())
                    * dimension.getDISK_ROW_WIDTH();
            int new_y = y
                    - (pos.getCol() - pos.getCcol())
                    * dimension.getDISK_HEIGHT1(gameDiskHeight);

            Animation anim = AnimationFactory.getAnimationNoDelay(x, new_x, y, new_y);
            disks[diskIndex].setPrevY(new_y);
            disks[diskIndex].setPrevX(new_x);
            disks[diskIndex].startAnimation(anim);

            // Disks are pushed in list order, so the last listed disk of a row becomes its top.
            diskRows[pos.getRow()].push(diskIndex);
        }
    }

    public void moveDiskDown() {
        // Does nothing unless a disk is lifted and a target row has been set by a lift.
        if (isDiskMovedUp() && toRow != -1) {
            if (isDiskMovedUp() && isMoveValid()) {

                int new_y;
                Animation anim;

                // The source row still counts the lifted disk, but a different target row does not
                // yet, hence the decrement below. With getMAX_LEVELS giving 8, a disk lifted from
                // a row of 3 rose 5 heights; dropped on a row of 1 it falls 8 − 1 − 1 = 6 and
                // lands on the second level.
                int distance = Global.getMAX_LEVELS(gameDiskHeight) - diskRows[toRow].getDiskCount();

                // Only a move to another row costs a move and is recorded, as two stack entries:
                // the source row, then the target row.
                if (fromRow != toRow) {
                    --distance;
                    --maxAvailableMoves;
                    ++userMovesCounter;

                    diskMoveStack.push(fromRow, topDiskIndex);
                    diskMoveStack.push(toRow, topDiskIndex);
                }

                new_y = disks[topDiskIndex].getPrevY()
                        + distance
                        * dimension.getDISK_HEIGHT1(gameDiskHeight);

                anim = AnimationFactory.getAnimationWithDelay(disks[topDiskIndex].getPrevX(),
                        disks[topDiskIndex].getPrevX(), disks[topDiskIndex].getPrevY(), new_y);

                disks[topDiskIndex].startAnimation(anim);
                disks[topDiskIndex].setPrevY(new_y);

                disks[topDiskIndex].setRowNumber(toRow);
                diskRows[fromRow].pop();
                diskRows[toRow].push(topDiskIndex);
                // Saved while topDiskIndex and toRow still describe this drop.
                saveGameState();
                topDiskIndex = -1;

                update_instruction();
                // A win is checked first; a budget at zero ends the game only in expert mode or
                // stage 2.
                if (isGameFinished()) {
                    gameState.setGameFinished();
                    if (GameLevel.getInstance().isAllLevelsCompleted(activity, currentGameLevel)) {
                        DialogAllLevelsFinished dialog = new DialogAllLevelsFinished(activity);
                        dialog.show();
                    } else {
                        levelSolved(userMovesCounter);
                    }
                } else if (GameMode.getInstance().isModeExpert(activity) && maxAvailableMoves == 0) {
                    gameState.setGameFinished();
                    counterFinished();
                } else if (GameLevel.getInstance().isGameStage2(activity) && maxAvailableMoves == 0) {
                    gameState.setGameFinished();
                    counterFinished();
                }

                soundControl.down(activity);
            } else {
                // After a rejected drop the disk stays lifted above toRow.
                moveInvalidDiskMove();
            }
            // Runs for rejected drops as well as accepted ones.
            updateCounters();
        }
    }

    public void moveDiskLeft() {
        // toRow changes at once while the animation is queued on the UI thread, so the repeated
        // calls from undoMoves track the row without waiting for animations.
        if (isDiskMovedUp() && toRow > 0) {
            --toRow;
            update_instruction();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Animation anim;

                    int x = disks[topDiskIndex].getPrevX();
                    int y = disks[topDiskIndex].getPrevY();

                    disks[topDiskIndex]
                            .setPrevX(x
                                    - dimension.getDISK_ROW_WIDTH());

                    anim = AnimationFactory.getFastAnimation(x, x
                            - dimension.getDISK_ROW_WIDTH(), y, y);

                    disks[topDiskIndex].startAnimation(anim);
                    soundControl.right(activity);
                }
            });
        }
    }

    public void moveDiskRight() {
        // Stops at row 2. The animation start is the X before the shift, got by subtracting the
        // width back out.
        if (isDiskMovedUp() && toRow < 2) {
            ++toRow;
            update_instruction();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animation anim;

                    int x = disks[topDiskIndex].getPrevX();
                    int y = disks[topDiskIndex].getPrevY();
                    x = x + dimension.getDISK_ROW_WIDTH();
                    disks[topDiskIndex].setPrevX(x);
                    anim = AnimationFactory.getFastAnimation(
                            disks[topDiskIndex].getPrevX()
                                    - dimension.getDISK_ROW_WIDTH(), x, y, y);

                    disks[topDiskIndex].startAnimation(anim);
                    soundControl.right(activity);
                }
            });
        }
    }

    public void moveDiskUp(final int rowNumber) {
        // Ignored while another disk is already lifted.
        if (isDiskMovedUp() || rowNumber == -1) {
            return;
        }

        setTopDiskIndexOfRow(rowNumber);

        // A lift sets fromRow and toRow to the same row, so an immediate drop puts the disk back
        // in place without costing a move.
        if (isRowHasDisks(rowNumber)) {
            fromRow = rowNumber;
            toRow = rowNumber;
            update_instruction();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animation anim;

                    int x = disks[topDiskIndex].getPrevX();
                    int y = disks[topDiskIndex].getPrevY();
                    // Rises (getMAX_LEVELS − disks in the row) heights, and the count includes the
                    // lifted disk itself; with 8 levels and 3 disks that is 5 heights.
                    int move_up = (Global.getMAX_LEVELS(gameDiskHeight)
                                    - diskRows[rowNumber].getDiskCount())
                                    * dimension.getDISK_HEIGHT1(gameDiskHeight);
                    disks[topDiskIndex].setPrevY(y
                            - move_up);
                    anim = AnimationFactory.getLiftAnimation();
                    disks[topDiskIndex].startAnimation(anim);
                    anim = AnimationFactory.getAnimationWithDelay(x, x, y, y - move_up);
                    disks[topDiskIndex].startAnimation(anim);

                    soundControl.up(activity);
                }
            });
        }
    }

    /**
     * Also records row 0 for this disk in the saved state.
     */
    public void pushDiskToFirstRow(int diskIndex) {
        diskRows[0].push(diskIndex);
        gameState.saveDiskRow(diskIndex, 0);
    }

    public void revertGameToPreviousState() {
        // Only when a saved game is marked running; each disk returns to its saved place and row,
        // pushed in index order.
        if (gameState.isGameRunning()) {
            updateCounters();
            for (int i = 0; i < gameDiskHeight; ++i) {
                moveDiskToPreviousPosition(i);
            }
        }
    }

    public void setMaxAvailableMoves(int maxAvailableMoves) {
        this.maxAvailableMoves = maxAvailableMoves;
    }

    public void setUserMovesCounter(int userMovesCounter) {
        this.userMovesCounter = userMovesCounter;
    }

    public boolean show_user_instruction() {
        // Instructions are shown only for the first two general-stage levels.
        if ((currentGameLevel == 1 || currentGameLevel == 2)
                && GameLevel.getInstance().isGameStageGeneral(activity))
            return true;
        return false;
    }

    /**
     * Works in two ways. With a disk lifted, it carries the disk back to fromRow and drops it
     * there at no cost. Otherwise it reverses the last recorded move using the two stack entries
     * that move left.
     */
    public void undoMoves() {
        if (isDiskMovedUp()) {
            // Sound is muted for the replayed steps, and one undo sound plays at the end.
            soundControl.temporarySoundOff();
            int row = getToRow();
            int rowFrom = getFromRow();
            // a disk is lifted: carry it back to the row it came from and drop it
            if (row < rowFrom) {
                while (row != rowFrom) {
                    moveDiskRight();
                    ++row;
                }
                moveDiskDown();
            } else if (row > rowFrom) {
                while (row != rowFrom) {
                    moveDiskLeft();
                    --row;
                }
                moveDiskDown();
            }

            // After a carry loop, row equals rowFrom and topDiskIndex is already -1, so this call
            // returns at once. It only acts when the disk never left its row.
            if (row == rowFrom) {
                moveDiskDown();
            }

            soundControl.revertSoundState();
            soundControl.undo(activity);
        } else {
            if (diskMoveStack.top() != null) {
                soundControl.temporarySoundOff();
                // The top entry is the target row of the last move, and the one below it is that
                // move's source row.
                int lastRow = diskMoveStack.top().getRowNo();
                diskMoveStack.pop();
                int originRow = diskMoveStack.top().getRowNo();
                diskMoveStack.pop();
                // Lifts the disk back off the target row and carries it to the source row; this
                // drop costs a move and pushes two entries like any other.
                moveDiskUp(lastRow);
                if (lastRow < originRow) {
                    while (lastRow != originRow) {
                        moveDiskRight();
                        ++lastRow;
                    }
                } else if (lastRow > originRow) {
                    while (lastRow != originRow) {
                        moveDiskLeft();
                        --lastRow;
                    }
                }
                if (lastRow == originRow) {
                    moveDiskDown();
                    // drop the entries the undo move itself pushed
                    diskMoveStack.pop();
                    diskMoveStack.pop();
                    // Saved only after the drop's own stack entries are removed, so the stored
                    // stack matches the real history.
                    saveGameState();
                }
                soundControl.revertSoundState();
                soundControl.undo(activity);
            } else {
                // Empty stack: there is nothing to undo.
                SoundControl.getInstance().wrong(activity);
                ToastManager.getInstance().show(activity, activity.getResources().getString(R.string.no_more_undo_moves));
            }
        }
    }

    /**
     * Screen hooks. update_instructions gets fromRow and toRow after each lift, carry or drop;
     * updateCounters runs after each drop attempt and on revert; counterFinished runs when the
     * budget runs out; levelSolved gets the move count on a win.
     */
    public abstract void update_instructions(int row, int row_no);

    public abstract void updateCounters();

    public abstract void counterFinished();

    public abstract void levelSolved(int moves);
}
