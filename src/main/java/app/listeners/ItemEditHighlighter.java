/*
 * Gives a list row visual feedback over a tap-and-hold gesture. onTap hides the row, swaps its
 * background for a translucent white and hides its kind icon. onLongTap restores the row's
 * visibility, the saved background and the icon. The calls must pair in that order, because
 * onLongTap reuses whatever background the last onTap stored.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lib.valneria.R;

import app.calculator.ListItemListener;

import valneria.viewcontroller.ItemActivity;

public class ItemEditHighlighter implements ListItemListener {

    public final ItemActivity activity;
    public Drawable savedBackground;
    public int highlightColor;

    public ItemEditHighlighter(ItemActivity owner) {
        this.activity = owner;
        highlightColor = 0xe0ffffff;
    }

    @Override
    public void onTap(View v) {
        v.setVisibility(View.INVISIBLE);
        // Captured before the colour replaces it so onLongTap can put the original drawable back.
        savedBackground = v.getBackground();
        v.setBackgroundColor(highlightColor);
        ImageView iv = (ImageView) v.findViewById(R.id.preIcon_Kind);

        if (iv != null) {
            iv.setVisibility(ImageView.INVISIBLE);
        }
    }

    @Override
    public void onRowChanged(int previousPosition, int currentPosition, ListView targetListView) {
    }

    @Override
    public void onLongTap(View targetView) {
        targetView.setVisibility(View.VISIBLE);
        targetView.setBackgroundDrawable(savedBackground);
        ImageView iv = (ImageView) targetView.findViewById(R.id.preIcon_Kind);

        if (iv != null) {
            iv.setVisibility(ImageView.VISIBLE);
        }
    }
}
