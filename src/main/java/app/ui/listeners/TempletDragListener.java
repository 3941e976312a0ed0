/*
 * Gives drag feedback on template list rows. onTap hides the row and its kind icon, stores its
 * background and paints a highlight. onLongTap shows both again and restores the stored
 * background. Calls must come in that order, because onLongTap restores whatever onTap last
 * stored.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lib.valneria.R;

import app.calculator.ListItemListener;

import valneria.viewcontroller.fragment.TempletFragment;

public class TempletDragListener implements ListItemListener {

    public final TempletFragment fragment;
    /**
     * Set by onTap; until then it is null, so an onLongTap with no earlier onTap removes the row's
     * background.
     */
    public Drawable backgroundDrawable;

    public int highlightColor;

    public TempletDragListener(TempletFragment fragment) {
        this.fragment = fragment;
        // ARGB value: alpha 0xE0 (224 of 255, about 88%) over pure white.
        highlightColor = 0xE0FFFFFF;
    }

    @Override
    public void onRowChanged(int position, int newPos, ListView listView) {
        Log.v("DragListener", "onDrag");
    }

    @Override
    public void onLongTap(View v) {
        Log.v("DragListener", "onStopDrag");
        v.setVisibility(View.VISIBLE);
        v.setBackgroundDrawable(backgroundDrawable);
        ImageView image = v.findViewById(R.id.preIcon_Kind);
        if (image != null) {
            image.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTap(View v) {
        Log.v("DragListener", "onStartDrag");
        v.setVisibility(View.INVISIBLE);
        backgroundDrawable = v.getBackground();
        v.setBackgroundColor(highlightColor);
        ImageView image = v.findViewById(R.id.preIcon_Kind);
        if (image != null) {
            image.setVisibility(View.INVISIBLE);
        }
    }
}
