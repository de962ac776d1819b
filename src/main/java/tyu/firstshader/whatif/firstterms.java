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
 * Terms dialog of the first start; Notice and Privacy show the terms or the privacy text. Page is
 * not read. It cannot be cancelled, so the game goes on only once the terms are accepted.
 */
public class firstterms extends Dialog {

	private OnFirstDialogClickListener listener;

	public firstterms(Context context, int page) {

		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View v = getLayoutInflater().inflate(R.layout.firstterms, null);

		final TextView text = (TextView) v.findViewById(R.id.text);

		Button notice = (Button) v.findViewById(R.id.notice);
		notice.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				text.setText(R.string.terms);
				if(listener != null) {
					listener.notice1a();
				}
			}
		});

		Button privacy = (Button) v.findViewById(R.id.priv);
		privacy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				text.setText(R.string.privacy);
				if(listener != null) {
					listener.privacy1a();
				}
			}
		});

		Button accept = (Button) v.findViewById(R.id.accept);
		accept.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(listener != null) {
					listener.agreement1a();
				}
			}
		});

		setCancelable(false);
		setContentView(v);
	}

	public void setOnFirstDialogClickListener(OnFirstDialogClickListener listener) {
		this.listener = listener;
	}
}
