package app.sync;

import android.os.Parcel;

/**
 * Reads the values of an encoded span style from a parcel.
 */
public final class ParcelDecoder {
    public Parcel parcel;

    /** A colour: its packed long. */
    public long decodeColor() {
        return parcel.readLong();
    }

    /** A text unit: a type byte (1 sp, 2 em, else unspecified) then, when specified, its float. */
    public long decodeTextUnit() {
        byte type = parcel.readByte();
        if (type == 1) {
            return TextUnits.sp(parcel.readFloat());
        }
        if (type == 2) {
            return TextUnits.em(parcel.readFloat());
        }
        return TextUnits.unspecified;
    }
}
