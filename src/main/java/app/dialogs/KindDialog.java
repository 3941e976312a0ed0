/*
 * Builds the dialogs for adding or editing kinds, sub-kinds and items. showKindDialog inflates the
 * layout, then picks a default icon and a click listener for the icon group by expense or income
 * mode. When editing, it prefills the title and icon. It then passes the EditText, kind, mode and
 * callback to the OK listener. iconName and mImageView_PreIcon are shared state, and the icon
 * listeners and the OK listener are given this instance. The sub-kind and item dialogs use one
 * layout and differ only in title and listeners.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.DialogHelper;
import app.theme.ThemeUtil;

import valneria.helper.database.DBMethod;
import valneria.model.DataBase;
import valneria.model.DataKind;

import java.util.List;

public class KindDialog{

    /**
     * Assigned in showKindDialog just before that dialog is shown.
     */
    public Context context = null;
    public ImageView mImageView_PreIcon = null;
    /**
     * Drawable name of the chosen icon. It is reset per mode in showKindDialog and replaced by
     * kind.Icon when an existing kind is edited.
     */
    public String iconName = "i99";


    /** Click listener for icons of income group */
    public View.OnClickListener i_add_click = new IncomeIconDialog(this);

    /** Click listener for icons of expense group */
    public View.OnClickListener k_add_click = new ExpenseIconDialog(this);



    // ==================== Functional Interfaces ====================

    /**
     * Base type of the callbacks handed to the dialogs.
     */
    public interface DialogCallback {
    }

    /**
     * Callback for the kind, sub-kind and item dialogs.
     */
    public interface ItemListCallback extends DialogCallback {
        void onItemsChanged(List<? extends DataBase> items);
        void onRefresh();
        void onPrepared();
    }

    /**
     * Callback with a completion notification.
     */
    public interface CompleteCallback extends DialogCallback {
        void onDone();
    }

    /**
     * Returns the index of the last element whose ID equals id, so IDs [5, 7, 5] with id 5 give 2.
     * With no match it returns 0, the same as a match at the first position.
     */
    public static int findIndexById(List<? extends DataBase> list, int id) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).ID==id){
                index = i;
            }
        }
        return index;
    }
    /**
     * True for every kind ID except 11.
     */
    public static boolean isNotSpecialKind(int mainKindId) {
        return mainKindId != 11;
    }

    /**
     * 跳到新增種類種類的頁面
     *
     * @param callback callback passed to the dialog buttons
     */
    public void showAddKindDialog(Context context, ItemListCallback callback, DBMethod.EKindMode mode) {
        // A fresh DataKind with editType true means add mode, so the prefill block in
        // showKindDialog is skipped.
        DataKind kind = new DataKind();
        showKindDialog(context, true, kind, callback,mode);
    }

    /**
     * 種類編輯頁面
     *
     * @param callback callback passed to the dialog buttons
     */
    public void showKindDialog(Context context, boolean editType, DataKind kind,
                                DialogCallback callback, DBMethod.EKindMode editMode) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.dialog_kind_edit, null);
        final EditText kindEdit = (EditText) textEntryView.findViewById(R.id.input_kind);
        RelativeLayout vg = (RelativeLayout) textEntryView.findViewById(R.id.icon_group);
        final DBMethod.EKindMode mode = editMode;
        mImageView_PreIcon = (ImageView) textEntryView.findViewById(R.id.preIcon_kind);
        ThemeUtil.applyEditTextTheme(kindEdit);
        // Only expense and income set a default. Any other mode keeps the previous iconName and
        // leaves the icon group without a click listener.
        switch(mode){
            case expense:
                iconName = "k99";
                vg.setOnClickListener(k_add_click);
                mImageView_PreIcon.setImageResource(R.drawable.k99);
                break;

            case income:
                iconName = "i99";
                vg.setOnClickListener(i_add_click);
                mImageView_PreIcon.setImageResource(R.drawable.i99);
                break;
        }
        // edit mode

        if(!editType){
            kindEdit.setText(kind.Title);
            iconName = kind.Icon;
            if(editMode == DBMethod.EKindMode.expense){
                 mImageView_PreIcon.setImageResource(main.getDrawableIdOrFallback(context, kind.Icon, R.drawable.k99));
            }else{
                mImageView_PreIcon.setImageResource(main.getDrawableIdOrFallback(context, kind.Icon, R.drawable.i99));
            }

        }
        // Stored before the dialog shows so that listeners holding this instance can reach the
        // context.
        this.context = context;
        // The OK listener gets mode and editType so it can tell adding from editing; the title is
        // in_new_kind in both cases.
        new AlertDialog.Builder(context, DialogHelper.getDialogTheme())
                .setTitle(context.getString(R.string.in_new_kind))
                .setView(textEntryView)
                .setPositiveButton("OK", new KindAddClickListener(this, kindEdit, context, callback, kind, mode,editType))
                .setNegativeButton("Cancel", new DialogCallbackListener(this, callback))
                .show();
    }

    /**
     * Add subkind under a parent kind.
     */
    public void showSubKindDialog(Context context, ItemListCallback callback,
                           DBMethod.EKindMode ek, DataKind smain) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.dialog_subkind_edit, null);
        final EditText kindEdit = (EditText)textEntryView.findViewById(R.id.input);
        ThemeUtil.applyEditTextTheme(kindEdit);
        // The cancel button uses DialogDismissListener here, while the kind dialog uses
        // DialogCallbackListener and the item dialog DialogCloseListener.
        new AlertDialog.Builder(context, DialogHelper.getDialogTheme())
                .setTitle(context.getString(R.string.in_new_skind))
                .setView(textEntryView)
                .setPositiveButton("OK", new SubKindAddClickListener(this, kindEdit, context, callback, ek, smain))
                .setNegativeButton("Cancel", new DialogDismissListener(this, callback))
                .show();
    }

    /**
     * Shows the dialog for adding an item.
     */
    public void showItemDialog(Context context, ItemListCallback callback) {
        LayoutInflater factory = LayoutInflater.from(context);
        // Uses the same layout and input field as the sub-kind dialog.
        final View textEntryView = factory.inflate(R.layout.dialog_subkind_edit, null);
        final EditText kindEdit = (EditText)textEntryView.findViewById(R.id.input);
        ThemeUtil.applyEditTextTheme(kindEdit);
        new AlertDialog.Builder(context, DialogHelper.getDialogTheme())
                .setTitle(context.getString(R.string.in_new_item))
                .setView(textEntryView)
                .setPositiveButton("OK", new ItemAddClickListener(this, kindEdit, context, callback))
                .setNegativeButton("Cancel", new DialogCloseListener(this, callback))
                .show();
    }

}
