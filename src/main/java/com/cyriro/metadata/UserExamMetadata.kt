/*
 * Wraps a Parse "UserExamMetadata" record holding one user's flagged question strings for one
 * exam, found by queryForUserExam through user and examGuid.
 */
package com.cyriro.metadata

import com.cyriro.cloud.User
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("UserExamMetadata")
class UserExamMetadata : ParseObject() {

    /**
     * Assigning replaces the whole stored list.
     */
    var flaggedQuestions: List<String>
        get() = com.savvyapps.synthesize.a.a(this, "flaggedQuestions")
        set(flaggedQuestions) = put("flaggedQuestions", flaggedQuestions)

    companion object {
        fun queryForUserExam(user: User, examGuid: String): ParseQuery<UserExamMetadata> {
            val query = ParseQuery.getQuery<UserExamMetadata>("UserExamMetadata")
            query.whereEqualTo("user", user)
            query.whereEqualTo("examGuid", examGuid)
            return query
        }
    }
}
