/*
 * Binds views of a HomeActivity layout into the activity's fields and attaches click handlers,
 * then undoes both. The constructor looks each id up in source, casts it to the field's type and
 * assigns it to target; three views also get a listener built from this binding and target, and
 * are kept in fields. unbind may run only once: it clears target, nulls every bound field and
 * detaches the three listeners.
 */
package com.lib.valneria;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.home.HomeClickListener;
import app.home.HomeClickListenerB;
import app.home.HomeClickListenerC;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners; each is set once in the
   * constructor.
   */
  public View view7f080027;

  public View view7f080187;

  public View view7f0801d1;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if an id is missing from source, so a
    // layout lacking any of these ids fails here; the quoted text names the field in that error.
    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSlidingMenu = Utils.findRequiredViewAsType(source, R.id.sliding_menu, "field 'mSlidingMenu'", LinearLayout.class);
    target.mListviewMenu = Utils.findRequiredViewAsType(source, R.id.listview_menu, "field 'mListviewMenu'", ListView.class);
    // The view is fetched untyped first so the same reference can be cast for the field, stored
    // for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.menu_topbar, "field 'mMenuTopbar' and method 'onViewClicked'");
    target.mMenuTopbar = Utils.castView(view, R.id.menu_topbar, "field 'mMenuTopbar'", RelativeLayout.class);
    view7f0801d1 = view;
    view.setOnClickListener(new HomeClickListener(this, target));
    target.mIconMember = Utils.findRequiredViewAsType(source, R.id.icon_member, "field 'mIconMember'", ImageView.class);
    target.mIconMemberVip = Utils.findRequiredViewAsType(source, R.id.icon_menu_vip, "field 'mIconMemberVip'", ImageView.class);
    target.mTextMember = Utils.findRequiredViewAsType(source, R.id.text_member, "field 'mTextMember'", TextView.class);
    target.mIconMainMember = Utils.findRequiredViewAsType(source, R.id.icon_main_member, "field 'mIconMainMember'", ImageView.class);
    target.mIconMainVip = Utils.findRequiredViewAsType(source, R.id.icon_main_vip, "field 'mIconMainVip'", ImageView.class);
    target.mTextVipDate = Utils.findRequiredViewAsType(source, R.id.text_date_vip, "field 'mTextVipDate'", TextView.class);
    target.mIconPoint = Utils.findRequiredViewAsType(source, R.id.icon_point, "field 'mIconPoint'", ImageView.class);
    target.mTextPoint = Utils.findRequiredViewAsType(source, R.id.text_point, "field 'mTextPoint'", TextView.class);
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.fLogo, "field 'mImageLogo'", ImageView.class);
    target.mImageMenu = Utils.findRequiredViewAsType(source, R.id.icon_main_menu, "field 'mImageMenu'", ImageView.class);
    target.mImageNews = Utils.findRequiredViewAsType(source, R.id.img_news, "field 'mImageNews'", ImageView.class);
    target.mTextNews = Utils.findRequiredViewAsType(source, R.id.text_news, "field 'mTextNews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_news, "field 'mBtnNews' and method 'onViewClicked'");
    target.mBtnNews = Utils.castView(view, R.id.btn_news, "field 'mBtnNews'", Button.class);
    view7f080187 = view;
    view.setOnClickListener(new HomeClickListenerB(this, target));
    // Badges are bound as plain View, so no cast is applied.
    target.mBadgeAvatar = Utils.findRequiredView(source, R.id.badge_avatar, "field 'mBadgeAvatar'");
    target.mBadgeNewsView = Utils.findRequiredView(source, R.id.badge_news, "field 'mBadgeNewsView'");
    // rl_menu has no field on the activity; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.rl_menu, "method 'onViewClicked'");
    view7f080027 = view;
    view.setOnClickListener(new HomeClickListenerC(this, target));
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds target null and throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mSlidingMenu = null;
    target.mListviewMenu = null;
    target.mMenuTopbar = null;
    target.mIconMember = null;
    target.mIconMemberVip = null;
    target.mTextMember = null;
    target.mIconMainMember = null;
    target.mIconMainVip = null;
    target.mTextVipDate = null;
    target.mIconPoint = null;
    target.mTextPoint = null;
    target.mImageLogo = null;
    target.mImageMenu = null;
    target.mImageNews = null;
    target.mTextNews = null;
    target.mBtnNews = null;
    target.mBadgeAvatar = null;
    target.mBadgeNewsView = null;

    // Listeners are removed so the views stop holding the listener objects, which were built with
    // this binding and the activity.
    view7f0801d1.setOnClickListener(null);
    view7f0801d1 = null;
    view7f080187.setOnClickListener(null);
    view7f080187 = null;
    view7f080027.setOnClickListener(null);
    view7f080027 = null;
  }
}
