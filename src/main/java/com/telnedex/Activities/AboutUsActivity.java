/*
 * Builds the about screen in code: a home header above a centred body holding two header-styled
 * texts side by side, then email and version lines. onCreate must load the Dimension and
 * TextViewFactory singletons before building, since the body helpers read both fields. After the
 * content view is set, a small ad is added to the root layout. Back returns to the home screen
 * with a slide-out animation.
 */
package com.telnedex.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.Model.Dimension;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.Global;
import com.telnedex.utils.HeaderFactory;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.TextViewFactory;

/** The class used to display the about us aspect of the mobile application. */
public class AboutUsActivity extends Activity {
    /**
     * Screen measurements; set in onCreate and read when building the body.
     */
    private Dimension dimension;
    private TextViewFactory textViewFactory;
    /**
     * Kept so the ad can be attached to it after setContentView.
     */
    private RelativeLayout rootLayout;

    /**
     * Vertically stacks the header row, email and version, centred in the body layout from Global.
     */
    private LinearLayout createBodyLayout() {
        LinearLayout bodyLayout = Global.getBodyLayout(this);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setGravity(Gravity.CENTER);

        // Pushes the header row down by two menu button heights; with a 60 px button the padding
        // is 120 px.
        int topPadding = dimension.getMenuButtonHeight() * 2;

        // Both header texts get the same top padding so the two parts of the row line up.
        TextView chaturyam = createHeaderTextView(R.string.chaturyam, topPadding);
        TextView apps = createHeaderTextView2(R.string.apps, topPadding);
        // The two header texts sit next to each other in one wrap-content row.
        LinearLayout headerRow = createHorizontalLayout(chaturyam, apps);

        TextView email = createSubTextView(R.string.email);
        TextView version = createSubTextView2(R.string.version);

        // Adding order fixes the display order: header row, then email, then version.
        bodyLayout.addView(headerRow);
        bodyLayout.addView(email);
        bodyLayout.addView(version);

        return bodyLayout;
    }

    /**
     * Same as createHeaderTextView2 except it uses the factory's first header style.
     */
    private TextView createHeaderTextView(int stringId, int topPadding) {
        TextView textView = textViewFactory.getHeaderTextView(this);
        textView.setPadding(0, topPadding, 0, 0);
        textView.setText(stringId);
        return textView;
    }

    private TextView createHeaderTextView2(int stringId, int topPadding) {
        TextView textView = textViewFactory.getHeaderTextView2(this);
        textView.setPadding(0, topPadding, 0, 0);
        textView.setText(stringId);
        return textView;
    }

    /**
     * Adds the given views left to right in a wrap-content horizontal row; with no views the row
     * is empty.
     */
    private LinearLayout createHorizontalLayout(TextView... views) {
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (TextView view : views) {
            layout.addView(view);
        }
        return layout;
    }

    /**
     * Places the header at the top of the background layout and the body below it through
     * LayoutParamsFactory rules.
     */
    private RelativeLayout createLayout() {
        LinearLayout header = HeaderFactory.getInstance().getHomeHeader(this);
        LinearLayout body = createBodyLayout();

        RelativeLayout layout = Global.getBackgroundLayout2(this);

        layout.addView(header, LayoutParamsFactory.getTopLayoutParams());
        layout.addView(body, LayoutParamsFactory.getBelowLayoutParams());

        return layout;
    }

    private TextView createSubTextView(int stringId) {
        TextView textView = textViewFactory.getSubTextView(this);
        textView.setText(stringId);
        return textView;
    }

    private TextView createSubTextView2(int stringId) {
        TextView textView = textViewFactory.getSubTextView2(this);
        textView.setText(stringId);
        return textView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.initialiseFabric(this);
        this.dimension = Dimension.getInstance(this);
        this.textViewFactory = TextViewFactory.getInstance();
        rootLayout = createLayout();
        setContentView(rootLayout);
        // Needs rootLayout to already be the content view holding the header and body.
        Global.addAddSmall(rootLayout, this);
    }

    /**
     * Back navigates home with a slide animation instead of using the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.getInstance().home(this);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            // Returning true keeps the superclass from also handling the back key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
