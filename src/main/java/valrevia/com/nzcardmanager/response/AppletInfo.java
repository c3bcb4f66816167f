/*
 * Applet entry that holds only a name and has no setter.
 */
package valrevia.com.nzcardmanager.response;

//应用信息
public class AppletInfo {
    private String name;

    public String getName() {
        return name;
    }
}
