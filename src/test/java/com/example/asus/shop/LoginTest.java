/*
 * Checks the launcher entry point and the login screen's input checks. The package's launch intent
 * must name LoginActivity. Pressing login with an empty phone, then with an empty password, must
 * show a prompt toast each time and leave the screen open. The toasts are asserted right after the
 * click, without waiting.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.example.asus.shop.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void launcherOpensLoginThatAsksForPhoneThenPassword() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        click(activity.findViewById(R.id.ll_login));
        // With both fields empty, the phone number is the first thing asked for.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13912345678");
        click(activity.findViewById(R.id.ll_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Finishing here would mean the screen moved on despite the missing password.
        assertFalse(activity.isFinishing());
    }
}
