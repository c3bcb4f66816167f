/*
 * Only bluetooth_name is read, for example NZ-Reader-0001 in the tests.
 */
package valrevia.com.nzcardmanager.response;

//读卡器蓝牙信息
public class GetBleInfoResponse extends CommonResponse {
    private String bluetooth_name;

    public String getBluetooth_name() {
        return bluetooth_name;
    }
}
