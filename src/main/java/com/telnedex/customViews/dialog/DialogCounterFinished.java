/*
 * Builds the title-less dialog shown when the move counter reaches zero: a home-button header, a
 * failure image and title, a retry button, and a button offering extra moves. Retry and home
 * navigate on their own, while the extra-moves button calls the abstract getMoreMoves, the only
 * method a subclass must supply. show_get_moves_option lets the caller remove or re-add that
 * button after construction, with is_get_more_moves_visible tracking whether it is attached. Key
 * presses are consumed and outside taps are ignored, so only the buttons lead out.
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
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.Global;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.TextViewFactory;

public abstract class DialogCounterFinished extends MyDialog {


    /**
     * Created once in designLayout and afterwards only detached and reattached by
     * show_get_moves_option, never rebuilt.
     */
    private Button getMoreMovesButton;
    /**
     * True while getMoreMovesButton is a child of linearRow2. This stops the button from being added
     * twice, since a view with a parent cannot be added again, and from being removed when it is
     * absent.
     */
    private boolean is_get_more_moves_visible;
    /**
     * The column holding retry and, when shown, the extra-moves button; kept as a field so
     * show_get_moves_option can change it.
     */
    private LinearLayout linearRow2;

    protected DialogCounterFinished(Activity activity) {
        super(activity);
        designLayout();
    }

    private void designLayout() {

        Dimension dimension = Dimension.getInstance(activity);
        TextViewFactory textViewFactory = TextViewFactory.getInstance();

        LinearLayout DIALOG_BOX_LAYOUT = getDIALOG_BOX_LAYOUT();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DIALOG_BOX_LAYOUT);
        // Outside taps are ignored; together with the key listener below, the dialog can be left
        // only through its buttons.
        setCanceledOnTouchOutside(false);

        LinearLayout linearLayout1 = this.getHeaderRefreshHome();

        LinearLayout linearLayout = Global.getLinearRow(activity);
        linearLayout.setPadding(0, 0, 0, dimension.getDISK_HEIGHT() / 3);

        linearRow2 = Global.getLinearRow(activity);
        linearRow2.setOrientation(LinearLayout.VERTICAL);
        linearRow2.setPadding(dimension.getDISK_HEIGHT() * 2, 0, dimension.getDISK_HEIGHT() * 2, 0);
        {
            //Title
            TextView tv = textViewFactory.getMenuTextView(activity);
            tv.setLayoutParams(LayoutParamsFactory.getFullWidthPram());

            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setPadding(dimension.getDISK_HEIGHT() / 3, 0, 0, dimension.getDISK_HEIGHT() / 3);
            tv.setText(R.string.counter_reached_0);
            tv.setGravity(Gravity.CENTER);


            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.level_failed);
            linearLayout.addView(imageView);
            linearLayout.addView(tv);

            final Button restart_button = ButtonFactory.getInstance().getMenuButton(activity, 2);
            restart_button.setBackgroundResource(R.drawable.menu_refresh2);
            restart_button.setText(R.string.retry);
            restart_button.setGravity(Gravity.CENTER);


            getMoreMovesButton = ButtonFactory.getInstance().getMenuButton(activity, 3);
            getMoreMovesButton.setBackgroundResource(R.drawable.menu_ad);
            // ADDITIONAL_MOVES (3) fills the placeholder in the getMoreMoves string, so the label
            // states three moves.
            getMoreMovesButton.setText(activity.getResources().getString(R.string.getMoreMoves,
                    Global.constant.ADDITIONAL_MOVES));
            getMoreMovesButton.setGravity(Gravity.CENTER);

            // Retry is added first, so the extra-moves button always sits below it, including when
            // show_get_moves_option appends it again.
            linearRow2.addView(restart_button);
            linearRow2.addView(getMoreMovesButton);
            // Starts true because the button was just attached above, which is the state
            // show_get_moves_option expects.
            is_get_more_moves_visible = true;

            DIALOG_BOX_LAYOUT.addView(linearLayout1);
            DIALOG_BOX_LAYOUT.addView(linearLayout);
            DIALOG_BOX_LAYOUT.addView(linearRow2);


            restart_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog is dismissed first, then the game activity is opened again for
                    // the retry.
                    DialogCounterFinished.this.dismiss();
                    ActivityNavigator.getInstance().gameActivity(activity);
                }
            });

            getMoreMovesButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only forwards to the subclass; the dialog stays open, so hiding it or
                    // granting the moves is up to getMoreMoves.
                    getMoreMoves();
                }
            });

            // Returning true consumes every key, Back included, so no key press can dismiss the
            // dialog.
            setOnKeyListener(new OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            add_add(DIALOG_BOX_LAYOUT, activity);
        }

    }
    /**
     * Returns a right-aligned row holding only a home button, with 4 dp top and 3 dp bottom
     * padding and one DISK_HEIGHT on the right.
     */
    private LinearLayout getHeaderRefreshHome() {
        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        Dimension dimension = Dimension.getInstance(activity);

        LinearLayout linearLayout2 = Global.getLinearRow(activity);
        View button_home = buttonFactory.getPlayButton(activity);
        {

            linearLayout2.setGravity(Gravity.END);
            linearLayout2.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 4), dimension.getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 3));

            linearLayout2.addView(button_home);
        }

        button_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityNavigator.getInstance().home(activity);
            }
        });

        return linearLayout2;
    }

    /**
     * Acts only when the requested state differs from the flag. For example, starting visible,
     * false removes the button and clears the flag, a second false does nothing, and true then
     * appends it back under retry; repeated true calls never add it twice.
     */
    public void show_get_moves_option(boolean show_get_moves_option) {
        if (show_get_moves_option && !is_get_more_moves_visible) {
            linearRow2.addView(getMoreMovesButton);
            is_get_more_moves_visible = true;
        }
        if (!show_get_moves_option && is_get_more_moves_visible) {
            linearRow2.removeView(getMoreMovesButton);
            is_get_more_moves_visible = false;
        }
    }

    /**
     * Called on each tap of the extra-moves button, which can happen more than once while the
     * dialog stays open.
     */
    public abstract void getMoreMoves();
}
