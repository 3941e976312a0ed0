/*
 * Changes how a budget list row looks while it is handled. onTap hides the row and its preIcon and
 * paints highlightColor, keeping the old background. onLongTap shows them again and puts that
 * background back. onRowChanged does nothing.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lib.valneria.R;

import valneria.viewcontroller.BudgetActivity;

import app.calculator.ListItemListener;

public class BudgetItemHighlighter implements ListItemListener {
    public final BudgetActivity activity;
    public int highlightColor;
    /**
     * Set only by onTap and read by onLongTap, so the two have to be called in that order on the
     * same row for the original background to return.
     */
    public Drawable savedBackground;

    public BudgetItemHighlighter(BudgetActivity activity) {
        this.activity = activity;
        this.highlightColor = -520093697;
    }

    @Override
    public void onTap(View view) {
        view.setVisibility(View.INVISIBLE);
        this.savedBackground = view.getBackground();
        view.setBackgroundColor(this.highlightColor);
        ImageView preIcon = (ImageView) view.findViewById(R.id.preIcon);
        // Rows without a preIcon view are allowed; the icon step is then skipped.
        if (preIcon != null) {
            preIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRowChanged(int from, int to, ListView listView) {
    }

    @Override
    public void onLongTap(View view) {
        view.setVisibility(View.VISIBLE);
        view.setBackgroundDrawable(this.savedBackground);
        ImageView preIcon = (ImageView) view.findViewById(R.id.preIcon);
        if (preIcon != null) {
            preIcon.setVisibility(View.VISIBLE);
        }
    }
}
