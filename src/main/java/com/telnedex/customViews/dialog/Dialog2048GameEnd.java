/*
 * Builds the 2048 game-over dialog in code. It shows a header with home and new-game buttons plus
 * two sharing buttons, a failed image with the game-over text, score and best-score lines, and a
 * new-game button. In the general stage with the challenge unlocked, it also adds a challenge-mode
 * button. Callers open it with show(score, bestScore), which fills both text lines before
 * displaying. Every action goes to an abstract method, and no code in this class dismisses the
 * dialog, so leaving it is up to the subclass.
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
import android.view.Gravity;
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
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.Global;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.TextViewFactory;

public abstract class Dialog2048GameEnd extends MyDialog {

    /**
     * Kept as fields because designLayout creates them during construction and show fills them
     * later; both are non-null once construction ends.
     */
    private TextView score, bestScore;
    

    protected Dialog2048GameEnd(Activity activity)
    {
        super(activity);
        designLayout();
    }



    private void designLayout()
    {
        Dimension dimension = Dimension.getInstance(activity);
        TextViewFactory tF = TextViewFactory.getInstance();
        ButtonFactory bF = ButtonFactory.getInstance();

        LinearLayout layout = getDIALOG_BOX_LAYOUT_2048();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // Outside touches are ignored here, and the key listener below consumes the back key too,
        // so only the buttons can act on the dialog.
        setCanceledOnTouchOutside(false);
        RelativeLayout header = getDialogBoxHeader3();


        LinearLayout centreImage = Global.getLinearRow(activity);
        // The bottom padding is a third of the disk height, so a 90 px disk height leaves 30 px
        // below the image row.
        centreImage.setPadding(0, 0, 0, dimension.getDISK_HEIGHT()/3);
        centreImage.setGravity(Gravity.CENTER);

        LinearLayout scoreLayout = Global.getLinearRow(activity);
        scoreLayout.setOrientation(LinearLayout.VERTICAL);
        scoreLayout.setPadding(dimension.getDISK_HEIGHT(),0,dimension.getDISK_HEIGHT(),dimension.getDISK_HEIGHT()/2);

        // Wrap-content params size this text to its content, so it sits next to the image in the
        // centred row.
        TextView gameOVer = tF.getMenuTextView(activity);
        gameOVer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gameOVer.setPadding(dimension.getDISK_HEIGHT()/3,0,0, dimension.getDISK_HEIGHT()/3);
        gameOVer.setText(R.string.gameOver);
        gameOVer.setGravity(Gravity.CENTER);

        ImageView lose = new ImageView(activity);
        lose.setBackgroundResource(R.drawable.level_failed);

        centreImage.addView(lose);
        centreImage.addView(gameOVer);

        score = tF.getMenuTextView(activity);
        score.setPadding(dimension.getDISK_HEIGHT(), 0, dimension.getDISK_HEIGHT(), (dimension.getDISK_HEIGHT()/2));
        score.setGravity(Gravity.CENTER);

        bestScore = tF.getInstructionTextView(activity);
        bestScore.setPadding(dimension.getDISK_HEIGHT(), 0, dimension.getDISK_HEIGHT(), (dimension.getDISK_HEIGHT()/2));
        bestScore.setGravity(Gravity.CENTER);


        Button newGame = bF.getMenuButton(activity, 1);
        newGame.setText(R.string.newGame);
        newGame.setBackgroundResource(R.drawable.menu_next);
        newGame.setGravity(Gravity.CENTER);


        scoreLayout.addView(score); scoreLayout.addView(bestScore); scoreLayout.addView(newGame);

        layout.addView(header);layout.addView(centreImage);layout.addView(scoreLayout);
        GameLevel gameLevel = GameLevel.getInstance();
        if(gameLevel.isGameStageGeneral(activity) && gameLevel.isStageChallengeUnlocked(activity))
        {
            Button challenge = ButtonFactory.getInstance().get_try_challenge_mode_button(activity);
            // Unlike the close-game dialog, the challenge button goes straight into the main
            // layout, after the score block.
            layout.addView(challenge);
        }

        //onClick
        newGame.setOnClickListener(v -> newGame());

        // Returning true consumes every key event, including back, so keys cannot close the
        // dialog.
        this.setOnKeyListener((dialog, keyCode, event) -> true);
        MyDialog.add_add(layout, activity);
    }

    private RelativeLayout getDialogBoxHeader3() {
        Dimension dim = Dimension.getInstance(activity);
        ButtonFactory bF = ButtonFactory.getInstance();
        RelativeLayout header = new RelativeLayout(activity);
        // The width comes from getMenuButtonWidth(3), and both header rows are placed within that
        // span.
        header.setLayoutParams(new ViewGroup.LayoutParams(dim.getMenuButtonWidth(3),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout headerTop = Global.getLinearRow(activity);
        headerTop.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        // The play and refresh button factories supply the home and new-game buttons. The same
        // factories are reused below, with only their backgrounds swapped for the sharing buttons.
        View homeButton = bF.getPlayButton(activity);
        View newGameButton = bF.getRefreshButton(activity);

        headerTop.setGravity(Gravity.END);

        headerTop.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 4),
                Dimension.getInstance(activity).getDISK_HEIGHT(),
                (int) ScaleConversion.dipToPixels(activity, 3));
        headerTop.addView(newGameButton);
        headerTop.addView(homeButton);


        LinearLayout headerBottom = Global.getLinearRow(activity);
        headerBottom.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        View facebookButton = bF.getPlayButton(activity);
        facebookButton.setBackgroundResource(R.drawable.facebook);
        View twitterButton = bF.getRefreshButton(activity);
        twitterButton.setBackgroundResource(R.drawable.twitter);

        headerBottom.setGravity(Gravity.START);

        headerBottom.setPadding(dim.getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 8),
                 0, (int) ScaleConversion.dipToPixels(activity, 3));
        headerBottom.addView(facebookButton);
        headerBottom.addView(twitterButton);


        // headerTop holds the end-aligned action buttons and headerBottom the start-aligned
        // sharing buttons, each placed with params from RelativeParams.
        header.addView(headerTop, RelativeParams.parentLEFT());
        header.addView(headerBottom,RelativeParams.parentRight());


        homeButton.setOnClickListener(v -> home());
        newGameButton.setOnClickListener(v -> newGame());
        facebookButton.setOnClickListener(v -> doFacebookPost());
        twitterButton.setOnClickListener(v -> doTweetPost());
        return header;
    }
    private void setBestScore(int bestScore)
    {
        // Prefixes the localized label, so a best score of 2048 reads as the topScore string, a
        // colon, a space and 2048.
        String message = activity.getResources().getString(R.string.topScore)+": "+bestScore;
        this.bestScore.setText(message);
    }


    private void setScore(int score)
    {
        String message = activity.getResources().getString(R.string.score)+": "+score;
        this.score.setText(message);
    }

    /**
     * Both texts are set before super.show(), so the dialog never appears with stale or empty
     * values.
     */
    public void show(int score, int bestScore)
    {
        this.setScore(score);
        this.setBestScore(bestScore);
        super.show();
    }


    //utility fuctions
    public abstract void doFacebookPost();
    public abstract void doTweetPost();
    public abstract void newGame();
    public abstract void home();
}
