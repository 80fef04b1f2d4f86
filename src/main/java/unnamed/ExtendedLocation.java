/*
 * Copies a platform Location and adds a fixed flag, an integer flag word and optional extras. Its
 * accessors expose the copied values, and it converts to a range-checked coordinate.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

public class ExtendedLocation extends Location {

    boolean isFixed;
    int flags;

    public ExtendedLocation(Location source, boolean fixed) {
        this(source, fixed, null);
    }

    public ExtendedLocation(Location source, boolean fixed, Bundle extras) {
        super(source);
        // Only a non-null bundle replaces the extras that came with the copy.
        if (extras != null) {
            super.setExtras(extras);
        }
        isFixed = fixed;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public long getTimestamp() {
        return super.getTime();
    }

    public GeoCoordinateWithAccuracy toGeoCoordinate() {
        // The single accuracy value fills both horizontal and vertical accuracy. A latitude or
        // longitude outside the coordinate ranges, including longitude exactly 180, makes the
        // constructor throw.
        return new GeoCoordinateWithAccuracy((float) getLatitude(), (float) getLongitude(), (float) getAltitude(), getAccuracy(), getAccuracy());
    }

    @Override
    public float getSpeed() {
        return super.getSpeed();
    }

    public float getBearingDegrees() {
        return super.getBearing();
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getExtraString(String key) {
        Bundle extras = super.getExtras();
        if (extras != null) {
            Object o = extras.get(key);
            if (o != null) {
                return o.toString();
            }
        }
        return null;
    }

}
