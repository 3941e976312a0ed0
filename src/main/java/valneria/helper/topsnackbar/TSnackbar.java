/*
 * Shows a message bar inflated from one of two layouts into a parent found by walking up from a
 * given view. make builds it, and show, dismiss and the queue queries all go through the
 * SnackbarManager singleton, keyed by this instance's final managerCallback. attachToParent adds
 * the view, installs a swipe behavior when its layout params are CoordinatorLayout ones, and
 * starts the enter animation either at once or after the next changed layout. dismissWithAnimation
 * either plays the exit animation or calls dispatchDismissEvent directly, which tells the manager,
 * then the Callback, then removes the view.
 */
package valneria.helper.topsnackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.lib.valneria.R;

import app.snackbar.internal.AnimationDismissListener;
import app.snackbar.internal.AnimationEndListener;
import app.snackbar.internal.AnimatorDismissListener;
import app.snackbar.internal.EnterAnimatorListener;
import app.snackbar.internal.Interpolators;
import app.snackbar.internal.ManagerCallback;
import app.snackbar.internal.SnackbarAttachListener;
import app.snackbar.internal.SnackbarLayoutListener;
import app.snackbar.internal.SnackbarManager;
import app.snackbar.internal.SnackbarMessageHandler;
import app.snackbar.internal.SwipeDismissListener;

/**
 * 頂部提示訊息
 */
public final class TSnackbar {
  /**
   * Receives the end of a snackbar's life: dispatchDismissEvent calls onDismissed with the same
   * event code that started the dismissal, after the manager has already been told.
   */
  public static abstract class Callback {
    public abstract void onDismissed(TSnackbar transientBottomBar, int event);

    public abstract void onShown(TSnackbar transientBottomBar);
  }

  /**
   * Chooses which layout the TSnackbar constructor inflates: Toast uses tsnackbar_layout and
   * TopIcon uses tsnackbar_top_layout.
   */
  public enum ShowStyle {
    Toast,
    TopIcon
  }

  /**
   * Root view of both snackbar layouts, relaying window attach, detach and changed-layout events
   * to at most one listener of each kind, which attachToParent installs.
   */
  public static class SnackbarLayout extends LinearLayout {
    public interface OnAttachStateChangeListener {
      //加入 window 後
      void onViewAttachedToWindow(View v);

      //移出 window 後
      void onViewDetachedFromWindow(View v);
    }

    public interface OnLayoutChangeListener {
      void onLayoutChange(View view, int left, int top, int right, int bottom);
    }

    /**
     * Set only in onFinishInflate, which runs after XML inflation, so a SnackbarLayout built
     * directly in code keeps this null.
     */
    public ImageView imageView;
    public OnAttachStateChangeListener attachListener;
    public OnLayoutChangeListener layoutListener;
    public int maxWidth;
    public int minWidth;

    public SnackbarLayout(Context context) {
      this(context, null);
    }

    public SnackbarLayout(Context context, AttributeSet attrs) {
      super(context, attrs);

      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnackbarLayout);
      this.minWidth = a.getDimensionPixelSize(R.styleable.SnackbarLayout_android_maxWidth, -1);
      this.maxWidth = a.getDimensionPixelSize(R.styleable.SnackbarLayout_maxActionInlineWidth, -1);
      if (a.hasValue(R.styleable.SnackbarLayout_elevation)) {
        ViewCompat.setElevation(this, (float) a.getDimensionPixelSize(R.styleable.SnackbarLayout_elevation, 0));
      }
      a.recycle();
      // Clickable so the bar consumes taps itself instead of letting them reach views underneath.
      setClickable(true);
      LayoutInflater.from(context).inflate(R.layout.tsnackbar_top_layout_include, this);

      // A polite live region lets accessibility services announce the bar's content without
      // interrupting speech already in progress.
      ViewCompat.setAccessibilityLiveRegion(this, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    public ImageView getImageView() {
      return imageView;
    }

    //加入 window 後
    @Override
    public void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.attachListener != null) {
        this.attachListener.onViewAttachedToWindow(this);
      }
    }

