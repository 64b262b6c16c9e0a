package bean;

/**
 * One driving-video file of the device's list: its name and a one-character state.
 */
public class DVRInfo {
    /**
     * Both fields stay null until set, and nothing here checks their form.
     */
    private String name;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
