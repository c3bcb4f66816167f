/*
 * Exposes the card-service calls. Most public methods check their arguments, fill a request
 * object, usually stamp it with a client description string, and pass it to doInBackground, which
 * serialises it with Gson and posts it through HttpUtils. The reply is parsed into the caller's
 * response class and reaches an ActionListener as a success when its retcode is "000000", and as a
 * numeric error otherwise. One operateApplet overload instead starts a DownLoadOrDeleteCardAppTask
 * that works through a BleSender and reports through OnCardAppOperationListener. The class keeps
 * no fields, so calls have no required order.
 */
package valrevia.com.nzcardmanager.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.captainjacksparrow.util.AppUtil;
import com.captainjacksparrow.util.HttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import valrevia.com.nzcardmanager.DownLoadOrDeleteCardAppTask;
import valrevia.com.nzcardmanager.constant.UrlConstant;
import valrevia.com.nzcardmanager.inter.BleSender;
import valrevia.com.nzcardmanager.inter.OnCardAppOperationListener;
import valrevia.com.nzcardmanager.request.CommonRequest;
import valrevia.com.nzcardmanager.request.DownloadOrRemoveAppletRequest;
import valrevia.com.nzcardmanager.request.GetAppletClassifyRequest;
import valrevia.com.nzcardmanager.request.GetBleInfoRequest;
import valrevia.com.nzcardmanager.request.GetCardAppDetailInfoRequest;
import valrevia.com.nzcardmanager.request.GetCardAppStoreByProvinceRequest;
import valrevia.com.nzcardmanager.request.GetCardAppStoreRequest;
import valrevia.com.nzcardmanager.request.GetCardSpaceInfoRequest;
import valrevia.com.nzcardmanager.request.GetInstalledAppletRequest;
import valrevia.com.nzcardmanager.request.GetPresetAppletRequest;
import valrevia.com.nzcardmanager.response.CommonResponse;
import valrevia.com.nzcardmanager.response.DownloadOrRemoveAppletResponse;
import valrevia.com.nzcardmanager.response.GetAppletClassifyResponse;
import valrevia.com.nzcardmanager.response.GetBleInfoResponse;
import valrevia.com.nzcardmanager.response.GetCardAppDetailInfoResponse;
import valrevia.com.nzcardmanager.response.GetCardAppStoreByProvinceResponse;
import valrevia.com.nzcardmanager.response.GetCardAppsResponse;
import valrevia.com.nzcardmanager.response.GetCardSpaceInfoResponse;
import valrevia.com.nzcardmanager.response.GetInstalledAppResponse;

public class NZCardManager {

    //错误码
    public static final int PARAMS_ERROR = -3;
    /**
     * Codes given to onFailed: PARAMS_ERROR for rejected arguments, LOGIN_OUTOF_DATE when the
     * server retcode is "301100", and SYSTEM_EEROR for parse errors and any other retcode.
     * Transport failures pass HttpUtils' own code through unchanged.
     */
    public static final int LOGIN_OUTOF_DATE = 301100;
    //系统异常（默认）
    public static final int SYSTEM_EEROR = -1;


    /**
     * onSuccess receives the parsed response already typed as T. onFailed receives one of the
     * codes above or a transport code, together with the server's retmsg or a fixed message.
     */
    public interface ActionListener<T extends CommonResponse> {
        void onSuccess(T response);

        void onFailed(int errorCode, String description);
    }

    /**
     * 获取卡内空间
     *
     * @param seid
     * @param listener
     */
    public void getCardSpaceInfo(String seid, Context context, ActionListener<GetCardSpaceInfoResponse> listener) {
        // Argument errors are reported synchronously on the caller's thread and no request is
        // sent; a null listener just gets no report.
        if (TextUtils.isEmpty(seid)) {
            if (listener != null) {
                listener.onFailed(PARAMS_ERROR, "参数异常");
            }
            return;
        }
        GetCardSpaceInfoRequest request = new GetCardSpaceInfoRequest();
        // client_info is filled from the device, so the caller supplies only the seid.
        request.setClient_info(getClientInfo(context));
        request.setSeid(seid);
        doInBackground(UrlConstant.GET_CARD_SPACE_INFO, request, listener, GetCardSpaceInfoResponse.class);
    }

