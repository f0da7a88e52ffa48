/*
 * Home screen: plays looping background music, fills the shared static Playing.questionList from
 * the Firebase "Questions" node, shows a banner ad, and handles play, sound toggle and rate. The
 * play button opens Playing and pauses the music. The music is paused when the screen is left and
 * released, together with the click sound, in onDestroy.
 */
package com.dallatia.maqu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Owned by this activity. It is toggled by the sound button and paused on every way out of the
     * screen.
     */
    MediaPlayer backgroundMusic;
    MediaPlayer clickSound;
    Button playButton, soundButton, rateButton;
    Animation zoomin;
    AdView mAdview2;

    FirebaseDatabase database;
    /**
     * Points at the "Questions" node that loadQuestion listens to.
     */
    DatabaseReference questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e("LIFECYCLE", "MainActivity onCreate calistirildi");

        database = FirebaseDatabase.getInstance();
        questions = database.getReference("Questions");

        backgroundMusic = MediaPlayer.create(MainActivity.this, R.raw.backgroundsong);
        clickSound = MediaPlayer.create(MainActivity.this, R.raw.click);
        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);

        backgroundMusic.start();
        backgroundMusic.setLooping(true);

        // Only attaches a listener; the list is filled asynchronously when data arrives, not
        // during this call.
        loadQuestion(questions);

        playButton = findViewById(R.id.plybtn);
        soundButton = findViewById(R.id.soundButton);
        rateButton = findViewById(R.id.rateButton);

        MobileAds.initialize(MainActivity.this, "YOUR_ADMOB_APP_ID");
        mAdview2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder()

                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mAdview2.loadAd(adRequest2);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=com.dallatia.maqu");
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                try{
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException ex){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dallatia.maqu")));
                }
            }
        });

        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the player state: after onPause has paused the music, the
                // next tap starts it again and shows the soundon icon.
                if(backgroundMusic.isPlaying()){
                    backgroundMusic.pause();
                    soundButton.setBackgroundResource(R.drawable.soundoff);
                }
                else {
                    backgroundMusic.start();
                    soundButton.setBackgroundResource(R.drawable.soundon);
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                if(networkInfo!=null && networkInfo.isConnected());
                else {
                    // Shown when there is no active network or it is not connected; the navigation
                    // below runs in either case.
                    Toast.makeText(MainActivity.this,"Please check your connection",Toast.LENGTH_LONG).show();
                }
                Intent i = new Intent(MainActivity.this, Playing.class);
                startActivity(i);
                clickSound.start();
                // Pauses the music so it stops once the game screen opens; onPause pauses it
                // again.
                backgroundMusic.pause();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                playButton.startAnimation(zoomin);
            }
        });



    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen in a new task and pauses the music, then super finishes
        // this activity, and onDestroy releases the players.
        Intent exitApp = new Intent(Intent.ACTION_MAIN);
        exitApp.addCategory(Intent.CATEGORY_HOME);
        exitApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(exitApp);
        backgroundMusic.pause();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("LIFECYCLE", "MainActivity onStart calistirildi");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The music is paused whenever this screen leaves the foreground, here and in onStop, so
        // the sound button can start it again.
        backgroundMusic.pause();
        Log.e("LIFECYCLE", "MainActivity onPause calistirildi");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("LIFECYCLE", "MainActivity onResume calistirildi");

    }

    @Override
    protected void onStop() {
        super.onStop();
        backgroundMusic.pause();
        Log.e("LIFECYCLE", "MainActivity onStop calistirildi");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released here and must not be touched after onDestroy.
        backgroundMusic.release();
        clickSound.release();
    }

    private void loadQuestion(DatabaseReference questions) {
        // Emptying the list first means no questions from an earlier load remain before the first
        // snapshot arrives.
        if(Playing.questionList.size()>0)
            Playing.questionList.clear();

        // A value listener stays attached. It runs once with the current data and again on every
        // change under "Questions", and each run replaces the list with every child.
        questions.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Playing.questionList.clear();
                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()){
                    // Maps each child's fields onto a Question, in the order the snapshot returns
                    // its children.
                    Question ques = postSnapshot.getValue(Question.class);
                    Playing.questionList.add(ques);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation the list is left as it was and only the database error message
                // is shown.
                Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
