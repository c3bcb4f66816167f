/*
 * DownLoadOrDeleteCardAppTask calls onSuccess after every APDU passes, otherwise onFailed.
 */
package valrevia.com.nzcardmanager.inter;

//卡上应用下载或删除的结果
public interface OnCardAppOperationListener {

    void onSuccess();

    void onFailed(int errorCode, String description);
}
