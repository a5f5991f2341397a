/*
 * Builds the header rows shown at the top of screens, each as a horizontal `LinearLayout` sized
 * from `Dimension` and filled with views from `ButtonFactory` and `TextViewFactory`. The home and
 * title headers carry a play button that plays a click sound, opens `MainMenuActivity` with a
 * slide animation and finishes the current activity. The star-and-close header pairs a clickable
 * rate row, which opens the app's store page, with a close button that only finishes the activity.
 * Click listeners capture the passed `Activity`, so each header must be built for, and attached
 * to, that same activity.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.Activities.MainMenuActivity;
import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;

public class HeaderFactory {

    /**
     * Created on the first `getInstance` call and reused after that; the factory keeps no other
     * state.
     */
    private static HeaderFactory headerFactory;

    public static HeaderFactory getInstance() {
        if (headerFactory == null)
            headerFactory = new HeaderFactory();
        return headerFactory;
    }

    /**
     * Returns a single row holding just the play button, aligned to the right edge.
     */
    public LinearLayout getHomeHeader(final Activity activity) {

        LinearLayout rowOneLayout = Global.getLinearRow(activity);

        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        final View playButton = buttonFactory.getPlayButton(activity);

        rowOneLayout.setGravity(Gravity.END);
        // The right padding equals the disk height, so the button lines up with the inset used by
        // the other headers. The bottom padding is 3 dp converted to pixels.
        rowOneLayout.setPadding(0, 0, Dimension.getInstance(activity).getDISK_HEIGHT(),
                (int) ScaleConversion.dipToPixels(activity, 3));
        rowOneLayout.addView(playButton);

        playButton.setOnClickListener(v -> {
            SoundControl.getInstance().click(activity);
            activity.startActivity(new Intent(activity.getApplicationContext(), MainMenuActivity.class));
            // The transition has to be set right after `startActivity` to apply to this switch;
            // `finish` then removes the current screen, so going back does not return to it.
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            activity.finish();
        });

        return rowOneLayout;
    }


    /**
     * Lays out three columns, each a third of the screen width: an empty spacer, the title column
     * and the play button column. The spacer balances the button column, which keeps the title
     * horizontally centered. When `time` is null, no time button is added under the title.
     */
    public LinearLayout getHeaderWithTitle(final Activity activity, String title, String time) {


        TextViewFactory textViewFactory = TextViewFactory.getInstance();
        Dimension dimension = Dimension.getInstance(activity);
        // Left empty on purpose; it only takes up the left third of the width.
        TextView spacerTextView = textViewFactory.getMenuTextView(activity);
        spacerTextView.setWidth(dimension.getWIDTH() / 3);

        LinearLayout titleLayout = Global.getLinearRow(activity);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        TextView titleTextView = textViewFactory.getMenuTextView(activity);
        titleTextView.setWidth(dimension.getWIDTH() / 3);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setText(title);
        titleTextView.setPadding(0, 0, 0, (int) ScaleConversion.dipToPixels(activity, 4));
        titleLayout.addView(titleTextView);


        // The challenge-mode button is reused only as a styled label for the time. Making it
        // non-clickable keeps it from reacting to taps.
        if (time != null) {
            ButtonFactory buttonFactory = ButtonFactory.getInstance();
            Button button = buttonFactory.get_try_challenge_mode_button(activity);
            button.setText(time);
            button.setClickable(false);
            titleLayout.addView(button);
        }


        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        final View playButton = buttonFactory.getPlayButton(activity);

        playButton.setOnClickListener(view -> {
            SoundControl.getInstance().click(activity);
            activity.startActivity(new Intent(activity.getApplicationContext(), MainMenuActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            activity.finish();

        });

        LinearLayout rightLayout = new LinearLayout(activity);
        rightLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Right padding of one disk height, matching the inset that `getHomeHeader` gives its play
        // button.
        rightLayout.setPadding(0, 0, dimension.getDISK_HEIGHT(), 0);
        rightLayout.setGravity(Gravity.END);
        rightLayout.addView(playButton);

        LinearLayout result = Global.getLinearRow(activity);
        result.setPadding(0, 0, 0, (int) ScaleConversion.dipToPixels(activity, 3));
        // Top gravity keeps the title row aligned with the top of the play button when the
        // optional time button makes the title column taller.
        result.setGravity(Gravity.TOP);
        result.addView(spacerTextView);
        result.addView(titleLayout);
        result.addView(rightLayout);

        return result;
    }

    /**
     * Splits the row into two halves of half the screen width each: the rate row on the left, and
     * on the right the close button with a blank line below it.
     */
    public LinearLayout getHeaderWithStarClose(final Activity activity) {
        ButtonFactory buttonFactory = ButtonFactory.getInstance();

        Dimension dimension = Dimension.getInstance(activity);

        TextViewFactory textViewFactory = TextViewFactory.getInstance();

        LinearLayout rowLayout = Global.getLinearRow(activity);
        final View closeButton = buttonFactory.getCloseButton(activity);

        LinearLayout leftLayout = Global.getLinearRow(activity);
        leftLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        leftLayout.setPadding(dimension.getDISK_HEIGHT(), 0, 0, 0);
        leftLayout.setGravity(Gravity.START);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout rateLayout = Global.getLinearRow(activity);
        rateLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rateLayout.setGravity(Gravity.START);
        // The whole star-plus-label row is the touch target, so its listener is set on the layout
        // rather than on the star button.
        rateLayout.setClickable(true);

        TextView menuTextView = textViewFactory.getMenuTextView(activity);
        menuTextView.setPadding((int) ScaleConversion.dipToPixels(activity, 4), 0, (int) ScaleConversion.dipToPixels(activity, 4), 0);
        // Label text is the menu text size divided by 1.5, converted from pixels to sp. For
        // example, a menu size of 48 gives 32 pixels.
        menuTextView.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dimension.getMenuTextSize() / 1.5)));

        menuTextView.setText(R.string.rate_us);

        rateLayout.addView(buttonFactory.getStarButton(activity));


        rateLayout.addView(menuTextView);

        // Records the rate action and plays the click sound before starting the external view
        // intent for the store page. The current activity is not finished.
        rateLayout.setOnClickListener(view -> {
            FabricUserActions.actionRateUsClicked(activity);
            SoundControl.getInstance().click(activity);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telnedex.Activities"));
            activity.startActivity(intent);
        });

        leftLayout.addView(rateLayout);

        LinearLayout closeLayout = Global.getLinearRow(activity);
        closeLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The right padding of one disk height mirrors the left padding of the rate half, so both
        // edges have the same inset.
        closeLayout.setPadding((int) ScaleConversion.dipToPixels(activity, 3), 0, dimension.getDISK_HEIGHT(), 0);
        closeLayout.setGravity(Gravity.END);
        closeLayout.setOrientation(LinearLayout.VERTICAL);

        // A blank line at the same reduced text size as the rate label, which adds matching space
        // under the close button.
        TextView topTextView1 = textViewFactory.getMenuTextView(activity);
        topTextView1.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dimension.getMenuTextSize() / 1.5)));
        topTextView1.setText("   ");

        closeLayout.addView(closeButton);
        closeLayout.addView(topTextView1);


        // Only finishes the current activity; unlike the play button, it starts no new screen.
        closeButton.setOnClickListener(v -> {
            SoundControl.getInstance().click(activity);
            activity.finish();
        });

        rowLayout.setGravity(Gravity.CENTER);
        rowLayout.addView(leftLayout);
        rowLayout.addView(closeLayout);

        return rowLayout;
    }
}
