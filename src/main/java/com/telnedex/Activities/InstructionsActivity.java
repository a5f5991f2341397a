/*
 * Builds a scrolling instructions screen in code: a titled header, then thirteen instruction lines
 * from string resources, two images, a Play button and a blank spacer row. Each line's padding and
 * gravity come from its index: listed indices are centred or get extra top space, and the last
 * line gets a full disk-height bottom gap. All spacing is derived from the disk height in
 * Dimension, so initializeComponents must run before designLayout. The scroll view is placed below
 * the header's id and above the view with add_id.
 */
package com.telnedex.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.GameState;
import com.telnedex.utils.Global;
import com.telnedex.utils.HeaderFactory;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;
import com.telnedex.utils.ToastManager;

/** The class used to display instructions on how to play the game. */
public class InstructionsActivity extends Activity {

    /**
     * Height of the blank spacer row ending the body, converted from dp to pixels.
     */
    private static final int AD_LAYOUT_HEIGHT_DP = 50;
    /**
     * Side padding in dp for centred lines only; regular lines get none.
     */
    private static final int DIP_PADDING = 2;
    private static final int[] INSTRUCTION_STRING_IDS = {
        R.string.instructionLine1,
        R.string.instructionLine2,
        R.string.instructionLine3,
        R.string.instructionLine4,
        R.string.instructionLine5,
        R.string.instructionLine6,
        R.string.instructionLine7,
        R.string.instructionLine8,
        R.string.instructionLine9,
        R.string.instructionLine10,
        R.string.instructionLine11,
        R.string.instructionLine12,
        R.string.instructionLine13
    };
    /** Array containing indices of instruction lines that are displayed centered. */
    private static final int[] CENTERED_TEXT_INDICES = {8, 9, 10, 11, 12};
    /** Array containing indices where particular text is to be displayed in heading format. */
    private static final int[] SECTION_HEADER_INDICES = {3, 4, 8};
    private static final int REGULAR_TEXT_BOTTOM_PADDING_DIVISOR = 6;
    private static final int CENTERED_TEXT_BOTTOM_PADDING_DIVISOR = 4;
    private static final int SECTION_HEADER_TOP_PADDING_DIVISOR = 3;
    /**
     * An image is inserted right after the line at each of these indices.
     */
    private static final int SOURCE_IMAGE_AFTER_INDEX = 3;
    private static final int SOLUTION_IMAGE_AFTER_INDEX = 4;

    private RelativeLayout mainLayout;
    private Dimension dimension;
    private TextViewFactory textViewFactory;

