/*
 * Connects the three view fields of FragmentSendMessage to views found in a source through a
 * Butter Knife Finder, and returns an Unbinder that later clears them. bind looks up each id as a
 * required view and casts it to the field's type. InnerUnbinder holds the target until unbind
 * nulls the same three fields and drops its reference.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class FragmentSendMessage$$ViewBinder<T extends com.drarolio.android.cinelenses.view.fragment.FragmentSendMessage> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the source has no view with this id, so the layout must contain
    // btnadd, title and message.
    view = finder.findRequiredView(source, R.id.btnadd, "field 'btnadd'");
    target.btnadd = finder.castView(view, R.id.btnadd, "field 'btnadd'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.drarolio.android.cinelenses.view.fragment.FragmentSendMessage> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btnadd = null;
      target.title = null;
      target.message = null;
    }
  }
}
