/*
 * Holds a time difference split into days, hours, minutes and seconds, with a toString in
 * data-class form.
 */
package app.ui;

public final class DateDiffModel {
    public final long days;
    public final long hours;
    public final long minutes;
    public final long seconds;


    /**
     * Values are stored as given with no carrying between units, so 90 seconds stay 90 and are not
     * turned into 1 minute 30.
     */
    public DateDiffModel(long days, long hours, long minutes, long seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

 @Override
 public  String  toString() {
        StringBuilder sb = new StringBuilder();
        // Produces, for example, DateDiffModel(days=1, hours=2, minutes=3, seconds=4).
        sb.append("DateDiffModel(days=").append(this.days).append(", hours=").append(this.hours).append(", minutes=").append(this.minutes).append(", seconds=").append(this.seconds).append(')');
        return sb.toString();
    }


}
