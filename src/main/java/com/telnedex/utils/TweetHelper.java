/*
 * Opens the tweet composer or a fixed Twitter profile, playing the click sound first. doTweetPost
 * appends the given text to the web intent URL and opens it with ACTION_VIEW. openTweeterPage
 * opens the profile screen in the installed Twitter app when its package is found, and the profile
 * page in a browser otherwise.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class TweetHelper {

    private static TweetHelper tweetHelper;

    public static TweetHelper getInstance() {
        if (tweetHelper == null) {
            tweetHelper = new TweetHelper();
        }
        return tweetHelper;
    }

    public void doTweetPost(Activity activity, String tweet) {
        SoundControl.getInstance().click(activity);
        // The tweet text is appended to the query string exactly as passed in.
        String tweetUrl = "http://www.twitter.com/intent/tweet?url=YOURURL&text="+tweet;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(tweetUrl));
        activity.startActivity(intent);
    }

    public void openTweeterPage(Activity activity) {
        SoundControl.getInstance().click(activity);
        try
        {
            // getPackageInfo throws NameNotFoundException when the app package is not installed,
            // which switches to the browser branch below.
            activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.twitter.android", "com.twitter.android.ProfileActivity");
            intent.putExtra("user_id", 1234567890L);
            activity.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            // Twitter app not installed, open the profile in a browser
            activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri. parse("https://twitter.com/ExampleStudioApps")));
        }
    }
}
