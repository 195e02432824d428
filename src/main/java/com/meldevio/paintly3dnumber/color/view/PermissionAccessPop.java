/*
 * Shows a full-screen consent popup whose text links two policy pages and whose allow button hands
 * control back through IPermissionAccessListener. The constructor builds the whole view, so a
 * caller only needs setClickListener before showing it; without a listener the buttons do nothing.
 * A reject option is added only when config.promission is 1 and the channel is neither of two
 * excluded names; otherwise only the allow button is offered.
 */
package com.meldevio.paintly3dnumber.color.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldevio.paintly3dnumber.color.R;
import com.meldevio.paintly3dnumber.color.thirdparty.PermissionConfig;
import com.tapque.ads.KKApplication;

/**
 * 权限请求弹窗
 */
public class PermissionAccessPop extends PopupWindow {

    private Context mContext;
    private ConstraintLayout mRootPopView;
    private IPermissionAccessListener listener;
    PermissionConfig config;

    /**
     * config may be null, which leaves the popup with only the allow button.
     */
    public PermissionAccessPop(Context context, PermissionConfig config) {
        this.mContext = context;
        this.config = config;
        setOutsideTouchable(false);
        // With clipping off the window may extend past the screen bounds, and outside taps do not
        // dismiss it.
        setClippingEnabled(false);
        setAnimationStyle(R.style.anim_popupWindow);
        initView();
    }

    private void initView() {
        View popView = View.inflate(mContext, R.layout.pop_permission_access_splash, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mRootPopView = popView.findViewById(R.id.root_pop);
        Button btnAllow = popView.findViewById(R.id.btn_allow);
        TextView tvReject = popView.findViewById(R.id.tv_reject);
        TextView tvContent = popView.findViewById(R.id.tv_content);
        // The null check comes first, so a missing config short-circuits before promission is
        // read; all three conditions must hold for the reject text to appear.
        if (null != config && config.promission == 1 && !"douyin".equals(KKApplication.getChannelName(mContext, "CHANNEL_NAME")) && !"tq_kuaishou".equals(KKApplication.getChannelName(mContext, "CHANNEL_NAME"))) {
            btnAllow.setText("同意并继续");
            tvReject.setVisibility(View.VISIBLE);
            tvReject.setText("拒绝并退出");
            tvReject.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClickReject();
                }
            });
        }
        initTvContent(tvContent);
        btnAllow.setOnClickListener(v -> {
            // Disabled before the callback so repeated taps cannot fire onClickAllow twice;
            // nothing in this class turns it back on.
            btnAllow.setClickable(false);
            if (listener != null) {
                listener.onClickAllow();
            }
        });

        // 拦截点击，不做处理
        RelativeLayout rlFcmTp = mRootPopView.findViewById(R.id.rl_fcm_tp);
        // The empty listener makes this layer consume taps, so they do not reach the views beneath
        // it.
        rlFcmTp.setOnClickListener(view -> {
        });

    }

    /**
     * Returns 0 when the package lookup fails, after printing the stack trace.
     */
    public int getVersionCode(Context context) {
        PackageManager manager;
        int versionCode = 0;
        try {
            manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionCode;
    }

    /**
     * Does the same lookup as AdChannelUtil: "" for a null context or a failed lookup, and null
     * when the meta-data lacks CHANNEL_NAME.
     */
    private static String getAppChannelNAME(Context context) {
        if (context == null) {
            return "";
        } else {
            String channelNAME = "";

            try {
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo.metaData != null) {
                        channelNAME = applicationInfo.metaData.getString("CHANNEL_NAME");
                    }
                }
            } catch (Exception ignored) {

            }

            return channelNAME;

        }
    }

    /**
     * Returns the root_pop view found during construction.
     */
    public ConstraintLayout getPopContentView() {
        return mRootPopView;
    }

    private void initTvContent(TextView tvContent) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The span offsets below are fixed character indices into this literal, so editing the
        // wording shifts which characters become links or bold.
        SpannableString firstSpannableString = new SpannableString("欢迎使用Paintly3D！我们非常重视您的个人隐私和隐私保护，在您使用我们的产品前，请务必阅读并理解《隐私政策》和《服务协议》。我们将严格按照经您同意的各项条款使用您的个人信息，以便更好的为您服务。\n\n");
        // End indices are exclusive, so 51 to 57 covers six characters; the second link starts at
        // 58, one character later.
        firstSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私协议
                try {
                    KKApplication.getChannelName(mContext, "CHANNEL_NAME");
                    Uri uri = Uri.parse("http://file.cdn.example/golden_core/paintly3d/Privacy_policy_cn.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Any failure to start the activity, such as no app handling the URL, is
                    // caught and its stack trace printed.
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 51, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        firstSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F77FD")), 51, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        firstSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    KKApplication.getChannelName(mContext, "CHANNEL_NAME");
                    Uri uri = Uri.parse("http://file.cdn.example/golden_core/paintly3d/Terms_of_use_cn.htm");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 58, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        firstSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F77FD")), 58, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString suffixSpannableString = new SpannableString("另外Paintly3D需要您授权以下权限来保证您的体验：部分手机需要获取设备信息权限，用于为您推荐更适合的内容。");
        // With the exclusive end, 36 to 40 bolds four characters of the suffix text.
        suffixSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 36, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending keeps each string's spans; the suffix spans are shifted by the length of the
        // first string.
        spannableStringBuilder.append(firstSpannableString).append(suffixSpannableString);
        tvContent.setText(spannableStringBuilder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links show their
        // colour but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setClickListener(IPermissionAccessListener listener) {
        this.listener = listener;
    }

    /**
     * onClickAllow fires on the first allow tap; onClickReject can only fire when the reject text
     * was shown.
     */
    public interface IPermissionAccessListener {
        void onClickAllow();

        void onClickReject();
    }
}
