/*
 * One Creator serves four parcel types, chosen by kind. createFromParcel walks every field up to
 * the end offset that the object header gives. It stores each recognized value in one of four
 * shared locals, then builds the type for kind from them, so fields that never appear keep 0 or
 * null. newArray follows the same kind mapping.
 */
package common;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.signin.CompositePayload;
import app.signin.ConnectionPayload;
import app.signin.IntentResult;
import app.signin.StringListResult;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;

import java.util.ArrayList;

/**
 * Reads the sign-in parcels back from the SafeParcel layout they write: 11 IntentResult,
 * 12 StringListResult, 13 ConnectionPayload, 14 CompositePayload. Unknown field ids are skipped.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // The locals are reused across types: code is id 1 for every type except 12, second serves
        // only 11, and first and other hold the reference fields.
        int code = 0;
        int second = 0;
        Object first = null;
        Object other = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int id = SafeParcelReader.getFieldId(header);
            // The kind 12 checks come first because its id 1 is a string list; for every other
            // kind, id 1 is read as the int code.
            if (kind == 12 && id == 1) {
                first = SafeParcelReader.createStringList(in, header);
            } else if (kind == 12 && id == 2) {
                other = SafeParcelReader.createString(in, header);
            } else if (id == 1) {
                code = SafeParcelReader.readInt(in, header);
            } else if (kind == 11 && id == 2) {
                second = SafeParcelReader.readInt(in, header);
            } else if (kind == 11 && id == 3) {
                other = SafeParcelReader.createParcelable(in, header, Intent.CREATOR);
            } else if (kind == 13 && id == 2) {
                other = SafeParcelReader.createParcelable(in, header, zat.CREATOR);
            } else if (kind == 14 && id == 2) {
                first = SafeParcelReader.createParcelable(in, header, ConnectionResult.CREATOR);
            } else if (kind == 14 && id == 3) {
                other = SafeParcelReader.createParcelable(in, header, zav.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws unless the read position is exactly at the end the header announced.
        SafeParcelReader.ensureAtEnd(in, end);
        switch (kind) {
            case 11:
                return new IntentResult(code, second, (Intent) other);
            case 12:
                // The constructor takes the string from id 2 before the list from id 1, the
                // reverse of the field ids.
                return new StringListResult((String) other, (ArrayList) first);
            case 13:
                return new ConnectionPayload(code, (zat) other);
            default:
                // Any kind other than 11, 12 or 13 lands here; for example, a kind 14 parcel
                // holding only id 1 = 7 gives CompositePayload(7, null, null).
                return new CompositePayload(code, (ConnectionResult) first, (zav) other);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 11:
                return new IntentResult[size];
            case 12:
                return new StringListResult[size];
            case 13:
                return new ConnectionPayload[size];
            default:
                return new CompositePayload[size];
        }
    }
}
