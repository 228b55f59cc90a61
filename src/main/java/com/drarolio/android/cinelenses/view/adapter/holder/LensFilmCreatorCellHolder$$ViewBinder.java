/*
 * Binds the six view fields of LensFilmCreatorCellHolder to views found by id in the row, and
 * returns an Unbinder that sets those six fields to null. LensFilmCreatorCellHolder.initComponent
 * reaches this through ButterKnife.bind, then adds its long-press and delete listeners to the
 * fields filled here. One Unbinder clears its holder once; any later call throws.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class LensFilmCreatorCellHolder$$ViewBinder<T extends LensFilmCreatorCellHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted field name if the id is missing, and castView fits the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.swipelayout, "field 'swipelayout'");
    target.swipelayout = finder.castView(view, R.id.swipelayout, "field 'swipelayout'");
    view = finder.findRequiredView(source, R.id.serie, "field 'serie'");
    target.serie = finder.castView(view, R.id.serie, "field 'serie'");
    view = finder.findRequiredView(source, R.id.focal, "field 'focal'");
    target.focal = finder.castView(view, R.id.focal, "field 'focal'");
    view = finder.findRequiredView(source, R.id.serialnumber, "field 'serialnumber'");
    target.serialnumber = finder.castView(view, R.id.serialnumber, "field 'serialnumber'");
    view = finder.findRequiredView(source, R.id.btndelete, "field 'btndelete'");
    target.btndelete = finder.castView(view, R.id.btndelete, "field 'btndelete'");
    // The id is parentCell with a capital C, while the field and the message use parentcell.
    view = finder.findRequiredView(source, R.id.parentCell, "field 'parentcell'");
    target.parentcell = finder.castView(view, R.id.parentCell, "field 'parentcell'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LensFilmCreatorCellHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target means unbind already ran, so this second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.swipelayout = null;
      target.serie = null;
      target.focal = null;
      target.serialnumber = null;
      target.btndelete = null;
      target.parentcell = null;
    }
  }
}
