/*
 * Robolectric tests of the result screen. Each test reaches it through a played round built by
 * Screens.round, so the score shown comes from Playing's SCORE extra. They cover the score and
 * best-score labels, the stored best, the try-again, home and back routes, rating and both share
 * paths.
 */
package com.dallatia.maqu;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoneTest {

    @Test
    public void aHigherScoreBecomesTheBestAndALowerOneLeavesIt() {
        Done done = Screens.round(2);
        assertEquals("2", done.scoreLabel.getText().toString());
        assertEquals("2", done.bestScoreLabel.getText().toString());
        // Each round builds a new Done, so the best of 2 survives only through the GAME_DATA
        // preferences, and a later 0 leaves it at 2.
        done = Screens.round(0);
        assertEquals("0", done.scoreLabel.getText().toString());
        assertEquals("2", done.bestScoreLabel.getText().toString());
        assertEquals(2, done.getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE).getInt("BEST_SCORE", 0));
    }

    @Test
    public void tryAgainStartsARoundAfterTheAd() {
        Done done = Screens.round(1);
        // InterstitialAd.show here closes the ad at once, so a move that waits for onAdClosed has
        // already happened when the click returns.
        done.tryAgain.performClick();
        Screens.next(done, Playing.class);
    }

    @Test
    public void homeOpensTheStartScreenAfterTheAd() {
        Done done = Screens.round(1);
        done.returnHome.performClick();
        Screens.next(done, MainActivity.class);
    }

    @Test
    public void rateButtonOpensTheStoreOrTheWebPage() {
        Done done = Screens.round(1);
        Screens.assertRates(done, done.rateButton2);
    }

    @Test
    public void shareButtonAndMenuItemShareTheScore() {
        Done done = Screens.round(3);
        done.findViewById(R.id.sharebtn).performClick();
        assertShares(done, "Choose sharing method");
        // The menu item uses a different chooser title from the button, but both must carry the
        // same score.
        shadowOf(done).clickMenuItem(R.id.share);
        assertShares(done, "Sharing Option");
    }

    /**
     * Takes the next started intent, which must be a chooser, and unwraps the SEND intent inside
     * it. Each call uses up one started intent, so the calls must follow the order of the clicks.
     */
    private static void assertShares(Done done, String title) {
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("MAQU", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("scored 3 points"));
    }

    @Test
    public void backOpensTheStartScreen() {
        Done done = Screens.round(1);
        done.onBackPressed();
        Screens.next(done, MainActivity.class);
    }
}
