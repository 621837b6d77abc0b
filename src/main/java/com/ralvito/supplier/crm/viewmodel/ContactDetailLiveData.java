/*
 * Creates the contact-detail holder on demand: a lazy delegate invokes this Function0, and invoke
 * forwards to create, which returns a fresh MutableLiveData of ContactDetailObject.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.ContactDetailObject;

final class ContactDetailLiveData extends Lambda<MutableLiveData<ContactDetailObject>> implements Function0<MutableLiveData<ContactDetailObject>> {
    public static final ContactDetailLiveData INSTANCE = new ContactDetailLiveData();

    ContactDetailLiveData() {
        super(0);
    }

    public final MutableLiveData<ContactDetailObject> create() {
        // Observers see nothing until the first setValue, because the holder starts with no value.
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<ContactDetailObject> invoke() {
        return create();
    }
}
