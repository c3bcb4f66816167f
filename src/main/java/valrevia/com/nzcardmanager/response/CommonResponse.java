/*
 * Base response with retcode and retmsg; CardServer sends retcode 000000 on success.
 */
package valrevia.com.nzcardmanager.response;

public class CommonResponse {
    private String retcode;
    private String retmsg;

    public String getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }
}
