/*
 * Base of every request class here, adding a write-only client_info field.
 */
package valrevia.com.nzcardmanager.request;

public class CommonRequest {
    private String client_info;

    public void setClient_info(String client_info) {
        this.client_info = client_info;
    }
}
