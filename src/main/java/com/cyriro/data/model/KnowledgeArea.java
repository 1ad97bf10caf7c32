/*
 * Names a category of questions; Question points to one of these through its non-null
 * knowledge_area_id column.
 */
package com.cyriro.data.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

@Deprecated
public class KnowledgeArea implements Serializable {

    public static final String FIELD_ID = "id";

    public static final String FIELD_NAME = "name";

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    public int id;

    @DatabaseField(canBeNull = false, columnName = FIELD_NAME)
    String name;

    KnowledgeArea() {
    }

    public KnowledgeArea(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Equality and hashCode use only name and ignore id, so a new unsaved instance equals a stored
     * one with the same name. Two instances with null names are also equal, and both hash to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KnowledgeArea that = (KnowledgeArea) o;

        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
