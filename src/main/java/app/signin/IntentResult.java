/*
 * Safe-parcelable carrying a result code, a request code and an Intent as fields 1 to 3.
 * AuthCallbacksStub reads one after a ConnectionResult on transaction 3 and then discards it.
 */
package app.signin;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import common.CreatorFactory;

public final class IntentResult extends AbstractSafeParcelable {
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
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Readers tell the two ints apart by their field ids 1 and 2, not by the order they were
        // written.
        SafeParcelWriter.writeInt(out, 1, resultCode);
        SafeParcelWriter.writeInt(out, 2, requestCode);
        // A null Intent is left out of the parcel entirely instead of being written as an empty
        // field.
        SafeParcelWriter.writeParcelable(out, 3, data, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
