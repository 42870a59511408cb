/*
 * Keeps the player out of RunnerActivity until they accept a consent dialog, and remembers that
 * choice in the "allowCache" preferences. If the stored flag is set, onCreate starts the runner
 * and finishes at once. Otherwise it shows a black placeholder view and a scrollable dialog.
 * Accepting stores the flag through allow() before startRunnerActivity(), so later launches skip
 * the dialog. Refusing or cancelling only finishes, so the dialog comes back on the next launch.
 */
package com.belbenix.callofboba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return is needed so that no placeholder view or dialog is built for an activity that
        // is already finishing.
        if (isEnable()) {
            startRunnerActivity();
            return;
        }
        //加载一个过渡画面，以便弹出弹窗
        View content = new View(this);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setBackgroundColor(Color.BLACK);
        setContentView(content);
        //初始化进入游戏前的弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("隐私协议");
        TextView textView = new TextView(this);
        textView.setText("温馨提示\n" +
                "欢迎您使用啵啵鸡物语！我们非常重视保护您的个人信息和隐私。您可以通过《啵啵鸡物语隐私政策》了解我们收集、使用、存储用户个人信息的情况，以及您所享有的相关权利。请您仔细阅读并充分理解相关内容：为向您提供游戏服务，我们将依据《啵啵鸡物语隐私政策》收集、使用、存储必要的信息。基于您的明示授权，我们可能会申请开启您的设备权限，您有权拒绝或取消授权。您可以访问、更正、删除您的个人信息，还可以撤回授权同意、注销账号、投诉举报以及调整其他隐私设置。我们已采取符合业界标准的安全防护措施保护您的个人信息。如您是未成年人，请您和您的监护人仔细阅读本隐私政策，并在征得您的监护人授权同意的前提下使用我们的服务或向我们提供个人信息。\n" +
                "示例数字娱乐工作室（注册地址：示例省示例市示例路1号，以下简称“我们”）是移动应用程序“啵啵鸡物语”的运营者。我们非常重视保护用户（以下简称“您”）的个人信息和隐私。在使用啵啵鸡物语时，我们会收集、使用、保存、共享您的相关个人信息。为呈现我们处理您个人信息的情况，我们特制定《啵啵鸡物语隐私政策》（以下简称“隐私政策”），我们承诺严格按照本隐私政策处理您的个人信息。\n" +
                "我们在啵啵鸡物语中集成了GameMaker SDK和TapTap SDK以提供更好的服务体验。这些SDK会收集和使用您的部分个人信息，具体说明如下：\n" +
                "- GameMaker SDK: 用于游戏开发和运行。该SDK可能会收集您的Android ID、操作系统版本、IP地址等信息，以确保游戏的正常运行和优化用户体验。\n" +
                "- TapTap SDK: 用于游戏的发布和分发。该SDK可能会收集您的设备信息、Android ID、应用安装列表、位置信息等，以提供个性化的推荐和社交功能。\n" +
                "更新日期：2024年【6 】月【 20】日\n" +
                "生效日期：2024年【6 】月【1 】日\n" +
                "隐私政策详细条款：\n" +
                "我们如何收集和使用您的个人信息：\n" +
                "- 完成注册：当您注册啵啵鸡物语账户时，我们需要收集您的手机号码、登录密码等。这些信息用于帮助您完成账户的注册并保护您的账户安全。\n" +
                "- 游戏服务：使用游戏服务时，我们收集Android ID、设备名称等，以保障服务正常运行。\n" +
                "- 实名认证：进行实名认证时，我们收集您的姓名、身份证件类型及号码等。\n" +
                "我们如何保存您的个人信息：\n" +
                "我们将在中国境内收集和产生的个人信息保存在中国境内。\n" +
                "我们如何使用Cookies：\n" +
                "我们使用Cookies来提供更安全的浏览体验，并分析我们的服务使用情况。\n" +
                "如何联系我们：\n" +
                "如果您对本政策或个人信息保护有任何疑问，可通过以下方式联系我们：\n" +
                "地址：示例省示例市示例路1号\n" +
                "电话：【13000000000】");
        ScrollView scrollView = new ScrollView(this);
        // The text is long, so the ScrollView wrapper keeps all of it reachable inside the dialog
        // instead of clipped.
        scrollView.addView(textView);
        builder.setView(scrollView);
        builder.setPositiveButton("同意", (dialog, which) -> {
            // The flag is stored before the runner starts. apply() writes to disk in the
            // background, but the same preferences object sees true right away.
            allow();
            dialog.dismiss();
            startRunnerActivity();
        });
        builder.setNegativeButton("拒绝", (dialog, which) -> {
            dialog.dismiss();
            if (!isFinishing()) {
                finish();
            }
        });
        // Back or a tap outside closes the dialog as refusing does, so no blank screen is left.
        builder.setOnCancelListener(dialog -> finish());
        builder.create().show();
    }

    /**
     * Gives false when the key was never written, as on a first install or after app data is
     * cleared, so the dialog is shown.
     */
    private boolean isEnable() {
        SharedPreferences sp = getSharedPreferences("allowCache", MODE_PRIVATE);
        return sp.getBoolean("allow", false);
    }

    private void allow() {
        SharedPreferences sp = getSharedPreferences("allowCache", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("allow", true);
        edit.apply();
    }

    private void startRunnerActivity() {
        startActivity(new Intent(this, RunnerActivity.class));
        // Finishing takes this activity off the back stack, so Back from the runner does not
        // return to the consent screen.
        if (!isFinishing()) {
            finish();
        }
    }
}
