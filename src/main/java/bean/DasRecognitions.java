/*
 * Bundles one result container each for vehicles, lane markings and pedestrians. Every field stays
 * null until its setter runs.
 */
package bean;

public class DasRecognitions {

    private DasVehicles mVehicle; //车辆识别结果集合
    private DasLaneMarkings mLane; //车道线结果集合
    private DasPedestrians mPedestrians; //行人结果集合

    public DasVehicles getmVehicle() {
        return mVehicle;
    }

    public void setmVehicle(DasVehicles mVehicle) {
        this.mVehicle = mVehicle;
    }

    public DasLaneMarkings getmLane() {
        return mLane;
    }

    public void setmLane(DasLaneMarkings mLane) {
        this.mLane = mLane;
    }

    public DasPedestrians getmPedestrians() {
        return mPedestrians;
    }

    public void setmPedestrians(DasPedestrians mPedestrians) {
        this.mPedestrians = mPedestrians;
    }

    @Override
    public String toString() {
        return "DasRecognitions [mVehicle=" + mVehicle + ", mLane=" + mLane + ", mPedestrians=" + mPedestrians + ", toString()=" + super.toString()
                + "]";
    }

}
