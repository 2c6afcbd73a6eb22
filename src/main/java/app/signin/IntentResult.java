package app.signin;

import parcel.ParcelWriter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelableBase;

import common.CreatorFactory;

/**
 * Parcelable holding a result code, a request code and an optional Intent, written as fields 1 to
 * 3.
 */
public final class IntentResult extends ParcelableBase {
    public static final Parcelable.Creator<IntentResult> CREATOR = new CreatorFactory(11);
    public final int resultCode;
    public final int requestCode;
    public final Intent data;

    public IntentResult(int resultCode, int requestCode, Intent data) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Readers match fields by id, so ids 1 to 3 must stay fixed for each value.
        int start = ParcelWriter.beginObject(out, 20293);
        // Header for field 1 with length 4, the size of the int written next.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(resultCode);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(requestCode);
        ParcelWriter.writeParcelable(out, 3, data, flags);
        ParcelWriter.endObject(out, start);
    }
}
