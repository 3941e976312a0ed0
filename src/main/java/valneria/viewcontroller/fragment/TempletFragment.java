/*
 * Lists saved template cycles in a ListView backed by CycleListAdapter, with an Edit button that
 * toggles drag-sorting and an Add button that opens ExpenseManagerActivity in template recording
 * mode. onCreateView binds the views, installs the adapter and the click, long-click and drag
 * listeners, then applies theme colours; onDestroyView unbinds, which nulls the view fields. A
 * long press shows an edit/delete dialog whose choice is handled by handleItemAction. editMode is
 * the shared state: toggleEditMode flips it and pushes it to the list's drag switch and the
 * adapter, and setupAdapter reapplies it.
 */
package valneria.viewcontroller.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.enums.ERecordMode;
import valneria.model.DataCycle;
import valneria.utils.ThemeLib;
import valneria.view.DragNDropListView;
import valneria.viewcontroller.ExpenseManagerActivity;

import app.adapter.CycleListAdapter;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.calculator.ListItemListener;
import app.calculator.ValueChangeListener;
import app.ui.listeners.TempletItemClickListener;
import app.ui.listeners.TempletItemLongClickListener;
import app.ui.listeners.TempletDeleteConfirmListener;
import app.ui.listeners.TempletDialogCancelListener;
import app.ui.listeners.TempletDragSortListener;
import app.ui.listeners.TempletDragListener;
import app.ui.listeners.ExpenseInputFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class TempletFragment extends ExpenseInputFragment {

	/**
	 * These view fields are set by TempletFragment_ViewBinding and set back to null when its unbind()
	 * runs, so code that can run after that must check for null, as resetPhotoState does for
	 * mTextHint.
	 */
	public ListView mListView;
	public Button mBtnEdit;
	public RelativeLayout mBottom;
	public RelativeLayout mBgTransview;
	public Button mBtnAdd;
	public TextView mTextHint;

	/**
	 * Set only in onCreateView, so onDestroyView depends on onCreateView having run first.
	 */
	public Unbinder unbinder;

	/**
	 * Null until onCreateView, toggleEditMode or setupAdapter creates it; resetPhotoState does
	 * nothing while it is null.
	 */
	public CycleListAdapter adapter = null;
	/**
	 * Only toggleEditMode changes this, between Normal and Edit; dragging is enabled whenever it
	 * is not Normal.
	 */
	public EEditMode editMode = EEditMode.Normal;

	/**
	 * Created with the fragment before any view exists, and attached to the list in onCreateView.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new TempletItemClickListener(this);
	public AdapterView.OnItemLongClickListener itemLongClickListener = new TempletItemLongClickListener(this);
	public ValueChangeListener dropListener = new TempletDragSortListener(this);

	public ListItemListener dragListener = new TempletDragListener(this);

	/**
	 * param1 is ignored, so both overloads return a new fragment with no arguments.
	 */
	public static ExpenseInputFragment newInstance(String param1) {
		return new TempletFragment();
	}

	public static ExpenseInputFragment newInstance() {
		return newInstance(null);
	}

	/**
	 * These static helpers take a fragment and forward to its adapter, edit mode or actions, for
	 * code outside this class.
	 */
	public static CycleListAdapter getAdapter(TempletFragment fragment) {
		return fragment.adapter;
	}

	public static EEditMode getEditMode(TempletFragment fragment) {
		return fragment.editMode;
	}

	public static void callSendCycle(TempletFragment fragment, DataCycle cycle) {
		fragment.sendCycle(cycle);
	}

	public static void callShowItemMenu(TempletFragment fragment, int itemId) {
		fragment.showItemMenu(itemId);
	}

	public static void callHandleItemAction(TempletFragment fragment, int which, int selecteditem) {
		fragment.handleItemAction(which, selecteditem);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbind nulls the view fields and the button listeners; a second call throws
		// IllegalStateException.
		unbinder.unbind();
	}

	public TempletFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/***
	 * 長按功能對話盒
	 * **/
	public final void showItemMenu(int itemId) {
		// Entry order sets the indexes: 0 is edit and 1 is delete, the values handleItemAction
		// tests as which.
		List<String> items = new ArrayList<>();
		items.add(getResources().getString(R.string.btn_edit));
		items.add(getResources().getString(R.string.btn_delete));
		CharSequence[] Textitems = (items.toArray(new String[items.size()]));

		AlertDialog.Builder oDialog = new AlertDialog.Builder(getActivity(),
				DialogHelper.getDialogTheme());
		// Index 0 (edit) starts selected.
		oDialog.setSingleChoiceItems(Textitems, 0, new TempletDeleteConfirmListener(this, itemId));
		oDialog.setTitle(getResources().getString(R.string.main_menu3_title));
		oDialog.setNegativeButton("Cancel", new TempletDialogCancelListener(this));
		oDialog.create().show();
	}

	/**
	 * Reloads cycles into the adapter and refreshes the list. The hint shows only when the list is
	 * empty. mTextHint is null-checked because this can run after unbind.
	 */
	@Override public void resetPhotoState()	{
		if(adapter != null){
			adapter.reloadCycles();
			adapter.notifyDataSetChanged();
			if (mTextHint != null) {
				if (adapter.getCount() > 0)
					mTextHint.setVisibility(View.GONE);
				else
					mTextHint.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Vibrates on every click; ids other than the edit and add buttons do nothing more.
	 */
	public void onViewClicked(View view) {

		main.vibrate2(getActivity());

		int id = view.getId();
		if (id == R.id.btn_edit) {
			toggleEditMode();
		} else if (id == R.id.btn_add) {
			startAddTemplet();
		}
	}

	/**
	 * Takes the bottom bar background and both button text colours from ThemeLib, so the views
	 * must be bound first.
	 */
	public final void applyTheme() {
		ThemeLib themeLib = new ThemeLib(getActivity());
		mBottom.setBackgroundResource(themeLib.getModeResource(ThemeLib.EBgMode.BottomBtnBG));

		mBtnEdit.setTextColor(ContextCompat.getColor(getActivity(), themeLib.getModeResource(ThemeLib.EBgMode.BtnTextColor)));
		mBtnAdd.setTextColor(ContextCompat.getColor(getActivity(), themeLib.getModeResource(ThemeLib.EBgMode.BtnTextColor)));
	}

	/**
	 * Uses request code 1002 for adding, while editing in handleItemAction uses 1001.
	 */
	public final void startAddTemplet() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ExpenseManagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("kind", "1001");
		bundle.putInt("modeType", 1);
		bundle.putInt("Mode_Recording", ERecordMode.Templet.getValue());
		intent.putExtras(bundle);
		startActivityForResult(intent, 1002);
	}

	/**
	 * For example, in Normal the mode becomes Edit, the button reads done and dragging is enabled.
	 * Any other mode falls to default and stays unchanged.
	 */
	public final void toggleEditMode() {
		switch (editMode) {
		case Normal:
			editMode = EEditMode.Edit;
			mBtnEdit.setText(getString(R.string.btn_edit_done));
			break;
		case Edit:
			editMode = EEditMode.Normal;
			mBtnEdit.setText(getString(R.string.btn_edit));
			break;
		default:
			break;
		}

		// The instanceof check lets a plain ListView layout work without drag support.
		if (mListView instanceof DragNDropListView) {
			((DragNDropListView) mListView).setDragEnable(editMode != EEditMode.Normal);
		}

		if (adapter == null) {
			adapter = new CycleListAdapter(getActivity());
		}
		adapter.setEditMode(editMode);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reuses an existing adapter by reloading its cycles instead of replacing it. It reapplies the
	 * edit mode, then calls updateOrders after attaching the adapter.
	 */
	public void setupAdapter() {
		if (adapter == null) {
			adapter = new CycleListAdapter(getActivity());
		} else {
			adapter.reloadCycles();
		}

		adapter.setEditMode(editMode);
		adapter.notifyDataSetChanged();

		mListView.setAdapter(adapter);
		adapter.updateOrders();
	}


	/**
	 * which 0 opens the cycle at position selecteditem for editing, passing its ID as a string and
	 * its Type. which 1 deletes that position and shows a toast. Any other value only vibrates.
	 */
	public final void handleItemAction(int which, int selecteditem) {

		main.vibrate2(getActivity());

		if (which == 0) {
			DataCycle dc = (DataCycle) adapter.getItem(selecteditem);
			Intent intent = new Intent();
			intent.setClass(getActivity(), ExpenseManagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("mode", "1");
			bundle.putString("modeid", "" + dc.ID);
			bundle.putInt("modeType", dc.Type);
			bundle.putInt("Mode_Recording", ERecordMode.Templet.getValue());

			intent.putExtras(bundle);
			startActivityForResult(intent, 1001);
		}
		if (which == 1) {
			adapter.deleteCycle(selecteditem);
			PrefsHelper.showToast(getActivity(), getString(R.string.templet_delete));
		}
	}

	/**
	 * Acts only when the host activity is an ExpenseManagerActivity; any other host does nothing.
	 */
	public final void sendCycle(DataCycle cycle) {
		Activity activity = getActivity();
		if (activity instanceof ExpenseManagerActivity) {
			((ExpenseManagerActivity) activity).openCycleRecord(cycle);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View layView = inflater.inflate(R.layout.fragment_templet, null);
		// Fills the view fields, so it must come before any use of mListView below.
		unbinder = ButterKnife.bind(this, layView);

		// Each new view gets a fresh adapter, replacing any adapter from an earlier view.
		adapter = new CycleListAdapter(getActivity());
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(itemClickListener);
		mListView.setOnItemLongClickListener(itemLongClickListener);

		if (mListView instanceof DragNDropListView) {
			((DragNDropListView) mListView).setDropListener(dropListener);
			((DragNDropListView) mListView).setDragListener(dragListener);
			((DragNDropListView) mListView).setDragEnable(editMode != EEditMode.Normal);
		}

		// This only shows the hint; hiding it when items appear is left to resetPhotoState.
		if (adapter.getCount() <= 0) {
			mTextHint.setVisibility(View.VISIBLE);
		}

		applyTheme();
		return layView;
	}

}