    /**
     * 获取应用市场应用列表
     *
     * @param request
     * @param listener
     */
    public void getCardAppStore(Context context, GetCardAppStoreRequest request, ActionListener<GetCardAppsResponse> listener) {
        // The caller builds the request; only client_info is overwritten before it is sent.
        request.setClient_info(getClientInfo(context));
        doInBackground(UrlConstant.GET_CARD_APPSTORE, request, listener, GetCardAppsResponse.class);
    }

    /**
     * 根据省份来获取应用市场应用列表
     *
     * @param request
     * @param listener
     */
    public void getCarddAppStoreByProvince(GetCardAppStoreByProvinceRequest request, Context context, ActionListener<GetCardAppStoreByProvinceResponse> listener) {
        request.setClient_info(getClientInfo(context));
        // Posts to the same endpoint as getCardAppStore; only the request and the expected
        // response class differ.
        doInBackground(UrlConstant.GET_CARD_APPSTORE, request, listener, GetCardAppStoreByProvinceResponse.class);
    }

    /**
     * 获取应用的详细信息
     *
     * @param aid
     * @param listener
     */
    public void getCardAppDetailInfo(String seid, String aid, Context context, ActionListener<GetCardAppDetailInfoResponse> listener) {
        // Only aid is validated; seid is sent as given, even if empty.
        if (TextUtils.isEmpty(aid)) {
            if (listener != null) {
                listener.onFailed(PARAMS_ERROR, "参数异常");
            }
            return;
        }
        GetCardAppDetailInfoRequest request = new GetCardAppDetailInfoRequest();
        request.setSeid(seid);
        request.setAid(aid);
        request.setClient_info(getClientInfo(context));
        doInBackground(UrlConstant.GET_CARDAPP_DETAILINFO, request, listener, GetCardAppDetailInfoResponse.class);
    }

    /**
     * 获取应用分类信息
     *
     * @param request
     * @param listener
     */
    public void getAppletClassifyInfo(GetAppletClassifyRequest request, ActionListener<GetAppletClassifyResponse> listener) {
        // Sends the request exactly as given: no context is taken and no client_info is added.
        doInBackground(UrlConstant.GET_APPLET_CLASSIFY, request, listener, GetAppletClassifyResponse.class);
    }

    /**
     * 获取已安装的应用列表
     *
     * @param seid
     * @param context
     * @param listener
     */
    public void getInstalledAppletForSEID(final String seid, final Context context, ActionListener<GetInstalledAppResponse> listener) {
        // The three getInstalledApplet variants each set exactly one card identifier (seid,
        // virtual id or mobile) plus client_info, then share the same sender.
        if (TextUtils.isEmpty(seid) || context == null) {
            if (listener != null) {
                listener.onFailed(PARAMS_ERROR, "参数异常");
            }
            return;
        }

        GetInstalledAppletRequest request = new GetInstalledAppletRequest();
        request.setSeid(seid);
        request.setClient_info(getClientInfo(context));
        getInstalledApplet(request, listener);
    }

    public void getInstalledAppletForVirtualId(final String virtual_id, final Context context, ActionListener<GetInstalledAppResponse> listener) {
        if (TextUtils.isEmpty(virtual_id) || context == null) {
            if (listener != null) {
                listener.onFailed(PARAMS_ERROR, "参数异常");
            }
            return;
        }

        GetInstalledAppletRequest request = new GetInstalledAppletRequest();
        request.setVirtual_id(virtual_id);
        request.setClient_info(getClientInfo(context));
        getInstalledApplet(request, listener);
    }

