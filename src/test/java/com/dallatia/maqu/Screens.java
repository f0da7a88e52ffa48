/*
 * Test helpers that move through the app as a user would. launch sets up the start screen, and
 * next takes the next intent an activity started and builds the screen it names from it. round
 * plays answers through to the result screen, answer taps a button by its label, and assertRates
 * checks both rating targets.
 */
package com.dallatia.maqu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the screens as the app joins them: the launcher first, then the intents that it sends. */
final class Screens {

    static MainActivity start() {
        return launch().get();
    }

    static ActivityController<MainActivity> launch() {
        // Host setup: Robolectric plays no sound unless it is told about the media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // setup() runs create, start and resume, so the start-up callbacks have run when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When nothing was started the intent is null and this line throws. Building from the same
        // intent keeps its extras, such as SCORE for Done.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A round from the start screen: right answers, then a wrong one while questions are left. */
    static Done round(int right) {
        MainActivity main = start();
        main.playButton.performClick();
        Playing playing = next(main, Playing.class);
        for (int i = 0; i < right; i++) {
            answer(playing, true);
        }
        // When every question was answered right the round has already ended, so the wrong tap is
        // made only while questions remain; round(5) on five questions taps five right answers and
        // nothing more.
        if (right < Playing.questionList.size()) {
            answer(playing, false);
        }
        return next(playing, Done.class);
    }

    static void answer(Playing playing, boolean right) {
        // The choice is made by label. A right tap picks the first button showing the correct
        // text, a wrong tap the first showing other text, and if none fits, nothing is tapped.
        String correct = Playing.questionList.get(playing.index).getCorrectAnswer();
        for (Button b : new Button[]{playing.answerA, playing.answerB, playing.answerC, playing.answerD}) {
            if (b.getText().toString().equals(correct) == right) {
                b.performClick();
                return;
            }
        }
    }

    /** The store app's page first; when nothing handles it, the web page. */
    static void assertRates(Activity activity, View rateButton) {
        rateButton.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dallatia.maqu", market.getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dallatia.maqu"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, startActivity throws for an intent that nothing resolves. So
        // the market link fails, and the next started intent must be the web one, which the added
        // browser entry resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rateButton.performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
