/*
 * A getter-only record of one question, which Playing reads field by field to fill its screen.
 */
package com.dallatia.maqu;

/**
 * One question as stored under "Questions": the text shown, the four choices and the text of the
 * right choice. The database makes it with the no-argument constructor and fills its fields.
 */
public class Question {

    /**
     * correctAnswer must equal one of the four choices exactly, since Playing compares it with the
     * button labels.
     */
    private String question, answerA, answerB, answerC, answerD, correctAnswer;

    public Question() {
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerA() {
        return answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }
}
