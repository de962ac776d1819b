package tyu.firstshader.whatif;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Loads twelve effects into one SoundPool that can play up to 12 streams at once, and gives each
 * effect a play method. Every play method is skipped while the public off flag is true, and
 * turnOff and turnOn only flip that flag. endAudio releases the pool and sets it to null, so a
 * play method called afterwards with off false throws NullPointerException.
 */
public class SoundManager {

    public boolean off =false;
    private SoundPool soundPool;
    private float volume;
    private int  slideId, heal, blast,
            leaf, wall,
            coin, black,kingMerge,kingMerge2, click, power, power2;
    private AudioManager audioManager;

    public SoundManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);

        // Stores the raw stream volume step, for example 7, not a fraction of the maximum, and
        // each play call passes it unchanged as both channel volumes.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // 12 matches the number of effects loaded below, so all of them can sound at once.
        soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);

        // Each load returns the sample ID used by the matching play method. Loading is
        // asynchronous and nothing here waits for it, so a play right after construction may be
        // silent.
        slideId = soundPool.load(context, R.raw.swipe3, 1);
        heal = soundPool.load(context, R.raw.heal62, 1);
        blast = soundPool.load(context, R.raw.boom, 1);
        coin = soundPool.load(context, R.raw.coin, 1);
        leaf = soundPool.load(context, R.raw.leaf, 1);
        wall = soundPool.load(context, R.raw.wall5, 1);
        black = soundPool.load(context, R.raw.dark2, 1);
        kingMerge = soundPool.load(context, R.raw.king, 1);
        kingMerge2 = soundPool.load(context, R.raw.designtile, 1);
        click = soundPool.load(context, R.raw.click, 1);
        power = soundPool.load(context, R.raw.power, 1);
        power2 = soundPool.load(context, R.raw.power2, 1);
    }

    /**
     * Only affects later play calls, and sounds already playing keep going.
     */
    public  void turnOff(){
        this.off =true;
    }
    public  void turnOn(){
        this.off =false;
    }
    public void playSliding() {
        if(!this.off) {
            // Every effect uses priority 1, loop 0 so it plays once, and rate 1f for normal speed.
            soundPool.play(slideId, volume, volume, 1, 0, 1f);
        }
    }

    public void playHeal() {

        if(!this.off) {
            soundPool.play(heal, volume, volume, 1, 0, 1f);
        }
    }

    public void playBlast() {

        if(!this.off) {
            soundPool.play(blast, volume, volume, 1, 0, 1f);
        }
    }
    public void playCoin() {
        if(!this.off) {
            soundPool.play(coin, volume, volume, 1, 0, 1f);
        }
    }
    public void playLeaf() {

        if(!this.off) {
            soundPool.play(leaf, volume, volume, 1, 0, 1f);
        }
    }
    public void playWall() {

        if(!this.off) {
            soundPool.play(wall, volume, volume, 1, 0, 1f);
        }
    }
    public void playBlack() {

        if(!this.off) {
            soundPool.play(black, volume, volume, 1, 0, 1f);
        }
    }
    public void kingMerge() {

        if(!this.off) {
            soundPool.play(kingMerge, volume, volume, 1, 0, 1f);
        }
    }
    public void kingMerge2() {

        if(!this.off) {
            soundPool.play(kingMerge2, volume, volume, 1, 0, 1f);
        }
    }
    public void click() {
        if(!this.off) {
            soundPool.play(click, volume, volume, 1, 0, 1f);
        }
    }
    public void power() {
        if(!this.off) {
            soundPool.play(power, volume, volume, 1, 0, 1f);
        }
    }
    public void power2() {
        if(!this.off) {
            soundPool.play(power2, volume, volume, 1, 0, 1f);
        }
    }

    public void endAudio(){
        soundPool.release();
        soundPool=null;
    }
}
