/*
 * Shared applet_list response, which NZCardManagerTest.names reads to list applet names.
 */
package valrevia.com.nzcardmanager.response;

import java.util.List;

public class GetCardAppsResponse extends CommonResponse {
    private List<AppletInfo> applet_list;

    public List<AppletInfo> getApplet_list() {
        return applet_list;
    }
}