    public void getInstalledAppletForPhoneNum(final String mobile, final Context context, ActionListener<GetInstalledAppResponse> listener) {
        if (TextUtils.isEmpty(mobile) || context == null) {
            if (listener != null) {
                listener.onFailed(PARAMS_ERROR, "参数异常");
            }
            return;
        }

        GetInstalledAppletRequest request = new GetInstalledAppletRequest();
        request.setMobile(mobile);
        request.setClient_info(getClientInfo(context));
        getInstalledApplet(request, listener);

    }

    /**
     * Common sender for the installed-applet lookups; the identifier the caller set decides which
     * card is queried.
     */
    private void getInstalledApplet(GetInstalledAppletRequest request, ActionListener<GetInstalledAppResponse> listener) {
        doInBackground(UrlConstant.GET_INSTALLED_APP, request, listener, GetInstalledAppResponse.class);
    }

    /**
     * 获取历史安装应用列表
     */
    public void getHistoryAppletForSEID(final String seid, final Context context, ActionListener<GetCardAppsResponse> listener) {
        // Reuses the installed-applet request body but posts it to the history endpoint and parses
        // the reply as GetCardAppsResponse.
        if (TextUtils.isEmpty(seid) || context == null) {
            if (listener != null) {
                listener.onFailed(PARAMS_ERROR, "参数异常");
            }
            return;
        }
        GetInstalledAppletRequest request = new GetInstalledAppletRequest();
        request.setSeid(seid);
        request.setClient_info(getClientInfo(context));
        doInBackground(UrlConstant.GET_HISTORY_APP, request, listener, GetCardAppsResponse.class);
    }


    /**
     * 获取预置应用
     *
     * @param seid
     * @param context
     * @param listener
     */
    public void getPresetAppletForSEID(final String seid, final Context context, ActionListener<GetCardAppsResponse> listener) {
        // Only context is checked, so seid may be null or empty when it is sent.
        if (context == null) {
            if (listener != null) {
                listener.onFailed(PARAMS_ERROR, "参数异常");
            }
            return;
        }
        GetPresetAppletRequest request = new GetPresetAppletRequest();
        request.setSeid(seid);
        request.setClient_info(getClientInfo(context));
        doInBackground(UrlConstant.GET_PRESET_APP, request, listener, GetCardAppsResponse.class);
    }

    /**
     * 下载或者删除应用的请求
     *
     * @param isDownload
     * @param request
     * @param context
     * @param listener
     */
    public void operateApplet(final boolean isDownload, DownloadOrRemoveAppletRequest request, Context context, ActionListener<DownloadOrRemoveAppletResponse> listener) {
        request.setClient_info(getClientInfo(context));
        // The flag only picks the endpoint: true posts to DOWNLOAD_CARDAPP and false to
        // DELETE_CARDAPP; both are parsed as DownloadOrRemoveAppletResponse.
        doInBackground(isDownload ? UrlConstant.DOWNLOAD_CARDAPP : UrlConstant.DELETE_CARDAPP, request, listener, DownloadOrRemoveAppletResponse.class);
    }

    /**
     * 下载或者删除应用
     * 结果通过OnCardAppOperationListener回调接口返回
     *
     * @param sender     读卡器
     * @param isDownload 是否下载
     * @param aid        应用aid
     * @param seid
     * @param listener
     */
    public void operateApplet(BleSender sender, Context context, boolean isDownload, String aid, String seid, OnCardAppOperationListener listener) {
        // The listener is attached before start() so the task already has it when it begins
        // running.
        DownLoadOrDeleteCardAppTask task = new DownLoadOrDeleteCardAppTask(sender, context, isDownload, seid, aid);
        task.setListener(listener);
        task.start();
    }

