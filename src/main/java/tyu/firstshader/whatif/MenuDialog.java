/*
 * Builds a title-less popup with a transparent background from the menu_dialog layout, holding
 * four image buttons: restart, how-to-play, a sound toggle and exit. Each button forwards its
 * click to the OnGameMenuClickListener given to setOnGameMenuClickListener, and a click does
 * nothing while no listener is set. The sound button tracks the image it shows in soundShown,
 * which starts from soundK. On each click it swaps the image before notifying the listener, so the
 * caller should pass the current sound state and do the real toggling in onSettingsClick.
 */
package tyu.firstshader.whatif;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

public class MenuDialog extends Dialog {
    /**
     * Stays null until setOnGameMenuClickListener runs, and every button checks it before
     * forwarding.
     */
    private OnGameMenuClickListener listener;
    GameActivity game = new GameActivity();
    private int soundShown;
    /**
     * soundK selects the sound button's first image: 0 shows soundtabx, and any other value shows
     * soundtab.
     */
    public MenuDialog(final Context context, final int soundK) {
        super(context);

        // Android only accepts window features before content is added, so this must come before
        // setContentView at the end of the constructor.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Replacing the default window background with transparency leaves only the inflated
        // layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = getLayoutInflater();

        View contentView = inflater.inflate(R.layout.menu_dialog, null);

        final ImageView restartButton = (ImageView) contentView.findViewById(R.id.game_dialog_restart);

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRestartClick();
                }
            }
        });

        final ImageView gamePlay = (ImageView) contentView.findViewById(R.id.gameplay);

        gamePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHowToPlay();
                }
            }
        });

        final ImageView settings=(ImageView) contentView.findViewById(R.id.settings);

        // The image shows soundK at first; each click below flips it with the sound.
        soundShown = soundK;
        if(soundK==0){
            settings.setBackground(context.getResources().getDrawable(R.drawable.soundtabx));
        }else{
                settings.setBackground(context.getResources().getDrawable(R.drawable.soundtab));
        }

        // Each click repaints the button with the other image, then leaves the actual toggling
        // to onSettingsClick.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // soundShown and the image change only inside this check, so a click with no
                // listener leaves both untouched and they stay in step with the listener's
                // toggles.
                if (listener != null) {
                    // Example: with soundK 0, the first click sets soundShown to 1 and shows
                    // soundtab, and the second click returns it to 0 and soundtabx.
                    soundShown = (soundShown == 0) ? 1 : 0;
                    if(soundShown==0){
                        settings.setBackground(context.getResources().getDrawable(R.drawable.soundtabx));
                    }else{
                        settings.setBackground(context.getResources().getDrawable(R.drawable.soundtab));
                    }
                    listener.onSettingsClick();
                }
            }
        });

        final ImageView exitButton = (ImageView) contentView.findViewById(R.id.game_dialog_button_exit);


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    listener.onExitClick();
                }
            }
        });
        // The back key can dismiss the menu, and no listener method is called when that happens.
        setCancelable(true);
        setContentView(contentView);
    }
    /**
     * Each button reads the field when it is clicked, so a later call here redirects all four
     * buttons.
     */
    public void setOnGameMenuClickListener(OnGameMenuClickListener listener) {
        this.listener = listener;
    }
}
