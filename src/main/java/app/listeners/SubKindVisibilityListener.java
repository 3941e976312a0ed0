package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lib.valneria.R;

import valneria.viewcontroller.SubKindActivity;

import app.calculator.ListItemListener;

/**
 * Visibility toggle for SubKindActivity list items.
 * Hides/shows list items by toggling their visibility and background.
 */
public class SubKindVisibilityListener implements ListItemListener
{
    /**
     * Holds a row's original background between hiding and restoring it.
     */
    public final SubKindActivity activity;
    public int highlightColor;
    public Drawable savedBackground;

    public SubKindVisibilityListener(SubKindActivity activity)
    {
        this.activity = activity;
        // Fill colour applied to a row while it is hidden.
        this.highlightColor = -520093697;
    }

    @Override
    public void onRowChanged(int offset, int rowWidth, ListView listView)
    {
        // unused
    }

    @Override
    public void onTap(View view)
    {
        // Invisible, so the row keeps its space in the list.
        view.setVisibility(View.INVISIBLE);
        // Captured before the colour is set. Saving it afterwards would store the highlight
        // instead of the original background.
        savedBackground = view.getBackground();
        view.setBackgroundColor(highlightColor);
        ImageView preIcon = (ImageView) view.findViewById(R.id.preIcon_Kind);
        if (preIcon != null)
        {
            preIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLongTap(View view)
    {
        // If no hide happened first, savedBackground is null and the row's background is cleared.
        view.setVisibility(View.VISIBLE);
        view.setBackgroundDrawable(savedBackground);
        ImageView preIcon = (ImageView) view.findViewById(R.id.preIcon_Kind);
        if (preIcon != null)
        {
            preIcon.setVisibility(View.VISIBLE);
        }
    }
}
