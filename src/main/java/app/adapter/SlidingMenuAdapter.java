/*
 * Builds and shows a side menu as one flat list of DataExpandModel entries: top-level rows with
 * count 1, and database sub-rows with count 2 that follow their parent. Expanding works by
 * rebuilding the whole list: buildMenu(5) adds the sub-rows after entry 5 and marks it expanded,
 * and other levels leave them out. Which rows appear depends on the LocaleCheck feature and locale
 * checks and on showMagazine. getView picks one of two row layouts by count and wires expandable
 * rows to ExpandClickListener, which rebuilds the list and refreshes it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.valneria.R;

import valneria.helper.badge.NewBadgeManager;
import valneria.model.DataExpandModel;

import app.dialogs.LocaleCheck;
import app.theme.ThemeUtil;

import view.dissolve.BadgeView;
import view.dissolve.Badge;

import java.util.ArrayList;

public class SlidingMenuAdapter extends BaseAdapter {

	/**
	 * Alpha given to titles and icons once, when a row is first inflated.
	 */
	public final float disabledAlpha = 0.8f;

	public LayoutInflater inflater;

	public ArrayList<DataExpandModel> items;
	public Context context;

	/**
	 * Adds the magazine row only when the feature check also passes. Change it through
	 * setShowMagazine so the menu is rebuilt.
	 */
	public boolean showMagazine = false;

	public SlidingMenuAdapter(Context context) {
		items = new ArrayList<DataExpandModel>();
		this.context = null;
		inflater = LayoutInflater.from(context);
		this.context = context;
		// context must be set before buildMenu, which reads strings from it. Traditional Chinese
		// starts with the database group collapsed, and other locales start expanded.
		if( LocaleCheck.isTraditionalChinese() ){
			buildMenu(0);
		}else{
			buildMenu(5);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		MenuViewHolder holder = null;
		if( view == null ){
			view = inflater.inflate(R.layout.adapter_home_slidingmenu, null);
			holder = new MenuViewHolder();
			holder.group1Layout = (LinearLayout) view.findViewById(R.id.group1);
			holder.group2Layout = (LinearLayout) view.findViewById(R.id.group2);
			holder.titleView = (TextView) view.findViewById(butterknife.R.id.title);
			holder.iconView = (ImageView) view.findViewById(butterknife.R.id.icon);
			holder.subTitleView = (TextView) view.findViewById(R.id.subTitle);
			holder.subIconView = (ImageView) view.findViewById(R.id.subIcon);
			holder.expandIconView = (ImageView) view.findViewById(R.id.icon_expand);
			holder.badgeAnchor = view.findViewById(R.id.badge_view);
			holder.badge = new BadgeView(context).attachTo(holder.badgeAnchor);
			holder.badge.setGravity(Gravity.END | Gravity.TOP);
			holder.titleView.setAlpha(disabledAlpha);
			holder.iconView.setAlpha(disabledAlpha);
			holder.subTitleView.setAlpha(disabledAlpha);
			holder.subIconView.setAlpha(disabledAlpha);
			view.setTag(holder);
		}else{
			holder = (MenuViewHolder) view.getTag();
		}

		ThemeUtil.applyTextTagColor(holder.titleView);
		ThemeUtil.applyTextTagColor(holder.subTitleView);
		DataExpandModel entity = items.get(i);
		// Recycled rows keep their last badge, so rows other than 2 and 3 reset it to zero; those
		// two may get a count below.
		if (entity.expandId != 2 && entity.expandId != 3) holder.badge.setBadgeCount(0);
		// count 1 is a top-level row and 2 a sub-row; each shows its own layout group and hides
		// the other, and level holds the drawable id.
		if (entity.count == 1) {
			holder.group1Layout.setVisibility(View.VISIBLE);
			holder.group2Layout.setVisibility(View.GONE);
			holder.titleView.setText(items.get(i).label);
			holder.iconView.setImageResource(items.get(i).level);
			ThemeUtil.tintImage(holder.iconView);

			// Only enabled rows get a click listener, with their index in the tag. Other rows have
			// tag and listener cleared, since the view may have been recycled.
			if (entity.enabled) {
				holder.expandIconView.setVisibility(View.VISIBLE);
				if (!entity.expanded) {
					holder.expandIconView.setImageResource(R.drawable.icon_down);
					ThemeUtil.tintImage(holder.expandIconView);
				} else {
					holder.expandIconView.setImageResource(R.drawable.icon_up);
					ThemeUtil.tintImage(holder.expandIconView);
				}
				holder.group1Layout.setTag(i);
				holder.group1Layout.setOnClickListener(new ExpandClickListener());
			} else {
				holder.expandIconView.setVisibility(View.GONE);
				holder.group1Layout.setTag(null);
				holder.group1Layout.setOnClickListener(null);
				holder.group1Layout.setClickable(false);
			}

			// The first row always shows the hot icon, replacing the expand arrow set above.
			if( i==0 ){
				holder.expandIconView.setVisibility(View.VISIBLE);
				holder.expandIconView.setImageResource(R.drawable.icon_hot);
			}else{
				if( LocaleCheck.isFeatureEnabled() ){
					if( LocaleCheck.isTraditionalChinese() ){
						if( items.get(i).expandId==2 || items.get(i).expandId==3 ){
							holder.expandIconView.setVisibility(View.VISIBLE);
							holder.expandIconView.setImageResource(R.drawable.icon_new);
						}
						if( items.get(i).expandId==2 ){//gift shop
							holder.badge.setBadgeCount(NewBadgeManager.getBadgeCount(context, NewBadgeManager.NewBadgeMode.Market));
						}
						if( items.get(i).expandId==3 ){//achievement
							holder.badge.setBadgeCount(NewBadgeManager.getBadgeCount(context, NewBadgeManager.NewBadgeMode.Achievement));
						}
					}
				}
				if( showMagazine && entity.action==DataExpandModel.EAction.MAGAZINE ){

				}else if( entity.action==DataExpandModel.EAction.MAGAZINE || entity.action==DataExpandModel.EAction.COUPON ){

				}
				// Recycled views get their background reset to transparent each time.
				holder.group1Layout.setBackgroundColor(Color.TRANSPARENT);
			}
		}else if (entity.count == 2) {
			holder.group1Layout.setVisibility(View.GONE);
			holder.group2Layout.setVisibility(View.VISIBLE);
			holder.subTitleView.setText(items.get(i).label);
			holder.subIconView.setImageResource(items.get(i).level);
			ThemeUtil.tintImage(holder.subIconView);
		}

		return view;
	}

	/**
	 * Rebuilds items from scratch, and level 5 is the only value that expands the database group.
	 * E.g. with the feature check off in another locale, level 5 gives rows 4, 5 and 51 to 55,
	 * seven in all, while level 0 gives two.
	 */
	public final void buildMenu(int level) {
		items.clear();
		if( LocaleCheck.isFeatureEnabled() ){
			addItem(1, context.getString(R.string.menu_pay_center), R.drawable.icon_menu_paycenter, false, DataExpandModel.EAction.Pay);
			if( LocaleCheck.isTraditionalChinese() ){
				addItem(2, "點數商城", R.drawable.icon_menu_store, false, DataExpandModel.EAction.Store);
				addItem(3, "成就系統", R.drawable.icon_menu_achivement, false, DataExpandModel.EAction.Achievement);
			}
		}
		addItem(4, context.getString(R.string.menu_cyclepay_remind), R.drawable.icon_menu_cyclepay, false, DataExpandModel.EAction.CyclePay);
		addItem(5, context.getString(R.string.menu_database), R.drawable.icon_menu_data, true, DataExpandModel.EAction.DatabaseMneu);
		if( level==5 ){
			// The database entry was just added, so it is the last item.
			DataExpandModel entity = items.get(items.size() - 1);
			entity.expanded = true;
			addSubItem(51, context.getString(R.string.main_menu4_7), R.drawable.icon_cloud, entity.expandId, DataExpandModel.EAction.CWCloud);
			addSubItem(52, context.getString(R.string.main_menu4_5), R.drawable.icon_menu_data, entity.expandId, DataExpandModel.EAction.BackupDB);
			addSubItem(53, context.getString(R.string.main_menu4_6), R.drawable.icon_menu_data, entity.expandId, DataExpandModel.EAction.RestoreDB);
			addSubItem(54, context.getString(R.string.main_menu4_3), R.drawable.icon_file, entity.expandId, DataExpandModel.EAction.ExportExcel);
			addSubItem(55, context.getString(R.string.main_menu4_4), R.drawable.icon_file, entity.expandId, DataExpandModel.EAction.ExportCSV);
		}

		if( LocaleCheck.isFeatureEnabled() && showMagazine ){
			addItem(6, context.getString(R.string.main_menu_magzine), R.drawable.icon_menu_magazine, false, DataExpandModel.EAction.MAGAZINE);
		}

		if( LocaleCheck.isTraditionalChinese() ){
			addItem(7, context.getString(R.string.main_menu_coupon), R.drawable.icon_menu_coupon, false, DataExpandModel.EAction.COUPON);
			addItem(8, "加入Line", R.drawable.icon_menu_line, false, DataExpandModel.EAction.LineJoin);
			addItem(9, "常見問題", R.drawable.icon_menu_qa, false, DataExpandModel.EAction.FAQ);
		}
	}

	/**
	 * Rebuilds with the locale's default expansion, dropping the current expand state; it does not
	 * call notifyDataSetChanged.
	 */
	public void setShowMagazine(boolean show) {
		showMagazine = show;
		if( LocaleCheck.isTraditionalChinese() ){
			buildMenu(0);
		}else{
			buildMenu(5);
		}
	}

	/**
	 * Adds a collapsed top-level row with count 1. Only isExpanded true sets enabled, which makes
	 * the row clickable in getView.
	 */
	public final DataExpandModel addItem(int expandId, String title,  int level, boolean isExpanded, DataExpandModel.EAction action) {
		DataExpandModel infoEntity = new DataExpandModel();
		infoEntity.expandId = expandId;
		infoEntity.label = title;
		infoEntity.level = level;
		infoEntity.expanded = false;
		infoEntity.count = 1;
		if (isExpanded) {
			infoEntity.enabled = true;
		}
		infoEntity.action = action;
		items.add(infoEntity);

		return infoEntity;
	}

	/**
	 * Adds a sub-row with count 2 and enabled false; position stores the parent's expandId, e.g.
	 * 5.
	 */
	public final DataExpandModel addSubItem(int expandId, String title, int level, int position, DataExpandModel.EAction action) {
		DataExpandModel infoEntity = new DataExpandModel();
		infoEntity.expandId = expandId;
		infoEntity.label = title;
		infoEntity.level = level;
		infoEntity.position = position;
		infoEntity.count = 2;
		infoEntity.enabled = false;
		items.add(infoEntity);
		infoEntity.action = action;
		return infoEntity;
	}

	/**
	 * Views of one menu row, kept in its tag for reuse.
	 */
	private class MenuViewHolder {
		public LinearLayout group1Layout;
		public LinearLayout group2Layout;
		public TextView titleView;
		public ImageView iconView;
		public TextView subTitleView;
		public ImageView subIconView;
		public ImageView expandIconView;
		public Badge badge;
		public View badgeAnchor;

	}

	private class ExpandClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The tag is the row index set in getView, which only enabled rows carry.
			int position = (Integer) view.getTag();
			// rebuild the menu with the expandable group collapsed or expanded
			if (items.get(position).expanded) {
				buildMenu(0);
			} else {
				buildMenu(5);
			}
			// The rebuild changes the row count, so the list is told to redraw.
			notifyDataSetChanged();
		}
	}
}