    //移出 window 後
    @Override
    public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (this.attachListener != null) {
        this.attachListener.onViewDetachedFromWindow(this);
      }
    }

    //取得圖示 view
    @Override
    public void onFinishInflate() {
      super.onFinishInflate();
      this.imageView = (ImageView) findViewById(R.id.snackbar_img);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      // Only real position or size changes are forwarded, so repeated layouts at the same bounds
      // do not notify the listener again.
      if (changed && this.layoutListener != null) {
        //佈局更改後
        this.layoutListener.onLayoutChange(this, l, t, r, b);
      }
    }

    //設定大小
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
      this.attachListener = listener;
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
      this.layoutListener = listener;
    }
  }

  /**
   * Non-static so it can pass the owning TSnackbar's manager callback; pausing on press and
   * resuming on release keeps the bar from timing out while a finger rests on it.
   */
  final class SnackbarSwipeBehavior extends SwipeDismissBehavior<SnackbarLayout> {
    public SnackbarSwipeBehavior() {
    }

    @Override
    public boolean canSwipeDismissView(View child) { //必須在child 上滑動
      return child instanceof SnackbarLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, SnackbarLayout child, MotionEvent event) {
      // Touches outside the bar leave the timeout alone, but every event still falls through to
      // the base behavior below for swipe handling.
      if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
        switch (event.getActionMasked()) {
          case 0:
            // 開始觸碰時, 暫停頂部訊息的計時
            SnackbarManager.getInstance().cancelTimeout(TSnackbar.getManagerCallback(TSnackbar.this));
            break;
          case 1:
          case 3:
            // 觸碰結束時, 恢復頂部訊息的計時
            SnackbarManager.getInstance().resumeTimeout(TSnackbar.getManagerCallback(TSnackbar.this));
            break;
        }
      }
      return super.onInterceptTouchEvent(parent, child, event);
    }
  }

  /**
   * One main-looper Handler shared by all snackbars, so messages handled by SnackbarMessageHandler
   * run on the UI thread.
   */
  public static final Handler handler = new Handler(Looper.getMainLooper(), new SnackbarMessageHandler());
  public Callback callback;
  public final Context context;
  public int duration;


  /**
   * Created once and final, so this same object identifies the snackbar in every SnackbarManager
   * call: show, dismiss, timeout cancel and resume, and the queue queries.
   */
  public final SnackbarManager.SnackbarCallback managerCallback = new ManagerCallback(this);
  public final ViewGroup parent;
  public final SnackbarLayout view;

  /**
   * Inflates without attaching, but against parent so the view gets that parent's layout params
   * type; both layouts must have a SnackbarLayout root or the cast fails, and a null style throws
   * NullPointerException at the switch.
   */
  public TSnackbar(ViewGroup parent, final ShowStyle showStyle) {
    this.parent = parent;
    this.context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(this.context);
    switch (showStyle) {
      case Toast:
        this.view = (SnackbarLayout) inflater.inflate(R.layout.tsnackbar_layout, this.parent, false);
        break;
      case TopIcon:
        this.view = (SnackbarLayout) inflater.inflate(R.layout.tsnackbar_top_layout, this.parent, false);
        break;
      default:
        view = (SnackbarLayout) inflater.inflate(R.layout.tsnackbar_layout, this.parent, false);
        break;
    }

  }

  public static Handler getHandler() {
    return handler;
  }

  /**
   * Walks up from the given view and returns the first CoordinatorLayout, or a FrameLayout with id
   * 16908290; other FrameLayouts are only remembered, and since fallback is overwritten on each
   * one, the outermost wins: a view inside FrameLayout A inside FrameLayout B, with no coordinator
   * and no matching id, yields B. Null input or no match returns null.
   */
  public static ViewGroup findSuitableParent(View view) {
    ViewGroup fallback = null;
    do {

      if (view instanceof CoordinatorLayout) {

        return (ViewGroup) view;
      } else if (view instanceof FrameLayout) {

        if (view.getId() == 16908290) {
          return (ViewGroup) view;
        } else {
          fallback = (ViewGroup) view;
        }
      }
      if (view != null) {
        ViewParent parent = view.getParent();
        view = parent instanceof View ? (View) parent : null;
      }
    } while (view != null);

    return fallback;
  }

  /**
   * On API 15 and up, fades from 0.4 to full alpha while growing to 1.3 scale over 500 ms with
   * EnterAnimatorListener watching; older versions play the top_in view animation for the same 500
   * ms.
   */
  public final void animateIn() {
    if (Build.VERSION.SDK_INT >= 15) {
      ViewCompat.setAlpha(this.view,0.4f);
      ViewPropertyAnimatorCompat Animation =ViewCompat.animate(this.view);
      Animation.alpha(1.0f);
      Animation.scaleX(1.3f);
      Animation.scaleY(1.3f);
      Animation.setInterpolator(Interpolators.decelerateInterpolator);
      Animation.setDuration(500L);
      Animation.setListener(new EnterAnimatorListener(this));
      Animation.start();
      return;
    }
    android.view.animation.Animation anim = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.top_in);
    anim.setInterpolator(Interpolators.customInterpolator);
    anim.setDuration(500);
    anim.setAnimationListener(new AnimationEndListener(this));
    this.view.startAnimation(anim);
  }

  /**
   * The reverse of animateIn: alpha down to 0.4 and scale down to 0.1 over 500 ms (top_out below
   * API 14), with the event code handed to the dismiss listener.
   */
  public final void animateOut(int event) {
    if (Build.VERSION.SDK_INT >= 14) {
      ViewPropertyAnimatorCompat Animation = ViewCompat.animate(this.view);
      Animation.alpha(0.4f);
      Animation.scaleX(0.1f);
      Animation.scaleY(0.1f);
      Animation.setInterpolator(Interpolators.decelerateInterpolator);
      Animation.setDuration(500L);
      Animation.setListener(new AnimatorDismissListener(this, event));
      Animation.start();
      return;
    }
    android.view.animation.Animation anim = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.top_out);
    anim.setInterpolator(Interpolators.customInterpolator);
    anim.setDuration(500);
    anim.setAnimationListener(new AnimationDismissListener(this, event));
    this.view.startAnimation(anim);
  }

  /**
   * Adds the bar to its parent only once, then either starts the entrance animation now if the
   * view is already laid out, or leaves it to SnackbarLayoutListener, which
   * SnackbarLayout.onLayout notifies on the next changed layout.
   */
  public final void attachToParent() {
    if (this.view.getParent() == null) {
      ViewGroup.LayoutParams lp = this.view.getLayoutParams();
      // These params come from inflating against a CoordinatorLayout parent; under a FrameLayout
      // no swipe behavior is installed and the bar cannot be swiped away.
      if (lp instanceof CoordinatorLayout.LayoutParams) {
        SwipeDismissBehavior behavior = new SnackbarSwipeBehavior(); //將 view 加入滑動功能
        behavior.setStartAlphaSwipeDistance(0.1f);
        behavior.setEndAlphaSwipeDistance(0.6f);
        behavior.setSwipeDirection(0);
        behavior.setListener(new SwipeDismissListener(this)); //滑動後的監聽器
        ((CoordinatorLayout.LayoutParams) lp).setBehavior(behavior); // 將滑動功能使用到框架 - 現在 view 會有滑動功能
      }
      this.parent.addView(this.view);
    }
    this.view.setOnAttachStateChangeListener(new SnackbarAttachListener(this));
    if (ViewCompat.isLaidOut(this.view)) {
      animateIn();
    } else {
      this.view.setOnLayoutChangeListener(new SnackbarLayoutListener(this)); //尺寸改變的監聽器
    }
  }

  /**
   * Static pass-throughs taking the snackbar as an argument, giving code outside the class a way
   * to reach its view, callback, animations and dismissal by explicit reference.
   */
  public static void dispatchDismiss(TSnackbar snackbar, int event) {
    snackbar.dispatchDismissEvent(event);
  }

  public static SnackbarLayout getSnackbarLayout(TSnackbar snackbar) {
    return snackbar.view;
  }

  public static Callback getCallback(TSnackbar snackbar) {
    return snackbar.callback;
  }

  public static void animateIn(TSnackbar snackbar) {
    snackbar.animateIn();
  }

  //關閉 view - 訊息表
  public final void dispatchDismissEvent(int event) {
    // The manager is told first, then the Callback, and only then is the view removed, so the
    // callback still sees the view in its parent.
    SnackbarManager.getInstance().onDismissed(this.managerCallback);

    if (this.callback != null) {
      this.callback.onDismissed(this, event);
    }
    // 從聚合它 view 移出 view
    ViewParent parent = this.view.getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(this.view);
    }
  }

  /**
   * Hands dismissal to SnackbarManager with event code 3 instead of calling dismissWithAnimation
   * itself.
   */
  public void dismiss() {
    scheduleTimeout(3);
  }

  public View getView() {
    return this.view;
  }

  public boolean isCurrent() {
    return SnackbarManager.getInstance().isCurrent(this.managerCallback);
  }

  public boolean isQueued() {
    return SnackbarManager.getInstance().isCurrentOrNext(this.managerCallback);
  }

  /**
   * True only while the installed SwipeDismissBehavior reports a nonzero drag state, that is,
   * during a swipe; no behavior, or params from a non-coordinator parent, give false.
   */
  public final boolean isSwipeDismissable() {
    ViewGroup.LayoutParams lp = this.view.getLayoutParams();
    if (lp instanceof CoordinatorLayout.LayoutParams) {
      CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
      if (behavior instanceof SwipeDismissBehavior) {
        return ((SwipeDismissBehavior) behavior).getDragState() != 0;
      }
    }
    return false;
  }

  /**
   * Composes parent lookup, construction and setters; nothing is displayed until show is called,
   * and a view with no suitable ancestor leaves parent null, so the constructor throws
   * NullPointerException.
   */
  public static TSnackbar make(View view, ShowStyle showStyle, CharSequence text, int duration) {
    ViewGroup parent = findSuitableParent(view);

    TSnackbar snackbar = new TSnackbar(parent, showStyle);
    snackbar.setText(text);
    snackbar.setDuration(duration);
    return snackbar;
  }

  /**
   * Requests dismissal from SnackbarManager for this snackbar with the given event code.
   */
  public final void scheduleTimeout(int event) {
    SnackbarManager.getInstance().dismiss(this.managerCallback, event);
  }

  public TSnackbar setDuration(int duration) {
    this.duration = duration;
    return this;
  }

  public TSnackbar setText(CharSequence message) {

    return this;
  }

  //顯示頂部訊息
  public void show() {
    // Only registers with SnackbarManager; the view is added by attachToParent, not here.
    SnackbarManager.getInstance().show(this.duration, this.managerCallback);
  }

  public static void scheduleTimeout(TSnackbar snackbar, int event) {
    snackbar.scheduleTimeout(event);
  }

  //關閉頂部訊息, 根據事件
  public final void dismissWithAnimation(int event) {
    // A bar mid-swipe skips the exit animation, since the swipe behavior is already moving it; a
    // hidden bar skips it too because nothing would be seen.
    if (this.view.getVisibility() == 0 && !isSwipeDismissable()) {
      //可見時播放離場動畫
      animateOut(event);
      return;
    }
    //不可見或可滑動關閉時, 直接關閉
    dispatchDismissEvent(event);
  }

  public static SnackbarManager.SnackbarCallback getManagerCallback(TSnackbar snackbar) {
    return snackbar.managerCallback;
  }
}
