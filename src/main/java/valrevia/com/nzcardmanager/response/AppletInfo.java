package valrevia.com.nzcardmanager.response;

/**
 * 应用信息
 */
public class AppletInfo {
    private String aid;
    private String name;
    private int size;

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }
}
