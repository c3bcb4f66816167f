/*
 * Holds the HTTP endpoint addresses that NZCardManager posts its card requests to. Each address is
 * a path under /card appended to one shared base address.
 */
package valrevia.com.nzcardmanager.constant;

public class UrlConstant {

    /**
     * Every endpoint below is concatenated from this value. Because they are all compile-time
     * constants, they are inlined into the classes that use them, so changing the host or port
     * means recompiling those classes too.
     */
    public static final String BASE_URL = "https://cardservice.example:18011";
    /**
     * 卡内空间剩余等信息
     */
    public static final String GET_CARD_SPACE_INFO = BASE_URL + "/card/getCardSpaceInfo";

    /**
     * 获取应用市场应用列表
     */
    public static final String GET_CARD_APPSTORE = BASE_URL + "/card/getAppletStore";

    /**
     * 应用详情
     */
    public static final String GET_CARDAPP_DETAILINFO = BASE_URL + "/card/getAppletInfo";

    /**
     * 蓝牙信息
     */
    public static final String GET_BLE_INFO = BASE_URL + "/card/getBluetoothInfo";

    /**
     * 获取预制应用
     */
    public static final String GET_PRESET_APP = BASE_URL + "/card/queryPresetApplet";

    /**
     * 获取已安装的应用
     */
    public static final String GET_INSTALLED_APP = BASE_URL + "/card/getInstalledApplet";

    /**
     * 获取历史安装的应用
     */
    public static final String GET_HISTORY_APP = BASE_URL + "/card/getHistoryApplet";

    /**
     * 获取应用分类
     */
    public static final String GET_APPLET_CLASSIFY = BASE_URL + "/card/getAppletClassify";

    /**
     * 下载应用
     */
    public static final String DOWNLOAD_CARDAPP = BASE_URL+"/card/downloadApplet";
    /**
     * 删除应用
     */
    public static final String DELETE_CARDAPP = BASE_URL+"/card/removeApplet";
}
