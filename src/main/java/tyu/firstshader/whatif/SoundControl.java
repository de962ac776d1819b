package tyu.firstshader.whatif;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays one effect through two separate SoundPools, each loading the switch_a sample. Each pool
 * sets its own loaded flag from a load-complete callback, and playback is skipped until that flag
 * is true. The volume is fixed once in the constructor as the current music-stream level divided
 * by its maximum. endAudio releases both pools.
 */
public class SoundControl{

    boolean correctLoaded=false;
    boolean wrongLoaded=false;

    private Context context;

    private SoundPool correctAnswerSoundPool;
    private SoundPool wrongAnswerSoundPool;
    private int correctAnswerSoundID; // identifies the correct answer sound
    private int wrongAnswerSoundID; // identifies the wrong answer sound
    private final float volume;

    public SoundControl(Context context) {
        this.context = context;
        correctAnswerSoundPool=new SoundPool(10,AudioManager.STREAM_MUSIC,10);
        correctAnswerSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set from the callback once loading finishes. Until then, playCorrectAnswerSound
                // silently does nothing.
                correctLoaded= true;
            }
        });
        wrongAnswerSoundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,10);
        wrongAnswerSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                wrongLoaded= true;
            }
        });
        correctAnswerSoundID = correctAnswerSoundPool.load(context,R.raw.switch_a,1);
        wrongAnswerSoundID = wrongAnswerSoundPool.load(context,R.raw.switch_a,2);

        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float actualVolume=manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: a music stream at step 7 of a maximum of 15 gives a volume of about 0.467 for
        // both channels.
        volume=actualVolume/maxVolume;
    }

    public void playCorrectAnswerSound() {
        if(correctLoaded){
            // Arguments: left and right volume, priority 1, loop 0 so the sound plays once, and
            // rate 1.0 for normal speed.
            correctAnswerSoundPool.play(correctAnswerSoundID,volume,volume,1,0,1.0f);
        }

    }
    public void playWrongAnswerSound() {
        if(wrongLoaded){
            // Skipped until this pool's own load callback fires, independently of the other pool.
            wrongAnswerSoundPool.play(wrongAnswerSoundID,volume,volume,1,0,1.0f);
        }
    }

    public void endAudio(){
        correctAnswerSoundPool.release();
        wrongAnswerSoundPool.release();
    }
}
