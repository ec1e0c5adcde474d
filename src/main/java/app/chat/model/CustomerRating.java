/*
 * Holds one customer comment, set once through the constructor. Only comment and name have
 * getters, so id is read from the public field.
 */
package app.chat.model;

/**
 * One customer comment on the doctor card.
 */
public final class CustomerRating {
    public String id;
    public String comment;
    public String name;

    public CustomerRating(String id, String comment, String name) {
        this.id = id;
        this.comment = comment;
        this.name = name;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getName() {
        return this.name;
    }
}
