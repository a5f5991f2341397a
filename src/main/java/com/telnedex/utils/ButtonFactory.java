/*
 * Builds styled Android buttons, and one LinearLayout, for the game's screens, taking drawable
 * backgrounds from fixed tables and sizes from Dimension. Most public getters hand a background to
 * one of two private builders. getGeneralButton makes a text button with centred white shadowed
 * text in the title font. getOptionsButton makes a square icon button sized from the option button
 * width. Some factories attach click listeners that open a store page through ACTION_VIEW, record
 * a flag in GameState, log through FabricUserActions or switch to level selection.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;

public class ButtonFactory {

    /**
     * Unlocked level backgrounds, picked by label % 10 in getColorButton, so labels cycle through
     * the ten: label 13 uses index 3, the fourth drawable.
     */
    static int[] BUTTON_BACKS = {
            R.drawable.menu_button1, R.drawable.menu_button2, R.drawable.menu_button3, R.drawable.menu_button4,
            R.drawable.menu_button5, R.drawable.menu_button6, R.drawable.menu_button7, R.drawable.menu_button8,
            R.drawable.menu_button9, R.drawable.menu_button10,
    };

    /**
     * Locked level backgrounds, picked by label % 10 in getLockedButton, so the index stays within
     * 0..9 for non-negative labels.
     */
    static int[] BUTTON_BACKS_LOCKED = {
            R.drawable.locked_button1, R.drawable.locked_button2, R.drawable.locked_button3, R.drawable.locked_button4,
            R.drawable.locked_button5, R.drawable.locked_button6, R.drawable.locked_button7, R.drawable.locked_button8,
            R.drawable.locked_button9, R.drawable.locked_button10, R.drawable.locked_button1
    };
    /**
     * Disk backgrounds indexed directly by i in getGenericDisk with no wrapping, so callers must
     * pass i in 0..13 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private static int[] BACKS =
            {R.drawable.disk_image1, R.drawable.disk_image2, R.drawable.disk_image3, R.drawable.disk_image4, R.drawable.disk_image5,
                    R.drawable.disk_image6, R.drawable.disk_image7, R.drawable.disk_image8, R.drawable.disk_image9, R.drawable.disk_image10,
                    R.drawable.disk_image1, R.drawable.disk_image2, R.drawable.disk_image3, R.drawable.disk_image4};

    /**
     * Shared instance created on the first getInstance call; creation is not synchronized, so
     * calls are expected from one thread such as the UI thread.
     */
    private static ButtonFactory buttonFactory;

    public static ButtonFactory getInstance() {
        if (buttonFactory == null)
            buttonFactory = new ButtonFactory();
        return buttonFactory;
    }

    /**
     * label must be non-negative, because a negative label % 10 gives a negative array index.
     */
    private Button getColorButton(Activity activity, int label) {
        int i = label % 10;
        return getGeneralButton(activity, BUTTON_BACKS[i]);
    }

    /**
     * Base for every text button here: padding is zeroed so the label can use the whole
     * background, and layout params are left to the caller.
     */
    private Button getGeneralButton(Activity activity, int back) {
        Button button = new Button(activity);

        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setShadowLayer(Global.constant.RADIUS, Global.constant.DX, Global.constant.DY, Global.constant.SHADOW);
        button.setPadding(0, 0, 0, 0);
        // The first FontHandler.getInstance call loads all three fonts from assets, so the first
        // button built pays that cost.
        button.setTypeface(FontHandler.getInstance(activity).getTitleFont());

        button.setBackgroundResource(back);

        return button;
    }

    private Button getGenericDisk(Activity activity, int i) {
        return getGeneralButton(activity, BACKS[i]);
    }

    private Button getLockedButton(Activity activity, int label) {
        int i = label % 10;

        return getGeneralButton(activity, BUTTON_BACKS_LOCKED[i]);
    }

    /**
     * Icon button whose width and height both come from getOptionButtonWidth, making it square;
     * unlike getGeneralButton it sets no font, text colour or shadow.
     */
    private Button getOptionsButton(Activity activity, int back) {

        Button button = new Button(activity);
        Dimension dimension = Dimension.getInstance(activity);
        ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(dimension.getOptionButtonWidth(), dimension.getOptionButtonWidth());

        button.setLayoutParams(buttonParams);
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        button.setBackgroundResource(back);

        return button;

    }

    public Button getCloseButton(Activity activity) {

        return getOptionsButton(activity, R.drawable.close_button);
    }

    /**
     * Disk i in a stack of size disks: the width depends on both i and size, and the height
     * depends only on size.
     */
    Button getDiskButton(Activity activity, int i, int size) {
        Button button = getGenericDisk(activity, i);

        Dimension dim = Dimension.getInstance(activity);
        ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(dim.getDISK_WIDTH(i, size), dim.getDISK_HEIGHT1(size));
        button.setLayoutParams(buttonParams);
        // The height is halved with integer division before the float cast, so a height of 45 px
        // gives 22 px, which is then converted to sp.
        button.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dim.getDISK_HEIGHT1(size) / 2)));
        // Concatenating with "" turns the number into text, because setText(int) would treat it as
        // a string resource id; with size 5, disk 0 reads "5" and disk 4 reads "1".
        button.setText(size - i + "");

        return button;
    }

    public Button getLeftButton(Activity activity) {
        return getOptionsButton(activity, R.drawable.left_button);
    }


    /**
     * The comparison is strict: with 3 as the highest completed level, labels 0 to 2 get coloured
     * backgrounds and label 3 onward get locked ones. No text is set here; the caller supplies the
     * label.
     */
    public Button getLevelButton(Activity activity, int label) {
        Button button = null;

        Dimension dimension = Dimension.getInstance(activity);
        // Levels below the highest completed one are unlocked
        if (label < GameLevel.getInstance().getMaxGameLevelCompleted(activity))
            button = getColorButton(activity, label);
        else
            button = getLockedButton(activity, label);

        int w = dimension.getLevelButtonWidth();
        int h = dimension.getLevelButtonHeight();

        ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(w, h);
        button.setLayoutParams(buttonParams);
        button.setTextSize(ScaleConversion.pixelsToSp(activity, (float) dimension.getLevelButtonTextSize()));

        return button;
    }

    /**
     * i is 1-based: i = 1 selects menu_button4 and i = 5 the wood button, and values outside 1..5
     * throw. The width varies with i, while every menu button shares the same height.
     */
    public Button getMenuButton(Activity activity, int i) {

        int img[] = {R.drawable.menu_button4, R.drawable.menu_button3, R.drawable.menu_button5, R.drawable.menu_button1, R.drawable.wood_button};
        Button button = getGeneralButton(activity, img[i - 1]);
        Dimension dim = Dimension.getInstance(activity);
        button.setTextSize(ScaleConversion.pixelsToSp(activity, (float) dim.getMenuTextSize()));

        ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(dim.getMenuButtonWidth(i), dim.getMenuButtonHeight());
        button.setLayoutParams(buttonParams);

        return button;
    }

    /**
     * Produces the same button as getMenuButton for the same i, using the identical 1-based image
     * table, text size and sizing.
     */
    public Button getMenuButton2048(Activity activity, int i) {

        int img[] = {R.drawable.menu_button4, R.drawable.menu_button3, R.drawable.menu_button5, R.drawable.menu_button1, R.drawable.wood_button};
        Button button = getGeneralButton(activity, img[i - 1]);
        Dimension dimension = Dimension.getInstance(activity);

        button.setTextSize(ScaleConversion.pixelsToSp(activity, (float) dimension.getMenuTextSize()));

        ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(dimension.getMenuButtonWidth(i), dimension.getMenuButtonHeight());
        button.setLayoutParams(buttonParams);

        return button;
    }

    public Button getPauseButton(Activity activity) {

        return getOptionsButton(activity, R.drawable.pause_button);
    }

    public Button getPlainStarButton(Activity activity) {

        return getOptionsButton(activity, R.drawable.ic_action_important);
    }

    public Button getPlayButton(Activity activity) {

        return getOptionsButton(activity, R.drawable.home_button);
    }

    public Button getRefreshButton(Activity activity) {

        return getOptionsButton(activity, R.drawable.refresh_button);
    }

    public Button getRightButton(Activity activity) {

        return getOptionsButton(activity, R.drawable.right_button);
    }

    public Button getScoreBoardButton(Activity activity) {

        return getOptionsButton(activity, R.drawable.score_board_button);
    }

    /**
     * Uses BACKS[i], so i must be in 0..13. The text size divides the disk height by 1.5 in
     * floating point: a 60 px disk gives 40 px before conversion to sp.
     */
    public Button getScoreDisk(Activity activity, int i) {
        Button button = getGenericDisk(activity, i);
        Dimension dim = Dimension.getInstance(activity);
        button.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dim.getDISK_HEIGHT() / 1.5)));

        ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(dim.getMenuButtonWidth(i), dim.getDISK_HEIGHT());
        button.setLayoutParams(buttonParams);

        return button;
    }

    public Button getSettingsButton(Activity activity) {

        return getOptionsButton(activity, R.drawable.settings_button);
    }

    public Button getSettingsButton2(Activity activity) {

        return getOptionsButton(activity, R.drawable.settings_button2);
    }


    /**
     * Starts from the off icon and switches to the on icon when SoundControl reports sound on, so
     * the icon matches the setting only at creation time.
     */
    public Button getSoundButton(Activity activity) {
        Button button = getOptionsButton(activity, R.drawable.volume_off_button);

        if (SoundControl.getInstance().isSoundOn(activity))
            button.setBackgroundResource(R.drawable.volume_on_button);

        return button;
    }

    /**
     * Same state check as getSoundButton, using the alternate on and off icon pair.
     */
    public Button getSoundButton2(Activity activity) {
        Button button = getOptionsButton(activity, R.drawable.volumeoff_button);

        if (SoundControl.getInstance().isSoundOn(activity))
            button.setBackgroundResource(R.drawable.volumeon_button);

        return button;
    }

    Button getStarButton(final Activity activity) {

        Button button = getOptionsButton(activity, R.drawable.star_button);
        // Opens the game's store listing, then marks the rating as clicked in a new GameState. If
        // no app handles the intent, startActivity throws before the flag is set.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telnedex.Activities"));
                activity.startActivity(intent);

                GameState gameState = new GameState(activity);
                gameState.setRatingClicked();

            }
        });
        return button;
    }

    /**
     * Returns a vertical layout with a "Play" label above a sudoku icon. Padding and icon size are
     * built from the disk height: with a 90 px disk height the unit is 30, the left padding is 60
     * and the icon is 180 px.
     */
    LinearLayout getSudokuButton(final Activity activity, int i) {

        Dimension dimension = Dimension.getInstance(activity);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        int size = dimension.getDISK_HEIGHT() / 3;
        // The top padding grows with i (90 px per step in the example above), pushing later
        // entries lower.
        linearLayout.setPadding(size * 2, size * i * 3, size, size);

        Button button = getOptionsButton(activity, R.drawable.sudoku);
        int iconSize = 2 * dimension.getDISK_HEIGHT();
        // Entry 1 gets a larger icon, three disk heights instead of two: 270 px in the example.
        if (i == 1)
            iconSize = 3 * dimension.getDISK_HEIGHT();
        ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(iconSize, iconSize);
        button.setLayoutParams(buttonParams);

        TextView textView = TextViewFactory.getInstance().getInstructionTextView(activity, "Play");
        textView.setPadding(0, 0, 0, size / 3);
        textView.setGravity(Gravity.CENTER);
        // Opens the sudoku store page, then sets the rating flag and logs the Sudoku action; these
        // last two steps run only if startActivity does not throw.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.Sudoku&hl=en"));
                activity.startActivity(intent);

                GameState gameState = new GameState(activity);
                gameState.setRatingClicked();
                FabricUserActions.actionSudokuClicked(activity);
            }
        });

        // The label is added first, so it appears above the icon in the vertical layout.
        linearLayout.addView(textView);
        linearLayout.addView(button);
        return linearLayout;

    }


    public Button getUndoButton(Activity activity) {
        return getOptionsButton(activity, R.drawable.undo_button);
    }

    /**
     * Wrap-content button on the challenge background with the more_games text at two thirds of
     * the menu text size. A click opens the developer's store page and logs the same Sudoku action
     * used by getSudokuButton.
     */
    public Button get_more_games_button(final Activity activity) {
        Dimension dimension = Dimension.getInstance(activity);
        Button button = getGeneralButton(activity, R.drawable.button_try_challenge);
        // A 4 dp padding unit is truncated to whole pixels: at density 1.5 it is 6 px, giving 18
        // px side padding and 6 px top and bottom padding.
        int paddingUnit = (int) ScaleConversion.dipToPixels(activity, 4);
        button.setPadding(paddingUnit * 3, paddingUnit, paddingUnit * 3, paddingUnit);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText(activity.getResources().getText(R.string.more_games));
        button.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dimension.getMenuTextSize() / 1.5)));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                activity.startActivity(intent);

                FabricUserActions.actionSudokuClicked(activity);

            }
        });
        return button;
    }

    /**
     * Same background, padding and wrap-content size as get_more_games_button, but without a text
     * size override, so the label keeps the button's default size.
     */
    public Button get_try_challenge_mode_button(final Activity activity) {
        Button button = getGeneralButton(activity, R.drawable.button_try_challenge);
        int paddingUnit = (int) ScaleConversion.dipToPixels(activity, 4);
        button.setPadding(paddingUnit * 3, paddingUnit, paddingUnit * 3, paddingUnit);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText(activity.getResources().getText(R.string.try_challenge_mode));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stage is switched to challenge before navigating, so the switch is already
                // stored when levelSelection is called.
                FabricUserActions.actionChallengeClicked(activity, "Dialog");
                GameLevel.getInstance().setGameStageChallenge(activity);
                ActivityNavigator.getInstance().levelSelection(activity);
            }
        });
        return button;
    }
}
