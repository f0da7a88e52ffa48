/*
 * Robolectric tests of round logic, played from the start screen through Screens. They cover the
 * score count, a wrong answer ending the round, the guard against a late tap, the last question
 * and an empty list.
 */
package com.dallatia.maqu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    @Test
    public void rightAnswersCountUpAndAWrongOneEndsTheRound() {
        MainActivity main = Screens.start();
        main.playButton.performClick();
        Playing playing = Screens.next(main, Playing.class);
        assertEquals("7 x 8 = ?", playing.questionText.getText().toString());
        assertEquals("56", playing.answerB.getText().toString());
        Screens.answer(playing, true);
        assertEquals("1", playing.scoreLabel.getText().toString());
        assertEquals("15 + 27 = ?", playing.questionText.getText().toString());
        Screens.answer(playing, false);
        assertTrue(playing.isFinishing());
        // The default of -1 makes a missing SCORE extra fail instead of reading as 0.
        assertEquals(1, shadowOf(playing).getNextStartedActivity().getIntExtra("SCORE", -1));
        // A second quick tap opens no second result screen.
        Screens.answer(playing, false);
        // Each started intent is taken only once, so null means the late tap started nothing.
        assertNull(shadowOf(playing).getNextStartedActivity());
    }

    @Test
    public void theLastQuestionEndsTheRoundWithTheFullCount() {
        assertEquals("5", Screens.round(5).scoreLabel.getText().toString());
    }

    @Test
    public void anEmptyListEndsTheRoundAtOnceWithZero() {
        System.setProperty("firebase.database.file", "target/no-such-database.json");
        try {
            // With the file missing, the stub reports onCancelled instead of questions. round(0)
            // taps nothing when the list is empty, since 0 is not below a size of 0.
            assertEquals("0", Screens.round(0).scoreLabel.getText().toString());
        } finally {
            System.clearProperty("firebase.database.file");
        }
    }
}
