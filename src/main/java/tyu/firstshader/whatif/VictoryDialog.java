package tyu.firstshader.whatif;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyandroidanimations.library.BounceAnimation;
import com.easyandroidanimations.library.PuffInAnimation;
import com.easyandroidanimations.library.ScaleInAnimation;
import com.easyandroidanimations.library.ShakeAnimation;

/**
 * Shows a non-cancelable win dialog from victory_dialog. victoryType 1 titles it "Limit Breaker!"
 * and any other value titles it "Victory!". The "*HIGH*" and "*SCORE*" banner appears when
 * scoreCheckFlag is 1 or victoryType is 1. The trophy image scales in and then shakes, the king
 * image puffs in and then bounces, and pointswin counts from 0 to points in two seconds. The
 * new-game and cancel buttons forward to onLeftClick and onRightClick of a listener set later, and
 * neither button closes the dialog itself.
 */
public class VictoryDialog extends Dialog {
    private OnVictoryDialogClickListener listener;
    GameActivity game=new GameActivity();
    View contentView;

TextView pointswin=null;
    public VictoryDialog(final Context context, String titles, String victory_message, int points, final int victoryType, int scoreCheckFlag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = getLayoutInflater();

        contentView = inflater.inflate(R.layout.victory_dialog, null);
        // Looked up before animateTextView starts, because its update callback writes here.
        pointswin=(TextView)contentView.findViewById(R.id.pointswin);

        final TextView rightScore=(TextView)contentView.findViewById(R.id.righthigh);
        final TextView leftScore=(TextView)contentView.findViewById(R.id.lefhigh);
        final TextView victoryDialogMessage =(TextView)contentView.findViewById(R.id.victory_message);
        final ImageView winImage=(ImageView)contentView.findViewById(R.id.victoryImage);
        final ImageView kingImage=(ImageView)contentView.findViewById(R.id.king1);

        if(victoryType == 1){
            victoryDialogMessage.setText("Limit Breaker!");
        }else {
            victoryDialogMessage.setText("Victory!");
        }

        // Examples: type 0 with flag 1 shows the banner; type 1 with flag 0 shows it under "Limit
        // Breaker!"; type 0 with flag 0 blanks both sides with a single space.
        if(scoreCheckFlag == 1 || victoryType == 1){
            leftScore.setText("*HIGH*");
            rightScore.setText("*SCORE*");
        }else{
            leftScore.setText(" ");
            rightScore.setText(" ");
        }


        ScaleInAnimation scaleInAnimationwin=new ScaleInAnimation(winImage);
        scaleInAnimationwin.animate();

        ShakeAnimation shakeAnimationwin=new ShakeAnimation(winImage);
        // 70 shakes over 200000 ms come to about 2.9 seconds each, so the trophy sways slowly for
        // the dialog's whole life.
        shakeAnimationwin.setNumOfShakes(70).setDuration(200000).setShakeDistance(5f).animate();

        PuffInAnimation puffInAnimationwin=new PuffInAnimation(kingImage);
        puffInAnimationwin.animate();

        BounceAnimation bounceAnimation=new BounceAnimation(kingImage);
        // 70 bounces over the same 200 seconds, moving 10f, twice the shake distance used on
        // winImage.
        bounceAnimation.setNumOfBounces(70).setDuration(200000).setBounceDistance(10f).animate();

        animateTextView(points);

        final Button leftButton = (Button) contentView.findViewById(R.id.newgame);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored until setOnVictoryDialogClickListener has been called.
                if (listener != null) {

                    listener.onLeftClick();
                }
            }
        });

        final Button rightButton = (Button) contentView.findViewById(R.id.cancel);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

        // The back key cannot close the dialog, so the listener's handlers must dismiss it.
        setCancelable(false);
        setContentView(contentView);
    }

    public void setOnVictoryDialogClickListener(OnVictoryDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: points 350 steps pointswin from 0 up to 350 over 2000 ms, starting at construction
     * rather than at show.
     */
    public void animateTextView(int points) {
        ValueAnimator difference= ValueAnimator.ofInt(0, points);
        difference.setDuration(2000);

        difference.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pointswin.setText(animation.getAnimatedValue().toString());
            }
        });
        difference.start();

    }
}
