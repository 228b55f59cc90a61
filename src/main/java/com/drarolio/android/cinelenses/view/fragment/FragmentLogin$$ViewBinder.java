package com.drarolio.android.cinelenses.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drarolio.android.cinelenses.R;

public class FragmentLogin$$ViewBinder<T extends FragmentLogin> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    T view;
    
    view = target;
    View view1 = finder.findRequiredView(source, R.id.buttonlogin, "field 'buttonlogin'");
    view.buttonlogin = (AppCompatButton) finder.castView(view1, R.id.buttonlogin, "field 'buttonlogin'");

    view = target;
    view1 = finder.findRequiredView(source, R.id.usernametext, "field 'usernametext'");
    view.usernametext = (EditText) finder.castView(view1, R.id.usernametext, "field 'usernametext'");

    view = target;
    view1 = finder.findRequiredView(source, R.id.passwordtext, "field 'passwordtext'");
    view.passwordtext = (EditText) finder.castView(view1, R.id.passwordtext, "field 'passwordtext'");

    view = target;
    view1 = finder.findRequiredView(source, R.id.btnrecoverypass, "field 'btnrecoverypass'");
    view.btnrecoverypass = (TextView) finder.castView(view1, R.id.btnrecoverypass, "field 'btnrecoverypass'");

    view = target;
    view1 = finder.findRequiredView(source, R.id.btnregistrarse, "field 'btnregistrarse'");
    view.btnregistrarse = (TextView) finder.castView(view1, R.id.btnregistrarse, "field 'btnregistrarse'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FragmentLogin> implements Unbinder {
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
      target.usernametext = null;
      target.passwordtext = null;
      target.btnrecoverypass = null;
      target.btnregistrarse = null;
    }
  }
}
