/*
 * Extends a list view with a header row that runs a pull-to-refresh gesture through four states
 * kept in state: tap, pull, release and refreshing. initView builds the header and the arrow
 * animations and measures the header height. setSelection(1) after attach and after each adapter
 * change scrolls past the header so it starts hidden. While the user drags, onScroll switches
 * between pull and release labels by header position, and onTouchEvent stretches the header
 * padding; on lift it either starts a refresh or hides the header again. A refresh ends only when
 * a caller invokes resetHeader, since no other path leaves the refreshing state.
 */
package valneria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.valneria.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * State codes stored in state; REFRESHING blocks every gesture and the header tap until
     * resetHeader sets TAP_TO_REFRESH again.
     */
    private static final int TAP_TO_REFRESH = 1;
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    public OnRefreshListener refreshListener;
    public RelativeLayout header;
    public AbsListView.OnScrollListener scrollListener;
    public LayoutInflater inflater;
    public ImageView arrowImage;
    public ProgressBar progressBar;
    public TextView headerText;
    public TextView lastUpdatedText;
    /**
     * Top padding from the inflated layout, restored whenever the header stops being stretched.
     */
    public int headerPaddingTop;
    /**
     * Raw y of the last ACTION_DOWN, the origin for padding computed from historical move points.
     */
    public int touchStartY;
    /**
     * Natural header height measured once in initView, used as the threshold for the release
     * state.
     */
    public int headerHeight;
    public int state;
    /**
     * Last value passed to onScrollStateChanged; onScroll reads it to tell finger drags from
     * flings.
     */
    public int scrollState;
    public RotateAnimation flipAnimation;
    public RotateAnimation reverseFlipAnimation;
    /**
     * Set when a fling reaches the header so later fling scroll callbacks keep snapping to item 1;
     * cleared on idle or on any touch event.
     */
    public boolean forceTop = false;

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // setup pull animation
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        // Both animations rotate about the arrow's centre over 250 ms and keep their end angle, so
        // the arrow stays flipped until the opposite animation or clearAnimation runs.
        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this list as parent but not attached, so layout params resolve for the
        // list; addHeaderView then attaches it as position 0.
        header = (RelativeLayout) inflater.inflate(R.layout.view_pull_to_refresh_header, this, false);
        headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        lastUpdatedText = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);

        arrowImage.setMinimumHeight(50);
        header.setOnClickListener(new HeaderClickListener());
        headerPaddingTop = header.getPaddingTop();
        state = TAP_TO_REFRESH;

        addHeaderView(header);
        // Calls the superclass setter because the override below only stores the listener; this
        // view receives scroll events and forwards them itself.
        super.setOnScrollListener(this);

        // Measured before any layout pass so headerHeight is available at once.
        measureView(header);
        headerHeight = header.getMeasuredHeight();
    }

    /**
     * Restores the original top padding, swaps the arrow for the progress bar and enters
     * REFRESHING; the header click and the release-on-lift path both call it before
     * dispatchRefresh.
     */
    public void showRefreshing() {
        applyHeaderPadding();
        arrowImage.setVisibility(GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        state = REFRESHING;
    }

    public final void applyHeaderPadding() {
        header.setPadding(header.getPaddingLeft(), headerPaddingTop, header.getPaddingRight(), header.getPaddingBottom());
    }

    /**
     * Replays every batched pointer point of a move event; padding changes only in
     * RELEASE_TO_REFRESH.
     */
    public final void applyHistoricalMove(MotionEvent ev) {
        int h = ev.getHistorySize();
        for (int i = 0; i < h; i++) {
            if (state == RELEASE_TO_REFRESH) {
                if (isVerticalFadingEdgeEnabled()) {
                    setVerticalScrollBarEnabled(false);
                }
                int historicalY = (int) (ev.getHistoricalY(i));
                // Drag distance minus header height, damped by 1.7: start 100, point 300, header
                // 60 gives (300 - 100 - 60) / 1.7 = 82.35, truncated to 82; short drags give
                // negative padding that pulls the header up.
                int topPadding = (int) ((historicalY - touchStartY - headerHeight) / 1.7);
                header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(), header.getPaddingBottom());
            }
        }
    }

    public final void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width spec comes from a zero, unspecified parent spec; height is exact when the layout
        // gives a positive height, otherwise unspecified so the header reports its natural height.
        int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0)
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        else
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Position 0 is the header, so selecting 1 starts the list with the header scrolled out of
        // sight.
        setSelection(1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Finger drags update the header labels; flings that reach the top snap back to item 1 so
        // momentum alone does not reveal the header.
        if ((scrollState == SCROLL_STATE_TOUCH_SCROLL)
                && (state != REFRESHING)) {

            if (firstVisibleItem == 0) {
                arrowImage.setVisibility(VISIBLE);
                // Release is reached when the header bottom clears its height plus 20 pixels
                // (header 60: bottom at 80) or its top reaches the list top; the state checks make
                // each label change and arrow animation run once per transition.
                if (((header.getBottom() >= headerHeight + 20) || (header.getTop() >= 0))
                        && (state != RELEASE_TO_REFRESH)) {
                    headerText.setText(R.string.pull_to_refresh_release_label);
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipAnimation);
                    state = RELEASE_TO_REFRESH;
                } else if ((header.getBottom() < headerHeight + 20)
                        && (state != PULL_TO_REFRESH)) {
                    headerText.setText(R.string.pull_to_refresh_pull_label);
                    // Coming from TAP_TO_REFRESH the arrow was never flipped, so the reverse
                    // animation is skipped.
                    if ((state != TAP_TO_REFRESH)) {
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(reverseFlipAnimation);
                    }
                    state = PULL_TO_REFRESH;
                }
            } else {
                // Scrolling the header out of view during a drag cancels the pull in progress.
                arrowImage.setVisibility(GONE);
                resetHeader();
            }
        } else if ((scrollState == SCROLL_STATE_FLING)
                && (firstVisibleItem == 0)
                && (state != REFRESHING)) {
            setSelection(1);
            forceTop = true;
        } else if (forceTop
                && (scrollState == SCROLL_STATE_FLING)) {
            setSelection(1);
        }

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored before forwarding so the next onScroll sees the current scroll phase.
        this.scrollState = scrollState;

        if (this.scrollState == SCROLL_STATE_IDLE) {
            forceTop = false;
        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Hides the header again after each adapter change, as onAttachedToWindow does on first
        // attach.
        setSelection(1);
    }

    public final void resetHeader() {
        // No-op when already in TAP_TO_REFRESH; otherwise restores padding, label and arrow image
        // and hides arrow and progress bar. It is the only method that leaves REFRESHING, so
        // callers use it to finish a refresh.
        if (state != TAP_TO_REFRESH) {
            state = TAP_TO_REFRESH;
            applyHeaderPadding();
            headerText.setText(R.string.pull_to_refresh_tap_label);
            arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int y = (int) ev.getY();
        // Any touch cancels the fling snapping armed in onScroll.
        forceTop = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!isVerticalScrollBarEnabled()) {
                    setVerticalScrollBarEnabled(true);
                }
                // On lift the thresholds use the plain header height, without the 20-pixel margin
                // used while dragging.
                if ((getFirstVisiblePosition() == 0) && (state != REFRESHING)) {
                    if (((header.getBottom() >= headerHeight)
                            || (header.getTop() >= 0))
                            && (state == RELEASE_TO_REFRESH)) {
                        // A lift while in RELEASE_TO_REFRESH starts the refresh and notifies the
                        // listener.
                        state = REFRESHING;
                        showRefreshing();
                        dispatchRefresh();
                    } else if ((header.getBottom() >= headerHeight)
                            && (header.getTop() > 0)) {
                        // NOOP
                    } else {
                        // Any other lift with the header partly shown resets it and scrolls it
                        // away; a header fully shown below the top outside the release state is
                        // left as it is.
                        resetHeader();
                        setSelection(1);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                applyHistoricalMove(ev);
                break;
        }
        // Every event still reaches ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * Null hides the last-updated line; any other text shows it.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stored; the registered scroll listener stays this view, which forwards each
        // callback to l.
        scrollListener = l;
    }

    public void dispatchRefresh() {
        Log.d("PullToRefreshListView","onRefresh");
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public interface OnRefreshListener {

        void onRefresh();
    }

    private class HeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the header starts a refresh directly unless one is already running.
            if (state != REFRESHING) {
                showRefreshing();
                dispatchRefresh();
            }
        }
    }
}
