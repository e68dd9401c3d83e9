/*
 * Links each @Bind field of LoginActivity to its view in the inflated layout, and drops those
 * links later. ButterKnife.bind(this) in onCreate leads to bind, which looks up thirteen ids in a
 * fixed order and casts each view to its field's type; unbind sets the same thirteen fields back
 * to null.
 */
package com.melmebex.smartairride;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.madduck.smartairride.R;

/**
 * T is bounded by LoginActivity, so the same binder also serves subclasses; it writes the fields
 * directly, so they must not be private.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView/castView pair fails with an exception that names the quoted field if the
   * id is missing from the layout or the view has the wrong type, so a layout change surfaces here
   * instead of as a later null.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The id name differs from the field name, so rename ids and fields together; the quoted text
    // only feeds error messages.
    view = finder.findRequiredView(source, R.id.view, "field 'gifLogo'");
    target.gifLogo = finder.castView(view, R.id.view, "field 'gifLogo'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.username_device_name, "field 'mDeviceSpinner'");
    target.mDeviceSpinner = finder.castView(view, R.id.username_device_name, "field 'mDeviceSpinner'");
    view = finder.findRequiredView(source, R.id.view4, "field 'countdownText'");
    target.countdownText = finder.castView(view, R.id.view4, "field 'countdownText'");
    view = finder.findRequiredView(source, R.id.login_containeer, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_containeer, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.login_password_et_container, "field 'etContainer'");
    target.etContainer = finder.castView(view, R.id.login_password_et_container, "field 'etContainer'");
    view = finder.findRequiredView(source, R.id.password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.passContainer, "field 'passContainer'");
    target.passContainer = finder.castView(view, R.id.passContainer, "field 'passContainer'");
    view = finder.findRequiredView(source, R.id.login_arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.login_arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.login_lock_top, "field 'lockTop'");
    target.lockTop = finder.castView(view, R.id.login_lock_top, "field 'lockTop'");
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan'");
    target.btnScan = finder.castView(view, R.id.btn_scan, "field 'btnScan'");
    view = finder.findRequiredView(source, R.id.btn_connect, "field 'btnConnect'");
    target.btnConnect = finder.castView(view, R.id.btn_connect, "field 'btnConnect'");
    view = finder.findRequiredView(source, R.id.checkbox_remember, "field 'cbRemember'");
    target.cbRemember = finder.castView(view, R.id.checkbox_remember, "field 'cbRemember'");
  }

  /**
   * Nulls exactly the fields bind set, so an unbound target keeps no views alive; add any new
   * binding here as well.
   */
  @Override public void unbind(T target) {
    target.gifLogo = null;
    target.username = null;
    target.mDeviceSpinner = null;
    target.countdownText = null;
    target.loginLayout = null;
    target.etContainer = null;
    target.etPassword = null;
    target.passContainer = null;
    target.arrow = null;
    target.lockTop = null;
    target.btnScan = null;
    target.btnConnect = null;
    target.cbRemember = null;
  }
}
