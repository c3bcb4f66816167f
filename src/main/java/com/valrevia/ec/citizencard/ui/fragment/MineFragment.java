/*
 * Builds the personal-center tab. On every start it fills the header either with the logged-in
 * user's name, signature, personal code, verification badge and avatar, or with fixed login
 * prompts, reading the shared login state kept in MyApplication. The avatar is fetched on a worker
 * thread and handed back to the main thread through mHandler, which then also loads a blurred copy
 * of the same picture as the header background. Taps on the bound views open other screens, and
 * several of them go to the password login screen first when nobody is logged in. Scrolling the
 * content fades the header view in.
 */
package com.valrevia.ec.citizencard.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.captainjacksparrow.util.StringUtil;
import com.captainjacksparrow.util.UiUtil;
import com.valrevia.ec.citizencard.R;
import com.valrevia.ec.citizencard.app.MyApplication;
import com.valrevia.ec.citizencard.bean.UserInfo;
import com.valrevia.ec.citizencard.ui.activity.ConnectCardGuideActivity;
import com.valrevia.ec.citizencard.ui.activity.ContactServiceActivity;
import com.valrevia.ec.citizencard.ui.activity.IdentityAuthenticationActivity;
import com.valrevia.ec.citizencard.ui.activity.MessagesActivity;
import com.valrevia.ec.citizencard.ui.activity.MyInfoActivity;
import com.valrevia.ec.citizencard.ui.activity.OpinionActivity;
import com.valrevia.ec.citizencard.ui.activity.PwdLoginActivity;
import com.valrevia.ec.citizencard.ui.activity.SettingActivity;
import com.valrevia.ec.citizencard.ui.activity.ShareActivity;
import com.valrevia.ec.citizencard.ui.activity.wallet.MyWalletActivity;
import com.valrevia.ec.citizencard.ui.view.CircleImageView;
import com.valrevia.ec.citizencard.ui.view.MyScrollView;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MineFragment extends BaseFragment {

    @BindView(R.id.view_person_info)
    RelativeLayout mViewPersonInfo;
    @BindView(R.id.img_head)
    CircleImageView mHeadIconView;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.img_flag_verify)
    ImageView img_flag_verify;
    @BindView(R.id.view_bill)
    RelativeLayout mViewBill;
    @BindView(R.id.view_order)
    RelativeLayout mViewOrder;
    @BindView(R.id.view_integral)
    RelativeLayout mViewIntegral;
    @BindView(R.id.view_opinion)
    RelativeLayout mViewOpinion;
    @BindView(R.id.view_set)
    RelativeLayout mViewSet;
    @BindView(R.id.view_message)
    RelativeLayout mViewMessage;
    @BindView(R.id.view_share)
    RelativeLayout mViewShare;
    @BindView(R.id.view_service)
    RelativeLayout mViewService;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_personal_sign)
    TextView tv_personal_sign;
    @BindView(R.id.tv_personal_code)
    TextView tv_personal_code;

    /**
     * Header overlay whose opacity follows the scroll position of scroll_content.
     */
    @BindView(R.id.headView)
    View view_head;
    @BindView(R.id.sv_mine)
    MyScrollView scroll_content;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the avatar code relies on this being the main thread, because its posted runnable
     * touches views.
     */
    private Handler mHandler = new Handler();
    private String headurl;
    /**
     * Shared between threads: the avatar worker writes it and the runnable posted to mHandler
     * reads it.
     */
    private Bitmap myBitmap;

    @Override
    protected void initView(View view) {
        scroll_content.setOnScrollChangeListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Alpha grows linearly with vertical scroll: y = 0 leaves the header transparent,
                // y = 128 gives about 0.5, and y = 255 makes it fully opaque.
                view_head.setAlpha(y / 255.0f);
            }
        });
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    protected int getContentView() {
        // Layout that holds every id the @BindView fields and the @OnClick list refer to.
        return R.layout.xmfragment_mine;
    }

    /**
     * ButterKnife sends taps on each listed id here; the switch covers all eleven ids.
     */
    @OnClick({R.id.view_message, R.id.view_set, R.id.view_opinion, R.id.view_wallet,
            R.id.view_integral, R.id.view_share, R.id.view_service, R.id.img_change_person_info,
            R.id.view_person_info, R.id.img_flag_verify, R.id.tv_personal_code})
    public void onClick(View view) {
        switch (view.getId()) {
            // When logged in, the authentication screen opens only if the user has no personal
            // code yet, so a tap does nothing once a code exists. When logged out, the tap goes to
            // login.
            case R.id.tv_personal_code:
                if (MyApplication.isLogin) {
                    if (TextUtils.isEmpty(MyApplication.mUserInfo.getPersonal_code())) {
                        startActivity(new Intent(getActivity(), IdentityAuthenticationActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }

                break;
            case R.id.img_flag_verify:
                // Opens authentication only when the auth flag is exactly "0". A missing user
                // object, a null flag or "1" makes the tap do nothing, and there is no login
                // redirect here.
                if (MyApplication.isLogin && MyApplication.mUserInfo != null && "0".equals(MyApplication.mUserInfo.getIs_id_card_auth())) {
                    startActivity(new Intent(getActivity(), IdentityAuthenticationActivity.class));
                }
                break;
            case R.id.view_message:
                if (!MyApplication.isLogin) {
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MessagesActivity.class));
                }
                break;
            case R.id.view_integral:
                // This entry and the opinion, share and service entries open without any login
                // check.
                startActivity(new Intent(getActivity(), ConnectCardGuideActivity.class));
                break;
            case R.id.view_opinion:
                startActivity(new Intent(getActivity(), OpinionActivity.class));
                break;
            case R.id.view_wallet:
                if (!MyApplication.isLogin) {
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
                break;
            case R.id.view_share:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.view_service:
                startActivity(new Intent(getActivity(), ContactServiceActivity.class));
                break;
            case R.id.view_set:
                if (MyApplication.isLogin) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }
                break;
            case R.id.img_change_person_info:
                if (MyApplication.isLogin) {
                    startActivity(new Intent(getActivity(), MyInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }
                break;
            case R.id.view_person_info:
                // Opens the profile screen if either the login flag is set or user info is
                // present; it goes to login only when both are absent.
                if (MyApplication.isLogin || MyApplication.mUserInfo != null) {
                    startActivity(new Intent(getActivity(), MyInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onStart() {
        // Runs on every return to the tab, so changes made on other screens (login, logout,
        // profile edits) show up. It needs both the flag and a non-null user object before it
        // takes the logged-in branch.
        super.onStart();
        if (MyApplication.isLogin && MyApplication.mUserInfo != null) {
            onLoadUserInfo(MyApplication.mUserInfo);
        } else {
            onloadUnLoginView();
        }
    }

    /**
     * 加载用户头像
     *
     * @param info
     */
    private void loadHeadImg(final UserInfo info) {
        // Glide's get() blocks until the image is loaded, so the fetch runs on its own thread
        // instead of the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset first so that a skipped or failed fetch leaves null, which selects the
                // default-image branch below.
                myBitmap = null;
                try {
                    // A null or empty picture URL skips the network fetch entirely.
                    if (info.getProfile_picture() != null && !TextUtils.isEmpty(info.getProfile_picture())) {
                        myBitmap = Glide.with(getActivity())
                                .load(info.getProfile_picture())
                                .asBitmap()
                                .centerCrop()
                                .into(500, 500)
                                .get();
                    }
                } catch (Exception e) {
                    // Failures are only logged; myBitmap stays null and the default images are
                    // shown.
                    Log.e("Fragment", "Bitmap: " + e);
                }
                // Results go back through mHandler because views may only be changed on the main
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment can be detached while the fetch runs; getActivity() and
                        // getResources() below would then fail, so nothing is drawn.
                        if (!isAdded()) return; // 页面已离开
                        if (myBitmap != null) {
                            // A second, asynchronous load of the same URL with a radius-16 blur
                            // fills the background, while the avatar gets the sharp 500x500 bitmap
                            // fetched above.
                            Glide.with(getActivity())
                                    .load(info.getProfile_picture())
                                    .bitmapTransform(new BlurTransformation(getContext(), 16))
                                    .into(img_bg);
                            mHeadIconView.setBitmap(myBitmap, true);
                        } else {
                            // Fallback used with no picture: a default background, plus icon_woman
                            // only when gender equals the "女" value; any other gender, including
                            // null, gets icon_man.
                            img_bg.setImageResource(R.mipmap.head_default_bg);
                            if ("女".equals(info.getGender())) {
                                mHeadIconView.setBitmap(BitmapFactory.decodeResource(
                                        getResources(), R.mipmap.icon_woman));
                            } else {
                                mHeadIconView.setBitmap(BitmapFactory.decodeResource
                                        (getResources(), R.mipmap.icon_man));
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 已登录，显示信息
     *
     * @param info
     */
    private void onLoadUserInfo(UserInfo info) {
        // The badge is hidden in the logged-out view, so it has to be shown again here.
        img_flag_verify.setVisibility(View.VISIBLE);
        loadHeadImg(info);
        // Name choice: if the user is verified ("1"), show the masked real name; otherwise show
        // the username if it is non-empty; otherwise show the masked mobile number. Example: flag
        // "0" and an empty username give the masked mobile.
        if ("1".equals(MyApplication.mUserInfo.getIs_id_card_auth()))
            tv_userName.setText(UiUtil.hideName(MyApplication.mUserInfo.getName()));
        else if (!TextUtils.isEmpty(MyApplication.mUserInfo.getUsername()))
            tv_userName.setText(MyApplication.mUserInfo.getUsername());
        else
            tv_userName.setText(UiUtil.hidePhoneNum(MyApplication.mUserInfo.getMobile()));

        // An empty remark falls back to the fixed slogan text.
        tv_personal_sign.setText(TextUtils.isEmpty(info.getRemark()) ? "星民通，智安芯，慧民生" : info.getRemark());
        // Without a personal code the label invites verification; with one, the code is shown
        // formatted by StringUtil.getGroupString.
        if (TextUtils.isEmpty(info.getPersonal_code())) {
            tv_personal_code.setText("个人码： 实名认证后获取个人码");
        } else {
            tv_personal_code.setText("个人码：" + StringUtil.getGroupString(info.getPersonal_code()));
        }

        // Only "1" gets the verified icon; "0", null or any other value gets the unverified one.
        if ("1".equals(info.getIs_id_card_auth())) {
            img_flag_verify.setImageResource(R.mipmap.icon_realname);
        } else {
            img_flag_verify.setImageResource(R.mipmap.icon_norealname);
        }
    }

    /**
     * 未登录状态，显示默认头像
     */
    private void onloadUnLoginView() {
        // Every header field is reset so that a previous user's details do not remain after
        // logout. The badge is hidden so that its tap handler cannot be reached.
        img_flag_verify.setVisibility(View.GONE);
        tv_userName.setText("登录/注册");
        tv_personal_sign.setText("欢迎来到星民通，请马上登录！");
        mHeadIconView.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_man), true);
        tv_personal_code.setText("立即登录，使用个人码");
        img_bg.setImageResource(R.mipmap.head_default_bg);
    }
}
