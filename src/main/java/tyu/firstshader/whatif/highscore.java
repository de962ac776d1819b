/*
 * Dialog that shows the best number of moves and picks one of two developer lines from
 * winPicstate. Its two buttons only call the listener, which decides whether the dialog closes.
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
 * Shows the best number of moves, and whether it beats the developer's (winPicstate 1).
 */
public class highscore extends Dialog {

	private OnHighDialogClickListener listener;

	/**
	 * winPicstate 1 shows devlose; any other value shows devahead.
	 */
	public highscore(Context context, int bestMoves, int winPicstate) {

		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View v = getLayoutInflater().inflate(R.layout.high, null);

		TextView best = (TextView) v.findViewById(R.id.highlabel);
		// Concatenation makes the count text, since setText(int) would take it as a resource id.
		best.setText("" + bestMoves);

		TextView developer = (TextView) v.findViewById(R.id.devscore);
		developer.setText(winPicstate == 1 ? R.string.devlose : R.string.devahead);

		Button upgrade = (Button) v.findViewById(R.id.upgrade);
		// Forwards the tap as highto; it does not dismiss the dialog.
		upgrade.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(listener != null) {
					listener.highto();
				}
			}
		});

		Button cancel = (Button) v.findViewById(R.id.highcancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(listener != null) {
					listener.highcancel();
				}
			}
		});

		setCancelable(true);
		setContentView(v);
	}

	public void setOnHighDialogClickListener(OnHighDialogClickListener listener) {
		this.listener = listener;
	}
}
