package com.telnedex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.telnedex.Model.Game.Levels;
import com.telnedex.Model.Game.Position;
import com.telnedex.Model.Game.Positions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Level rules that need no game screen: where the interstitials come, and the challenge stage's
 * levels as assets/level.json gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLevelTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final GameLevel gameLevel = GameLevel.getInstance();

    @Test
    public void interstitialComesAtLevels7_10_12_14AndFrom16On() {
        gameLevel.setGameStageChallenge(activity);
        for (int level = 1; level <= gameLevel.getMaxLevels(activity); level++) {
            gameLevel.setGameLevel(activity, level);
            boolean expected = level == 7 || level == 10 || level == 12 || level == 14 || level >= 16;
            assertEquals("level " + level, expected, gameLevel.showInterstitialAd(activity));
        }
    }

    /**
     * Disk 0 is the largest. Each row is listed bottom up, so its disk numbers must rise and its
     * slots count from 0. The fewest moves come from the largest disk down: one off the pole it
     * must reach costs 2^k moves for the k smaller disks, which then head for the third pole.
     */
    @Test
    public void everyChallengeLevelIsLegalUnsolvedAndSolvableWithinItsMoveLimit() {
        List<Positions> levels = Levels.getInstance(activity).getPositionses();
        for (int l = 0; l < levels.size(); l++) {
            Positions level = levels.get(l);
            int n = level.getDiskCount();
            assertEquals("level " + (l + 1), n, level.getPositions().size());
            int[] pole = new int[n];
            Arrays.fill(pole, -1);
            int[] top = {-1, -1, -1};
            int[] height = new int[3];
            for (Position p : level.getPositions()) {
                String at = "level " + (l + 1) + ", disk " + p.getCcol();
                assertEquals(at, -1, pole[p.getCcol()]);
                assertTrue(at, p.getCcol() > top[p.getRow()]);
                assertEquals(at, height[p.getRow()]++, p.getCol());
                top[p.getRow()] = p.getCcol();
                pole[p.getCcol()] = p.getRow();
            }

            int fewest = 0;
            int target = 2;
            for (int disk = 0; disk < n; disk++) {
                if (pole[disk] != target) {
                    fewest += 1 << (n - 1 - disk);
                    target = 3 - pole[disk] - target;
                }
            }
            assertTrue("level " + (l + 1) + " starts solved", fewest > 0);
            assertTrue("level " + (l + 1) + " needs " + fewest, fewest <= level.getMaxMoves());
        }
    }

    /**
     * The framework's own assets hold no level.json. The levels read so far are put aside and
     * given back, since Levels keeps them for the whole run.
     */
    @Test
    public void anUnreadableLevelFileGivesNoChallengeLevels() throws Exception {
        Field cache = Levels.class.getDeclaredField("levels");
        cache.setAccessible(true);
        Object loaded = cache.get(null);
        cache.set(null, null);
        try {
            Activity noLevelFile = new Activity() {
                @Override
                public AssetManager getAssets() {
                    return Resources.getSystem().getAssets();
                }
            };
            assertEquals(0, Levels.getMaxLevels(noLevelFile));
        } finally {
            cache.set(null, loaded);
        }
    }
}
