package com.cyriro.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * One question slot of an exam being taken, with the answer given and the flag.
 */
@ParseClassName("ExamQuestion")
public class ExamQuestion2 extends ParseObject {

    public Question2 getQuestion() {
        // The cast needs Question2 registered as the Parse subclass for this class; a plain
        // ParseObject here would throw ClassCastException.
        return (Question2) getParseObject("question");
    }

    public void setQuestion(Question2 question) {
        put("question", question);
    }

    public String getAnswer() {
        // Null until the user answers. Exam3 counts answered slots by this value.
        return getString("answer");
    }

    public void setAnswer(String answer) {
        put("answer", answer);
    }

    public boolean isFlagged() {
        return getBoolean("flagged");
    }

    public void setFlagged(boolean flagged) {
        put("flagged", flagged);
    }
}
