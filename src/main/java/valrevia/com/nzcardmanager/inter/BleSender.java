/*
 * Reader interface: DownLoadOrDeleteCardAppTask blocks on sendApdu to get each command's reply.
 */
package valrevia.com.nzcardmanager.inter;

//读卡器：向卡片发一条APDU指令，返回卡片的应答（以状态字结尾，如9000）
public interface BleSender {

    String sendApdu(String apdu);
}
