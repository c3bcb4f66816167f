/*
 * Installed-applet result that reuses GetCardAppsResponse's applet_list unchanged.
 */
package valrevia.com.nzcardmanager.response;

public class GetInstalledAppResponse extends GetCardAppsResponse {
}
