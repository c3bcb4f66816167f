/*
 * Response listing category names, such as [交通, 金融, 门禁] in NZCardManagerTest.
 */
package valrevia.com.nzcardmanager.response;

import java.util.List;

public class GetAppletClassifyResponse extends CommonResponse {
    private List<String> classify_list;

    public List<String> getClassify_list() {
        return classify_list;
    }
}
