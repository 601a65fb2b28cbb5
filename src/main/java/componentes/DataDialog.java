/*
 * Date input made of a calendar button and a read-only text field, where the text is the only
 * store of the chosen date. Clicking the button opens a DialogCalendar, and each day picked there
 * writes "dd/MM/yyyy" text into the field. The dialog's confirm button only closes the dialog.
 * getEtData parses that text back into a Date and setEtData formats a Date into it, both using the
 * same pattern.
 */
package componentes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import br.com.beldadex.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataDialog extends LinearLayout {

    EditText etData;
    ImageButton btDialogData;

    public DataDialog(Context context) {

        super(context);
        init();
    }

    public DataDialog(Context context, AttributeSet attrs) {

        super(context,attrs);
        init();

    }

    public DataDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }




    public void init(){


        etData = new EditText(getContext());
        btDialogData = new ImageButton(getContext());
        // The 45 by 60 pixel button is added first, so it sits to the left of the 140-pixel text
        // field.
        this.addView(btDialogData, new ViewGroup.MarginLayoutParams(45, 60));
        this.addView(etData,new ViewGroup.MarginLayoutParams(140,ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = (LayoutParams) etData.getLayoutParams();
        // Centers the text field vertically beside the taller button.
        params.gravity = Gravity.CENTER_VERTICAL;
        etData.setLayoutParams(params);

        btDialogData.setImageResource(R.drawable.ic_calendar);

        btDialogData.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        etData.setTextColor(getResources().getColor(R.color.bg_gexp));

        // the date is only set through the calendar dialog
        etData.setEnabled(false);

        etData.setTextSize(12);

        btDialogData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new dialog is built on every click, and any day change in it writes straight
                // into etData.
                DialogCalendar dc = new DialogCalendar(getContext());
                dc.show();

            }
        });


    }



    /**
     * Declared as an inner class so its listener can write to the enclosing view's etData.
     */
    public class DialogCalendar extends Dialog {

        CalendarView calendarViewDlg;
        Button btConfirmaCal;

        public DialogCalendar(Context context) {

            super(context);

        }

        @Override
        protected void onCreate(Bundle savedInstance) {

            super.onCreate(savedInstance);
            setContentView(R.layout.dialog_calendar);
            setTitle(getContext().getString(R.string.app_name));
            // Back presses and outside touches do not close the dialog; only the dismiss call from
            // btConfirmaCal does.
            setCancelable(false);
            calendarViewDlg = (CalendarView)findViewById(R.id.calendarViewDlg);
            btConfirmaCal = (Button)findViewById(R.id.btConfirmaCal);

            calendarViewDlg.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    Calendar cal = Calendar.getInstance();
                    // clear resets the time fields, so the Date falls at midnight and the text
                    // holds only the day. The month is zero-based in both CalendarView and
                    // Calendar, so month 2, day 5 prints as "05/03/" followed by the year.
                    cal.clear();
                    cal.set(year, month, dayOfMonth);
                    etData.setText(df.format(cal.getTime()));
                }
            });



            btConfirmaCal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    dismiss();

                }
            });

        }

    }


    /**
     * Empty text, as before any day is picked, fails to parse: the stack trace is printed and null
     * is returned.
     */
    public Date getEtData() {


        Date date = null;

        try {

            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            date = df.parse(etData.getText().toString());

        } catch (ParseException e) {
            e.printStackTrace();



        }

        return date;
    }

    /**
     * data must be non-null. The text written here is later read back by getEtData using the same
     * pattern.
     */
    public void setEtData(Date data) {
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        etData.setText(df.format(data));
    }
}