    /**
     * 获取蓝牙信息
     *
     * @param mobile
     * @param verify_code
     * @param token
     * @param listener
     */
    public void getBluetoothInfo(String mobile, String verify_code, String token, ActionListener<GetBleInfoResponse> listener) {
        // mobile and verify_code are required; token is optional. This call adds no client_info.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verify_code)) {
            if (listener != null) {
                listener.onFailed(PARAMS_ERROR, "参数异常");
            }
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // The token goes in a request header, not in the JSON body; without one the header map
        // stays empty.
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        GetBleInfoRequest request = new GetBleInfoRequest();
        request.setMobile(mobile);
        request.setVerify_code(verify_code);
        doInBackground(UrlConstant.GET_BLE_INFO, request, headers, listener, GetBleInfoResponse.class);
    }

    private void downloadApplet(DownloadOrRemoveAppletRequest request, ActionListener<DownloadOrRemoveAppletResponse> listener) {
        doInBackground(UrlConstant.DOWNLOAD_CARDAPP, request, listener, DownloadOrRemoveAppletResponse.class);
    }

    private void removeApplet(DownloadOrRemoveAppletRequest request, ActionListener<DownloadOrRemoveAppletResponse> listener) {
        doInBackground(UrlConstant.DELETE_CARDAPP, request, listener, DownloadOrRemoveAppletResponse.class);
    }

    private void doInBackground(String strUrl, CommonRequest postParams, final ActionListener listener, final Class clazz) {
        // Calls without extra headers pass null for the header map.
        doInBackground(strUrl, postParams, null, listener, clazz);
    }

    private void doInBackground(String strUrl, CommonRequest postParams, Map headers, final ActionListener listener, final Class clazz) {
        // One Gson instance serves the call and is captured by the callback to parse the reply.
        final Gson mGson = new Gson();
        String json = mGson.toJson(postParams);
        HttpUtils.exePost(strUrl, json, headers, new HttpUtils.OnPostFinishedListener() {

            @Override
            public void onPostSuccess(String httpResult) {
                CommonResponse response;
                try {
                    // clazz must name a CommonResponse subclass, or this cast throws and is
                    // reported as a parse error.
                    response = (CommonResponse) mGson.fromJson(httpResult, clazz);
                } catch (Exception e) {
                    // Malformed or mismatched JSON ends here with SYSTEM_EEROR.
                    listener.onFailed(SYSTEM_EEROR, "返回的数据无法转换成对象");
                    return;
                }
                if (response != null) {
                    String retCode = response.getRetcode();
                    // Success is an exact string match; any other value, including null, goes to
                    // onFailed.
                    if ("000000".equals(retCode)) {
                        listener.onSuccess(response);
                    } else {
                        // The server's retcode is reduced to LOGIN_OUTOF_DATE or SYSTEM_EEROR, but
                        // its retmsg is passed on unchanged.
                        listener.onFailed(getErrorInfoFromRetCode(retCode), response.getRetmsg());
                    }
                } else {
                    // Gson returns null for an empty body, which lands here.
                    listener.onFailed(SYSTEM_EEROR, "响应对象为空");
                }
            }

            @Override
            public void onPostFailed(int errorCode, String description) {
                // The transport's description is replaced by a fixed message; only its code is
                // kept.
                listener.onFailed(errorCode, "未获取到数据");
            }
        });
    }

    private String getClientInfo(Context context) {
        // Joins five parts with dashes, for example model "X1" and system version "9" give
        // "Android-X1-Android9-" followed by the IMEI, a dash and the IMSI.
        StringBuilder sb = new StringBuilder();
        sb.append("Android");
        sb.append("-").append(AppUtil.getPhoneModel());
        sb.append("-").append("Android").append(AppUtil.getSystemVersion());
        sb.append("-").append(AppUtil.getIMEI(context));
        sb.append("-").append(AppUtil.getIMSI(context));
        return sb.toString();

    }

    private int getErrorInfoFromRetCode(String errorCode) {
        // Only "301100" maps to a distinct code; for example, "123456" or null both give
        // SYSTEM_EEROR (-1).
        if ("301100".equals(errorCode)) {
            return LOGIN_OUTOF_DATE;
        } else
            return SYSTEM_EEROR;
    }
}
