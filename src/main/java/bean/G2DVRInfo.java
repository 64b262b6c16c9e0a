package bean;

/**
 * One G2 file of the device's list: name and one-character state, plus a one-character type.
 */
public class G2DVRInfo extends DVRInfo {
    /**
     * DVRInfo has no type field, so this adds one without hiding anything.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
