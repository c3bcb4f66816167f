package valrevia.com.nzcardmanager.request;

//应用市场的全部应用
public class GetCardAppStoreRequest extends CommonRequest {
}
