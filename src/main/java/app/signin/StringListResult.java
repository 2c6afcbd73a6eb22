package app.signin;

import parcel.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelableBase;

import common.CreatorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable holding a string list as field 1 and a title as field 2.
 */
public final class StringListResult extends ParcelableBase {
    public static final Parcelable.Creator<StringListResult> CREATOR = new CreatorFactory(12);
    public final List items;
    public final String title;

    public StringListResult(String title, ArrayList items) {
        this.items = items;
        this.title = title;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObject(out, 20293);
        // Field ids, not constructor argument order, fix the layout: the constructor takes the
        // title first.
        ParcelWriter.writeStringList(out, 1, items);
        ParcelWriter.writeString(out, 2, title);
        ParcelWriter.endObject(out, start);
    }
}
