/*
 * An absent free_space reads as 0, which cannot be told apart from a full card.
 */
package valrevia.com.nzcardmanager.response;

//卡内剩余空间
public class GetCardSpaceInfoResponse extends CommonResponse {
    private int free_space;

    public int getFree_space() {
        return free_space;
    }
}
