/*
 * Safe-parcelable holding a list of strings as field 1 and a title as field 2; AuthCallbacksStub
 * decodes one on transaction 9.
 */
package app.signin;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import common.CreatorFactory;

import java.util.ArrayList;
import java.util.List;

public final class StringListResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringListResult> CREATOR = new CreatorFactory(12);
    public final List items;
    public final String title;

    /**
     * The constructor takes the title first, yet the list is written first, as field 1.
     */
    public StringListResult(String title, ArrayList items) {
        this.items = items;
        this.title = title;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // With false, a null list or title is left out of the parcel rather than written as null.
        SafeParcelWriter.writeStringList(out, 1, items, false);
        SafeParcelWriter.writeString(out, 2, title, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
