package app.snackbar.internal;

import android.view.View;

import b.h.k.B;

import valneria.helper.topsnackbar.TSnackbar;

/**
 * When b fires, the stored duration value is forwarded unchanged to onViewHidden.
 */
public class AnimatorDismissListener extends B {

    private final TSnackbar snackbar ;
    private final int duration;

    public AnimatorDismissListener(TSnackbar snackbar, int duration){
        super();
        this.snackbar = snackbar;
        this.duration = duration;
    }

    @Override
    public void c(View view) {

    }

    @Override
    public void b(View view) {
        TSnackbar.onViewHidden(snackbar, duration);
    }

}
