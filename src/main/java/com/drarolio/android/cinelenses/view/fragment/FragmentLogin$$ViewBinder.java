/*
 * Binds the login fragment's five view fields to views from its inflated layout, and returns an
 * unbinder that later clears them. bind looks up each view by id through the Finder, casts it to
 * the field's declared type and assigns it straight to the target's package-visible field. The
 * returned InnerUnbinder keeps the target until unbind is called once, and then nulls the same
 * five fields.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class FragmentLogin$$ViewBinder<T extends FragmentLogin> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the same target that the lookups fill.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    
    // The quoted description names the field being filled, so a lookup or cast problem can be
    // reported against that field.
    View view = finder.findRequiredView(source, R.id.buttonlogin, "field 'buttonlogin'");
    target.buttonlogin = finder.castView(view, R.id.buttonlogin, "field 'buttonlogin'");

    view = finder.findRequiredView(source, R.id.usernametext, "field 'usernametext'");
    target.usernametext = finder.castView(view, R.id.usernametext, "field 'usernametext'");

    view = finder.findRequiredView(source, R.id.passwordtext, "field 'passwordtext'");
    target.passwordtext = finder.castView(view, R.id.passwordtext, "field 'passwordtext'");

    view = finder.findRequiredView(source, R.id.btnrecoverypass, "field 'btnrecoverypass'");
    target.btnrecoverypass = finder.castView(view, R.id.btnrecoverypass, "field 'btnrecoverypass'");

    view = finder.findRequiredView(source, R.id.btnregistrarse, "field 'btnregistrarse'");
    target.btnregistrarse = finder.castView(view, R.id.btnregistrarse, "field 'btnregistrarse'");

    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that also clears fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FragmentLogin> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This list has to match the fields assigned in bind; a field left out here would keep its
     * view after unbinding.
     */
    protected void unbind(T target) {
      
      target.buttonlogin = null;
      target.usernametext = null;
      target.passwordtext = null;
      target.btnrecoverypass = null;
      target.btnregistrarse = null;
    }
  }
}
