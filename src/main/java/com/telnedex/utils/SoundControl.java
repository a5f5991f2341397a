/*
 * Plays short sound effects and stores the user's sound on/off choice. The choice is kept as a
 * long under "SoundMode" in the "MoveDisk" shared preferences and is read again on every play. A
 * missing value reads as off. A separate in-memory flag mutes playback without touching the saved
 * choice until revertSoundState is called. Each public effect method wraps play and catches
 * NullPointerException and Resources.NotFoundException, so a missing context or sound resource
 * gives silence instead of an exception.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;

import com.telnedex.Activities.R;

public class SoundControl {

    /**
     * These are the only two stored values. A stray value, e.g. 2, makes both isSoundOn and
     * isSoundOff return false.
     */
    private static final int SOUND_OFF = 0;
    private static final int SOUND_ON = 1;
    private static SoundControl soundControl;
    /**
     * Kept in memory only; it is never saved to preferences.
     */
    private boolean temporarySoundOff = false;

    public static SoundControl getInstance() {
        if (soundControl == null) {
            soundControl = new SoundControl();
        }
        return soundControl;
    }

    private int getSoundControl(Activity context) {
        SharedPreferences settings = context.getSharedPreferences("MoveDisk", Context.MODE_PRIVATE);
        // Falls back to SOUND_OFF when the key is absent, so sound stays off until setSoundOn has
        // been called once. The stored long is narrowed to int.
        return (int) settings.getLong("SoundMode", SOUND_OFF);
    }

    private void play(Activity context, int soundResourceId) {
        if (isSoundOn(context) && !temporarySoundOff) {
            // Each play creates its own MediaPlayer, so overlapping sounds do not cut each other
            // off. MediaPlayer.create returns null on failure, and the callers' catch of
            // NullPointerException turns that into silence.
            MediaPlayer mp = MediaPlayer.create(context, soundResourceId);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released once its sound finishes, so each player is freed
                    // after one playback.
                    mp.stop();
                    mp.release();
                }
            });
            mp.start();
        }
    }

    private void setSoundControl(Activity context, int controll) {
        SharedPreferences settings;
        try {
            settings = context.getSharedPreferences("MoveDisk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Stored as a long to match the getLong read. apply() saves in the background without
            // blocking the caller.
            editor.putLong("SoundMode", controll);
            editor.apply();
        } catch (NullPointerException e) {

        }
    }

    public void click(Activity context) {
        try {
            play(context, R.raw.click1);
        } catch (NullPointerException | Resources.NotFoundException e) {
        }
    }

    /**
     * Plays the same click sound as click().
     */
    void down(Activity context) {
        try {
            play(context, R.raw.click1);
        } catch (NullPointerException | Resources.NotFoundException e) {
        }
    }

    public boolean isSoundOff(Activity context) {
        return SOUND_OFF == getSoundControl(context);
    }

    public boolean isSoundOn(Activity context) {
        return SOUND_ON == getSoundControl(context);
    }

    void revertSoundState() {
        this.temporarySoundOff = false;
    }

    public void right(Activity context) {
        try {
            play(context, R.raw.right);
        } catch (NullPointerException | Resources.NotFoundException e) {
        }
    }

    public void setSoundOff(Activity context) {
        try {
            // Reports the action through FabricUserActions, saves the off state, then confirms
            // with a toast from ToastManager.
            FabricUserActions.actionSoundOffClicked(context);
            setSoundControl(context, SOUND_OFF);
            ToastManager.getInstance().show(context,
                    context.getResources().getString(R.string.soundOff));
        } catch (NullPointerException e) {
        }
    }

    public void setSoundOn(Activity context) {
        try {
            FabricUserActions.actionSoundOnClicked(context);
            setSoundControl(context, SOUND_ON);
            ToastManager.getInstance().show(context,
                    context.getResources().getString(R.string.soundOn));
        } catch (NullPointerException e) {
        }
    }

    public void solved(Activity context) {
        try {
            play(context, R.raw.solved);
        } catch (NullPointerException | Resources.NotFoundException e) {
        }
    }

    /**
     * Mutes playback only until revertSoundState is called; the saved preference is unchanged.
     */
    void temporarySoundOff() {
        this.temporarySoundOff = true;
    }

    void undo(Activity context) {
        try {
            play(context, R.raw.click1);
        } catch (NullPointerException | Resources.NotFoundException e) {
        }
    }

    /**
     * Plays the raw "down" resource; down() plays the click sound instead.
     */
    public void up(Activity context) {
        try {
            play(context, R.raw.down);
        } catch (NullPointerException | Resources.NotFoundException e) {
        }

    }

    public void wrong(Activity context) {
        try {
            play(context, R.raw.wrong);
        } catch (NullPointerException | Resources.NotFoundException e) {
        }
    }
}
