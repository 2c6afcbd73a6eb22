/*
 * Safe-parcelable holding an int result code, a ConnectionResult and a zav, written as fields 1, 2
 * and 3. AuthCallbacksStub decodes one on transaction 8 and passes it on to a DeliveryRunnable.
 */
package app.signin;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zav;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import common.CreatorFactory;
import com.google.android.gms.common.ConnectionResult;

public final class CompositePayload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CompositePayload> CREATOR = new CreatorFactory(14);
    public final int resultCode;
    public final ConnectionResult payload;
    public final zav details;

    public CompositePayload(int resultCode, ConnectionResult payload, zav details) {
        this.resultCode = resultCode;
        this.payload = payload;
        this.details = details;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the header position, which finishObjectHeader needs in order
        // to fill in the object's length after all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, resultCode);
        // With false, a null ConnectionResult or zav is left out of the parcel instead of being
        // written as an empty field.
        SafeParcelWriter.writeParcelable(out, 2, payload, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, details, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
