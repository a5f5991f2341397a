/*
 * Creates styled TextView instances for titles, headers, menu entries, instructions and smaller
 * text. Sizes come in pixels from the shared Dimension and are converted to sp with
 * ScaleConversion.pixelsToSp, because setTextSize(float) takes sp. Fonts come from FontHandler.
 * getGeneralTextView is the common base (title font, white, centered, standard shadow), which the
 * menu, instruction and title variants then adjust. The header and sub-text variants build their
 * views directly with their own fonts, colors or scale factors. Every call returns a new view.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;

public class TextViewFactory {

    private static TextViewFactory textViewFactory;

    /**
     * textSize must already be in sp, because setTextSize(float) reads its argument as sp.
     */
    private TextView getGeneralTextView(Activity context, float textSize) {
        TextView textView = new TextView(context);
        FontHandler fontHandler = FontHandler.getInstance(context);
        Typeface typeface = fontHandler.getTitleFont();
        textView.setTypeface(typeface);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // The shadow radius, offset and color come from Global.constant, so every view built here
        // shares one shadow style unless a caller overrides it.
        textView.setShadowLayer(Global.constant.RADIUS, Global.constant.DX, Global.constant.DY, Global.constant.SHADOW);
        textView.setTextSize(textSize);
        return textView;
    }

    public static TextViewFactory getInstance() {
        if (textViewFactory == null) {
            textViewFactory = new TextViewFactory();
        }
        return textViewFactory;
    }

    public TextView getHeaderTextView(Activity context) {
        TextView textView = new TextView(context);
        FontHandler fontHandler = FontHandler.getInstance(context);
        Typeface typeface = fontHandler.getMenuFont();
        textView.setTypeface(typeface);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(Global.constant.RADIUS, Global.constant.DX, Global.constant.DY, Global.constant.SHADOW);
        Dimension dimension = Dimension.getInstance(context);
        // Scales the pixel title size before converting it, e.g. 40 px becomes 60 px and is then
        // converted to sp for the current screen.
        float titleSize = (float) (dimension.getTitleSize() * 1.5);
        float tileSizeSp = ScaleConversion.pixelsToSp(context,titleSize);
        textView.setTextSize(tileSizeSp);

        return textView;
    }

    public TextView getHeaderTextView2(Activity context) {
        TextView textView = new TextView(context);
        FontHandler fontHandler = FontHandler.getInstance(context);
        Typeface typeface = fontHandler.getMenuFont();
        textView.setTypeface(typeface);
        // Same style as getHeaderTextView except for the text color, which comes from a color
        // resource, and the smaller factor below.
        textView.setTextColor(Global.getColor(context,R.color.diskImage41));
        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(Global.constant.RADIUS, Global.constant.DX, Global.constant.DY, Global.constant.SHADOW);
        Dimension dimension = Dimension.getInstance(context);
        // 0.8 of the title size, e.g. 40 px becomes 32 px before conversion.
        float titleSize = (float) (dimension.getTitleSize() * .8);
        float tileSizeSp = ScaleConversion.pixelsToSp(context,titleSize);
        textView.setTextSize(tileSizeSp);

        return textView;
    }

    public TextView getInstructionTextView(Activity context) {
        Dimension dimension = Dimension.getInstance(context);
        float textSize = ScaleConversion.pixelsToSp(context,(float) dimension.getInstructionTextSize());
        TextView textView = getGeneralTextView(context,textSize);
        // Replaces the base shadow with a fixed black shadow of radius 3 and offset (1, 1).
        textView.setShadowLayer(3, 1, 1, Color.BLACK);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Start gravity replaces the base centering, so instruction text lines up at the start
        // edge.
        textView.setGravity(Gravity.START);
        return textView;
    }

    public TextView getMenuTextView(Activity context) {
        Dimension dimension = Dimension.getInstance(context);
        float textSize = ScaleConversion.pixelsToSp(context,(float) dimension.getMenuTextSize());
        TextView textView  = getGeneralTextView(context,textSize);
        // Bottom gravity replaces the base centering.
        textView.setGravity(Gravity.BOTTOM);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return textView;
    }

    public TextView getSubTextView(Activity context) {
        TextView textView = new TextView(context);
        FontHandler fontHandler = FontHandler.getInstance(context);
        Typeface typeface = fontHandler.getSubFont();
        textView.setTypeface(typeface);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(Global.constant.RADIUS, Global.constant.DX, Global.constant.DY, Global.constant.SHADOW);
        Dimension dimension = Dimension.getInstance(context);
        // Uses the sub font at 1.5 times the menu text size, e.g. 20 px becomes 30 px before
        // conversion.
        float titleSize = (float) (dimension.getMenuTextSize() * 1.5);
        float tileSizeSp = ScaleConversion.pixelsToSp(context,titleSize);
        textView.setTextSize(tileSizeSp);

        return textView;
    }

    public TextView getSubTextView2(Activity context) {
        // No typeface is set, so the platform default font is used, at half the menu text size.
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(Global.constant.RADIUS, Global.constant.DX, Global.constant.DY, Global.constant.SHADOW);
        Dimension dimension = Dimension.getInstance(context);
        float titleSize = (float) (dimension.getMenuTextSize() * .5);
        float tileSizeSp = ScaleConversion.pixelsToSp(context,titleSize);
        textView.setTextSize(tileSizeSp);

        return textView;
    }

    public TextView getTitleTextView(Activity context) {
        Dimension dimension = Dimension.getInstance(context);
        float textSize = ScaleConversion.pixelsToSp(context,(float) dimension.getTitleSize());
        TextView textView  = getGeneralTextView(context,textSize);
        // Sets the title text from the app_name resource.
        textView.setText(R.string.app_name);
        return textView;
    }

    public TextView getTitleTextView2(Activity context) {
        Dimension dimension = Dimension.getInstance(context);
        // Half the title size, e.g. 40 px becomes 20 px before conversion.
        float textSize = ScaleConversion.pixelsToSp(context,dimension.getTitleSize()/2f);
        TextView textView  = getGeneralTextView(context,textSize);
        textView.setText(R.string.app_name);


        return textView;
    }

    /**
     * Builds an instruction view as above and sets its text.
     */
    public TextView getInstructionTextView(Activity context, String text) {
        TextView view = getInstructionTextView(context);
        view.setText(text);
        return view;
    }
}
