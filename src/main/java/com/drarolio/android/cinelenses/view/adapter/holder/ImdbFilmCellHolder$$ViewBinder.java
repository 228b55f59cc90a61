/*
 * Connects the title, poster and parent-cell fields of ImdbFilmCellHolder to views found by id,
 * and returns an Unbinder that nulls the same three fields. ImdbFilmCellHolder.initComponent
 * reaches this through ButterKnife.bind, before it registers its click listener on parentcell.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class ImdbFilmCellHolder$$ViewBinder<T extends ImdbFilmCellHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or a view of another type stops the bind, and the error names the quoted field.
    view = finder.findRequiredView(source, R.id.titlefilm, "field 'titlefilm'");
    target.titlefilm = finder.castView(view, R.id.titlefilm, "field 'titlefilm'");
    view = finder.findRequiredView(source, R.id.poster, "field 'poster'");
    target.poster = finder.castView(view, R.id.poster, "field 'poster'");
    view = finder.findRequiredView(source, R.id.parentcell, "field 'parentcell'");
    target.parentcell = finder.castView(view, R.id.parentcell, "field 'parentcell'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ImdbFilmCellHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After one unbind the target is forgotten, so a repeat call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlefilm = null;
      target.poster = null;
      target.parentcell = null;
    }
  }
}
