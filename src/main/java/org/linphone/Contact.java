package org.linphone;

import android.net.Uri;

/** A phone contact found by its SIP address. */
public class Contact {
    private final String name;
    private final String sipAddress;
    private final Uri photoUri;

    public Contact(String name, String sipAddress, Uri photoUri) {
        this.name = name;
        this.sipAddress = sipAddress;
        this.photoUri = photoUri;
    }

    public String getName() { return name; }

    public String getSipAddress() { return sipAddress; }

    public Uri getPhotoUri() { return photoUri; }
}
