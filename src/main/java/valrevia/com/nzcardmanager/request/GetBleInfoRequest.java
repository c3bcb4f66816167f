/*
 * Write-only request with the phone number and verify code sent when asking for reader Bluetooth
 * info.
 */
package valrevia.com.nzcardmanager.request;

public class GetBleInfoRequest extends CommonRequest {
    private String mobile;
    private String verify_code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
