package com.gardelix.forum.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.common.CommonUserEntity;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import core.forum.app.api.UserService;
import retrofit2.Call;

/**
 * Stand-in for the app's sign-in screen, which is not part of this code: a user name and a password, checked by
 * the server stand-in against its users. A refusal shows the server's text (QfCallback toasts it); on success
 * UserManager logs that user in and the screen closes, so the screen that opened it goes on.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setBaseBackToolbar(findViewById(R.id.tool_bar), getString(R.string.login_title));
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    public void login() {
        // The name is trimmed but the password is not, so spaces typed in a password are kept.
        String name = ((EditText) findViewById(R.id.et_username)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
        // Empty fields never reach the server; a name of only spaces counts as empty.
        if (name.isEmpty() || password.isEmpty()) {
            Toast.makeText(mContext, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.getInstance().create(UserService.class).login(name, password).enqueue(new SimpleQfCallback<BaseEntity<CommonUserEntity>>() {
            @Override
            public void onSuccess(BaseEntity<CommonUserEntity> entity) {
                CommonUserEntity user = entity.getData();
                UserManager.getInstance().login(user.getUid(), user.getUsername(), user.getAvatar());
                // RESULT_OK tells the opening screen the login went through; leaving with back
                // keeps the default canceled result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(Call<BaseEntity<CommonUserEntity>> call, Throwable t, int code) {
                // With no throwable the numeric code itself is shown as the toast text.
                Toast.makeText(mContext, String.valueOf(t == null ? code : t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setAppTheme() {
    }
}
