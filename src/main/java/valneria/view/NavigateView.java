/*
 * Overlays a tap-through guide or update notice on a given RelativeLayout. shouldShow decides
 * whether a mode is due and records that decision in preferences, after which the constructor
 * inflates the overlay into the container. For HOME and EXPENSE each tap steps through image pages
 * picked by language and hides the overlay after the last. For UPDATE the first tap hides it and
 * notifies completeListener. The container field holds the inflated overlay, not the parent passed
 * in.
 */
package valneria.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.PrefsHelper;

public class NavigateView implements View.OnClickListener {

    public NavigateMode mode = NavigateMode.HOME;
    public ViewGroup container;
    public final int[] homeImagesZh = {R.drawable.guide_home_1, R.drawable.guide_home_2};
    public final int[] expenseImagesZh = {R.drawable.guide_expense_1};
    public final int[] homeImagesEn = {R.drawable.guide_home_en_1, R.drawable.guide_home_en_2};
    public final int[] expenseImagesEn = {R.drawable.guide_expense_en_1};
    /**
     * Picked by createGuideView and left null in UPDATE mode, where onClick never reads it.
     */
    public int[] currentImages = null;
    /**
     * Counts taps; a new instance starts at 0, so the first page shows.
     */
    public int pageIndex = 0;

    /**
     * Only the UPDATE mode calls it; it is a public field with no setter.
     */
    public OnNavigationCompleteListener completeListener = null;

    /**
     * The parameter container is the parent; the field of the same name is set to the inflated
     * overlay by the create methods.
     */
    public NavigateView(Context context, RelativeLayout container, NavigateMode mode) {
        this.mode = mode;
        switch (mode) {
            case HOME:
            case EXPENSE:
                container.addView(createGuideView(context));
                break;
            case UPDATE:
                container.addView(createUpdateView(context));
                break;
        }
    }

    /**
     * Reading also writes: a first HOME or EXPENSE check returns true and stores false, so later
     * checks return false; call it only when about to show the overlay.
     */
    public static boolean shouldShow(Context context, NavigateMode mode) {

        switch (mode) {
            case HOME:
                boolean shouldShow = PrefsHelper.getBoolean2(context, "KEY_HOME_NAVIGATION", true);
                if (shouldShow)
                    PrefsHelper.putBoolean(context, "KEY_HOME_NAVIGATION", Boolean.valueOf(false));
                return shouldShow;
            case EXPENSE:
                shouldShow = PrefsHelper.getBoolean2(context, "KEY_EXPENSE_NAVIGATION", true);
                if (shouldShow)
                    PrefsHelper.putBoolean(context, "KEY_EXPENSE_NAVIGATION", Boolean.valueOf(false));
                return shouldShow;

            case UPDATE:
                // For UPDATE, true when the stored string is blank or differs from the one in this
                // code, which is then stored so the notice appears once per change; a match falls
                // through to false.
                String rev = PrefsHelper.getString2(context, "KEY_UPDATE_NAVIGATION", "");
                if (PrefsHelper.isBlank(rev) || !rev.equalsIgnoreCase("2.9")) {
                    PrefsHelper.putString(context, "KEY_UPDATE_NAVIGATION", "2.9");
                    return true;
                }
        }
        return false;
    }

    public final View createGuideView(Context context) {

        container = (ViewGroup) View.inflate(context, R.layout.view_navigation, null);

        ImageView imageView = (ImageView) container.findViewById(R.id.image);

        switch (mode) {
            case HOME:
                // A null language or one containing "zh" selects the first image set, any other
                // language the second.
                if (main.language == null || main.language.indexOf("zh") >= 0)
                    currentImages = homeImagesZh;
                else
                    currentImages = homeImagesEn;
                break;
            case EXPENSE:
                if (main.language == null || main.language.indexOf("zh") >= 0)
                    currentImages = expenseImagesZh;
                else
                    currentImages = expenseImagesEn;
                break;
        }

        imageView.setImageResource(currentImages[pageIndex]);
        container.setOnClickListener(this);

        return container;
    }

    @Override
    public void onClick(View view) {
        // For HOME with two pages, the first tap moves to index 1 and shows page two, and the
        // second reaches 2, which hides the overlay and clears its children.
        pageIndex++;
        if (mode == NavigateMode.UPDATE) {
            // The overlay stays in the parent, but GONE and emptied.
            container.setVisibility(View.GONE);
            container.removeAllViews();
            if (completeListener != null)
                completeListener.onComplete();
        } else {
            if (pageIndex < currentImages.length) {
                ImageView imageView = (ImageView) container.findViewById(R.id.image);
                imageView.setImageResource(currentImages[pageIndex]);
            } else {
                container.setVisibility(View.GONE);
                container.removeAllViews();
            }
        }
    }

    public final View createUpdateView(Context context) {
        container = (ViewGroup) View.inflate(context, R.layout.view_navigation_update, null);
        container.setOnClickListener(this);
        return container;
    }

    public enum NavigateMode {HOME, EXPENSE, UPDATE};

    public interface OnNavigationCompleteListener {
        public void onComplete();
    }
}
