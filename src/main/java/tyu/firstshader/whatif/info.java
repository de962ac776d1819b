/*
 * Dialog with a transparent frame and no title, built from the terms layout. Its one button only
 * calls the listener's ofuse, and back or outside taps can cancel it.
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

/**
 * Short note on the game whose one button reports ofuse to the listener.
 */
public class info extends Dialog {

	private OnInfoDialogClickListener listener;

	public info(Context context) {

		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Inflated with a null parent, so the root's layout params come from setContentView.
		View v = getLayoutInflater().inflate(R.layout.terms, null);

		Button use = (Button) v.findViewById(R.id.use);
		use.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(listener != null) {
					listener.ofuse();
				}
			}
		});

		setCancelable(true);
		setContentView(v);
	}

	public void setOnInfoDialogClickListener(OnInfoDialogClickListener listener) {
		this.listener = listener;
	}
}
