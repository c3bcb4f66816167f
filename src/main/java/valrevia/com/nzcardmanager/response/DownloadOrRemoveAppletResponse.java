/*
 * Response whose apdu_list the applet task sends to the card in order.
 */
package valrevia.com.nzcardmanager.response;

import java.util.List;

//需依次发给卡片的指令
public class DownloadOrRemoveAppletResponse extends CommonResponse {
    private List<String> apdu_list;

    public List<String> getApdu_list() {
        return apdu_list;
    }
}
