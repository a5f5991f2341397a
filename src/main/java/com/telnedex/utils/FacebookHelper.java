/*
 * Shares the game through the Facebook SDK share dialog and opens the studio's page.
 * doFacebookPost plays a click sound, then stops with a toast if there is no network or the
 * Facebook app is missing. Otherwise it presents a share dialog whose pending call is tracked by
 * the caller's UiLifecycleHelper. openFacebookPage tries the app link first and falls back to a
 * web link.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.telnedex.Activities.R;

public class FacebookHelper {

    private static FacebookHelper facebookHelper;

    /**
     * Asks PackageManager for the app's package; NameNotFoundException means it is not installed.
     * The result is a boxed Boolean that is always true or false, never null.
     */
    private Boolean checkFbInstalled(Activity activity) {

        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static FacebookHelper getInstance() {
        if (facebookHelper == null)
            facebookHelper = new FacebookHelper();
        return facebookHelper;
    }

    /**
     * The checks run in order, network first and then app presence, so an offline user sees only
     * the network message. uiHelper must be the activity's lifecycle helper so the dialog's result
     * is routed back through it.
     */
    public void doFacebookPost(final Activity activity, UiLifecycleHelper uiHelper, String header) {

        SoundControl.getInstance().click(activity);
        if (!Global.checkNetwork(activity)) {
            ToastManager.getInstance().show(activity, "No active internet connection ...");
            return;
        }
        if (!checkFbInstalled(activity)) {
            ToastManager.getInstance().show(activity, "Facebook app not installed!..");
            return;
        }

        ToastManager.getInstance().show(activity, "Loading...");
        // When the share dialog cannot be presented, the user gets only a toast and nothing is
        // posted.
        if (FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

            String img = "https://lh6.ggpht.com/9HQ5Ux9baJJ8cRkBghbefPQMizJjdxON9FwY5SoBnut3bD9gASOVRwwdbrceMgHndw=w300";
            FacebookDialog dialog = new FacebookDialog.ShareDialogBuilder(activity)
                    .setDescription(activity.getResources().getString(R.string.checkOutSwipeTheDisk))
                    .setLink("https://play.google.com/store/search?q=sample%20studio&c=apps")
                    .setName(header)
                    .setPicture(img)
                    .setCaption("Get it on Google Play")
                    .build();
            uiHelper.trackPendingDialogCall(dialog.present());
        } else {
            ToastManager.getInstance().show(activity, "Fail Success!");
        }
    }

    public void openFacebookPage(final Activity activity) {

        SoundControl.getInstance().click(activity);
        try {
            // If no installed app handles the app link, ActivityNotFoundException triggers the
            // browser fallback; that second startActivity is not inside a try block.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://touch.facebook.com/pages/x/100000000000000")));
            // facebook is not installed. Open the browser
        }


    }
}
