package valrevia.com.nzcardmanager.request;

//与取卡内空间相同，只带 seid
public class GetPresetAppletRequest extends GetCardSpaceInfoRequest {
}
