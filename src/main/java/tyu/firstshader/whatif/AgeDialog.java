/*
 * Builds a title-less dialog with a transparent background from the neutralage layout, whose one
 * confirm button passes its click to an optional OnAgeDialogClickListener. The dialog cannot be
 * cancelled and the button does not dismiss it, so the listener decides what happens next.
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

public class AgeDialog extends Dialog {

	private OnAgeDialogClickListener listener;

	public AgeDialog(Context context) {

		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View v = getLayoutInflater().inflate(R.layout.neutralage, null);
		Button submitButt = (Button) v.findViewById(R.id.age_confirm);
		
		// The listener is read when the click happens, so it may be set after construction. Clicks
		// made before one is set do nothing.
		submitButt.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onSubmitClick();
				}
				
			}
		});

		setCancelable(false);
		setContentView(v);
	}

	public void setOnAgeDialogClickListener(OnAgeDialogClickListener listener) {
		this.listener = listener;
	}
}
