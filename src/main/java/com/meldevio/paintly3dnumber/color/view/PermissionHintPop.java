/*
 * Shows a full-screen hint popup with a single acknowledgement text; tapping it dismisses the
 * popup and then notifies the listener set through setClickListener.
 */
package com.meldevio.paintly3dnumber.color.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldevio.paintly3dnumber.color.R;

public class PermissionHintPop extends PopupWindow {

    private Context mContext;
    private ConstraintLayout mRootPopView;
    private IPermissionHintListener listener;

    public PermissionHintPop(Context context) {
        this.mContext = context;
        setOutsideTouchable(false);
        // Outside taps do not dismiss it and clipping is off, so within this class the
        // acknowledgement tap is what closes it.
        setClippingEnabled(false);
        setAnimationStyle(R.style.anim_popupWindow);
        initView();
    }

    private void initView() {
        View popView = View.inflate(mContext, R.layout.pop_permission_hint, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mRootPopView = popView.findViewById(R.id.root_pop);
        TextView tvPermissionKnow = popView.findViewById(R.id.tv_permission_know);
        tvPermissionKnow.setOnClickListener(v -> {
            // Dismissing before the callback means the popup is already gone when onClickTvKnow
            // runs; with no listener, the tap only dismisses it.
            dismiss();
            if (listener != null) {
                listener.onClickTvKnow();
            }
        });

    }

    public void setClickListener(IPermissionHintListener listener) {
        this.listener = listener;
    }

    public interface IPermissionHintListener {
        void onClickTvKnow();
    }
}
