/*
 * Response that wraps the single AppletInfo of a detail query.
 */
package valrevia.com.nzcardmanager.response;

public class GetCardAppDetailInfoResponse extends CommonResponse {
    private AppletInfo applet_info;

    public AppletInfo getApplet_info() {
        return applet_info;
    }
}
