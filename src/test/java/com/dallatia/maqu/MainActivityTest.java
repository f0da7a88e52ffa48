/*
 * Robolectric tests of the start screen, launched through Screens so that setup runs its whole
 * start-up. They check the looping music and the sound toggle, the questions loaded from the JSON
 * file behind the database classes, and the banner request. They also check the rate and play
 * buttons with the offline warning, and the back key.
 */
package com.dallatia.maqu;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startScreenPlaysMusicLoadsQuestionsAndRequestsTheBanner() throws Exception {
        MainActivity main = Screens.start();
        assertTrue(main.backgroundMusic.isPlaying());
        assertTrue(main.backgroundMusic.isLooping());
        // The default file holds five questions; checking the first and the fifth shows they
        // arrive in key order.
        assertEquals(5, Playing.questionList.size());
        Question first = Playing.questionList.get(0);
        assertEquals("7 x 8 = ?", first.getQuestion());
        // Joining the five values lets one assert check them all; the correct answer 56 is choice
        // B.
        assertEquals("54 56 58 64 56", first.getAnswerA() + " " + first.getAnswerB() + " " + first.getAnswerC()
                + " " + first.getAnswerD() + " " + first.getCorrectAnswer());
        assertEquals("12 x 12 = ?", Playing.questionList.get(4).getQuestion());
        // The banner keeps the last request it was given, so a non-null request shows that loadAd
        // was called.
        assertNotNull(main.mAdview2.request);

        // A change under "Questions" reaches the listener that stays attached: the list is replaced.
        System.setProperty("firebase.database.file", "target/changed-database.json");
        try {
            Files.write(Paths.get("target/changed-database.json"), "{\"Questions\":{\"01\":{\"question\":\"1 + 1 = ?\"}}}".getBytes());
            Screens.start();
            assertEquals(1, Playing.questionList.size());
        } finally {
            // Cleared in finally, so later tests read the default file even when an assert fails.
            System.clearProperty("firebase.database.file");
        }
    }

    @Test
    public void soundButtonPausesAndPlaysAgain() {
        ActivityController<MainActivity> screen = Screens.launch();
        MainActivity main = screen.get();
        main.soundButton.performClick();
        assertFalse(main.backgroundMusic.isPlaying());
        // The background is checked by the drawable resource it was created from.
        assertEquals(R.drawable.soundoff, shadowOf(main.soundButton.getBackground()).getCreatedFromResId());
        main.soundButton.performClick();
        assertTrue(main.backgroundMusic.isPlaying());
        assertEquals(R.drawable.soundon, shadowOf(main.soundButton.getBackground()).getCreatedFromResId());

        // Back from a round, the button plays the music again. As on a device, a call that the
        // player's state does not allow leaves it in its error state.
        shadowOf(main.backgroundMusic).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        main.playButton.performClick();
        // The play button pauses the music, and this walk through pause, stop, restart and resume
        // is what the screen goes through on coming back from the round.
        screen.pause().stop().restart().resume();
        main.soundButton.performClick();
        assertTrue(main.backgroundMusic.isPlaying());
    }

    @Test
    public void rateButtonOpensTheStoreOrTheWebPage() {
        MainActivity main = Screens.start();
        Screens.assertRates(main, main.rateButton);
    }

    @Test
    public void playButtonStartsTheRoundAndWarnsWhenOffline() {
        MainActivity main = Screens.start();
        main.playButton.performClick();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(State.PAUSED, shadowOf(main.backgroundMusic).getState());
        Screens.next(main, Playing.class);

        // With no active network the warning toast appears, yet the round still starts.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.playButton.performClick();
        assertEquals("Please check your connection", ShadowToast.getTextOfLatestToast());
        Screens.next(main, Playing.class);
    }

    @Test
    public void backLeavesForTheHomeScreenAndPausesTheMusic() {
        MainActivity main = Screens.start();
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // assertEquals on the whole flag set means NEW_TASK must be the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertEquals(State.PAUSED, shadowOf(main.backgroundMusic).getState());
    }
}
