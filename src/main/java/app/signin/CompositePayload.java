package app.signin;

import parcel.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.B_2;

import base.ParcelableBase;

import common.CreatorFactory;
import common.ProfileParcel;

/**
 * Parcelable with a result code and two nested objects; it arrives through AuthCallbacksStub code
 * 8.
 */
public final class CompositePayload extends ParcelableBase {
    public static final Parcelable.Creator<CompositePayload> CREATOR = new CreatorFactory(14);
    public final int resultCode;
    public final ProfileParcel payload;
    public final B_2 details;

    public CompositePayload(int resultCode, ProfileParcel payload, B_2 details) {
        this.resultCode = resultCode;
        this.payload = payload;
        this.details = details;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObject(out, 20293);
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(resultCode);
        // Nested fields keep ids 2 and 3; readers match by id, so renumbering breaks them.
        ParcelWriter.writeParcelable(out, 2, payload, flags);
        ParcelWriter.writeParcelable(out, 3, details, flags);
        ParcelWriter.endObject(out, start);
    }
}
