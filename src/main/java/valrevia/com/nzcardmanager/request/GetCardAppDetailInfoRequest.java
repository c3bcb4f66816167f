/*
 * Names a card by seid and an applet by aid; DownloadOrRemoveAppletRequest reuses it.
 */
package valrevia.com.nzcardmanager.request;

public class GetCardAppDetailInfoRequest extends CommonRequest {
    private String seid;
    private String aid;

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
