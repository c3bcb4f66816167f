/*
 * Category-list request with no fields beyond the inherited client_info.
 */
package valrevia.com.nzcardmanager.request;

public class GetAppletClassifyRequest extends CommonRequest {
}
