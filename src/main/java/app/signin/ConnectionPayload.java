/*
 * Writes itself with SafeParcelWriter, so a reader finds each value by its field id rather than by
 * its position. The CreatorFactory instance held in CREATOR rebuilds objects from a Parcel.
 */
package app.signin;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zat;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import common.CreatorFactory;

/**
 * Parcelable pairing an int result code, field 1, with an zat written as nested field 2.
 */
public final class ConnectionPayload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionPayload> CREATOR = new CreatorFactory(13);
    public final int resultCode;
    public final zat status;

    public ConnectionPayload(int resultCode, zat status) {
        this.resultCode = resultCode;
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The start position returned here must be passed to finishObjectHeader so the total
        // length can be filled in at the end.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, resultCode);
        // A null status is left out of the parcel rather than written as null.
        SafeParcelWriter.writeParcelable(out, 2, status, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
