/*
 * Typed accessors over the Parse fields of a question: text, passage, knowledge area, the correct
 * answer, the wrong ones and the explanation. The three optional image paths live in separate
 * keys. setImages writes them and getImages reads them back as one Images holder. Because
 * setImages removes a key instead of storing null, an image cleared later leaves no stale path
 * behind.
 */
package com.cyriro.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.List;

/**
 * A question of the bundled or downloaded content, with its answers and image paths.
 */
@ParseClassName("Question")
public class Question2 extends ParseObject {

    /** The question's serial, by which metrics and answer records name it. */
    public String getId() {
        // The key is "serial", not Parse's own objectId, which getObjectId still returns
        // separately.
        return getString("serial");
    }

    public void setId(String id) {
        put("serial", id);
    }

    public String getText() {
        return getString("text");
    }

    public void setText(String text) {
        put("text", text);
    }

    public String getPassage() {
        return getString("passage");
    }

    public void setPassage(String passage) {
        put("passage", passage);
    }

    public String getKnowledgeArea() {
        return getString("knowledgeArea");
    }

    public void setKnowledgeArea(String knowledgeArea) {
        put("knowledgeArea", knowledgeArea);
    }

    public String correctAnswer() {
        return getString("correctAnswer");
    }

    public void setCorrectAnswer(String answer) {
        put("correctAnswer", answer);
    }

    public List<String> incorrectAnswers() {
        // The wrong answers are a separate list from correctAnswer, so the full choice set is that
        // answer plus this list.
        return getList("incorrectAnswers");
    }

    public void setIncorrectAnswers(List<String> answers) {
        put("incorrectAnswers", answers);
    }

    public String getExplanation() {
        return getString("explanation");
    }

    public void setExplanation(String explanation) {
        put("explanation", explanation);
    }

    /** Null when the question has no pictures. */
    public Images getImages() {
        String question = getString("questionImage");
        String passage = getString("passageImage");
        String explanation = getString("explanationImage");
        // For example, only a passage image set gives Images(null, path, null); no image key set
        // gives null, so callers check for null before reading any path.
        return question == null && passage == null && explanation == null ? null : new Images(question, passage, explanation);
    }

    public void setImages(String questionImage, String passageImage, String explanationImage) {
        // All three keys are written on each call, so an image omitted here is removed even if it
        // was set before.
        putOrRemove("questionImage", questionImage);
        putOrRemove("passageImage", passageImage);
        putOrRemove("explanationImage", explanationImage);
    }

    private void putOrRemove(String key, String value) {
        // Removing rather than storing null means an absent image leaves no key at all, which
        // getImages reads as null.
        if (value == null) remove(key);
        else put(key, value);
    }

    /** Image paths relative to the app's files folder. */
    public static class Images {
        private final String questionImage;
        private final String passageImage;
        private final String explanationImage;

        /**
         * Package-private, so outside code gets an Images only from getImages.
         */
        Images(String questionImage, String passageImage, String explanationImage) {
            this.questionImage = questionImage;
            this.passageImage = passageImage;
            this.explanationImage = explanationImage;
        }

        public String getQuestionImage() {
            return questionImage;
        }

        public String getPassageImage() {
            return passageImage;
        }

        public String getExplanationImage() {
            return explanationImage;
        }
    }
}
