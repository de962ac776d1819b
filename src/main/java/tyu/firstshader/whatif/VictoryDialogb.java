/*
 * Dialog with a transparent frame and no title that shows a point count and passes its cancel
 * button to the listener. It does not dismiss itself on that button.
 */
package tyu.firstshader.whatif;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * The goals of the game and the points so far; titles, message and winState are taken but not
 * shown.
 */
public class VictoryDialogb extends Dialog {

	private OnVictoryDialogClickListenerb listener;

	public VictoryDialogb(Context context, String titles, String victory_message, int points, int winState) {

		super(context);

		// Has to come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View v = getLayoutInflater().inflate(R.layout.victory_dialogb, null);

		TextView pointswin = (TextView) v.findViewById(R.id.pointswinb);
		// Concatenation turns the int into text; setText(int) would read it as a resource id.
		pointswin.setText("" + points);

		Button cancel = (Button) v.findViewById(R.id.howcancel);
		// Only forwards the tap; with no listener set the button does nothing.
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(listener != null) {
					listener.howCancel();
				}
			}
		});

		setCancelable(true);
		setContentView(v);
	}

	public void setOnVictoryDialogClickListenerb(OnVictoryDialogClickListenerb listener) {
		this.listener = listener;
	}
}
