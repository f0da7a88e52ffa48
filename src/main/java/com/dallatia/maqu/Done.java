/*
 * Shows the score of the round just played, keeps the best score in shared preferences, and offers
 * try-again, home, rate and share actions. The score comes in once through the "SCORE" extra and
 * is reused by both share paths. Two interstitial ads are requested at the end of onCreate.
 * Try-again shows the first ad and home shows the second, but only if that ad has loaded; closing
 * it opens the next screen. If the ad is not loaded, the button opens that screen at once, with
 * the click sound and a slide transition.
 */
package com.dallatia.maqu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Done extends AppCompatActivity {

    TextView scoreLabel, bestScoreLabel, scoreText, bestScoreText;
    Button tryAgain, returnHome, rateButton2;
    MediaPlayer clickSound;
    Animation zoomin;
    /**
     * Score of the finished round, set in onCreate and read again when the share text is built.
     */
    int score;
    /**
     * Shown by the try-again button; its close listener opens Playing.
     */
    InterstitialAd interstitialAd;
    /**
     * Shown by the home button; its close listener opens MainActivity.
     */
    InterstitialAd interstitialAd2;
    AdView mAdview3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        Log.e("LIFECYCLE", "Done oncreate calistirildi");

        scoreLabel = findViewById(R.id.scoreLabel);
        bestScoreLabel = findViewById(R.id.bestScoreLabel);
        scoreText = findViewById(R.id.scoreText);
        bestScoreText = findViewById(R.id.bestScoreText);

        // Played only when a button navigates directly, not when an ad is shown; released in
        // onDestroy.
        clickSound = MediaPlayer.create(Done.this, R.raw.click);
        zoomin = AnimationUtils.loadAnimation(Done.this, R.anim.zoomin);

        MobileAds.initialize(Done.this, "YOUR_ADMOB_APP_ID");
        mAdview3 = findViewById(R.id.adView3);
        AdRequest adRequest3 = new AdRequest.Builder()

                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mAdview3.loadAd(adRequest3);

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "janda.ttf");
        scoreText.setTypeface(myCustomFont);
        bestScoreText.setTypeface(myCustomFont);
        scoreLabel.setTypeface(myCustomFont);
        bestScoreLabel.setTypeface(myCustomFont);

        // A missing extra yields 0, so the screen shows 0 and the stored best cannot be beaten by
        // it.
        score = getIntent().getIntExtra("SCORE", 0);
        scoreLabel.setText(""+score);

        // Renaming "GAME_DATA" or "BEST_SCORE" makes the best score start over at 0.
        SharedPreferences settings = getSharedPreferences("GAME_DATA", MODE_PRIVATE);
        int bestScore = settings.getInt("BEST_SCORE", 0);
        // The comparison is strict, so a tie writes nothing: with score 12 and best 12, 12 is
        // shown and kept. With score 15 and best 12, 15 is shown and stored.
        if(score>bestScore){
            bestScoreLabel.setText(""+score);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("BEST_SCORE", score);
            // commit writes synchronously before the buttons are wired; its boolean result is
            // ignored.
            editor.commit();
        }else{
            bestScoreLabel.setText(""+bestScore);
        }

        tryAgain = findViewById(R.id.trybtn);
        returnHome = findViewById(R.id.homebtn);
        rateButton2 = findViewById(R.id.rateButton2);

        rateButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market URI is handled by the store app; if no activity accepts it,
                // ActivityNotFoundException sends the same page to the web URL instead.
                Uri uri = Uri.parse("market://details?id=com.dallatia.maqu");
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                try{
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException ex){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dallatia.maqu")));
                }
            }
        });

        interstitialAd = new InterstitialAd(Done.this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Reloads the ad before navigating, so the same object can be shown again on a later tap.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                Intent i = new Intent(Done.this,Playing.class);
                startActivity(i);
            }
        });

        interstitialAd2 = new InterstitialAd(Done.this);
        interstitialAd2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
        interstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial2();
                Intent i = new Intent(Done.this,MainActivity.class);
                startActivity(i);
            }
        });

        tryAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // isLoaded is false while the request from onCreate is pending or has failed; in
                // that case the user goes straight on rather than waiting.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                else {
                    Intent i = new Intent(Done.this, Playing.class);
                    startActivity(i);
                    clickSound.start();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    tryAgain.startAnimation(zoomin);
                }
            }
        });

        returnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd2.isLoaded()){
                    interstitialAd2.show();
                }
                else {
                    Intent i = new Intent(Done.this, MainActivity.class);
                    startActivity(i);
                    clickSound.start();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    returnHome.startAnimation(zoomin);
                }
            }
        });

        // Both loads start only after the listeners are set, so a close always has its listener
        // attached.
        requestNewInterstitial();
        requestNewInterstitial2();

    }

    /**
     * Builds a fresh request each call; loadAd is asynchronous, so isLoaded turns true only later.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();

        interstitialAd.loadAd(adRequest);
    }

    private void requestNewInterstitial2() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();

        interstitialAd2.loadAd(adRequest);
    }


    /**
     * Has the public (View) signature that a layout onClick attribute requires. It builds the same
     * text as the menu share, but with a different chooser title.
     */
    public void shareButton(View view) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "I've just scored "+score+" points in Maqu. " +
                "Let's play and enjoy with Math. https://goo.gl/iacgAi";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MAQU");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.action_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other id goes to super.
        switch (item.getItemId()){
            case R.id.share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "I've just scored "+score+" points in Maqu. " +
                        "Let's play and enjoy with Math. https://goo.gl/iacgAi";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MAQU");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly, then super finishes this screen.
        Intent backMain = new Intent(this,MainActivity.class);
        startActivity(backMain);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("LIFECYCLE", "Done onStart calistirildi");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("LIFECYCLE", "Done onPause calistirildi");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("LIFECYCLE", "Done onResume calistirildi");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("LIFECYCLE", "Done onStop calistirildi");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player made in onCreate; clickSound must not be started after this.
        clickSound.release();
    }
}
