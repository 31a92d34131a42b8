package org.linphone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.linphone.core.Address;

/** Looks up the phone's contacts by SIP address, to show a sender's name and picture. */
public class ContactsManager {
    private static ContactsManager instance;

    public static synchronized ContactsManager getInstance() {
        if (instance == null) instance = new ContactsManager();
        return instance;
    }

    /** The contact whose SIP address has the address's user part, or null. */
    public Contact findContactWithAddress(ContentResolver resolver, Address address) {
        if (address == null || resolver == null) return null;
        String[] cols = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS};
        String where = ContactsContract.Data.MIMETYPE + "=? AND (" + ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS + " = ? OR " + ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS + " LIKE ?)";
        String[] args = {ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE, address.getUsername(), address.getUsername() + "@%"};
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, cols, where, args, null)) {
            if (c == null || !c.moveToFirst()) return null;
            Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, c.getLong(0));
            return new Contact(c.getString(1), c.getString(2),
                    Uri.withAppendedPath(contact, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY));
        }
    }
}
