/*
 * Shows a form for posting a forum message about one item, whose id arrives through the arguments
 * set by newInstance. onCreateView inflates the layout, binds the button and the two text fields
 * with Butter Knife, and then wires the button. A click checks that the title and message are
 * non-empty and only then calls sendMessage. sendMessage posts a Message through SendMessageTask;
 * a reply with state 1 leaves the screen through the activity's back handling, and any other reply
 * or a failure shows an error dialog. recoveryPass posts an email through RecoverTask and reports
 * the result in a dialog the same way.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.Email;
import com.drarolio.android.cinelenses.model.json.Message;
import com.drarolio.android.cinelenses.model.json.MessageForum;
import com.drarolio.android.cinelenses.model.json.ResponseObject;
import com.drarolio.android.cinelenses.task.RecoverTask;
import com.drarolio.android.cinelenses.task.SendMessageTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import okhttp3.ResponseBody;

public class FragmentSendMessage extends Fragment {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null until then, so
     * initEvent must run after the bind.
     */
    @BindView(R.id.btnadd)
    AppCompatButton btnadd;

    @BindView(R.id.title)
    EditText title;

    @BindView(R.id.message)
    EditText message;

    /**
     * Read once in onCreate from the "ID" argument and sent as the product id of each message.
     */
    private Integer idSerie;

    /**
     * idSerie must not be null, because putInt unboxes it and a null id throws here. The "ID" key
     * is the one onCreate reads back.
     */
    public static FragmentSendMessage newInstance(Integer idSerie) {
        FragmentSendMessage fragmentFirst = new FragmentSendMessage();
        Bundle args = new Bundle();
        args.putInt("ID", idSerie);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the argument before super.onCreate. getArguments() is only set when the fragment
        // was made by newInstance, and getInt gives 0 if the key is absent.
        idSerie = getArguments().getInt("ID");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_send_message, container, false);
        // Binding has to come before initEvent, which sets a listener on the bound btnadd.
        ButterKnife.bind(this, rootView);
        initEvent();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Init listener
     */
    public void initEvent() {
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected, so a title made only of spaces passes this
                // check. The title is checked before the message, so when both are empty only the
                // title error is shown.
                if (title.getText() == null || title.getText().toString().isEmpty()) {
                    new MaterialDialog.Builder(getContext())
                            .title("Error")
                            .content("Title is required ")
                            .negativeText("Ok")
                            .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                } else if (message.getText() == null || message.getText().toString().isEmpty()) {
                    new MaterialDialog.Builder(getContext())
                            .title("Error")
                            .content("Message is required")
                            .negativeText("Ok")
                            .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                } else {
                    sendMessage();
                }
            }
        });
    }


    /**
     * Send the forum message
     */
    public void sendMessage() {

        // Both fields are read here after the click handler has found them non-empty. The id is
        // the one held since onCreate.
        Message send = new Message();
        send.setTexto(message.getText().toString());
        send.setTitle(title.getText().toString());
        send.setIdproduct(idSerie);

        new SendMessageTask(getContext(), new ListenerTask<ResponseObject<MessageForum>>() {
            @Override
            public void successTask(ResponseObject<MessageForum> item) {
                // Nothing to do once the fragment has left its activity (back pressed or rebuilt).
                if (getActivity() == null) {
                    return;
                }
                // Success needs a non-null reply whose state is exactly 1. The null checks come
                // first, so the Integer comparison never unboxes null. A state of 0, 2 or null
                // shows the error dialog.
                if (item == null || item.getState() == null || item.getState() != 1) {
                    new MaterialDialog.Builder(getContext())
                            .title("Error")
                            .content("Incorrect password or email")
                            .negativeText("Ok")
                            .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                            .show();
                } else {
                    // Leaves this form through the activity's back handling once the message is
                    // accepted.
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void failTask() {
                if (getActivity() == null) {
                    return;
                }
                new MaterialDialog.Builder(getContext())
                        .title("Error")
                        .content("An error has occurred. Try it again later ")
                        .negativeText("Ok")
                        .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                        .show();
            }
        }, true).execute(send);
    }


    /**
     * Request password recovery
     */
    public void recoveryPass(String email) {

        // The task is built with its listener before the Email payload exists; nothing is sent
        // until execute.
        RecoverTask task = new RecoverTask(getContext(), new ListenerTask<ResponseBody>() {
            @Override
            public void successTask(ResponseBody item) {
                if (getActivity() == null) {
                    return;
                }
                new MaterialDialog.Builder(getContext())
                        .title("Correct!!")
                        .content("A password has been sent to your email")
                        .negativeText("Ok")
                        .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                        .show();
            }

            @Override
            public void failTask() {
                if (getActivity() == null) {
                    return;
                }
                new MaterialDialog.Builder(getContext())
                        .title("Error")
                        .content("Email not exist")
                        .negativeText("Ok")
                        .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                        .show();
            }
        }, true);

        Email send = new Email();
        send.setEmail(email);
        // Starts the request with the single Email object. The listener shows its dialogs only
        // while the fragment is still attached.
        task.execute(send);
    }

}
