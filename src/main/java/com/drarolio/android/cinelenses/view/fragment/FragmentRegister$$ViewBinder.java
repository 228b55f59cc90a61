package com.drarolio.android.cinelenses.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class FragmentRegister$$ViewBinder<T extends FragmentRegister> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    T view;
    
    view = target;
    View view1 = finder.findRequiredView(source, R.id.buttonlogin, "field 'buttonlogin'");
    view.buttonlogin = (AppCompatButton) finder.castView(view1, R.id.buttonlogin, "field 'buttonlogin'");

    view = target;
    view1 = finder.findRequiredView(source, R.id.nametext, "field 'nametext'");
    view.nametext = (EditText) finder.castView(view1, R.id.nametext, "field 'nametext'");

    view = target;
    view1 = finder.findRequiredView(source, R.id.surnametext, "field 'surnametext'");
    view.surnametext = (EditText) finder.castView(view1, R.id.surnametext, "field 'surnametext'");

    view = target;
    view1 = finder.findRequiredView(source, R.id.emailtext, "field 'emailtext'");
    view.emailtext = (TextView) finder.castView(view1, R.id.emailtext, "field 'emailtext'");

    view = target;
    view1 = finder.findRequiredView(source, R.id.reemailtext, "field 'reemailtext'");
    view.reemailtext = (TextView) finder.castView(view1, R.id.reemailtext, "field 'reemailtext'");

    return unbinder;
  }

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

    protected void unbind(T target) {
      
      target.buttonlogin = null;
      target.nametext = null;
      target.surnametext = null;
      target.emailtext = null;
      target.reemailtext = null;
    }
  }
}
