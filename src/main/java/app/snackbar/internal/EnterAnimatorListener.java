package app.snackbar.internal;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import valneria.helper.topsnackbar.TSnackbar;

/**
 * When this listener's onAnimationEnd callback fires, it starts a second animation on the snackbar view and
 * hands its end to ExitAnimatorListener.
 */
public class EnterAnimatorListener extends ViewPropertyAnimatorListenerAdapter {


    public final TSnackbar snackbar;

    public EnterAnimatorListener(TSnackbar snackbar){
        super();
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        ViewPropertyAnimatorCompat anim =  ViewCompat.animate(snackbar.view);
        anim.translationY(0.0F);
        anim.scaleX(1.05F);
        anim.scaleY(1.05F);
        anim.setInterpolator(Interpolators.decelerateInterpolator);
        anim.setDuration(500L);
        // The timeout starts only after this second animation completes.
        anim.setListener(new ExitAnimatorListener(this));
        anim.start();
    }
}
