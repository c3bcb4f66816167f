/*
 * Store request that adds a province filter to the inherited client_info.
 */
package valrevia.com.nzcardmanager.request;

public class GetCardAppStoreByProvinceRequest extends GetCardAppStoreRequest {
    private String province;

    public void setProvince(String province) {
        this.province = province;
    }
}
