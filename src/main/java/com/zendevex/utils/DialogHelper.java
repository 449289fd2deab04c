/*
 * Shows the user agreement dialog through DialogUtils with a fixed title, message and button
 * texts, wrapping each caller listener in a ClickProxy so repeat taps within 1.5 seconds are
 * ignored. Tapping the policy text leaves the dialog open, while cancel and approve dismiss it
 * before forwarding; any of the three listeners may be null.
 */
package com.zendevex.utils;

import android.content.Context;
import android.view.View;

public class DialogHelper {
    public static void showUserAgreementDialog(Context context,
                                               View.OnClickListener policy,
                                               View.OnClickListener cancel,
                                               View.OnClickListener approve) {
        String dialogMsgText = "欢迎使用有约！"
                + "有约是由示例科技集团研发运营的陌生人社交软件（以下简称“我们”），"
                + "我们将通过《软件使用协议》和《隐私保护指引》帮助您了解我们收集、使用、存储和共享个人信息的情况，"
                + "以及你所享有的权利。"
                + "·你可以在个人中心>设置>关于我们中阅读相关全部文件。"
                + "请您仔细阅读并充分理解《用户协议和隐私政策》的各项条款。"
                + "如您同意，请点击同意开始接受我们的服务。";
        String policyText = "点此查看完整版《用户协议与隐私政策》";
        String cancelText = "取消";
        String approveText = "同意";
        DialogUtils.showDoubleButtonDialog(context,
                "用户协议与隐私政策",
                dialogMsgText,
                policyText,
                new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (policy != null) {
                            policy.onClick(view);
                        }
                    }
                }),
                cancelText,
                new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing before the callback means a dialog the callback opens through
                        // DialogUtils is not closed by this dismiss.
                        DialogUtils.dismissDialog();
                        if (cancel != null) {
                            cancel.onClick(view);
                        }
                    }
                }),
                approveText,
                new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.dismissDialog();
                        if (approve != null) {
                            approve.onClick(view);
                        }
                    }
                }));
    }
}
