/*
 * Builds a scrollable score table for twelve levels, with each row showing the level number, the
 * ideal move count and the player's stored best count. onCreate first fills the shared fields
 * (activity, dimension, text view factory), then designLayout builds a header and a scroll view of
 * rows into mainLayout, which becomes the content view before the small ad is attached to it. Each
 * row is made by one of two builders that differ only in background drawable and where their text
 * comes from. Pressing Back opens the main menu with a slide animation and closes this screen.
 */
package com.telnedex.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.Model.ScoreBoard;
import com.telnedex.utils.Global;
import com.telnedex.utils.HeaderFactory;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.TextViewFactory;

public class ScoreBoardActivity extends Activity {
    /**
     * Always this activity, kept as the Context passed to the layout and text view helpers.
     */
    private Activity activity;
    private Dimension dimension;
    private RelativeLayout mainLayout;
    private TextViewFactory textViewFactory;

    /**
     * Reads dimension and textViewFactory, so setGlobalVariables must run first or the row
     * builders fail with a NullPointerException.
     */
    private void designLayout() {
        this.mainLayout = Global.getBackgroundLayout2(this.activity);
        this.mainLayout.setGravity(Gravity.TOP);
        this.mainLayout.setPadding(0, 0, 0, 0);
        View headerLayout = HeaderFactory.getInstance().getHeaderWithTitle(this, getResources().getString(R.string.score_board), getResources().getString(R.string.stage_general));
        // The header needs this id so the scroll view's BELOW rule can anchor to it.
        headerLayout.setId(R.id.header_id);
        LinearLayout mainLayoutChild = new LinearLayout(this.activity);
        mainLayoutChild.setLayoutParams(LayoutParamsFactory.getFullScreenPram());
        // Rows stack downward.
        mainLayoutChild.setOrientation(LinearLayout.VERTICAL);
        mainLayoutChild.setGravity(Gravity.START);
        // Leaves one disk height of space on the left and right of the table.
        mainLayoutChild.setPadding(this.dimension.getDISK_HEIGHT(), 0, this.dimension.getDISK_HEIGHT(), 0);
        mainLayoutChild.addView(getColumnTitleRow());
        // One row per level; the ideal move count for n disks is 2^n - 1
        for (int i = 1; i <= 12; i++) {
            // For i = 3, 2^3 - 1 = 7.0 is cast to 7, giving the row "3", "7" and the best score;
            // the largest value, at level 12, is 4095, which a double holds exactly.
            mainLayoutChild.addView(getScoreRow("" + i, "" + ((int) (Math.pow(2.0d, i) - 1.0d)), getBestScore(i)));
        }
        // A blank 50dp row placed after the last score row at the bottom of the scrolled content.
        LinearLayout lastSpace = Global.getLinearRow(this);
        ViewGroup.LayoutParams pram = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScaleConversion.dipToPixels(this, 50));
        lastSpace.setLayoutParams(pram);
        mainLayoutChild.addView(lastSpace);
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setLayoutParams(LayoutParamsFactory.getFullScreenPram());
        scrollView.addView(mainLayoutChild);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The scroll view fills the space between the header and the view with id add_id.
        scrollParams.addRule(RelativeLayout.BELOW, R.id.header_id);
        scrollParams.addRule(RelativeLayout.ABOVE, R.id.add_id);
        // The header is added before the scroll view whose layout rule refers to it.
        this.mainLayout.addView(headerLayout, LayoutParamsFactory.getTopLayoutParams());
        this.mainLayout.addView(scrollView, scrollParams);
    }

    /**
     * Turns the stored best count for level i into display text, where 0 counts as no recorded
     * result; for example 0 gives "-" and 9 gives "9".
     */
    private String getBestScore(int i) {
        int best = ScoreBoard.getInstance().getBestScore(this, i);
        if (best == 0) {
            return "-";
        }
        return best + "";
    }

    /**
     * Builds the heading row: three equal columns of DISK_ROW_WIDTH, each with 4dp top and bottom
     * padding on the score_value background, plus a 1dp gap under the row.
     */
    private LinearLayout getColumnTitleRow() {
        TextView entry1 = this.textViewFactory.getInstructionTextView(this.activity);
        entry1.setWidth(this.dimension.getDISK_ROW_WIDTH());
        entry1.setGravity(Gravity.CENTER);
        entry1.setText(getResources().getString(R.string._level));
        entry1.setBackgroundResource(R.drawable.score_value);
        entry1.setPadding(0, (int) ScaleConversion.dipToPixels(this.activity, 4), 0, (int) ScaleConversion.dipToPixels(this.activity, 4));
        TextView entry2 = this.textViewFactory.getInstructionTextView(this.activity);
        entry2.setWidth(this.dimension.getDISK_ROW_WIDTH());
        entry2.setGravity(Gravity.CENTER);
        entry2.setText(getResources().getString(R.string.ideal_moves));
        entry2.setBackgroundResource(R.drawable.score_value);
        entry2.setPadding(0, (int) ScaleConversion.dipToPixels(this.activity, 4), 0, (int) ScaleConversion.dipToPixels(this.activity, 4));
        TextView entry3 = this.textViewFactory.getInstructionTextView(this.activity);
        entry3.setWidth(this.dimension.getDISK_ROW_WIDTH());
        entry3.setGravity(Gravity.CENTER);
        entry3.setText(getResources().getString(R.string._yourBestMoves));
        entry3.setBackgroundResource(R.drawable.score_value);
        entry3.setPadding(0, (int) ScaleConversion.dipToPixels(this.activity, 4), 0, (int) ScaleConversion.dipToPixels(this.activity, 4));
        LinearLayout row = Global.getLinearRow(this.activity);
        row.setPadding(0, 0, 0, (int) ScaleConversion.dipToPixels(this.activity, 1));
        row.setGravity(Gravity.TOP);
        row.addView(entry1);
        row.addView(entry2);
        row.addView(entry3);
        return row;
    }

    /**
     * Same column sizes and padding as the heading row, but it uses the score_value2 background
     * and shows the three strings given by the caller, in order.
     */
    private LinearLayout getScoreRow(String txt1, String txt2, String txt3) {
        TextView entry1 = this.textViewFactory.getInstructionTextView(this.activity);
        entry1.setWidth(this.dimension.getDISK_ROW_WIDTH());
        entry1.setGravity(Gravity.CENTER);
        entry1.setText(txt1);
        entry1.setBackgroundResource(R.drawable.score_value2);
        entry1.setPadding(0, (int) ScaleConversion.dipToPixels(this.activity, 4), 0, (int) ScaleConversion.dipToPixels(this.activity, 4));
        TextView entry2 = this.textViewFactory.getInstructionTextView(this.activity);
        entry2.setWidth(this.dimension.getDISK_ROW_WIDTH());
        entry2.setGravity(Gravity.CENTER);
        entry2.setText(txt2);
        entry2.setBackgroundResource(R.drawable.score_value2);
        entry2.setPadding(0, (int) ScaleConversion.dipToPixels(this.activity, 4), 0, (int) ScaleConversion.dipToPixels(this.activity, 4));
        TextView entry3 = this.textViewFactory.getInstructionTextView(this.activity);
        entry3.setWidth(this.dimension.getDISK_ROW_WIDTH());
        entry3.setGravity(Gravity.CENTER);
        entry3.setText(txt3);
        entry3.setBackgroundResource(R.drawable.score_value2);
        entry3.setPadding(0, (int) ScaleConversion.dipToPixels(this.activity, 4), 0, (int) ScaleConversion.dipToPixels(this.activity, 4));
        LinearLayout row = Global.getLinearRow(this.activity);
        row.setPadding(0, 0, 0, (int) ScaleConversion.dipToPixels(this.activity, 1));
        row.setGravity(Gravity.TOP);
        row.addView(entry1);
        row.addView(entry2);
        row.addView(entry3);
        return row;
    }

    /**
     * Must be called before designLayout, which uses all three fields.
     */
    private void setGlobalVariables() {
        this.activity = this;
        this.dimension = Dimension.getInstance(this);
        this.textViewFactory = TextViewFactory.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.initialiseFabric(this);
        setGlobalVariables();
        designLayout();
        setContentView(this.mainLayout);
        // Called after designLayout and setContentView, so mainLayout already exists and is on
        // screen when the ad is added.
        Global.addAddSmall(this.mainLayout, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the main menu and finishes this screen so Back does not come here again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
            this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
        // Every key, Back included, is still passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
