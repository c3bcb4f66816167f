// 替身：读卡器与卡片（设备）无处可得，此卡按收到的安装(80E6)、删除(80E4)指令记下所装应用
package stub;

import java.util.HashSet;
import java.util.Set;

import valrevia.com.nzcardmanager.inter.BleSender;

public class StubCard implements BleSender {

    public final Set<String> aids = new HashSet<>();

    @Override
    public String sendApdu(String apdu) {
        // Unlike a GlobalPlatform card, which parses length-prefixed data fields, this takes
        // everything after ten characters as the AID.
        String aid = apdu.substring(Math.min(10, apdu.length()));
        if (apdu.startsWith("80E6")) return aids.add(aid) ? "9000" : "6985";
        if (apdu.startsWith("80E4")) return aids.remove(aid) ? "9000" : "6A88";
        return "6D00";
    }
}
