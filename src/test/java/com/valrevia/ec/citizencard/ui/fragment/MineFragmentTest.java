/*
 * Robolectric tests that drive the mine page through MainActivity. Each case sets the static login
 * state from a JSON user and builds the activity. It then checks the header texts, the verify
 * badge, the centre pixel colours of the avatar and background, the header fade on scroll, and
 * which activity each click starts. Native graphics mode lets the tests read real pixels.
 */
package com.valrevia.ec.citizencard.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.valrevia.ec.citizencard.app.MyApplication;
import com.valrevia.ec.citizencard.bean.UserInfo;
import com.valrevia.ec.citizencard.ui.activity.*;
import com.valrevia.ec.citizencard.ui.activity.wallet.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import static com.valrevia.ec.citizencard.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {

    /**
     * Centre colours: MAN for the male or default avatar, WOMAN for the female icon, and BG for
     * the unblurred background.
     */
    private static final int MAN = Color.rgb(58, 123, 213), WOMAN = Color.rgb(232, 93, 158), BG = Color.rgb(30, 78, 156);
    private Activity activity;
    /**
     * Kept so a test can stop, destroy or restart the activity it built.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    /**
     * Gson returns null for a null string, so start(null) means logged out with no UserInfo.
     */
    private void start(String user) {
        MyApplication.isLogin = user != null;
        MyApplication.mUserInfo = new Gson().fromJson(user, UserInfo.class);
        // setup creates, starts, resumes and shows the activity; idling the looper then runs any
        // posted work.
        activity = (controller = Robolectric.buildActivity(MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Joins the name, signature and personal code texts, each followed by |, as in a|b|c|.
     */
    private String texts() {
        String s = "";
        for (int id : new int[]{tv_userName, tv_personal_sign, tv_personal_code}) s += ((TextView) activity.findViewById(id)).getText() + "|";
        return s;
    }

    /**
     * Reads the middle pixel of an ImageView's bitmap; it needs the drawable to be a
     * BitmapDrawable.
     */
    private int center(int id) {
        Bitmap b = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Clicks each id and expects screen, or no activity when screen is null;
     * getNextStartedActivity consumes the intent, so each click is checked on its own.
     */
    private void assertOpens(Class<?> screen, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen == null ? null : screen.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void loggedOut() {
        start(null);
        assertEquals("登录/注册|欢迎来到星民通，请马上登录！|立即登录，使用个人码|", texts());
        assertEquals(View.GONE, activity.findViewById(img_flag_verify).getVisibility());
        assertEquals(MAN, center(img_head));
        assertEquals(BG, center(img_bg));
    }

    @Test
    public void loggedIn() {
        // A verified user's name is masked down to its last character, and the 16-digit code is
        // grouped by fours.
        start("{name:'张三丰',username:'zsf',is_id_card_auth:'1',personal_code:'1234567890123456'}");
        assertEquals("**丰|星民通，智安芯，慧民生|个人码：1234 5678 9012 3456|", texts());
        // The badge centre is green when is_id_card_auth is 1 and grey otherwise.
        assertEquals(Color.rgb(46, 173, 91), center(img_flag_verify));
        start("{name:'张三丰',username:'zsf',is_id_card_auth:'0',remark:'你好'}");
        // When the user is unverified, the username replaces the masked name and the remark
        // replaces the default signature.
        assertEquals("zsf|你好|个人码： 实名认证后获取个人码|", texts());
        assertEquals(Color.rgb(158, 158, 158), center(img_flag_verify));
        start("{mobile:'13812345678'}");
        assertTrue(texts().startsWith("138****5678|"));
    }

    @Test
    public void headImage() throws InterruptedException {
        start("{gender:'女'}");
        assertEquals(WOMAN, center(img_head));
        assertEquals(BG, center(img_bg));
        // The picture is the female icon, so a 男 user's avatar turning WOMAN proves the loaded
        // image replaced the gender default.
        String user = "{gender:'男',profile_picture:'" + new File("src/main/res/mipmap/icon_woman.png").getAbsolutePath() + "'}";
        start(user);
        controller.pause().stop().destroy(); // 加载中离开页面
        start(user);
        ImageView bg = activity.findViewById(img_bg);
        // Glide decodes off the main thread, so the test polls until the blurred background has
        // been set.
        await(() -> bg.getDrawable() != null);
        assertEquals(WOMAN, center(img_head));
        // 背景为模糊后的图片：透明的角上也透出颜色
        assertTrue(Color.alpha(((GlideBitmapDrawable) bg.getDrawable()).getBitmap().getPixel(0, 0)) > 0);
        // 换一位没有头像的用户
        MyApplication.mUserInfo = new UserInfo();
        // Stop, then start, expecting the page to re-read mUserInfo and fall back to the defaults.
        controller.stop().start();
        // Waits for a plain BitmapDrawable, which the Glide blur result is not.
        await(() -> bg.getDrawable() instanceof BitmapDrawable);
        assertEquals(MAN, center(img_head));
    }

    /**
     * Polls up to 500 times at 20 ms each, about 10 s, idling the main looper each time. On
     * timeout it returns silently, leaving the next assertion to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void headerFadesOnScroll() {
        start(null);
        activity.findViewById(sv_mine).scrollTo(0, 102);
        assertEquals(0.4f, activity.findViewById(headView).getAlpha(), 0.001f);
    }

    @Test
    public void rowsOpenScreensAndUnverifiedGoesToAuthentication() {
        start(null);
        assertOpens(ConnectCardGuideActivity.class, view_integral);
        assertOpens(OpinionActivity.class, view_opinion);
        assertOpens(ShareActivity.class, view_share);
        assertOpens(ContactServiceActivity.class, view_service);
        // While the user is logged out, every account-bound entry leads to password login instead.
        assertOpens(PwdLoginActivity.class, view_message, view_wallet, view_set, img_change_person_info, view_person_info, tv_personal_code);
        start("{is_id_card_auth:'1',personal_code:'1234'}");
        assertOpens(MessagesActivity.class, view_message);
        assertOpens(MyWalletActivity.class, view_wallet);
        assertOpens(SettingActivity.class, view_set);
        assertOpens(MyInfoActivity.class, img_change_person_info, view_person_info);
        assertOpens(null, tv_personal_code, img_flag_verify);
        // 未实名认证
        start("{is_id_card_auth:'0'}");
        assertOpens(IdentityAuthenticationActivity.class, tv_personal_code, img_flag_verify);
    }
}
