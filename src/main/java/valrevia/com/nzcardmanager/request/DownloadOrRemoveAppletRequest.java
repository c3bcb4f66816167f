package valrevia.com.nzcardmanager.request;

//与取应用详情相同，带 seid 与 aid
public class DownloadOrRemoveAppletRequest extends GetCardAppDetailInfoRequest {
}
