package com.dallatia.maqu;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    public void startScreenPlaysMusicLoadsQuestionsAndRequestsTheBanner() {
        MainActivity main = Screens.start();
        assertTrue(main.backgroundMusic.isPlaying());
        assertTrue(main.backgroundMusic.isLooping());
        assertEquals(5, Playing.questionList.size());
        Question first = Playing.questionList.get(0);
        assertEquals("7 x 8 = ?", first.getQuestion());
        assertEquals("54 56 58 64 56", first.getAnswerA() + " " + first.getAnswerB() + " " + first.getAnswerC()
                + " " + first.getAnswerD() + " " + first.getCorrectAnswer());
        assertEquals("12 x 12 = ?", Playing.questionList.get(4).getQuestion());
        assertNotNull(main.mAdview2.request);
    }

    @Test
    public void soundButtonPausesAndPlaysAgain() {
        MainActivity main = Screens.start();
        main.soundButton.performClick();
        assertFalse(main.backgroundMusic.isPlaying());
        assertEquals(R.drawable.soundoff, shadowOf(main.soundButton.getBackground()).getCreatedFromResId());
        main.soundButton.performClick();
        assertTrue(main.backgroundMusic.isPlaying());
        assertEquals(R.drawable.soundon, shadowOf(main.soundButton.getBackground()).getCreatedFromResId());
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
        assertEquals(State.STOPPED, shadowOf(main.backgroundMusic).getState());
        Screens.next(main, Playing.class);

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.playButton.performClick();
        assertEquals("Please check your connection", ShadowToast.getTextOfLatestToast());
        Screens.next(main, Playing.class);
    }

    @Test
    public void backLeavesForTheHomeScreenAndStopsTheMusic() {
        MainActivity main = Screens.start();
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertEquals(State.STOPPED, shadowOf(main.backgroundMusic).getState());
    }
}
