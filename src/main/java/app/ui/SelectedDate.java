/*
 * Process-wide holder of the last picked date string, empty until a picker sets it.
 */
package app.ui;

public final class SelectedDate {

    public static String selectedDate = "";

    public static final SelectedDate INSTANCE;

    static {
        SelectedDate instance = new SelectedDate();
        INSTANCE = instance;
    }
}
