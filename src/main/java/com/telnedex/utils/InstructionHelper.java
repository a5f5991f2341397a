/*
 * Chooses a tutorial gesture image from the current game situation. The constructor fills a map
 * from situation keys to drawable ids. `get_instruction_image_id` builds a pipe-separated key from
 * the displayed x and y, the moved-up flag, the top weight of each of the three disk rows, and the
 * top disk index, all read from the given `GameHelper`. It looks that key up and returns the
 * matching id, or -1 when the situation has no entry. In the table, every key whose third field is
 * 0 maps to a swipe-up image, and every key whose third field is 1 maps to a right, left or down
 * image.
 */
package com.telnedex.utils;

import com.telnedex.Activities.R;
import com.telnedex.Model.DiskRow;

import java.util.HashMap;

public class InstructionHelper {

    /**
     * Built again for every new instance, because it is filled in an instance initializer.
     */
    private HashMap<String, Integer> instructionMap = new HashMap<>();

    {

        // Each key has seven integer fields in the order built in `get_instruction_image_id`. A
        // key has to match the concatenated string exactly, including minus signs. A later `put`
        // with an equal key would replace the earlier image.
        instructionMap.put("-1|-1|0|0|-1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("0|0|0|0|-1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("1|0|0|0|-1|-1|-1", R.drawable.swipe_up_0);

        // Third field 1: these entries are for situations where `isDiskMovedUp` is true, and they
        // point to sideways or downward gesture images.
        instructionMap.put("0|0|1|0|-1|-1|0", R.drawable.swipe_right_1);
        instructionMap.put("1|0|1|-1|0|-1|0", R.drawable.swipe_right_1);

        instructionMap.put("0|1|1|0|-1|-1|0", R.drawable.swipe_right_2);
        instructionMap.put("1|1|1|-1|0|-1|0", R.drawable.swipe_right_2);
        instructionMap.put("0|1|0|-1|0|-1|-1", R.drawable.swipe_up_1);
        instructionMap.put("0|2|1|0|-1|-1|0", R.drawable.swipe_down_2);


        instructionMap.put("1|2|1|-1|0|-1|0", R.drawable.swipe_down_2);
        instructionMap.put("1|1|0|-1|0|-1|-1", R.drawable.swipe_up_1);

        // From here down to the last swipe-up entry, the moved-up field is 0, and every image is a
        // swipe-up variant.
        instructionMap.put("-1|-1|0|1|-1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("0|1|0|0|1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("1|0|0|1|-1|0|-1", R.drawable.swipe_up_0);
        instructionMap.put("2|0|0|0|1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("1|2|0|1|-1|0|-1", R.drawable.swipe_up_0);

        instructionMap.put("0|0|0|0|1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("0|0|0|1|-1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("1|1|0|0|1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("1|0|0|1|-1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("2|1|0|0|1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("2|0|0|1|-1|-1|-1", R.drawable.swipe_up_0);
        instructionMap.put("2|2|0|1|-1|0|-1", R.drawable.swipe_up_0);
        instructionMap.put("0|0|0|1|-1|0|-1", R.drawable.swipe_up_0);


        instructionMap.put("0|2|0|-1|1|0|-1", R.drawable.swipe_up_1);
        instructionMap.put("0|1|0|-1|1|0|-1", R.drawable.swipe_up_1);
        instructionMap.put("1|1|0|-1|1|0|-1", R.drawable.swipe_up_1);
        instructionMap.put("0|1|0|-1|1|-1|-1", R.drawable.swipe_up_1);
        instructionMap.put("2|2|0|-1|1|0|-1", R.drawable.swipe_up_1);
        instructionMap.put("2|1|0|1|0|-1|-1", R.drawable.swipe_up_1);
        instructionMap.put("1|1|0|1|0|-1|-1", R.drawable.swipe_up_1);
        instructionMap.put("2|1|0|-1|1|-1|-1", R.drawable.swipe_up_1);
        instructionMap.put("2|0|0|1|0|-1|-1", R.drawable.swipe_up_1);
        instructionMap.put("1|0|0|1|0|-1|-1", R.drawable.swipe_up_1);
        instructionMap.put("0|0|0|1|0|-1|-1", R.drawable.swipe_up_1);
        instructionMap.put("1|1|0|-1|1|-1|-1", R.drawable.swipe_up_1);


        instructionMap.put("0|2|0|0|-1|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("0|0|0|0|-1|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("2|2|0|0|-1|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("1|2|0|0|-1|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("1|2|0|-1|0|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("0|2|0|-1|0|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("2|2|0|-1|0|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("0|1|0|-1|0|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("1|1|0|-1|0|1|-1", R.drawable.swipe_up_2);
        instructionMap.put("1|0|0|0|-1|1|-1", R.drawable.swipe_up_2);


        // From here to the end, the moved-up field is 1, and the images are right, left or down
        // swipes.
        instructionMap.put("0|0|1|1|-1|-1|1", R.drawable.swipe_right_1);
        instructionMap.put("0|0|1|0|1|-1|0", R.drawable.swipe_right_1);
        instructionMap.put("0|0|1|1|-1|0|1", R.drawable.swipe_right_1);
        instructionMap.put("1|0|1|-1|1|0|1", R.drawable.swipe_right_1);
        instructionMap.put("2|0|1|0|-1|1|1", R.drawable.swipe_right_1);
        instructionMap.put("2|0|1|-1|1|0|0", R.drawable.swipe_right_1);
        instructionMap.put("1|0|1|0|1|-1|1", R.drawable.swipe_right_1);
        instructionMap.put("1|0|1|1|0|-1|0", R.drawable.swipe_right_1);
        instructionMap.put("2|0|1|1|-1|0|0", R.drawable.swipe_right_1);


        instructionMap.put("0|1|1|0|1|-1|0", R.drawable.swipe_right_2);
        instructionMap.put("1|1|1|-1|1|0|1", R.drawable.swipe_right_2);
        instructionMap.put("1|1|1|1|0|-1|0", R.drawable.swipe_right_2);
        instructionMap.put("0|1|1|1|-1|0|1", R.drawable.swipe_right_2);
        instructionMap.put("2|1|1|-1|1|0|0", R.drawable.swipe_right_2);
        instructionMap.put("2|1|1|1|-1|0|0", R.drawable.swipe_right_2);


        instructionMap.put("0|2|1|1|-1|-1|1", R.drawable.swipe_left_2);
        instructionMap.put("1|2|1|-1|0|1|0", R.drawable.swipe_left_2);
        instructionMap.put("0|2|1|0|-1|1|0", R.drawable.swipe_left_2);
        instructionMap.put("2|2|1|-1|0|1|1", R.drawable.swipe_left_2);
        instructionMap.put("1|2|1|-1|1|-1|1", R.drawable.swipe_left_2);
        instructionMap.put("0|2|1|1|0|-1|1", R.drawable.swipe_left_2);
        instructionMap.put("2|2|1|0|-1|1|1", R.drawable.swipe_left_2);
        instructionMap.put("1|2|1|0|1|-1|1", R.drawable.swipe_left_2);


        instructionMap.put("0|1|1|1|0|-1|1", R.drawable.swipe_left_1);
        instructionMap.put("1|1|1|-1|1|-1|1", R.drawable.swipe_left_1);
        instructionMap.put("2|1|1|-1|0|1|1", R.drawable.swipe_left_1);


        instructionMap.put("0|0|1|0|-1|1|0", R.drawable.swipe_down_0);
        instructionMap.put("2|0|1|-1|0|1|1", R.drawable.swipe_down_0);
        instructionMap.put("0|0|1|1|0|-1|1", R.drawable.swipe_down_0);
        instructionMap.put("1|0|1|-1|1|-1|1", R.drawable.swipe_down_0);
        instructionMap.put("1|0|1|-1|0|1|0", R.drawable.swipe_down_0);


        instructionMap.put("0|1|1|1|-1|-1|1", R.drawable.swipe_down_1);
        instructionMap.put("2|1|1|0|-1|1|1", R.drawable.swipe_down_1);
        instructionMap.put("0|1|1|0|-1|1|0", R.drawable.swipe_down_1);
        instructionMap.put("1|1|1|0|1|-1|1", R.drawable.swipe_down_1);
        instructionMap.put("1|1|1|-1|0|1|0", R.drawable.swipe_down_1);


        instructionMap.put("0|2|1|0|1|-1|0", R.drawable.swipe_down_2);
        instructionMap.put("1|2|1|-1|1|0|1", R.drawable.swipe_down_2);
        instructionMap.put("0|2|1|1|-1|0|1", R.drawable.swipe_down_2);
        instructionMap.put("1|2|1|1|0|-1|0", R.drawable.swipe_down_2);
        instructionMap.put("2|2|1|-1|1|0|0", R.drawable.swipe_down_2);
        instructionMap.put("2|2|1|1|-1|0|0", R.drawable.swipe_down_2);

    }


    /**
     * `currentXDisplayed` and `currentYDisplayed` go into the key as given. `getDiskRows` must
     * return at least three rows, because indexes 0 to 2 are read. For example, x 0, y 0, not
     * moved up, row weights 0, -1 and -1, and a top disk index of -1 build "0|0|0|0|-1|-1|-1",
     * which returns swipe_up_0.
     */
    public int get_instruction_image_id(GameHelper gameHelper, int currentXDisplayed, int currentYDisplayed) {


        boolean isUp = gameHelper.isDiskMovedUp();
        DiskRow[] diskRows = gameHelper.getDiskRows();

        // key: x|y|movedUp|top weight of rows 0..2|top disk index
        String key = currentXDisplayed + "|" + currentYDisplayed + "|" + (isUp ? 1 : 0) + "|" +
                diskRows[0].getTopDiskWeight() + "|" + diskRows[1].getTopDiskWeight() + "|" + diskRows[2].getTopDiskWeight() + "|" + gameHelper.getTopDiskIndex();

        // Reading the map a second time returns the same `Integer`, which is unboxed to `int`. The
        // null check comes first, so a missing key never reaches the unboxing.
        if (instructionMap.get(key) != null) {
            return instructionMap.get(key);
        }

        // -1 signals that no instruction image exists for this situation; callers have to check
        // for it before using the value as a resource id.
        return -1;
    }

}
