/*
 * Binds ten view fields of an AddFilmFragment to views looked up by id, and returns an unbinder
 * that later clears those same fields. bind fetches each required view through the Finder, casts
 * it to the field's type and assigns it; createUnbinder supplies the InnerUnbinder, which holds
 * the target until unbind is called. Only the first unbind call works, because the target
 * reference is cleared afterwards and a second call throws.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class AddFilmFragment$$ViewBinder<T extends AddFilmFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first but only returned after every lookup has succeeded.
    AddFilmFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds the view by id and casts it to the field's declared type; the quoted text
    // names the field in any error about that id.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.titlefilm, "field 'titlefilm'");
    target.titlefilm = finder.castView(view, R.id.titlefilm, "field 'titlefilm'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.director, "field 'director'");
    target.director = finder.castView(view, R.id.director, "field 'director'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.poster, "field 'poster'");
    target.poster = finder.castView(view, R.id.poster, "field 'poster'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.btnaddlens, "field 'btnaddlens'");
    target.btnaddlens = finder.castView(view, R.id.btnaddlens, "field 'btnaddlens'");
    view = finder.findRequiredView(source, R.id.btnsave, "field 'btnsave'");
    target.btnsave = finder.castView(view, R.id.btnsave, "field 'btnsave'");
    view = finder.findRequiredView(source, R.id.parentfragment, "field 'parentfragment'");
    target.parentfragment = finder.castView(view, R.id.parentfragment, "field 'parentfragment'");
    return unbinder;
  }

  /**
   * Being protected and non-static, this can be overridden so a subclass hands back its own
   * unbinder.
   */
  protected AddFilmFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AddFilmFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddFilmFragment> implements Unbinder {
    /**
     * Nulled after the first unbind, which makes it also the marker that bindings are gone.
     */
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
     * Clears exactly the fields bind assigned, so the fragment keeps no view references once
     * unbound; subclasses can extend this.
     */
    protected void unbind(T target) {
      target.list = null;
      target.titlefilm = null;
      target.year = null;
      target.director = null;
      target.description = null;
      target.poster = null;
      target.job = null;
      target.btnaddlens = null;
      target.btnsave = null;
      target.parentfragment = null;
    }
  }
}