    /**
     * Adds a full-width spacer row of AD_LAYOUT_HEIGHT_DP at the end of the body.
     */
    private void addAdLayout(LinearLayout layout) {
        View adLayout = Global.getLinearRow(this);
        int heightInPixels = (int) ScaleConversion.dipToPixels(this, AD_LAYOUT_HEIGHT_DP);
        adLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels));
        layout.addView(adLayout);
    }

    /**
     * Adds every instruction line in array order, choosing each line's padding and gravity from
     * its index and inserting the images after their lines.
     */
    private void addInstructionContent(LinearLayout layout) {
        int diskHeight = dimension.getDISK_HEIGHT();
        int paddingPx = (int) ScaleConversion.dipToPixels(this, DIP_PADDING);
        int regularBottomPadding = diskHeight / REGULAR_TEXT_BOTTOM_PADDING_DIVISOR;
        int centeredBottomPadding = diskHeight / CENTERED_TEXT_BOTTOM_PADDING_DIVISOR;
        int maxHeight = dimension.getDISK_HEIGHT();
        int sectionHeaderTopPadding = dimension.getDISK_HEIGHT() / SECTION_HEADER_TOP_PADDING_DIVISOR;

        // Index 8 is in both lists, so it is centred and also gets the section top padding.
        for (int i = 0; i < INSTRUCTION_STRING_IDS.length; i++) {
            String text = getResources().getText(INSTRUCTION_STRING_IDS[i]).toString();
            TextView textView = textViewFactory.getInstructionTextView(this, text);

            int topPadding = isSectionHeaderIndex(i) ? sectionHeaderTopPadding : 0;

            if (isCenteredTextIndex(i)) {
                textView.setGravity(Gravity.CENTER);
                // The last line, index 12, is centred and takes the full disk height as its bottom
                // gap instead of the centred divisor.
                int bottomPadding = (i == INSTRUCTION_STRING_IDS.length - 1) ? maxHeight : centeredBottomPadding;
                textView.setPadding(paddingPx, topPadding, paddingPx, bottomPadding);
            } else {
                int bottomPadding = (i == INSTRUCTION_STRING_IDS.length - 1) ? maxHeight : regularBottomPadding;
                textView.setPadding(0, topPadding, 0, bottomPadding);
            }

            layout.addView(textView);

            if (i == SOURCE_IMAGE_AFTER_INDEX) {
                layout.addView(createImageView(R.drawable.source));
            } else if (i == SOLUTION_IMAGE_AFTER_INDEX) {
                layout.addView(createImageView(R.drawable.solution));
            }
        }
    }

    /**
     * Wraps the Play button in a row padded half a disk height from the text above.
     */
    private void addPlayButton(LinearLayout layout) {
        LinearLayout linearLayout = Global.getLinearRow(this);
        linearLayout.setPadding(0, dimension.getDISK_HEIGHT() / 2, 0, 0);

        Button playButton = ButtonFactory.getInstance().getMenuButton(this, 1);
        playButton.setText(R.string.play);
        playButton.setBackgroundResource(R.drawable.menu_play);
        // Clicking plays the sound, sets level 1 and marks the saved game finished before the game
        // screen opens.
        playButton.setOnClickListener(v -> {
            SoundControl.getInstance().click(this);
            GameLevel.getInstance().setGameLevel(this, 1);
            new GameState(this).setGameFinished();
            ActivityNavigator.getInstance().gameActivity(this);
        });

        linearLayout.addView(playButton);
        layout.addView(linearLayout);
    }

    /**
     * The body gets one disk height of padding on each side, then the content, button and spacer
     * in that order.
     */
    private LinearLayout createBody() {
        LinearLayout bodyLayout = new LinearLayout(this);
        bodyLayout.setLayoutParams(LayoutParamsFactory.getFullScreenPram());
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setGravity(Gravity.START);
        int horizontalPadding = dimension.getDISK_HEIGHT();
        bodyLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        addInstructionContent(bodyLayout);
        addPlayButton(bodyLayout);
        addAdLayout(bodyLayout);

        return bodyLayout;
    }

    private LinearLayout createHeader() {
        LinearLayout header =
                HeaderFactory.getInstance()
                        .getHeaderWithTitle(this, getResources().getString(R.string.instructions), null);
        // The id is needed because the scroll view's BELOW rule anchors to R.id.header_id.
        header.setId(R.id.header_id);
        return header;
    }

    /**
     * Creates a full-width image with a third of a disk height of bottom padding.
     */
    private ImageView createImageView(int imageResource) {
        ImageView imageView = new ImageView(this);
        int screenWidth = Dimension.getInstance(this).getWIDTH();
        // Integer division from left to right: for a 1080 px width, 1080/4=270, *3=810, /10=81,
        // *4=324 px high.
        int imageHeight = (screenWidth / 4) * 3 / 10 * 4;
        int bottomPadding = dimension.getDISK_HEIGHT() / 3;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
        imageView.setBackgroundResource(imageResource);
        imageView.setPadding(0, 0, 0, bottomPadding);
        return imageView;
    }

    /**
     * The scroll view gets a quarter disk height of bottom padding below the body.
     */
    private ScrollView createScrollView(LinearLayout body) {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(LayoutParamsFactory.getFullScreenPram());
        int bottomPadding = dimension.getDISK_HEIGHT() / 4;
        scrollView.setPadding(0, 0, 0, bottomPadding);
        scrollView.addView(body);
        return scrollView;
    }

    /**
     * Wrap-content height, bounded by the header above and the add_id view below.
     */
    private RelativeLayout.LayoutParams createScrollViewParams() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.header_id);
        params.addRule(RelativeLayout.ABOVE, R.id.add_id);
        return params;
    }

    /**
     * Header and scroll view are added to a background layout with its padding cleared and gravity
     * set to top.
     */
    private void designLayout() {
        mainLayout = Global.getBackgroundLayout2(this);
        mainLayout.setGravity(Gravity.TOP);
        mainLayout.setPadding(0, 0, 0, 0);

        LinearLayout header = createHeader();
        LinearLayout body = createBody();
        ScrollView scrollView = createScrollView(body);
        RelativeLayout.LayoutParams scrollParams = createScrollViewParams();

        mainLayout.addView(header, LayoutParamsFactory.getTopLayoutParams());
        mainLayout.addView(scrollView, scrollParams);
    }

    private void initializeComponents() {
        this.textViewFactory = TextViewFactory.getInstance();
        this.dimension = Dimension.getInstance(this);
    }

    /**
     * Linear scan of CENTERED_TEXT_INDICES; isSectionHeaderIndex does the same over its own array.
     */
    private boolean isCenteredTextIndex(int index) {
        for (int centeredIndex : CENTERED_TEXT_INDICES) {
            if (index == centeredIndex) {
                return true;
            }
        }
        return false;
    }

    private boolean isSectionHeaderIndex(int index) {
        for (int headerIndex : SECTION_HEADER_INDICES) {
            if (index == headerIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Components load before designLayout because every size and text view comes from them; the
     * toast shows once the content view is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.initialiseFabric(this);
        initializeComponents();
        designLayout();
        setContentView(mainLayout);
        ToastManager.getInstance().show(this, getResources().getString(R.string.scroll_down));
        // The ad is attached to mainLayout only after it is the content view.
        Global.addAddSmall(mainLayout, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes home with a slide animation, and the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.getInstance().home(this);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }
}
