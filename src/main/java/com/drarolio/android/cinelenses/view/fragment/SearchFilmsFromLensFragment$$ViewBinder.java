/*
 * Binds the twelve view fields of a SearchFilmsFromLensFragment, from its list and lens labels to
 * its poster, not-found panel and buttons, to views found by id in a source. The returned Unbinder
 * sets the same fields back to null when unbind is called.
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

public class SearchFilmsFromLensFragment$$ViewBinder<T extends SearchFilmsFromLensFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup; if a required view is missing and the lookup throws,
    // it is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each binding finds the view with that id as a required view, then casts it to the field's
    // type; the quoted description names the field when the lookup or cast fails.
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.type = finder.castView(finder.findRequiredView(source, R.id.type, "field 'type'"), R.id.type, "field 'type'");
    target.mark = finder.castView(finder.findRequiredView(source, R.id.mark, "field 'mark'"), R.id.mark, "field 'mark'");
    target.manufacture = finder.castView(finder.findRequiredView(source, R.id.manufacture, "field 'manufacture'"), R.id.manufacture, "field 'manufacture'");
    target.serie = finder.castView(finder.findRequiredView(source, R.id.serie, "field 'serie'"), R.id.serie, "field 'serie'");
    target.focal = finder.castView(finder.findRequiredView(source, R.id.focal, "field 'focal'"), R.id.focal, "field 'focal'");
    target.poster = finder.castView(finder.findRequiredView(source, R.id.poster, "field 'poster'"), R.id.poster, "field 'poster'");
    target.panelnotfound = finder.castView(finder.findRequiredView(source, R.id.panelnotfound, "field 'panelnotfound'"), R.id.panelnotfound, "field 'panelnotfound'");
    target.messagenotfound = finder.castView(finder.findRequiredView(source, R.id.messagenotfound, "field 'messagenotfound'"), R.id.messagenotfound, "field 'messagenotfound'");
    target.actionotfound = finder.castView(finder.findRequiredView(source, R.id.actionotfound, "field 'actionotfound'"), R.id.actionotfound, "field 'actionotfound'");
    target.btnbuyserie = finder.castView(finder.findRequiredView(source, R.id.btnbuyserie, "field 'btnbuyserie'"), R.id.btnbuyserie, "field 'btnbuyserie'");
    target.btnrentallens = finder.castView(finder.findRequiredView(source, R.id.btnrentallens, "field 'btnrentallens'"), R.id.btnrentallens, "field 'btnrentallens'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder, for instance one whose unbind(T)
   * clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchFilmsFromLensFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second call, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned, so the fragment stops referring to the bound views.
     */
    protected void unbind(T target) {
      target.list = null;
      target.type = null;
      target.mark = null;
      target.manufacture = null;
      target.serie = null;
      target.focal = null;
      target.poster = null;
      target.panelnotfound = null;
      target.messagenotfound = null;
      target.actionotfound = null;
      target.btnbuyserie = null;
      target.btnrentallens = null;
    }
  }
}
