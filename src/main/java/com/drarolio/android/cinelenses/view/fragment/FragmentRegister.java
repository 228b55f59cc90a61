/*
 * Shows a registration form and submits it. onCreateView inflates the layout, binds the fields and
 * then attaches one click handler, to the button bound as buttonlogin. The handler applies its
 * rules in a fixed order and stops at the first one that fails, showing that rule's dialog. When
 * every rule passes, goRegister sends a Register body through RegisterTask. Success shows a dialog
 * that cannot be dismissed except by OK, which restarts HomeActivity; failure reports the email as
 * already in use.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.LoginResult;
import com.drarolio.android.cinelenses.model.json.Register;
import com.drarolio.android.cinelenses.model.json.ResponseObject;
import com.drarolio.android.cinelenses.task.RegisterTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

public class FragmentRegister extends Fragment {

    @BindView(R.id.buttonlogin)
    AppCompatButton buttonlogin;

    @BindView(R.id.nametext)
    EditText nametext;

    @BindView(R.id.surnametext)
    EditText surnametext;

    /**
     * Declared as TextView although they hold typed input; only getText is used on them.
     */
    @BindView(R.id.emailtext)
    TextView emailtext;

    @BindView(R.id.reemailtext)
    TextView reemailtext;



    public static FragmentRegister newInstance() {
        return new FragmentRegister();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding must happen before initEvent, which uses buttonlogin straight away.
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


                if( (FragmentRegister.this.emailtext.getText()==null || FragmentRegister.this.emailtext.getText().toString().isEmpty() ||  !Patterns.EMAIL_ADDRESS.matcher(FragmentRegister.this.emailtext.getText().toString()).matches()))
                {
                    new MaterialDialog.Builder(FragmentRegister.this.getContext())
                            .title("Error")
                            .content("The email does not have a correct format")
                            .negativeText("Ok")
                            .negativeColor(FragmentRegister.this.getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                }
                else if( (FragmentRegister.this.reemailtext.getText()==null || FragmentRegister.this.reemailtext.getText().toString().isEmpty() || !FragmentRegister.this.reemailtext.getText().toString().equals(FragmentRegister.this.emailtext.getText().toString()) ))
                {
                    new MaterialDialog.Builder(FragmentRegister.this.getContext())
                            .title("Error")
                            .content("Emails do not match")
                            .negativeText("Ok")
                            .negativeColor(FragmentRegister.this.getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                }
                else if((FragmentRegister.this.nametext.getText()==null || FragmentRegister.this.nametext.getText().toString().isEmpty() || FragmentRegister.this.nametext.getText().toString().length()<3))
                {
                    new MaterialDialog.Builder(FragmentRegister.this.getContext())
                            .title("Error")
                            .content("The name is mandatory and must have at least 3 characters and consist only of letters")
                            .negativeText("Ok")
                            .negativeColor(FragmentRegister.this.getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                }
                else if((FragmentRegister.this.surnametext.getText()==null || FragmentRegister.this.surnametext.getText().toString().isEmpty() || FragmentRegister.this.surnametext.getText().toString().length()<3))
                {
                    new MaterialDialog.Builder(FragmentRegister.this.getContext())
                            .title("Error")
                            .content("The last name is mandatory and must have at least 3 characters and be formed only by letters")
                            .negativeText("Ok")
                            .negativeColor(FragmentRegister.this.getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                }
                else
                {
                    // goRegister is reached only after all four rules pass, and it reads the
                    // fields without checking them again.
                    FragmentRegister.this.goRegister();
                }
            }
        });
    }

    public void goRegister()
    {

        Register register = new Register();
        register.setName(this.nametext.getText().toString());
        register.setEmail(this.emailtext.getText().toString());
        register.setRepeatemail(this.reemailtext.getText().toString());
        register.setSurname(this.surnametext.getText().toString());
        // Sent as 1 on every request; nothing in this form sets any other value.
        register.setAcceptterms(1);


        // The success callback does not look at the response object; any success shows the
        // confirmation.
        RegisterTask task = new RegisterTask(this.getContext(), new ListenerTask<ResponseObject<LoginResult>>() {
            @Override
            public void successTask(ResponseObject<LoginResult> object) {
                // Nothing to show once the fragment has left its activity (back pressed or rebuilt).
                if(FragmentRegister.this.getActivity()==null) {
                    return;
                }


                // Both the cancel flags are off, so the dialog can only be closed with OK, and
                // that is what triggers the navigation below.
                new MaterialDialog.Builder(FragmentRegister.this.getContext())
                        .title("Correct!")
                        .content("The password has been sent to your email. You can access now! You are welcome!!")
                        .negativeText("Ok")
                        .negativeColor(FragmentRegister.this.getResources().getColor(R.color.colorPrimaryDark)) // Use color resource
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            // OK was set as the negative button, which is why the navigation hangs
                            // off onNegative.
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(FragmentRegister.this.getActivity(), HomeActivity.class);
                                // CLEAR_TOP with NEW_TASK restarts HomeActivity, and finish closes
                                // the current activity so that Back does not return to the form.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                FragmentRegister.this.getActivity().startActivity(intent);
                                FragmentRegister.this.getActivity().finish();

                            }
                        })
                        .show();

            }

            @Override
            public void failTask() {
                // Without an activity there is no context to build the dialog from, so a late
                // failure is dropped.
                if(FragmentRegister.this.getActivity()==null) {
                    return;
                }
                new MaterialDialog.Builder(FragmentRegister.this.getContext())
                        .title("Error")
                        .content("The email is already in use")
                        .negativeText("Ok")
                        .negativeColor(FragmentRegister.this.getResources().getColor(R.color.colorPrimaryDark))
                        .show();


            }
        },true);
        // This starts the request; its outcome arrives only through the listener above.
        task.execute(register);

    }




}
