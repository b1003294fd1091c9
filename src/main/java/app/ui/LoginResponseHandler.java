/*
 * Handles the JSON reply to a login request by hiding the progress indicator and keyboard. It then
 * either shows a login error alert, or stores the returned auth token, email and member flag in
 * AppHelpers.mPrefs and tells LoginFragment's loggedListener that a user is logged in. It is a
 * one-argument Kotlin function so it can be passed to ContentApi.postJson as the reply handler.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.talrinia.uncoverhouston.R;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import util.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class LoginResponseHandler extends Lambda implements Function1 {

    public final LoginFragment loginFragment;

    public final View view;

    public LoginResponseHandler(LoginFragment loginFragment, View view) {
        super(1);
        this.loginFragment = loginFragment;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONObject response = (JSONObject) obj;
        this.loginFragment.hideProgress();
        this.loginFragment.hideKeyboard(this.view);
        // A missing error field defaults to -1, so only an explicit 0 counts as success; the
        // server message, possibly null, goes into the alert.
        if (response.optInt("error", -1) != 0) {
            this.loginFragment.showAlert(this.view.getContext(), R.string.error_could_not_login, response.optString("message", null));
        } else {
            String token = response.optString("auth_token");
            // A success reply with a missing or blank auth_token is still treated as a failed
            // login and shows error_try_again.
            if (!(token == null || StringsKt.isBlank(token))) {
                SharedPreferences sharedPreferences = AppHelpers.mPrefs;
                // Each preference is written with its own apply() call, which saves
                // asynchronously; if mPrefs was never set, an uninitialized-property exception is
                // thrown and nothing later in this chain is stored.
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putString("authorization", token).apply();
                    String email = response.optString("email");
                    SharedPreferences emailPreferences = AppHelpers.mPrefs;
                    if (emailPreferences != null) {
                        emailPreferences.edit().putString("email", email).apply();
                        boolean member = response.optBoolean("member");
                        SharedPreferences memberPreferences = AppHelpers.mPrefs;
                        if (memberPreferences != null) {
                            memberPreferences.edit().putBoolean("member", member).apply();
                            LoginFragment.OnUserLoggedListener loggedListener = this.loginFragment.loggedListener;
                            // The listener runs only after all three values are saved; with no
                            // listener attached, the login ends silently.
                            if (loggedListener != null) {
                                loggedListener.onUserLogged();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mPrefs");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mPrefs");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPrefs");
                    throw null;
                }
            } else {
                this.loginFragment.showAlert(this.view.getContext(), R.string.error_could_not_login, this.loginFragment.getString(R.string.error_try_again));
            }
        }
        return Unit.INSTANCE;
    }

}
