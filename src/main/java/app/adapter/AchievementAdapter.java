/*
 * Shows achievement entries in a RecyclerView, each with a title, a message, a progress bar with
 * text, a points badge and an icon loaded by Glide. An entry counts as complete when its used
 * count equals its positive target, and that state picks the badge style, the icon URL and the
 * placeholder. onCreateViewHolder copies the adapter's current click listener into each new
 * holder. Each holder forwards clicks on its check button, together with the adapter position, to
 * that listener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.valneria.R;

import app.callback.ViewEventListener;
import app.date.PrefsHelper;
import app.model.response.AppEntry;
import app.theme.ThemeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder> {
    public Context context;
    public ViewEventListener clickListener;
    public List<AppEntry> items;

    public AchievementAdapter(Context context, List<AppEntry> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_achievement, parent, false);
        AchievementViewHolder holder = new AchievementViewHolder(view);
        // The listener is copied at creation time, so holders made before setClickListener keep a
        // null listener and ignore clicks.
        holder.setListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementViewHolder holder, int position) {

        // A position with no backing entry collapses the row instead of binding it.
        if (items != null && position < items.size()) {
            holder.rootLayout.setVisibility(View.VISIBLE);
        } else {
            holder.rootLayout.setVisibility(View.GONE);
            return;
        }

        AppEntry entry = items.get(position);

        // A null entry clears only the texts; the icon, the progress bar and the badge keep
        // whatever the recycled holder showed last.
        if (entry == null) {
            holder.titleView.setText("");
            holder.messageView.setText("");
            holder.pointText.setText("");
            holder.progressText.setText("");
            return;
        }

        // A missing target defaults to 1 and a missing used count to 0. Values that are present
        // must parse as integers.
        int personTimes = Integer.parseInt(entry.getPersonUseTimes() == null ? "1" : entry.getPersonUseTimes());
        int usedTimes = Integer.parseInt(entry.getUsedTimes() == null ? "0" : entry.getUsedTimes());
        // Completion needs an exact match: 3 of 3 counts, but 4 of 3 and 0 of 0 do not.
        boolean achieved = personTimes == usedTimes && personTimes > 0;
        String times_unit = entry.getUnit();
        StringBuffer buffer = new StringBuffer();

        holder.titleView.setText(entry.getTitle());
        holder.messageView.setText(entry.getCommit());
        // For example, used 2, target 5 and unit "d" give "2d/5d".
        holder.progressText.setText(buffer.append(usedTimes).append(times_unit).append("/").append(personTimes).append(times_unit));
        holder.progressBar.setMax(personTimes);
        holder.pointText.setText(entry.getPoint());

        ThemeUtil.applyTextTagColor(holder.titleView);
        ThemeUtil.applyTextTagColor(holder.messageView);

        // Both branches cast the context to an Activity for text scaling, so this adapter must be
        // built with an Activity.
        if (achieved) {
            holder.checkButton.setBackgroundResource(R.drawable.rounded_border_button_achievement);
            holder.pointText.setTextColor(Color.parseColor("#ffffff"));
            holder.signView.setImageResource(R.drawable.achievement_checked);
            // Completed entries replace the point value with a fixed completion label in a smaller
            // text size than the open state.
            holder.pointText.setText("完成");
            holder.pointText.setTextSize(PrefsHelper.getScaledTextSize((Activity) context, 5));
        } else {
            holder.checkButton.setBackgroundResource(R.drawable.rounded_border_button_achievement_undo);
            holder.pointText.setTextColor(ContextCompat.getColor(context, R.color.colorLightBlue));
            holder.signView.setImageResource(R.drawable.achievement_plus);
            holder.pointText.setTextSize(PrefsHelper.getScaledTextSize((Activity) context, 7));
        }

        // The light image is used for completed entries and the dark one otherwise. The chosen URL
        // must not be null, because isEmpty is called on it.
        String url = achieved ? entry.getImgLight() : entry.getImgDark();
        int placeholder = achieved ? R.drawable.achievement_icon_bg_done : R.drawable.achievement_icon_bg_undo;

        if (!url.isEmpty()) {
            RequestBuilder<Drawable> request = Glide
                    .with(context)
                    .load(PrefsHelper.toFullUrl(url));

            // The same drawable serves as placeholder and error image, so a failed load looks the
            // same as a load that has not finished.
            request.placeholder(placeholder);
            request.error(placeholder);
            request.into(holder.iconView);

        } else {
            holder.iconView.setImageResource(placeholder);
        }

        // The maximum was set earlier in this method, so the progress is measured against this
        // entry's target and not a recycled one.
        holder.progressBar.setProgress(usedTimes);
        holder.progressBar.postInvalidate();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AchievementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootLayout;
        public ImageView iconView;
        public TextView titleView;
        public TextView messageView;
        public ProgressBar progressBar;
        public TextView progressText;
        public RelativeLayout checkButton;
        public ImageView signView;
        public TextView pointText;

        public ViewEventListener listener;

        public AchievementViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            messageView = itemView.findViewById(R.id.tv_msg);
            progressBar = itemView.findViewById(R.id.progressbar);
            progressText = itemView.findViewById(R.id.tv_progress);
            checkButton = itemView.findViewById(R.id.btn_check);
            signView = itemView.findViewById(R.id.iv_sign);
            pointText = itemView.findViewById(R.id.tv_point);

            checkButton.setOnClickListener(this);
        }

        public void setListener(ViewEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view and the adapter position. Without a listener the click is
            // ignored.
            if (listener != null) listener.onEvent(v, getAdapterPosition());
        }
    }


    /**
     * Affects only holders created after this call, because each holder keeps its own copy.
     */
    public void setClickListener(ViewEventListener listener) {
        this.clickListener = listener;
    }
}
