/*
 * Shows the landing layout without a title bar and opens GameActivity when the play image is
 * tapped.
 */
package tyu.firstshader.whatif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class LandPage extends Activity {

	public void onCreate(Bundle  savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.landing);
		ImageView play = (ImageView) findViewById(R.id.playgame);
		
		play.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				// Each tap starts a new GameActivity on top, and this activity stays underneath
				// because it is not finished.
				Intent intent = new Intent(LandPage.this, GameActivity.class);

				startActivity(intent);
				
			}
		});

	}

}
