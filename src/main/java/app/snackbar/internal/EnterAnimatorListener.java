package app.snackbar.internal;

import android.view.View;

import b.h.k.B;
import b.h.k.t;
import b.h.k.z;

import valneria.helper.topsnackbar.TSnackbar;

/**
 * When this listener's b callback fires, it starts a second animation on the snackbar view and
 * hands its end to ExitAnimatorListener.
 */
public class EnterAnimatorListener extends B {


    public final TSnackbar snackbar;

    public EnterAnimatorListener(TSnackbar snackbar){
        super();
        this.snackbar = snackbar;
    }

    @Override
    public void c(View view) {
    }

    @Override
    public void b(View view) {
        z anim =  t.a(TSnackbar.getView(snackbar));
        anim.d(0.0F);
        anim.b(1.05F);
        anim.c(1.05F);
        anim.a(Interpolators.decelerateInterpolator);
        anim.a(500L);
        // The timeout starts only after this second animation completes.
        anim.a(new ExitAnimatorListener(this));
        anim.c();
    }
}
