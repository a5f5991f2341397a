/*
 * Shows a short toast whose view is an instruction-styled text view, centered, with a background
 * drawable and padding. The toast is placed at the top of the screen and offset downward by one
 * disk height. Each call builds a new Toast and a new view.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;

public class ToastManager {

    private static ToastManager toastManager;

    public static ToastManager getInstance() {
        if (toastManager == null) {
            toastManager = new ToastManager();
        }
        return toastManager;
    }

    public void show(Activity context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, Dimension.getInstance(context).getDISK_HEIGHT());
        TextViewFactory textViewFactory = TextViewFactory.getInstance();
        TextView view = textViewFactory.getInstructionTextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.tost_background);
        view.setText(text);
        // Padding is 8 dp converted to pixels, because setPadding takes pixels; e.g. at density
        // 2.0 this gives 16 px.
        int px = (int) ScaleConversion.dipToPixels(context, 8);
        view.setPadding(px, px, px, px);
        toast.setView(view);
        toast.show();
    }

}
