/*
 * A horizontal row holding a clock button and a text label, both built in code, for choosing a
 * time of day. Pressing the button opens a 24-hour TimePickerDialog seeded with the stored hour
 * and minute, and the chosen values are stored and shown as "HH:MM". setParametros sets them from
 * code, and getTextoHora reads the label back.
 */
package componentes;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import br.com.beldadex.R;

public class HoraDialog extends LinearLayout {

	private ImageButton btChangeTime;
	private TextView tvDisplayTime;

	private int hour = 0;
	private int minute = 0;

	/**
	 * The id onClick passes to onCreateDialog; any other id gives null.
	 */
	static final int TIME_DIALOG_ID = 999;

	public HoraDialog(Context context) {

		super(context);
		init();
	}

	public HoraDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public HoraDialog(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();

	}

	/**
	 * The button must exist before its listener is attached, hence this order.
	 */
	public void init() {
		setCurrentTimeOnView();
		addListenerOnButton();
	}

	/**
	 * Updates the label at once, and the picker opens on these values the next time the button is
	 * pressed.
	 */
	public void setParametros(int hora, int minutos) {
		hour = hora;
		minute = minutos;
		tvDisplayTime
				.setText(new StringBuilder().append(pad(hour)).append(":")
						.append(pad(minute)));
	}

	// cria o botão e o texto e exibe a hora guardada
	public void setCurrentTimeOnView() {

		tvDisplayTime = new TextView(getContext());

		btChangeTime = new ImageButton(getContext());
		// addView converts these MarginLayoutParams into LinearLayout.LayoutParams, which is why
		// the cast below succeeds.
		addView(btChangeTime, new ViewGroup.MarginLayoutParams(45, 60));
		addView(tvDisplayTime, new ViewGroup.MarginLayoutParams(80,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvDisplayTime
				.getLayoutParams();
		params.gravity = Gravity.CENTER_VERTICAL;
		tvDisplayTime.setLayoutParams(params);
		tvDisplayTime.setTextColor(getResources().getColor(R.color.bg_gexp));

		btChangeTime.setImageResource(R.drawable.ic_clock);
		btChangeTime.setBackgroundColor(getResources().getColor(
				R.color.colorPrimary));
		tvDisplayTime.setTextSize(12);
		tvDisplayTime.setText(new StringBuilder().append(pad(hour)).append(":")
				.append(pad(minute)));

	}

	public void addListenerOnButton() {

		btChangeTime.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				onCreateDialog(TIME_DIALOG_ID).show();

			}

		});

	}

	/**
	 * The final true argument shows the picker in 24-hour mode.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			// set time picker to the stored time
			return new TimePickerDialog(getContext(), timePickerListener, hour,
					minute, true);

		}
		return null;
	}

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			hour = selectedHour;
			minute = selectedMinute;

			// set selected time into textview
			tvDisplayTime.setText(new StringBuilder().append(pad(hour))
					.append(":").append(pad(minute)));

		}
	};

	/**
	 * Pads to two digits: 7 gives "07", while 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Returns the label text, "00:00" until a time is chosen or set.
	 */
	public String getTextoHora() {
		return tvDisplayTime.getText().toString();

	}
}
