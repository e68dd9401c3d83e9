/*
 * Dialog that shows two icons and a title for one of four connection states chosen at
 * construction. onCreate binds the views, then runs that state's animation and sets its title. For
 * every state except connecting, it also starts a CountDownTimer that dismisses the dialog. The
 * animate methods and hideProgress read the icon fields, so they work only after onCreate has run.
 */
package com.melmebex.smartairride;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.madduck.smartairride.R;

/**
 * Dialog that shows an animated information regarding the current {@link BluetoothLeService} status.
 */
public class InfoDialog extends AppCompatDialog {

    /**
     * 0 is searching, 1 connecting, 2 connected and 3 disconnected; any other value leaves the
     * layout's default title and icons with no animation or timer.
     */
    private int state;
    private AppCompatImageView upIcon;
    private AppCompatImageView downIcon;
    protected AppCompatTextView titleView;


    public InfoDialog(Context context, int state) {

        super(context, R.style.customDialogTheme);
        this.state = state;
    }


    public void animateConnecting() {

        // Moves the icon from 5% of the parent's height above its place to 10% below, then back,
        // every 500 ms without end.
        TranslateAnimation animBounce = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, -0.05f,
                Animation.RELATIVE_TO_PARENT, 0.1f);

        animBounce.setDuration(500);
        animBounce.setRepeatMode(Animation.REVERSE);
        animBounce.setRepeatCount(Animation.INFINITE);
        animBounce.setInterpolator(new LinearInterpolator());
        // setAnimation only attaches the animation; it starts when the view is next drawn.
        downIcon.setAnimation(animBounce);
    }


    public void animateDisconnected() {

        // The down icon drops in from 15% above its place and the up icon rises from 15% below.
        // Both end at their layout positions after 1 s.
        TranslateAnimation downTransAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, -.15f, Animation.RELATIVE_TO_PARENT,
                0);

        downTransAnim.setDuration(1000);
        downTransAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        downIcon.setAnimation(downTransAnim);

        final TranslateAnimation upTransAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0.15f, Animation.RELATIVE_TO_PARENT,
                0);

        upTransAnim.setDuration(1000);
        upTransAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        upIcon.setAnimation(upTransAnim);

    }


    public void animateConnected() {

        // fillAfter keeps the down icon 15% above its place once the 1 s slide ends, instead of
        // snapping back.
        TranslateAnimation downTransAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                -.15f);

        downTransAnim.setDuration(1000);
        downTransAnim.setFillAfter(true);
        downTransAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        downIcon.setAnimation(downTransAnim);

        AnimationSet upAnimSet = new AnimationSet(true);

        TranslateAnimation upTransAnim1 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                -0.05f);

        upTransAnim1.setDuration(400);
        upTransAnim1.setInterpolator(new DecelerateInterpolator());

        TranslateAnimation upTransAnim2 = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, -0.05f,
                Animation.RELATIVE_TO_PARENT, 0.16f);

        upTransAnim2.setDuration(600);
        // Starting at 400 ms, where the first step ends, makes the up icon lift to -5% and then
        // drop to +16%, finishing at 1000 ms together with the down icon.
        upTransAnim2.setStartOffset(400);
        upTransAnim2.setInterpolator(new AccelerateInterpolator());
        upAnimSet.addAnimation(upTransAnim1);
        upAnimSet.addAnimation(upTransAnim2);
        upAnimSet.setFillAfter(true);
        upIcon.setAnimation(upAnimSet);
    }


    public void animateSearching() {

        // Each half-turn waits 500 ms and then turns for 250 ms, so one full 360° cycle takes 1500
        // ms. Ending at 360 matches the 0 start of the next cycle, so the restart shows no jump.
        ObjectAnimator rotation1 = ObjectAnimator.ofFloat(downIcon, "rotation", 0f, 180f);
        rotation1.setStartDelay(500);
        rotation1.setDuration(250);
        rotation1.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator rotation2 = ObjectAnimator.ofFloat(downIcon, "rotation", 180f, 360f);
        rotation2.setStartDelay(500);
        rotation2.setDuration(250);
        rotation2.setInterpolator(new AccelerateDecelerateInterpolator());

        final AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(rotation1, rotation2);
        animSet.start();
        // LoopAnimatorListener restarts the set each time it ends, so the rotation repeats
        // indefinitely.
        animSet.addListener(new LoopAnimatorListener(this, animSet));

        TranslateAnimation bounce = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0.08f);

        bounce.setDuration(500); // Set the duration for the animation.
        bounce.setRepeatMode(Animation.REVERSE);
        bounce.setRepeatCount(Animation.INFINITE);
        bounce.setInterpolator(new LinearInterpolator());
        upIcon.setAnimation(bounce);
    }


    /**
     * Stops and hides both animated icons, so that the title stands alone.
     */
    public void hideProgress() {

        upIcon.clearAnimation();
        upIcon.setVisibility(View.GONE);
        downIcon.clearAnimation();
        downIcon.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_dialog);

        upIcon = findViewById(R.id.dialog_info_up_icon);
        downIcon = findViewById(R.id.dialog_info_down_icon);
        titleView = findViewById(R.id.dialog_info_title);

        // The switch runs after the findViewById calls because every animate method dereferences
        // the icon fields.
        switch (state) {

            case 0:
                animateSearching();
                titleView.setText("Cihaz Aranıyor...");
                // The search dialog closes after 5000 ms; the 1000 ms interval only drives the
                // ignored onTick.
                new SearchTimeoutTimer(this, 5000, 1000).start();
                break;

            case 1:
                animateConnecting();
                titleView.setText("Bağlantı Kuruluyor...");
                break;

            case 2:
                animateConnected();
                titleView.setText("Bağlantı Kuruldu!");
                // The connected dialog closes after 1500 ms. The disconnected timer below checks
                // isShowing before dismissing after 3000 ms.
                new ConnectedDismissTimer(this, 1500, 1000).start();
                break;
            case 3:
                animateDisconnected();
                titleView.setText("Bağlantı Kesildi!");
                new DisconnectedDismissTimer(this, 3000, 1000).start();
                break;
        }
    }
}
