/*
 * Asks NZCardManager.operateApplet for the command list, then sends each APDU through the
 * BleSender on whatever thread delivers the success callback. It stops at the first reply that is
 * null or does not end in 9000. A server failure is passed to the listener with its own code and
 * description.
 */
package valrevia.com.nzcardmanager;

import android.content.Context;

import valrevia.com.nzcardmanager.inter.BleSender;
import valrevia.com.nzcardmanager.inter.OnCardAppOperationListener;
import valrevia.com.nzcardmanager.request.DownloadOrRemoveAppletRequest;
import valrevia.com.nzcardmanager.response.DownloadOrRemoveAppletResponse;
import valrevia.com.nzcardmanager.sdk.NZCardManager;

//向服务器取得下载或删除应用的指令，再经读卡器逐条发给卡片
public class DownLoadOrDeleteCardAppTask {

    private final BleSender mSender;
    private final Context mContext;
    private final boolean isDownload;
    private final DownloadOrRemoveAppletRequest mRequest = new DownloadOrRemoveAppletRequest();
    /**
     * Must be set before any callback arrives, because no path checks it for null.
     */
    private OnCardAppOperationListener mListener;

    public DownLoadOrDeleteCardAppTask(BleSender sender, Context context, boolean isDownload, String seid, String aid) {
        mSender = sender;
        mContext = context;
        this.isDownload = isDownload;
        mRequest.setSeid(seid);
        mRequest.setAid(aid);
    }

    public void setListener(OnCardAppOperationListener listener) {
        mListener = listener;
    }

    public void start() {
        new NZCardManager().operateApplet(isDownload, mRequest, mContext, new NZCardManager.ActionListener<DownloadOrRemoveAppletResponse>() {
            @Override
            public void onSuccess(DownloadOrRemoveAppletResponse response) {
                // Commands go out one at a time in server order, each waiting for the card's reply
                // before the next is sent.
                for (String apdu : response.getApdu_list()) {
                    String answer = mSender.sendApdu(apdu);
                    // Any other status word aborts the remaining commands; the reply is appended
                    // to 卡片应答： so the listener sees what the card said.
                    if (answer == null || !answer.endsWith("9000")) {
                        mListener.onFailed(NZCardManager.SYSTEM_EEROR, "卡片应答：" + answer);
                        return;
                    }
                }
                mListener.onSuccess();
            }

            @Override
            public void onFailed(int errorCode, String description) {
                mListener.onFailed(errorCode, description);
            }
        });
    }
}
