/*
 * Write-only installed-applet query. Setting more than one key leaves the choice to the server,
 * and CardServer takes the first card that matches any of them.
 */
package valrevia.com.nzcardmanager.request;

//seid、virtual_id、mobile 三者取其一
public class GetInstalledAppletRequest extends CommonRequest {
    private String seid;
    private String virtual_id;
    private String mobile;

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public void setVirtual_id(String virtual_id) {
        this.virtual_id = virtual_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
