package valrevia.com.nzcardmanager.request;

/**
 * 按分类筛选应用市场，分类为空时取全部
 */
public class GetCardAppStoreRequest extends CommonRequest {
    private String classify;

    public void setClassify(String classify) {
        this.classify = classify;
    }
}
