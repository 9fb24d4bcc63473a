/*
 * Checks the login screen against the backend: a good login stores a token and the owner's name
 * and starts the main screen, refused logins toast the server's reason and stay put, and a saved
 * login flag makes the launcher screen skip the form. The session state lives in HCFPreference and
 * is read back through the application context.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.example.asus.shop.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SessionTest extends AppTest {

    @Test
    public void loginSavesTokenAndOwnerAndOpensMain() {
        Intent started = login("13912345678", "123456");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The token must be exactly 32 lowercase hex characters, that is 128 bits written in hex.
        assertTrue(HCFPreference.getInstance().getToken(context).matches("[0-9a-f]{32}"));
        assertEquals("张三", HCFPreference.getInstance().getOwner(context));
    }

    @Test
    public void refusedLoginsToastTheirReasonAndStay() {
        // A wrong password and an account that is not activated each give their own toast; the
        // login flag is checked only after both tries.
        refused("13912345678", "654321", "手机号码或密码不正确!");
        refused("13900000002", "123456", "该用户未激活,请联系物业管理处！");
        assertFalse(HCFPreference.getInstance().getIsLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void launcherGoesStraightToMainWhenLoggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is set before the screen is built, and the manifest's launch intent is passed,
        // so the activity sees what a launcher sends and must forward at once and finish.
        HCFPreference.getInstance().setIsLogin(context, true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void refused(String phone, String password, String toast) {
        // A fresh screen for each try, so the second refusal cannot pass on state left by the
        // first.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        click(activity.findViewById(R.id.ll_login));
        waitForToast(toast);
        // No next intent means the screen started nothing.
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
    }
}
