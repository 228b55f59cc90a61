/*
 * Binds and unbinds the five view fields of ModalSelectLens for ButterKnife. bind looks up each
 * required view by id in source, casts it to the field's type and assigns it, then returns an
 * unbinder that holds the target. unbind nulls those same fields and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.drarolio.android.cinelenses.view.components.modals;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class ModalSelectLens$$ViewBinder<T extends ModalSelectLens> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field name when the id is absent from source, so
    // every listed id must exist in the inflated layout.
    target.serie = finder.castView(finder.findRequiredView(source, R.id.serie, "field 'serie'"), R.id.serie, "field 'serie'");
    target.lens = finder.castView(finder.findRequiredView(source, R.id.lens, "field 'lens'"), R.id.lens, "field 'lens'");
    target.serialnumber = finder.castView(finder.findRequiredView(source, R.id.serialnumber, "field 'serialnumber'"), R.id.serialnumber, "field 'serialnumber'");
    target.btnaddlensmodal = finder.castView(finder.findRequiredView(source, R.id.btnaddlensmodal, "field 'btnaddlensmodal'"), R.id.btnaddlensmodal, "field 'btnaddlensmodal'");
    target.btnclosemodel = finder.castView(finder.findRequiredView(source, R.id.btnclosemodel, "field 'btnclosemodel'"), R.id.btnclosemodel, "field 'btnclosemodel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModalSelectLens> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once, because the first call clears it after
      // nulling the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.serie = null;
      target.lens = null;
      target.serialnumber = null;
      target.btnaddlensmodal = null;
      target.btnclosemodel = null;
    }
  }
}
