/*
 * Gives visual feedback while an account row is handled in Edit sort mode. onTap hides the row and
 * its icon, saves the row's background and paints it translucent white. onLongTap restores
 * visibility, the saved background and the icon. Outside Edit mode both do nothing, and
 * onRowChanged is empty.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lib.valneria.R;

import valneria.enums.ESortMode;
import valneria.viewcontroller.AccountActivity;

import app.calculator.ListItemListener;

/**
 * 單筆帳戶項目被選取編輯時的畫面顯示方式。
 *
 */
public class AccountSelectionListener implements ListItemListener {
    public final AccountActivity activity;
    public int highlightColor;
    /**
     * Set by onTap and put back by onLongTap, so the two calls must pair on the same row or the
     * wrong background is restored.
     */
    public Drawable savedBackground;

    public AccountSelectionListener(AccountActivity activity) {
        this.activity = activity;
        // An alpha of E0 over white gives a mostly opaque white.
        this.highlightColor = 0xE0FFFFFF;
    }

    @Override
    public void onTap(View view) {
        if (activity.sortMode == ESortMode.Edit) {
            view.setVisibility(View.INVISIBLE);
            savedBackground = view.getBackground();
            view.setBackgroundColor(highlightColor);
            ImageView accIcon = (ImageView) view.findViewById(R.id.accIcon);
            if (accIcon != null)
                accIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLongTap(View view) {
        if (activity.sortMode == ESortMode.Edit) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundDrawable(savedBackground);
            ImageView accIcon = (ImageView) view.findViewById(R.id.accIcon);
            if (accIcon != null)
                accIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRowChanged(int posFrom, int posTo, ListView listView) {
        //No operation
    }
}
