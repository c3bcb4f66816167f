/*
 * Same applet_list shape as GetCardAppsResponse, adding nothing of its own.
 */
package valrevia.com.nzcardmanager.response;

public class GetCardAppStoreByProvinceResponse extends GetCardAppsResponse {
}
