/*
 * Shows a DatePickerDialog that writes the chosen day into a TextView in the "MMM d yyyy" pattern
 * and then runs an optional callback. The dialog starts at the date already in the text view if it
 * parses, otherwise at today or at a fixed default. It can be bounded by a minimum and a maximum
 * date. The same pattern is used both for parsing and for formatting. A separate helper converts
 * "yyyy-MM-dd'T'HH:mm:ss" strings into a caller-supplied format.
 */
package solderel.topya.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerUtil {
    public static void showDateDialog(Activity activity, TextView dateTextView, boolean setDefaultDate, Date minDate, Date maxDate, Runnable callback) {

        Calendar currentDate = Calendar.getInstance();
        final Calendar pickedDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());

        DatePickerDialog dateDialog;

        try {
            dateDialog = new DatePickerDialog(activity,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            // Syncs the picker widget with the chosen values before the date is
                            // formatted.
                            view.updateDate(year, month, day);
                            // Only the date fields change, so pickedDate keeps the current
                            // time of day.
                            pickedDate.set(year, month, day);

                            Date date = pickedDate.getTime();
                            dateTextView.setText(DatePickerUtil.formatDate(date.getTime()));

                            if(callback != null) {
                                callback.run();
                            }
                        }
                    }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                    currentDate.get(Calendar.DATE));
        } catch (Exception e) {
            // If building the dialog at today's date throws, an equivalent dialog starting at the
            // fixed default date in the code is used.
            dateDialog = new DatePickerDialog(activity,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            view.updateDate(year, month, day);
                            pickedDate.set(year, month, day);

                            Date date = pickedDate.getTime();
                            dateTextView.setText(DatePickerUtil.formatDate(date.getTime()));

                            if(callback != null) {
                                callback.run();
                            }
                        }
                    }, 1999, Calendar.JANUARY, 1);
        }

        if (minDate != null) {
            // A minimum date in the past is raised to the current moment, so only today or later
            // can be picked; a future minimum is applied as given.
            dateDialog.getDatePicker().setMinDate(minDate.before(new Date()) ? new Date().getTime() : minDate.getTime());
        }

        if (maxDate != null) {
            dateDialog.getDatePicker().setMaxDate(maxDate.getTime());
        }

        // Start the picker at the date already shown in the text view, if it parses
        try {
            Calendar c = Calendar.getInstance();
            // Parsing uses the same pattern formatDate writes, so a date this dialog wrote earlier
            // reopens on that day. Any parse failure or empty text falls to the catch block.
            c.setTime(DatePickerUtil.getDateFormat().parse(dateTextView.getText().toString()));
            dateDialog.getDatePicker().init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        } catch (Exception e) {
            // Without setDefaultDate the picker keeps the date the dialog was built with, normally
            // today.
            if(setDefaultDate) {
                dateDialog.getDatePicker().init(1999, Calendar.JANUARY, 1, null);
            }
        }

        dateDialog.show();
    }

    public static DateFormat getDateFormat() {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared; it
        // uses the default locale for month names.
        return new SimpleDateFormat("MMM d yyyy");
    }

    private static String formatDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return DatePickerUtil.getDateFormat().format(calendar.getTime());
    }

    public static String formatContestDate(String date, SimpleDateFormat dateFormat) {
        // parse reads from the start of the string and ignores trailing text such as fractional
        // seconds; input that does not begin with this pattern returns an empty string.
        SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date customDate = null;
        try {
            customDate = currentFormatter.parse(date);
            return dateFormat.format(customDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
