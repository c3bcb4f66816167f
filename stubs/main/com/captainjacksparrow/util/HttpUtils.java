// 替身：外部库 com.captainjacksparrow.util 未发布，按调用方写成
package com.captainjacksparrow.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

public class HttpUtils {

    public interface OnPostFinishedListener {
        void onPostSuccess(String httpResult);

        void onPostFailed(int errorCode, String description);
    }

    //子线程中 POST json，结果在该线程回调
    public static void exePost(String url, String json, Map<String, String> headers, OnPostFinishedListener listener) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
                }
                conn.getOutputStream().write(json.getBytes("UTF-8"));
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    listener.onPostFailed(conn.getResponseCode(), conn.getResponseMessage());
                    return;
                }
                listener.onPostSuccess(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                listener.onPostFailed(-2, e.toString()); //网络异常，无响应
            }
        }).start();
    }
}
