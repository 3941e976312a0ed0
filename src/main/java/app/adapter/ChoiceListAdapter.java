/*
 * Shows a simple choice list, one icon and one title per row, kept in two parallel lists of equal
 * length. The first constructor gives every title the same icon id. The second builds both lists
 * from data records and uses TitleMoney for accounts. A zero icon id is replaced with the k99
 * drawable when it is first read. getItem returns null, so callers read rows through getTitle and
 * getIconResource.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.valneria.R;

import valneria.model.DataAccount;
import valneria.model.DataBase;

import app.date.PrefsHelper;
import app.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<String> titles = null;
    public List<Integer> icons = null;

    public Context context = null;

	public ChoiceListAdapter(Context con, List<String> ts, int type)
	{
        inflater = LayoutInflater.from(con);
		titles = ts;

        icons = new ArrayList<Integer>();
        // A null title list leaves icons empty, and getCount then reports 0 rows.
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                icons.add(new Integer(type));
            }
        }

        context = con;
	}

    public ChoiceListAdapter(Context context, List<? extends DataBase> bases) {
        titles = new ArrayList<String>();
        icons = new ArrayList<Integer>();

        inflater = LayoutInflater.from(context);
        this.context = context;

        // The first element decides how the whole list is read, so when it is a DataAccount every
        // element must be one. An empty list yields no rows.
        if (bases.size() > 0 && bases.get(0) instanceof DataAccount) {
            for (int i = 0; i < bases.size(); i++) {
                DataAccount acc = (DataAccount) bases.get(i);

                titles.add(acc.TitleMoney);
                icons.add(PrefsHelper.getDrawableId(context, acc.Icon));
            }
        } else {
            for (DataBase base : bases) {
                titles.add(base.Title);
                icons.add(PrefsHelper.getDrawableId(context, base.Icon));
            }
        }
    }

    /**
     * With no icons, k99 is returned for any index. Otherwise a stored id of 0 is replaced by k99
     * in the list itself, so later calls return k99 directly.
     */
    public int getIconResource(int i){

        if (icons.size() == 0) return R.drawable.k99;
        if (icons.get(i) == 0){
            icons.set(i, R.drawable.k99);
        }

        return icons.get(i);
    }

    /**
     * An empty list returns the "add new item" prompt for any index; otherwise the index must be
     * in range.
     */
    public String getTitle(int i){
        if (titles.size() == 0){
            return context.getResources().getString(R.string.plz_add_new_item);
        }
        return titles.get(i);
    }
	
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_choice_list_item, null);

            holder = new ChoiceViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);
            holder.titleView = (TextView) convertView.findViewById(R.id.text);

            ThemeUtil.applyIconsAndText(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }

        // A failure while binding is printed, and the row keeps its recycled content instead of
        // crashing the list.
        try {
            holder.iconView.setImageResource(getIconResource(position));
            holder.titleView.setText(titles.get(position));
        } catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
	}

    class ChoiceViewHolder {
        public ImageView iconView;
        public TextView titleView;
    }
}
