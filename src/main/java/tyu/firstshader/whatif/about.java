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
 * About dialog with the app name, version and privacy text; Notice and Privacy show the terms or
 * the privacy text. Page is not read. It has no close button, so back and outside taps dismiss it.
 */
public class about extends Dialog {

	private OnAboutDialogClickListener listener;

	public about(Context context, int page) {

		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View v = getLayoutInflater().inflate(R.layout.about, null);

		TextView version = (TextView) v.findViewById(R.id.version);
		version.setText("Version " + BuildConfig.VERSION_NAME);

		final TextView text = (TextView) v.findViewById(R.id.text);

		Button notice = (Button) v.findViewById(R.id.notice);
		notice.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				text.setText(R.string.terms);
				if(listener != null) {
					listener.notice1();
				}
			}
		});

		Button privacy = (Button) v.findViewById(R.id.priv);
		privacy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				text.setText(R.string.privacy);
				if(listener != null) {
					listener.privacy1();
				}
			}
		});

		setCancelable(true);
		setContentView(v);
	}

	public void setOnAboutDialogClickListener(OnAboutDialogClickListener listener) {
		this.listener = listener;
	}
}
