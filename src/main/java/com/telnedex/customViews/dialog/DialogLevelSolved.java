/*
 * Builds the dialog shown when a level is solved. It has a header whose buttons call home,
 * loadNextLevel and two sharing methods, a completion message, three score rows that appear only
 * in the general stage, a next-level button and, when the challenge stage is unlocked, a button to
 * try it. The layout is built once in the constructor. Each show(moves) call first updates the
 * stored best score and then fills in the score texts. Outside taps do not cancel the dialog and
 * every key is consumed, so the player has to leave through one of its buttons.
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.RelativeParams;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.Model.ScoreBoard;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.Global;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;

public abstract class DialogLevelSolved extends MyDialog {

    /**
     * Level number given by the creator. It is incremented on Next and compared with the maximum
     * level count to choose what happens afterwards.
     */
    private int gameLevel;
    /**
     * The three score buttons are kept as fields so that show() can set their texts after
     * construction.
     */
    private Button ideal;
    private Button bestScore;
    private Button score;

    protected DialogLevelSolved(Activity activity, int level) {
        super(activity);
        this.gameLevel = level;
        designLayout();
    }

    private void designLayout() {

        final Dimension dimension = Dimension.getInstance(activity);
        TextViewFactory t_factory = TextViewFactory.getInstance();
        ButtonFactory b_factory = ButtonFactory.getInstance();

        LinearLayout DIALOG_BOX_LAYOUT = getDIALOG_BOX_LAYOUT();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DIALOG_BOX_LAYOUT);
        // Together with the key listener below, this keeps the dialog open until one of its
        // buttons is used.
        setCanceledOnTouchOutside(false);

        //**2. calling different methods to attached views
        RelativeLayout header = getDialogBoxHeader3();

        LinearLayout level_complete_row = Global.getLinearRow(activity);
        level_complete_row.setPadding(0, 0, 0, dimension.getDISK_HEIGHT() / 3);
        level_complete_row.setGravity(Gravity.CENTER);

        LinearLayout content = Global.getLinearRow(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dimension.getDISK_HEIGHT() * 2, 0, dimension.getDISK_HEIGHT() * 2, dimension.getDISK_HEIGHT()/2);

        TextView textView = t_factory.getMenuTextView(activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(dimension.getDISK_HEIGHT() / 3, 0, 0, dimension.getDISK_HEIGHT() / 3);
        textView.setText(R.string.level_finished);
        textView.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.drawable.level_compleated);

        level_complete_row.addView(imageView);
        level_complete_row.addView(textView);

        //**6. show scores...
        ideal = b_factory.getScoreDisk(activity, 1);
        ideal.setGravity(Gravity.CENTER);

        bestScore = b_factory.getScoreDisk(activity, 2);
        bestScore.setGravity(Gravity.CENTER);

        score = b_factory.getScoreDisk(activity, 3);
        score.setGravity(Gravity.CENTER);

        //** 7. Setting up button
        Button next =     b_factory.getMenuButton(activity,4);
                    next.setText(R.string.next_level);
                    next.setBackgroundResource(R.drawable.menu_next);
                    next.setGravity(Gravity.CENTER);

        //** 8.adding Views to container
        if (GameLevel.getInstance().isGameStageGeneral(activity)) {
            // Score rows are shown only in the general stage; in other stages the content holds
            // just the next button.
            content.addView(ideal);
            content.addView(bestScore);
            content.addView(score);
        }

        content.addView(next);

        DIALOG_BOX_LAYOUT.addView(header);
        DIALOG_BOX_LAYOUT.addView(level_complete_row);
        DIALOG_BOX_LAYOUT.addView(content);

        // The try-challenge button is added directly to the dialog box, under the content column.
        if (GameLevel.getInstance().isGameStageGeneral(activity) && GameLevel.getInstance().isStageChallengeUnlocked(activity)) {
            Button try_challenge = b_factory.get_try_challenge_mode_button(activity);
            DIALOG_BOX_LAYOUT.addView(try_challenge);
        }

        // **9. Adding button listener
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundControl.getInstance().click(activity);
                // The stored level and the local counter are advanced together. For example, with
                // 30 levels, solving level 30 makes gameLevel 31, which is greater than 30, so
                // levelsCompleted runs. Solving level 29 makes it 30, so loadNextLevel runs.
                GameLevel.getInstance().incrementGameLevel(activity);
                gameLevel++;
                // Dismissed before either callback, so the subclass continues with the dialog
                // already closed.
                dismiss();

                    if (gameLevel > GameLevel.getInstance().getMaxLevels(activity)) {
                        levelsCompleted();
                    } else {
                        loadNextLevel();
                    }
            }
        });
        // Returning true for every key consumes them all, Back included, so keys can never close
        // this dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        // **10. adding view to the activity
        add_add(DIALOG_BOX_LAYOUT,activity);
    }

    /**
     * Puts the navigation row and the social row at opposite sides of a RelativeLayout whose width
     * comes from getMenuButtonWidth(6).
     */
    private RelativeLayout getDialogBoxHeader3() {

        Dimension dimension = Dimension.getInstance(activity);
        ButtonFactory b_factory = ButtonFactory.getInstance();

        RelativeLayout header = new RelativeLayout(activity);
        header.setLayoutParams(new ViewGroup.LayoutParams(dimension.getMenuButtonWidth(6), ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout home_row = Global.getLinearRow(activity);
        home_row.setLayoutParams(LayoutParamsFactory.getWrampContentPram());

        View home = b_factory.getPlayButton(activity);

        View refresh = b_factory.getRefreshButton(activity);

        home_row.setGravity(Gravity.END);
        home_row.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 4), Dimension.getInstance(activity).getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 3));
        home_row.addView(refresh);
        home_row.addView(home);


        LinearLayout social_row = Global.getLinearRow(activity);
        social_row.setLayoutParams(LayoutParamsFactory.getWrampContentPram());

        // The social buttons reuse the play and refresh factory buttons for their size and
        // behaviour setup, with only the background image replaced.
        View facebook = b_factory.getPlayButton(activity);
        facebook.setBackgroundResource(R.drawable.facebook);

        View twitter = b_factory.getRefreshButton(activity);
        twitter.setBackgroundResource(R.drawable.twitter);

        social_row.setGravity(Gravity.START);
        social_row.setPadding(dimension.getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 8), 0, (int) ScaleConversion.dipToPixels(activity, 3));
        social_row.addView(facebook);
        social_row.addView(twitter);


        header.addView(home_row, RelativeParams.parentLEFT());
        header.addView(social_row, RelativeParams.parentRight());

        //=======================init button click listener
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundControl.getInstance().click(activity);
                home();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundControl.getInstance().click(activity);
                // Unlike Next, this neither increments the level nor dismisses the dialog;
                // loadNextLevel alone decides what happens.
                loadNextLevel();
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundControl.getInstance().click(activity);
                doFacebookPost();
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundControl.getInstance().click(activity);
                doTweetPost();
            }
        });


        return header;
    }

   /**
    * Called from the header's home button; the dialog does not dismiss itself first.
    */
   public abstract void home();

   /**
    * Called from the Next button when levels remain, and from the header's refresh button.
    */
   public abstract void loadNextLevel();

   /**
    * Called from Next when the incremented level exceeds the maximum level count.
    */
   public abstract void levelsCompleted();

  public abstract   void doFacebookPost();

   public abstract void doTweetPost();

    /**
     * Joins the localized prefix and the number. For example, a score of 12 gives the
     * yourBestMoves text followed by 12.
     */
    private void setBestMoves(final int score) {

        final String text = activity.getResources().getString(R.string.yourBestMoves) + score;
        bestScore.setText(text);

    }

    private void setCurrentMoves(final int score) {

        final String text = activity.getResources().getString(R.string.yourCurrentMoves) + score;
        this.score.setText(text);

    }
    private void setIdealMoves(final int score) {

        final String text = activity.getResources().getString(R.string.yourIdealMoves) + score;
        ideal.setText(text);
    }

    /**
     * A stored best of 0 counts as no record yet. For example, stored 0 with 15 moves stores 15;
     * stored 12 with 15 moves keeps 12; stored 20 with 15 moves stores 15. The displayed best
     * therefore always matches what is stored.
     */
    public void show(int moves) {
        SoundControl.getInstance().solved(activity);
        int bestScore = ScoreBoard.getInstance().getCurrentLevelBestScore(activity);
        if (bestScore > moves || bestScore == 0) {
            ScoreBoard.getInstance().setCurrentLevelBestScore(activity, moves);
            bestScore = moves;
        }
        int ideal = ScoreBoard.getInstance().getCurrentLevelIdealMoves(activity);
        setBestMoves(bestScore);
        setIdealMoves(ideal);
        setCurrentMoves(moves);
        // The dialog is shown only after all three texts are set.
        super.show();
    }
}
