/*
 * Sets up GamePreferences when the process starts, so that every later static preference call
 * finds its store ready.
 */
package tyu.firstshader.whatif;

import android.app.Application;

public class GameApplication extends Application {
	
	public void onCreate() {
		super.onCreate();
		GamePreferences.initialize(this);
		
	}
}
