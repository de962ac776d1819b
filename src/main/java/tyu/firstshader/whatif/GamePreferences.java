/*
 * Static wrapper around one private SharedPreferences file that stores five integer game settings.
 * Each is saved under the name of a Key constant and read back with a default of 0. initialize
 * must run first, which GameApplication does; any save or get before that dereferences a null
 * prefs.
 */
package tyu.firstshader.whatif;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePreferences {
	private static SharedPreferences prefs;
	
	public static void initialize(Context context) {
		
		// Only the first call opens the file. Later calls, even with another context, keep the
		// existing store.
		if(prefs == null) {
			prefs = context.getSharedPreferences("tyu.firstshader.whatiftwo.prefs_" , Context.MODE_PRIVATE);
		}
	}
	
	public static void saveRunState(int runState) {
		// commit writes synchronously on the calling thread before returning.
		prefs.edit().putInt(Key.FIRST_RUN.name(), runState).commit();
	}
	
	public static int getRunState () {
		return prefs.getInt(Key.FIRST_RUN.name(), 0);
	}
	
	public static void savePolicyState(int policyState) {
		prefs.edit().putInt(Key.POLICY_AGREEMENT.name(), policyState).commit();
	}
	
	public static int getPolicyState() {
		return prefs.getInt(Key.POLICY_AGREEMENT.name(), 0);
	}
	
	public static void saveSoundState(int soundState) {
		prefs.edit().putInt(Key.SOUND_ENABLE.name(), soundState).commit();
	}
	
	public static int getSoundState() {
		return prefs.getInt(Key.SOUND_ENABLE.name(), 0);
	}
	
	public static int getWinState() {
		return prefs.getInt(Key.DEVELOPER_BEATEN.name(), 0);
	}
	
	public static void saveWinState(int winState) {
		prefs.edit().putInt(Key.DEVELOPER_BEATEN.name(), winState).commit();
	}
	
	public static void saveBestScore(int bestScore) {
		prefs.edit().putInt(Key.BEST_SCORE.name(), bestScore).commit();
	}
	
	public static int getBestScore() {
		return prefs.getInt(Key.BEST_SCORE.name(), 0);
	}
	
	/**
	 * Stored keys are these constant names, so renaming a constant loses its saved value.
	 */
	enum Key {
		FIRST_RUN, POLICY_AGREEMENT, BEST_SCORE, DEVELOPER_BEATEN, SOUND_ENABLE
	}
}
