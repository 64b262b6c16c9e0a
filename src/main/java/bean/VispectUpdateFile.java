package bean;

/**
 * An update package the server offers: version name and code and the file name.
 */
public class VispectUpdateFile {
    /**
     * versionname is compared as text, or by dotted parts for software. versioncode is compared as
     * a number for the OBD and communication-board checks.
     */
    private String versionname;
    private int versioncode;
    private String filename;

    public String getVersionname() {
        return versionname;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public String getFilename() {
        return filename;
    }

    @Override
    public String toString() {
        // Null fields print as "null", so this string can be logged for a partly filled object.
        return "VispectUpdateFile [versionname=" + versionname + ", versioncode=" + versioncode + ", filename=" + filename + "]";
    }
}
