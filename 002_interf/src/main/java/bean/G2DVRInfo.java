package bean;

/**
 * One G2 file of the device's list: name, one-character state and one-character type.
 */
public class G2DVRInfo {
    private String name;
    private String state;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
