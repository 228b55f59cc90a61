/*
 * Binds the registration fragment's five view fields to views from its layout, and returns an
 * unbinder that later clears them. bind finds each view by id through the Finder, casts it to the
 * field's type and assigns it to the package-visible field on the target. InnerUnbinder holds the
 * target until its one-time unbind nulls those fields again.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class FragmentRegister$$ViewBinder<T extends FragmentRegister> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that it refers to the same target the following lookups fill in.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    
    // The id and field are named buttonlogin here too, and they bind the register screen's submit
    // button.
    View view = finder.findRequiredView(source, R.id.buttonlogin, "field 'buttonlogin'");
    target.buttonlogin = finder.castView(view, R.id.buttonlogin, "field 'buttonlogin'");

    view = finder.findRequiredView(source, R.id.nametext, "field 'nametext'");
    target.nametext = finder.castView(view, R.id.nametext, "field 'nametext'");

    view = finder.findRequiredView(source, R.id.surnametext, "field 'surnametext'");
    target.surnametext = finder.castView(view, R.id.surnametext, "field 'surnametext'");

    view = finder.findRequiredView(source, R.id.emailtext, "field 'emailtext'");
    target.emailtext = finder.castView(view, R.id.emailtext, "field 'emailtext'");

    view = finder.findRequiredView(source, R.id.reemailtext, "field 'reemailtext'");
    target.reemailtext = finder.castView(view, R.id.reemailtext, "field 'reemailtext'");

    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder that clears additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FragmentRegister> implements Unbinder {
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
     * These must match the assignments in bind one for one, or a view would stay referenced after
     * unbinding.
     */
    protected void unbind(T target) {
      
      target.buttonlogin = null;
      target.nametext = null;
      target.surnametext = null;
      target.emailtext = null;
      target.reemailtext = null;
    }
  }
}
