/*
 * Serves one click listener class over three unrelated targets, chosen by the type given at
 * construction, and casts target to the class that type expects. Type 0 reads input counts from a
 * lock-screen password layout. Type 1 calls c(true) on the popup root view behind the helper, then
 * clears the click listener on its h field. Any other type opens a privacy statement page from
 * PrivacyAgreementActivity and logs an error if the launch throws.
 */
package com.oplus.sdp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garberex.appcompat.input.COUILockScreenPwdInputLayout;
import com.garberex.appcompat.input.COUILockScreenPwdInputView;
import com.garberex.appcompat.poplist.COUIPopupMenuRootView$a;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import kotlin.Result;
import kotlin.ResultKt;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the onClick branch; any value other than 0 or 1 takes the default branch.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen type casts to, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * @param v The view that was clicked.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                COUILockScreenPwdInputLayout layout = (COUILockScreenPwdInputLayout) this.target;
                COUILockScreenPwdInputView inputView = layout.b;
                if (!inputView.c || inputView.getMinInputCount() <= layout.b.getInputCount()) {
                    // An accepted input triggers no further action here.
                }
                return;
            case 1:
                COUIPopupMenuRootView$a rootViewHelper = (COUIPopupMenuRootView$a) this.target;
                rootViewHelper.this$0.c(true);
                // After this, clicks on h reach no click listener.
                rootViewHelper.this$0.h.setOnClickListener(null);
                return;
            default:
                PrivacyAgreementActivity activity = (PrivacyAgreementActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Object result;
                // Any Throwable from building or starting the intent, such as no activity handling
                // the view action, becomes a Result failure and does not propagate out of onClick.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("dmp://com.oplus/setting/ai/statement"));
                    intent.addFlags(268435456);
                    intent.putExtra("pageType", "privacyPolicy");
                    activity.startActivity(intent);
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // A non-null exception in a Result.Failure result marks a failed launch, which is only logged, never
                // retried or shown to the user.
                if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    SceneUtils.logError("PrivacyAgreementActivity", "jumpToAiSearchPrivacy failed!!");
                    return;
                }
                return;
        }
    }
}
