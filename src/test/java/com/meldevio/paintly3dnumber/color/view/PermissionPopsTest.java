/*
 * Exercises PermissionAccessPop and PermissionHintPop on a live Robolectric activity, showing each
 * at the centre of the decor view and idling the main looper before views are read. The calls list
 * records listener callbacks in order, so each test checks exactly which callbacks fired and how
 * often. The config's promission value decides whether the consent popup offers a reject option,
 * and the CHANNEL_NAME meta-data can hide that option again.
 */
package com.meldevio.paintly3dnumber.color.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldevio.paintly3dnumber.color.R;
import com.meldevio.paintly3dnumber.color.thirdparty.PermissionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionPopsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds a config with the given promission value, attaches a listener that only records into
     * calls, and shows the popup.
     */
    private PermissionAccessPop showAccessPop(int promission) {
        PermissionConfig config = new PermissionConfig();
        config.promission = promission;
        PermissionAccessPop pop = new PermissionAccessPop(activity, config);
        pop.setClickListener(new PermissionAccessPop.IPermissionAccessListener() {
            @Override
            public void onClickAllow() {
                calls.add("allow");
            }

            @Override
            public void onClickReject() {
                calls.add("reject");
            }
        });
        show(pop);
        return pop;
    }

    private void show(PopupWindow pop) {
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accessPopLinksOpenPolicyAndTerms() {
        TextView content = showAccessPop(0).getContentView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The consent text carries exactly two clickable spans, in text order: the privacy policy
        // title first, then the service agreement title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking a span starts a VIEW intent from the activity for the matching document page.
        links[0].onClick(content);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://file.cdn.example/golden_core/paintly3d/Privacy_policy_cn.html", privacy.getDataString());
        links[1].onClick(content);
        assertEquals("http://file.cdn.example/golden_core/paintly3d/Terms_of_use_cn.htm",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void accessPopAllowsOnce() {
        PermissionAccessPop pop = showAccessPop(0);
        View allow = pop.getContentView().findViewById(R.id.btn_allow);
        // performClick returns true only when a click listener ran.
        assertTrue(allow.performClick());
        assertEquals(List.of("allow"), calls);
        // After one allow the button stops being clickable, so a second tap cannot call
        // onClickAllow again.
        assertFalse(allow.isClickable());
        // With promission 0 the reject option stays hidden.
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.tv_reject).getVisibility());
        // The test expects getVersionCode to give 1 for the Robolectric test package.
        assertEquals(1, pop.getVersionCode(activity));
    }

    @Test
    public void accessPopRejectShownOnlyOffDouyin() {
        // With promission 1 the reject option is shown with its reject-and-exit label and forwards
        // clicks to onClickReject.
        TextView reject = showAccessPop(1).getContentView().findViewById(R.id.tv_reject);
        assertEquals(View.VISIBLE, reject.getVisibility());
        assertEquals("拒绝并退出", reject.getText().toString());
        reject.performClick();
        assertEquals(List.of("reject"), calls);

        // Writing CHANNEL_NAME into the installed package's meta-data affects popups built
        // afterwards; for the channel value set here, reject is hidden even with promission 1.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_NAME", "douyin");
        reject = showAccessPop(1).getContentView().findViewById(R.id.tv_reject);
        assertEquals(View.GONE, reject.getVisibility());
    }

    @Test
    public void hintPopKnowDismissesAndNotifies() {
        PermissionHintPop pop = new PermissionHintPop(activity);
        pop.setClickListener(() -> calls.add("know"));
        show(pop);
        assertTrue(pop.isShowing());
        // The know button both dismisses the hint and calls the listener exactly once.
        pop.getContentView().findViewById(R.id.tv_permission_know).performClick();
        assertFalse(pop.isShowing());
        assertEquals(List.of("know"), calls);
    }
}
