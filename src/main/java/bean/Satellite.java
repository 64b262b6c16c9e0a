/*
 * Plain holder for one satellite's flags and readings: each setter stores its value as given and
 * each getter returns it, with no range checks.
 */
package bean;

/**
 * One satellite of a GPS state.
 */
public class Satellite {
    /**
     * The three flags read false until set.
     */
    private boolean hasAlmanac;
    private boolean hasephemeris;
    private boolean beuse;
    /**
     * azimuth, hight and SNR are floats and TNC a long, all stored without scaling; unset ones
     * read as 0.
     */
    private float azimuth;
    private float hight;
    private float SNR;
    private long TNC;

    public boolean isHasAlmanac() {
        return hasAlmanac;
    }

    public void setHasAlmanac(boolean hasAlmanac) {
        this.hasAlmanac = hasAlmanac;
    }

    public boolean isHasephemeris() {
        return hasephemeris;
    }

    public void setHasephemeris(boolean hasephemeris) {
        this.hasephemeris = hasephemeris;
    }

    public boolean isBeuse() {
        return beuse;
    }

    public void setBeuse(boolean beuse) {
        this.beuse = beuse;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
    }

    public float getHight() {
        return hight;
    }

    public void setHight(float hight) {
        this.hight = hight;
    }

    public float getSNR() {
        return SNR;
    }

    public void setSNR(float SNR) {
        this.SNR = SNR;
    }

    public long getTNC() {
        return TNC;
    }

    public void setTNC(long TNC) {
        this.TNC = TNC;
    }
}
