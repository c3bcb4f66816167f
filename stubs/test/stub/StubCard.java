// 替身：读卡器与卡片（设备）无处可得，此卡按收到的安装、删除指令记下所装应用
package stub;

import java.util.HashSet;
import java.util.Set;

import valrevia.com.nzcardmanager.inter.BleSender;

public class StubCard implements BleSender {

    public final Set<String> aids = new HashSet<>();

    @Override
    public String sendApdu(String apdu) {
        String aid = apdu.length() > 10 ? apdu.substring(10) : "";
        switch (apdu.substring(0, Math.min(4, apdu.length()))) {
            case "80E6":
                return aids.add(aid) ? "9000" : "6985";
            case "80E4":
                return aids.remove(aid) ? "9000" : "6A88";
            default:
                return "6D00";
        }
    }
}
