/*
 * Contact screen with three tappable entries. Each tap reads a contact value from string resources
 * and hands it on: the phone number to HomeActivity's call flow, the web address to HomeActivity's
 * web screen, and the e-mail address to a mail app picked through a chooser. The screen only works
 * inside HomeActivity.
 */
package com.drarolio.android.cinelenses.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;

/**
 * The contact screen: call (through HomeActivity's phone permission flow), the web page (in the
 * app's web screen) and an e-mail.
 */
public class ContactUsFragment extends Fragment implements View.OnClickListener {

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contactus_fragment, container, false);
        // All three views share this fragment as their listener; onClick tells them apart by id.
        v.findViewById(R.id.contactphone).setOnClickListener(this);
        v.findViewById(R.id.contactweb).setOnClickListener(this);
        v.findViewById(R.id.contactemail).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, and then the tap does nothing; the
        // cast needs the host to be HomeActivity.
        HomeActivity home = (HomeActivity) getActivity();
        if (home == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.contactphone) {
            // The number comes from R.string.contact_phone, so it can be changed without touching
            // the code.
            home.callPhone(getString(R.string.contact_phone));
        } else if (id == R.id.contactweb) {
            // The false flag is passed exactly as DealerCellHolder passes it when opening a
            // dealer's site.
            home.goToWeb(getString(R.string.contact_web), false);
        } else if (id == R.id.contactemail) {
            // Same mail intent as the dealer rows: message/rfc822 asks for mail apps, and the
            // address goes in as a one-element array.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_email)});
            startActivity(Intent.createChooser(i, "Send mail..."));
        }
    }
}
