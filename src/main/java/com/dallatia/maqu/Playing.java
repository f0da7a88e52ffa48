/*
 * Runs one quiz round over the static questionList, which must be filled before this screen
 * starts. All four buttons share one listener. A tap whose label equals the current question's
 * correct answer raises the score and shows the next question, and any other tap ends the round.
 * showQuestion also ends the round once index passes the end of the list, so endRound, which opens
 * Done with the score and finishes this screen, is the only exit.
 */
package com.dallatia.maqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The round. It goes through questionList in order; a right answer counts and shows the next
 * question, and a wrong answer or the end of the list opens Done with the score.
 */
public class Playing extends AppCompatActivity {

    // MainActivity clears and fills this list from the "Questions" node.
    static List<Question> questionList = new ArrayList<>();

    TextView scoreLabel, questionText;
    Button answerA, answerB, answerC, answerD;
    /**
     * Both start at 0 and a right answer raises both, so score always equals index, the position
     * in questionList of the question on screen.
     */
    int index = 0, score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);

        scoreLabel = findViewById(R.id.scoreLabel);
        questionText = findViewById(R.id.questionText);
        answerA = findViewById(R.id.answerA);
        answerB = findViewById(R.id.answerB);
        answerC = findViewById(R.id.answerC);
        answerD = findViewById(R.id.answerD);

        View.OnClickListener answerClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that comes after the round has ended is dropped.
                if(isFinishing()) return;
                String answer = ((Button) view).getText().toString();
                // Answers are matched by text, not by button, so a null correct answer matches
                // nothing and ends the round.
                if(answer.equals(questionList.get(index).getCorrectAnswer())){
                    score++;
                    index++;
                    // After the last right answer, index equals the list size, so showQuestion
                    // ends the round; with 5 questions all answered right, Done gets 5.
                    showQuestion();
                }
                else {
                    endRound();
                }
            }
        };
        answerA.setOnClickListener(answerClick);
        answerB.setOnClickListener(answerClick);
        answerC.setOnClickListener(answerClick);
        answerD.setOnClickListener(answerClick);

        showQuestion();
    }

    private void showQuestion() {
        // An empty list, or the last question answered, ends the round.
        if(index >= questionList.size()){
            endRound();
            return;
        }
        Question question = questionList.get(index);
        scoreLabel.setText(""+score);
        questionText.setText(question.getQuestion());
        answerA.setText(question.getAnswerA());
        answerB.setText(question.getAnswerB());
        answerC.setText(question.getAnswerC());
        answerD.setText(question.getAnswerD());
    }

    private void endRound() {
        Intent i = new Intent(Playing.this, Done.class);
        i.putExtra("SCORE", score);
        startActivity(i);
        // finish() makes isFinishing true, and the listener's guard uses that to drop later taps.
        finish();
    }
}
