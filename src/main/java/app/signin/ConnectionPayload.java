package app.signin;

import parcel.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.A_2;

import base.ParcelableBase;

import common.CreatorFactory;

/**
 * Parcelable pairing an int result code, field 1, with an A_2 written as nested field 2.
 */
public final class ConnectionPayload extends ParcelableBase {
    public static final Parcelable.Creator<ConnectionPayload> CREATOR = new CreatorFactory(13);
    public final int resultCode;
    public final A_2 status;

    public ConnectionPayload(int resultCode, A_2 status) {
        this.resultCode = resultCode;
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObject(out, 20293);
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(resultCode);
        // The same flags are passed down so the nested object is written under this write's flags.
        ParcelWriter.writeParcelable(out, 2, status, flags);
        ParcelWriter.endObject(out, start);
    }
}
