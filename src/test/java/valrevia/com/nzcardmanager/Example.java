/*
 * Demonstrations that print results rather than assert them. One renders the mine page, prints
 * every TextView's text and saves a screenshot to target/mine.png. The other runs SDK calls
 * against the stub card server, including downloading and deleting an applet on a simulated card.
 */
package valrevia.com.nzcardmanager;

import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valrevia.ec.citizencard.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.*;
import valrevia.com.nzcardmanager.request.GetCardAppStoreRequest;
import valrevia.com.nzcardmanager.response.GetCardSpaceInfoResponse;
import valrevia.com.nzcardmanager.sdk.NZCardManager;

import static valrevia.com.nzcardmanager.NZCardManagerTest.*;

// 示例，见 README
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    @Test
    public void mine() throws Exception {
        // Takes the decor view so that the printout and the screenshot cover the whole window.
        View page = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        print(page);
        // The page must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/mine.png"));
    }

    /**
     * Depth-first walk that prints each TextView's text; Buttons, being TextViews, print too.
     */
    private static void print(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void sdk() throws Exception {
        HttpServer server = CardServer.start();
        NZCardManager manager = new NZCardManager();
        var context = RuntimeEnvironment.getApplication();
        StubCard card = new StubCard();
        // Each call blocks on its callback for up to 10 s through NZCardManagerTest.call;
        // card.aids shows the simulated card after each applet change.
        System.out.println("剩余空间：" + ((GetCardSpaceInfoResponse) call(l -> manager.getCardSpaceInfo(SEID, context, l))).getFree_space());
        System.out.println("应用市场：" + names(call(l -> manager.getCardAppStore(context, new GetCardAppStoreRequest(), l))));
        System.out.println("下载门禁卡：" + call(l -> manager.operateApplet(card, context, true, DOOR, SEID, l)) + "，卡上：" + card.aids);
        System.out.println("删除门禁卡：" + call(l -> manager.operateApplet(card, context, false, DOOR, SEID, l)) + "，卡上：" + card.aids);
        server.stop(0);
    }
}
