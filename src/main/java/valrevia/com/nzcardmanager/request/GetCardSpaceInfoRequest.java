/*
 * Free-space request keyed by seid; GetPresetAppletRequest reuses it unchanged.
 */
package valrevia.com.nzcardmanager.request;

public class GetCardSpaceInfoRequest extends CommonRequest {
    private String seid;

    public void setSeid(String seid) {
        this.seid = seid;
    }
}
