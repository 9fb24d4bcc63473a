/*
 * Handles sign-in by reading the phone and password fields and posting them to a login endpoint
 * through GetNet, with the password sent as its MD5 value. A reply that carries an index_putinet
 * object counts as a failure and is turned into a toast by its status. Any other reply is parsed
 * as LoginData, and its token and owner name are stored through HCFPreference with the phone
 * number and a logged-in flag. initView checks that flag, so a later launch skips this screen and
 * goes straight to MainActivity. The eye icon toggles password visibility, and two links open the
 * password-reset and registration screens.
 */
package com.example.asus.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asus.shop.HCFPreference;
import com.example.asus.shop.MainActivity;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.CodeData;
import com.example.asus.shop.bean.LoginData;
import com.example.asus.shop.bean.LoginError;
import com.example.asus.shop.common.BaseActivity;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.util.MD5Util;
import com.example.asus.shop.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.eyes_look)
    ImageView eyesLook;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    /**
     * Copied from the input fields on each login tap; login and saveUserInfo read these fields
     * rather than the views, so they must be set before login runs.
     */
    String phone;
    String password;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * True while the password is masked; the eye-icon click flips it after swapping the icon and
     * the transformation method.
     */
    private Boolean showPassword = true;
    /**
     * Holds the parsed successful login reply; saveUserInfo reads its login_puti part, so this
     * must be assigned before that call.
     */
    LoginData entity;

    @Override
    protected void initView() {
        // Masks the password input from the start, which matches showPassword starting as true.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The logged-in flag that saveUserInfo sets after a successful login makes this screen
        // skip itself: MainActivity is started and this activity is finished so it does not stay
        // behind it.
        if(HCFPreference.getInstance().getIsLogin(LoginActivity.this)){
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
            finish();
        }
    }

    private void sendCode() {
        GetNet getMonyData = new GetNet(this);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("phone", "");

        getMonyData.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String responseStr) {
                Log.i("成功", responseStr);
                Gson gson = new Gson();
                CodeData entity = gson.fromJson(responseStr, CodeData.class);
                ToastUtils.showToast(LoginActivity.this, entity.getMsg());
                if (entity.getCode() == 200) {
                    ToastUtils.showToast(LoginActivity.this, "发送成功");
                }


            }

            @Override
            public void parseErrorData(String responseStr) {
                ToastUtils.showToast(LoginActivity.this, getString(R.string.net_error));
            }


            @Override
            public void parseCacheData(String responseStr) {

            }
        });
        getMonyData.getRequestJsonData("https://api.example/beer/zhoubianshop/api_v2.php?rec=send", paramMap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.eyes_look, R.id.ll_login, R.id.tv_forget, R.id.tv_register})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.eyes_look:
                if (showPassword) {
                    eyesLook.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_open));
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the typed text after the transformation
                    // method changes.
                    etPassword.setSelection(etPassword.getText().toString().length());
                    showPassword = !showPassword;
                } else {
                    eyesLook.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_close));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());
                    showPassword = !showPassword;
                }
                break;
            // Both fields must be non-empty; each empty case shows its own toast and returns
            // before any request is sent.
            case R.id.ll_login:
                phone =etPhone.getText().toString();
                password = etPassword.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(LoginActivity.this, "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(LoginActivity.this, "请输入密码");
                    return;
                }
                login();
                break;
            case R.id.tv_forget:
                intent = new Intent(LoginActivity.this, SettPasswordActivity.class);
                break;
            case R.id.tv_register:
                intent = new Intent(LoginActivity.this, RegisteredActivity.class);
                break;
        }
        // Only the reset and register cases set intent; the eye and login cases leave it null, so
        // nothing is started here for them.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Sends the credentials: the phone number goes as userid, the password as its unsalted MD5
     * value under pwdapp, and shenfen carries the MD5 of a fixed number. The outcome arrives
     * through the listener, not as a return value.
     */
    private void login() {
        GetNet getMonyData = new GetNet(this);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("shenfen", MD5Util.getMd5Value("13800000000"));
        paramMap.put("userid", phone);
        paramMap.put("pwdapp",MD5Util.getMd5Value(password));//登录密码不加盐
        getMonyData.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String responseStr) {
                Logger.e("密码" + MD5Util.getMd5Value("111111")+"shenfen"+MD5Util.getMd5Value("13800000000"));
                Logger.e("成功" + responseStr);
                Log.i("成功", responseStr);
                Gson gson = new Gson();
                // Every reply is first read as LoginError; a non-null index_putinet marks a failed
                // login, otherwise the same text is parsed again as LoginData.
                LoginError error = gson.fromJson(responseStr, LoginError.class);
                if (error != null  && error.getIndex_putinet() != null) {
                      // Status 0 means incomplete input, 1 an inactive user, 2 a wrong phone or
                      // password and 3 an unknown identity. Any other value, for example 4, falls
                      // to the last branch, whose message asks for at most one login request every
                      // 10 seconds.
                      if (error.getIndex_putinet().getStatus() == 0){
                          ToastUtils.showToast(LoginActivity.this,"输入不完整,请重新输入!");
                      }else if (error.getIndex_putinet().getStatus() == 1){
                          ToastUtils.showToast(LoginActivity.this,"该用户未激活,请联系物业管理处！");
                      }else if(error.getIndex_putinet().getStatus() == 2){
                          ToastUtils.showToast(LoginActivity.this,"手机号码或密码不正确!");
                      }else if(error.getIndex_putinet().getStatus() == 3){
                          ToastUtils.showToast(LoginActivity.this,"不明身份!");
                      }else {
                          ToastUtils.showToast(LoginActivity.this,"请不要重复操作，每10秒只能提交一次登录请求!");
                      }
                } else {
                   // Success path: a non-null LoginData leads to saving the session, opening
                   // MainActivity and finishing this screen.
                   entity = gson.fromJson(responseStr, LoginData.class);
                    if (entity != null) {
                        saveUserInfo();
                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        finish();
                    }
                }



            }

            @Override
            public void parseErrorData(String responseStr) {
                // A network or HTTP failure only shows the generic network-error string; nothing
                // is stored.
                ToastUtils.showToast(LoginActivity.this, getString(R.string.net_error));
            }


            @Override
            public void parseCacheData(String responseStr) {

            }
        });
        getMonyData.getRequestJsonData("http://203.0.113.10/putinetjson/pthome.php", paramMap);
    }

    /**
     * Persists the session: the phone as user number, the logged-in flag that initView checks, and
     * the token and owner name from login_puti, which must be non-null here.
     */
    private void saveUserInfo() {
        HCFPreference.getInstance().setUserNumber(LoginActivity.this, phone);//保存账号
        HCFPreference.getInstance().setIsLogin(LoginActivity.this,true);//是否登录过了
        HCFPreference.getInstance().setToken(LoginActivity.this,entity.getLogin_puti().getUsertoke());//保存token
        HCFPreference.getInstance().setOwner(LoginActivity.this,entity.getLogin_puti().getOwner());//保存业主姓名
    }
}
