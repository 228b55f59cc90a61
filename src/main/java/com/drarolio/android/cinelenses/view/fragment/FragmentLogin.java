/*
 * Shows a login form and turns its clicks into network requests and navigation. onCreateView
 * inflates the layout, binds the view fields, and only then wires three click handlers in
 * initEvent. The login button checks that email and password are non-empty, then goLogin sends
 * them through LoginTask. On an accepted response it stores the token, user, email and password in
 * SessionStorage and restarts HomeActivity. The recovery link opens an email prompt whose input
 * goes to recoveryPass and RecoverTask. The register link hands over to HomeActivity.goToRegister.
 * Every asynchronous callback first checks that the fragment still has an activity before showing
 * dialogs or navigating.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.Email;
import com.drarolio.android.cinelenses.model.json.Login;
import com.drarolio.android.cinelenses.model.json.LoginResult;
import com.drarolio.android.cinelenses.model.json.ResponseObject;
import com.drarolio.android.cinelenses.task.LoginTask;
import com.drarolio.android.cinelenses.task.RecoverTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;
import com.drarolio.android.cinelenses.task.common.SessionStorage;

import okhttp3.ResponseBody;

public class FragmentLogin extends Fragment {

    /**
     * These fields are filled by FragmentLogin$$ViewBinder during onCreateView, so they are null
     * until then; package visibility lets the binder assign them directly.
     */
    @BindView(R.id.buttonlogin)
    AppCompatButton buttonlogin;

    @BindView(R.id.usernametext)
    EditText usernametext;

    @BindView(R.id.passwordtext)
    EditText passwordtext;

    @BindView(R.id.btnrecoverypass)
    TextView btnrecoverypass;

    @BindView(R.id.btnregistrarse)
    TextView btnregistrarse;

    /**
     * Takes no arguments and sets no argument Bundle, so the fragment carries no state in from its
     * caller.
     */
    public static FragmentLogin newInstance() {
        return new FragmentLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding has to come before initEvent, because initEvent calls setOnClickListener on the
        // bound fields; in the other order those fields would still be null.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initEvent()
    {
        this.buttonlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Email is checked first, so with both fields empty only the email dialog appears.
                // isEmpty does not trim, so a single space counts as filled in.
                if( (FragmentLogin.this.usernametext.getText()==null || FragmentLogin.this.usernametext.getText().toString().isEmpty()))
                {
                    new MaterialDialog.Builder(FragmentLogin.this.getContext())
                            .title("Error")
                            .content("Email is requiredl")
                            .negativeText("Ok")
                            .negativeColor(FragmentLogin.this.getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                }
                else if( (FragmentLogin.this.passwordtext.getText()==null || FragmentLogin.this.passwordtext.getText().toString().isEmpty()))
                {
                    new MaterialDialog.Builder(FragmentLogin.this.getContext())
                            .title("Error")
                            .content("Password is required")
                            .negativeText("Ok")
                            .negativeColor(FragmentLogin.this.getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                }
                else {
                    // This is reached only when both fields hold at least one character; goLogin
                    // relies on that and reads them without checking again.
                    FragmentLogin.this.goLogin();
                }

            }
        });

        btnrecoverypass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // input(hint, prefill, allowEmptyInput, callback) with allowEmptyInput false keeps
                // the OK button disabled while the field is empty, so the callback never receives
                // an empty string.
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(FragmentLogin.this.getContext())
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        .title("Enter your email to recover your account")
                        .input("Email", null, false,  new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                                // Runs when OK is pressed with the typed text; the email format is
                                // not checked before sending.
                                FragmentLogin.this.recoveryPass(input.toString());

                            }
                        })
                        .positiveText("OK")
                        .negativeColor(FragmentLogin.this.getContext().getResources().getColor(R.color.colorPrimaryDark)) // Use color resource
                        .positiveColor(FragmentLogin.this.getContext().getResources().getColor(R.color.colorPrimaryDark))
                        ;




                // The dialog is built rather than shown directly so that its input EditText exists
                // and can be recoloured before it is displayed.
                MaterialDialog pushDialog = dialog.build();
                pushDialog.getInputEditText().setTextColor(FragmentLogin.this.getContext().getResources().getColor(R.color.colorPrimaryDark));

                pushDialog.getInputEditText().setHintTextColor(FragmentLogin.this.getContext().getResources().getColor(R.color.colorPrimary));
                pushDialog.getInputEditText().setHighlightColor(FragmentLogin.this.getContext().getResources().getColor(R.color.colorPrimary));

                pushDialog.show();

            }
        });

        btnregistrarse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the host is not a HomeActivity, the click does nothing.
                if(FragmentLogin.this.getActivity()!=null && FragmentLogin.this.getActivity() instanceof HomeActivity)
                {
                    ((HomeActivity)FragmentLogin.this.getActivity()).goToRegister();
                }
            }
        });
    }


    public void goLogin()
    {
        Login login = new Login();

        login.setEmail(this.usernametext.getText().toString());
        login.setPassword(this.passwordtext.getText().toString());
        // The listener is the only way results come back; the callbacks below run after goLogin
        // has already returned.
        LoginTask task = new LoginTask(this.getContext(), new ListenerTask<ResponseObject<LoginResult>>() {
            @Override
            public void successTask(ResponseObject<LoginResult> object) {
                // Nothing to do once the fragment has left its activity (back pressed or rebuilt).
                if(FragmentLogin.this.getActivity()==null) {
                    return;
                }

                // Acceptance needs a non-null response, a state of exactly 1, and both token and
                // user present. For example, state 0, or state 1 with no token, falls through to
                // the same error dialog as a failed request.
                if(object!=null && object.getState()!=null && object.getState()==1 && object.getInfo().getToken()!=null && object.getInfo().getUser()!=null)
                {
                    // Email and password are read from the text fields again here, so what is
                    // stored is the field content at the moment the response arrives.
                    SessionStorage.getInstance(FragmentLogin.this.getContext()).setToken(object.getInfo().getToken());
                    SessionStorage.getInstance(FragmentLogin.this.getContext()).setUserData(object.getInfo().getUser());
                    SessionStorage.getInstance(FragmentLogin.this.getContext()).setEmail(FragmentLogin.this.usernametext.getText().toString());
                    SessionStorage.getInstance(FragmentLogin.this.getContext()).setPass(FragmentLogin.this.passwordtext.getText().toString());
                    Intent intent = new Intent(FragmentLogin.this.getActivity(), HomeActivity.class);
                    // CLEAR_TOP with NEW_TASK starts HomeActivity fresh, and finish closes the
                    // current activity so that pressing Back does not return to this login screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    FragmentLogin.this.getActivity().startActivity(intent);
                    FragmentLogin.this.getActivity().finish();
                }
                else{
                    new MaterialDialog.Builder(FragmentLogin.this.getContext())
                            .title("Error")
                            .content("Incorrect password or email")
                            .negativeText("Ok")
                            .negativeColor(FragmentLogin.this.getResources().getColor(R.color.colorPrimaryDark))
                            .show();

                }
            }

            @Override
            public void failTask() {
                // The same detachment guard as on success, so a late failure after leaving the
                // screen does not try to build a dialog without a context.
                if(FragmentLogin.this.getActivity()==null) {
                    return;
                }

                // A failed request shows the same message as rejected credentials, so the user
                // sees no difference between the two cases.
                new MaterialDialog.Builder(FragmentLogin.this.getContext())
                        .title("Error")
                        .content("Incorrect password or email")
                        .negativeText("Ok")
                        .negativeColor(FragmentLogin.this.getResources().getColor(R.color.colorPrimaryDark))
                        .show();


            }
        },true);
        task.execute(login);

    }

    /**
     * Sends the given address as an Email body through RecoverTask. Any success callback shows the
     * confirmation; the response body is not inspected.
     */
    public void recoveryPass(String mail)
    {
        RecoverTask task = new RecoverTask(this.getContext(), new ListenerTask<ResponseBody>() {
            @Override
            public void successTask(ResponseBody object) {
                if(FragmentLogin.this.getActivity()==null) {
                    return;
                }

                new MaterialDialog.Builder(FragmentLogin.this.getContext())
                        .title("Correct!!")
                        .content("A password has been sent to your email")
                        .negativeText("Ok")
                        .negativeColor(FragmentLogin.this.getResources().getColor(R.color.colorPrimaryDark))
                        .show();

            }

            @Override
            public void failTask() {
                // The same guard as on success: no dialog once the fragment has left its activity.
                if(FragmentLogin.this.getActivity()==null) {
                    return;
                }

                new MaterialDialog.Builder(FragmentLogin.this.getContext())
                        .title("Error")
                        .content("Email not exist")
                        .negativeText("Ok")
                        .negativeColor(FragmentLogin.this.getResources().getColor(R.color.colorPrimaryDark))
                        .show();

            }
        },true);
        // The request body is built after the listener is attached; execute is the last step and
        // starts the request.
        Email email = new Email();
        email.setEmail(mail);
        task.execute(email);
    }


}
