/*
 * Stores the type and path of one image with a non-null, indexed link to its Question; these rows
 * fill Question.images. All three persisted fields are non-null, and the question link carries
 * only its id after a load.
 */
package com.cyriro.data.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

@Deprecated
public class QuestionImage implements Serializable {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(foreign = true, index = true, canBeNull = false)
    public Question question;

    @DatabaseField(canBeNull = false)
    public String type;

    @DatabaseField(canBeNull = false)
    public String path;

    QuestionImage() {
    }

    public QuestionImage(Question question, String type, String path) {
        this.question = question;
        this.type = type;
        this.path = path;
    }
}
