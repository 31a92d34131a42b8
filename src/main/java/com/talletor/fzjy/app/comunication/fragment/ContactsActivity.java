/*
 * Shows the contact list by inflating a layout with a fragment container and placing a new
 * ContactsFragment into it on a fresh start.
 */
package com.talletor.fzjy.app.comunication.fragment;

import android.os.Bundle;

import com.talletor.fzjy.app.activity.BaseActivity;

import app.phone.ContactsFragment;
import app.res.LayoutRes;
import app.res.ResourceIds;

public class ContactsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_contact_list);

        // Skipped on recreation because the fragment manager restores the earlier fragment, and
        // adding another would stack a second copy.
        if (savedInstanceState == null) {
            initViews();
        }
    }

    private void initViews() {
        ContactsFragment contactsFragment = new ContactsFragment();
        getSupportFragmentManager().beginTransaction().add(ResourceIds.fragment_container, contactsFragment).commit();
    }
}
