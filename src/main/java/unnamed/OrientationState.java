/*
 * Holds the latest azimuth, pitch and roll, with static fields tracking the most recently built
 * instance and whether compass data is missing or active. Every constructor replaces the shared
 * instance and clears isActive.
 */
package unnamed;

public class OrientationState {
    static OrientationState instance;
    static boolean noData;
    static boolean isActive;
    float azimuth;
    float pitch;
    float roll;

    public float getAzimuth() {
        return azimuth;
    }

    public boolean isActiveState() {
        return isActive;
    }
    public OrientationState() {
        instance = this;
        noData = false;
        isActive = false;
    }

    public OrientationState(float azimuth, boolean noData, float pitch, float roll) {
        instance = this;
        OrientationState.noData = false;
        isActive = false;
        // noData is set only when all three angles are zero and the noData argument is false.
        if (azimuth == 0f  && noData == false && pitch == 0f && roll == 0f) {
            OrientationState.noData = true;
        }
        this.azimuth = azimuth;
        this.pitch = pitch;
        this.roll = roll;
    }

    public static OrientationState getInstance() {
        return (instance != null) ? instance : new OrientationState();
    }
}
