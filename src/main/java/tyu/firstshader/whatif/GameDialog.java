/*
 * Shows the end-of-round dialog. It inflates game_dialog, starts entrance and shake animations on
 * its two images, counts the score up in the pointslose text, and passes its left and right button
 * clicks to an optional OnGameDialogClickListener. The dialog is not cancellable and neither
 * button dismisses it, so the listener has to close it.
 */
package tyu.firstshader.whatif;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyandroidanimations.library.PuffInAnimation;
import com.easyandroidanimations.library.ScaleInAnimation;
import com.easyandroidanimations.library.ShakeAnimation;

public class GameDialog extends Dialog {

	private OnGameDialogClickListener listener;
	View v;
	/**
	 * Kept as a field because the animator's update listener writes to it after the constructor
	 * has returned.
	 */
	TextView pointslose;
	
	public GameDialog(Context context, String title, String content, String continueText, int score) {

		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		v = getLayoutInflater().inflate(R.layout.game_dialog, null);
		pointslose = (TextView)v.findViewById(R.id.pointslose);
		ImageView img = (ImageView) v.findViewById(R.id.loseImage);
		ImageView img2 = (ImageView) v.findViewById(R.id.lose1);
		
		ScaleInAnimation scale = new ScaleInAnimation(img);
		scale.animate();
		
		// The shake is started right after the scale-in without waiting for it to finish. It is
		// set to 70 shakes, distance 5, over a 200000 duration. The second image below gets the
		// same treatment with 40 shakes.
		ShakeAnimation shake = new ShakeAnimation(img);
		shake.setNumOfShakes(70);
		shake.setDuration(200000);
		shake.setShakeDistance(5.0f);    
		shake.animate();
		
		PuffInAnimation puff = new PuffInAnimation(img2);
		puff.animate();
		
		ShakeAnimation shake2 = new ShakeAnimation(img2);
		shake2.setNumOfShakes(40);
		shake2.setDuration(200000);
		shake2.setShakeDistance(5.0f);    
		shake2.animate();
		
		// This has to come after pointslose is looked up, because the animator writes to that view
		// on every update.
		animateTextView(score);

		
		Button get_points = (Button) v.findViewById(R.id.game_dialog_button_left);
		
		get_points.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				// The listener is read at click time, so clicks made before
				// setOnGameDialogClickListener are ignored.
				if(listener != null) {
					listener.onLeftClick();
				}
				
			}
		});
		
		Button play_again = (Button) v.findViewById(R.id.game_dialog_button_right);
		
		play_again.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onRightClick();
				}
				
			}
		});

		

		setCancelable(false);
		setContentView(v);
	}

	public void setOnGameDialogClickListener(OnGameDialogClickListener listener) {
		this.listener = listener;
	}
	
	public void animateTextView(int score)
	{
	    // Counts from 0 to score over 2000 ms. With score 50 the text steps through integers up to
	    // "50", and a score of 0 just shows "0".
	    ValueAnimator vAnimator = ValueAnimator.ofInt(0, score);
	    vAnimator.setDuration(2000);
	    vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	        @Override
	        public void onAnimationUpdate(ValueAnimator animation) {
	            pointslose.setText(animation.getAnimatedValue().toString());
	        }
	    });
	    vAnimator.start();
	}
	
}
