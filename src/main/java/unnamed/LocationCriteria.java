package unnamed;

import android.location.Criteria;

/**
 * Horizontal and vertical accuracy both read and write the single Criteria accuracy, so setting
 * one overwrites the other. FINE and COARSE are kept as the platform's HIGH and LOW horizontal
 * accuracy, which getAccuracy reads back as FINE and COARSE.
 */
public class LocationCriteria extends Criteria {

    public boolean costAllowed() {
        return super.isCostAllowed();
    }

    @Override
    public int getVerticalAccuracy() {
        return super.getAccuracy();
    }

    @Override
    public int getHorizontalAccuracy() {
        return super.getAccuracy();
    }

    @Override
    public boolean isAltitudeRequired() {
        return super.isAltitudeRequired();
    }

    @Override
    public void setHorizontalAccuracy(int value) {
        super.setHorizontalAccuracy(value == ACCURACY_FINE ? ACCURACY_HIGH : value == ACCURACY_COARSE ? ACCURACY_LOW : value);
    }

    @Override
    public void setVerticalAccuracy(int value) {
        setHorizontalAccuracy(value);
    }

    public void setPower(int value) {
        super.setPowerRequirement(value);
    }

    @Override
    public void setCostAllowed(boolean value) {
        super.setCostAllowed(value);
    }

    /**
     * Speed and bearing are always required together, or not at all.
     */
    public void setSpeedAndBearingRequired(boolean value) {
        super.setSpeedRequired(value);
        super.setBearingRequired(value);
    }

    @Override
    public void setAltitudeRequired(boolean value) {
        super.setAltitudeRequired(value);
    }
}
