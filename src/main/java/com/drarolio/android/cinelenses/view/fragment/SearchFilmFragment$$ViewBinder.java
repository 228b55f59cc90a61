/*
 * Binds the three view fields of a SearchFilmFragment to views found by id in a source, and
 * returns an Unbinder that later sets those fields back to null. bind looks up each id as a
 * required view and casts it to the field's type before assigning it.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;

public class SearchFilmFragment$$ViewBinder<T extends SearchFilmFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.titlefrag = finder.castView(finder.findRequiredView(source, R.id.titlefrag, "field 'titlefrag'"), R.id.titlefrag, "field 'titlefrag'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchFilmFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its fields at
      // most once; nulling target afterwards also drops this unbinder's reference to the fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.list = null;
      target.titlefrag = null;
      target.title = null;
    }
  }
}
