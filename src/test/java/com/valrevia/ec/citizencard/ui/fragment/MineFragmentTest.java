package com.valrevia.ec.citizencard.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.valrevia.ec.citizencard.R;
import com.valrevia.ec.citizencard.app.MyApplication;
import com.valrevia.ec.citizencard.bean.UserInfo;
import com.valrevia.ec.citizencard.ui.activity.*;
import com.valrevia.ec.citizencard.ui.activity.wallet.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {

    private static final int MAN = Color.rgb(58, 123, 213), WOMAN = Color.rgb(232, 93, 158), BG = Color.rgb(30, 78, 156);
    private Activity activity;

    private void start(String user) {
        MyApplication.isLogin = user != null;
        MyApplication.mUserInfo = new Gson().fromJson(user, UserInfo.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // 图片中心的颜色
    private int center(int id) {
        Bitmap b = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private void assertOpens(int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen == null ? null : screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void loggedOut() {
        start(null);
        assertEquals("登录/注册", text(R.id.tv_userName));
        assertEquals("欢迎来到星民通，请马上登录！", text(R.id.tv_personal_sign));
        assertEquals("立即登录，使用个人码", text(R.id.tv_personal_code));
        assertEquals(View.GONE, activity.findViewById(R.id.img_flag_verify).getVisibility());
        assertEquals(MAN, center(R.id.img_head));
        assertEquals(BG, center(R.id.img_bg));
    }

    @Test
    public void loggedIn() {
        start("{name:'张三丰',username:'zsf',is_id_card_auth:'1',personal_code:'1234567890123456'}");
        assertEquals("**丰", text(R.id.tv_userName));
        assertEquals("星民通，智安芯，慧民生", text(R.id.tv_personal_sign));
        assertEquals("个人码：1234 5678 9012 3456", text(R.id.tv_personal_code));
        assertEquals(Color.rgb(46, 173, 91), center(R.id.img_flag_verify));
        start("{name:'张三丰',username:'zsf',is_id_card_auth:'0',remark:'你好'}");
        assertEquals("zsf", text(R.id.tv_userName));
        assertEquals("你好", text(R.id.tv_personal_sign));
        assertEquals("个人码： 实名认证后获取个人码", text(R.id.tv_personal_code));
        assertEquals(Color.rgb(158, 158, 158), center(R.id.img_flag_verify));
        start("{mobile:'13812345678'}");
        assertEquals("138****5678", text(R.id.tv_userName));
    }

    @Test
    public void headImage() throws InterruptedException {
        start("{gender:'女'}");
        assertEquals(WOMAN, center(R.id.img_head));
        assertEquals(BG, center(R.id.img_bg));
        start("{gender:'男',profile_picture:'" + new File("src/main/res/mipmap/icon_woman.png").getAbsolutePath() + "'}");
        ImageView bg = activity.findViewById(R.id.img_bg);
        for (int i = 0; i < 200 && bg.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(WOMAN, center(R.id.img_head));
        // 背景为模糊后的图片：透明的角上也透出颜色
        assertTrue(Color.alpha(((GlideBitmapDrawable) bg.getDrawable()).getBitmap().getPixel(0, 0)) > 0);
    }

    @Test
    public void headerFadesOnScroll() {
        start(null);
        activity.findViewById(R.id.sv_mine).scrollTo(0, 102);
        assertEquals(0.4f, activity.findViewById(R.id.headView).getAlpha(), 0.001f);
    }

    @Test
    public void rowsOpenScreens() {
        start(null);
        assertOpens(R.id.view_integral, ConnectCardGuideActivity.class);
        assertOpens(R.id.view_opinion, OpinionActivity.class);
        assertOpens(R.id.view_share, ShareActivity.class);
        assertOpens(R.id.view_service, ContactServiceActivity.class);
        for (int id : new int[]{R.id.view_message, R.id.view_wallet, R.id.view_set, R.id.img_change_person_info, R.id.view_person_info, R.id.tv_personal_code})
            assertOpens(id, PwdLoginActivity.class);
        start("{is_id_card_auth:'1',personal_code:'1234'}");
        assertOpens(R.id.view_message, MessagesActivity.class);
        assertOpens(R.id.view_wallet, MyWalletActivity.class);
        assertOpens(R.id.view_set, SettingActivity.class);
        assertOpens(R.id.img_change_person_info, MyInfoActivity.class);
        assertOpens(R.id.view_person_info, MyInfoActivity.class);
        assertOpens(R.id.tv_personal_code, null);
        assertOpens(R.id.img_flag_verify, null);
    }

    @Test
    public void unverifiedGoesToAuthentication() {
        start("{is_id_card_auth:'0'}");
        assertOpens(R.id.tv_personal_code, IdentityAuthenticationActivity.class);
        assertOpens(R.id.img_flag_verify, IdentityAuthenticationActivity.class);
    }
}
