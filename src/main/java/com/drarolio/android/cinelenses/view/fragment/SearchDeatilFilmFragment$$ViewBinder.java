/*
 * Connects the nine view fields of SearchDeatilFilmFragment to views found in a source through a
 * Butter Knife Finder: the lens list, the film's text and poster views, and the not-found panel
 * with its message and button. Each id is looked up as required, so a layout missing any of them
 * fails the bind, and each view is cast to its field's type. The returned InnerUnbinder keeps the
 * target until unbind nulls the same nine fields.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.view.components.RecyclerCineLensView;
import com.facebook.drawee.view.SimpleDraweeView;

public class SearchDeatilFilmFragment$$ViewBinder<T extends com.drarolio.android.cinelenses.view.fragment.SearchDeatilFilmFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and returned only after all nine fields are set.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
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
    // poster is cast to a Fresco SimpleDraweeView, so the layout's poster view must be of that
    // type or the cast fails.
    target.poster = finder.castView(view, R.id.poster, "field 'poster'");
    view = finder.findRequiredView(source, R.id.panelnotfound, "field 'panelnotfound'");
    target.panelnotfound = finder.castView(view, R.id.panelnotfound, "field 'panelnotfound'");
    view = finder.findRequiredView(source, R.id.messagenotfound, "field 'messagenotfound'");
    target.messagenotfound = finder.castView(view, R.id.messagenotfound, "field 'messagenotfound'");
    view = finder.findRequiredView(source, R.id.actionotfound, "field 'actionotfound'");
    target.actionotfound = finder.castView(view, R.id.actionotfound, "field 'actionotfound'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.drarolio.android.cinelenses.view.fragment.SearchDeatilFilmFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected, so a subclass can override it. It runs while the target is still held, just
     * before the reference is dropped.
     */
    protected void unbind(T target) {
      target.list = null;
      target.titlefilm = null;
      target.year = null;
      target.director = null;
      target.description = null;
      target.poster = null;
      target.panelnotfound = null;
      target.messagenotfound = null;
      target.actionotfound = null;
    }
  }
}
