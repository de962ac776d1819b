/*
 * Builds the non-cancellable menu dialog from title_dialog. It animates the title image, shows the
 * given score with a background chosen by rank, and labels the sound button from the sound flag.
 * The score view and seven buttons each call a matching method of an optional
 * OnLandPageDialogClickListener, checked at click time.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.easyandroidanimations.library.BounceAnimation;
import com.easyandroidanimations.library.ScaleInAnimation;

public class LandPageDialog extends Dialog {

	private OnLandPageDialogClickListener listener;
	GameActivity game = new GameActivity();
	
	public LandPageDialog(Context context, char page_number, int sound, int score, int rank) {

		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		
		View v = getLayoutInflater().inflate(R.layout.title_dialog, null);
		
		ImageView title = (ImageView) v.findViewById(R.id.titleImage);
		
		ScaleInAnimation scale = new ScaleInAnimation(title);
		scale.animate();

		// Started right after the scale-in on the same title image: 70 bounces of distance 8 over
		// a 200000 duration.
		BounceAnimation bounce = new BounceAnimation(title);
		bounce.setNumOfBounces(70);
		bounce.setDuration(200000);
		bounce.setBounceDistance(8.0f);    
		bounce.animate();
		
		TextView levelScore = (TextView) v.findViewById(R.id.levelscore);
		
		// Concatenating with "" turns the int into its decimal text, so score 120 shows "120".
		levelScore.setText(""+score);
		
		// Only rank 0 gets the cornbar2z background. Any other value, including a negative one,
		// gets crown2.
		if(rank == 0)
		{
			levelScore.setBackground(context.getResources().getDrawable(R.drawable.cornbar2z));
			
		}
		else
		{
			levelScore.setBackground(context.getResources().getDrawable(R.drawable.crown2));
		}
		
		Button firstLevel = (Button) v.findViewById(R.id.time_start);
		Button secondLevel = (Button) v.findViewById(R.id.game_start);
		Button thirdLevel = (Button) v.findViewById(R.id.challenge_start);
		
		levelScore.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onHighScoreClick();
				}
				
			}
		});
		
		firstLevel.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onTimeStartClick();
				}
				
			}
		});
		
		secondLevel.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onGameStartClick();
				}
				
			}
		});
		
		thirdLevel.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onChallengeStartClick();
				}
				
			}
		});
		
		// Declared final so the click handler below can read and change its label.
		final Button click = (Button) v.findViewById(R.id.game_sound);
		
		// Only 0 means off; any non-zero sound value labels the button "Sound is on".
		if(sound == 0)
		{
			click.setText("Sound is off");
		}
		else
		{
			click.setText("Sound is on");
		}
		
		click.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					// The label itself holds the toggle state and flips by comparing the current
					// text. It flips only when a listener is set, so without one it stays fixed.
					// onSettingsClick runs after the flip, so it sees the new label.
					if(click.getText().equals("Sound is on"))
					{
						click.setText("Sound is off");
					}
					else
					{
						click.setText("Sound is on");
					}
					listener.onSettingsClick();
				}
				
			}
		});
		
		
		Button about = (Button) v.findViewById(R.id.about);
		about.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onAboutClick();
				}
				
			}
		});

		
		Button goals = (Button) v.findViewById(R.id.game_goals);
		goals.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onUpgradesClick();
				}
				
			}
		});

		Button exit = (Button) v.findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(listener != null) {
					listener.onExitAllClick();
				}
				
			}
		});

		// Back presses and outside touches cannot close it, so one of the callbacks has to dismiss
		// it.
		setCancelable(false);
		setContentView(v);
	}

	public void setOnLandPageDialogClickListener(OnLandPageDialogClickListener listener) {
		this.listener = listener;
	}

	
	
}
