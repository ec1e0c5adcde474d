/*
 * Holds one FAQ entry filled by Gson. Every field is a string, so viewedCount is text and must be
 * parsed before any arithmetic. The date comes from "created_at" or "date", and the last key read
 * wins.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped FAQ entry; question and answer are HTML.
 */
public final class FaqModel {
    @SerializedName("id")
    public String id;

    @SerializedName("question")
    public String question;

    @SerializedName("answer")
    public String answer;

    @SerializedName(value = "created_at", alternate = {"date"})
    public String date;

    @SerializedName("viewed_count")
    public String viewedCount;

    public final String getId() {
        return this.id;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getViewedCount() {
        return this.viewedCount;
    }
}
