package app.ui;

import android.content.Context;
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

/**
 * Callback for the login request. It clears the progress indicator and keyboard, then either shows
 * an error or stores the session.
 */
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
        JSONObject jSONObject = (JSONObject) obj;
        this.loginFragment.hideProgress();
        LoginFragment loginFragment = this.loginFragment;
        View view = this.view;
        loginFragment.hideKeyboard(view);
        // A missing "error" key defaults to -1, so only an explicit 0 counts as success.
        if (jSONObject.optInt("error", -1) != 0) {
            LoginFragment loginFragment2 = this.loginFragment;
            Context context = this.view.getContext();
            // The "message" is null when absent and is passed to showAlert as is.
            loginFragment2.showAlert(context, R.string.error_could_not_login, jSONObject.optString("message", null));
        } else {
            String optString = jSONObject.optString("auth_token");
            // A success reply without a non-blank token still fails, with a generic try-again
            // message.
            if (!(optString == null || StringsKt.isBlank(optString))) {
                SharedPreferences sharedPreferences = AppHelpers.mPrefs;
                if (sharedPreferences != null) {
                    // Token, email and member flag are saved in that order with separate apply()
                    // calls. The listener is told only after all three.
                    sharedPreferences.edit().putString("authorization", optString).apply();
                    // optString gives "" when "email" is absent, so an empty email can be stored.
                    String optString2 = jSONObject.optString("email");
                    SharedPreferences sharedPreferences2 = AppHelpers.mPrefs;
                    if (sharedPreferences2 != null) {
                        sharedPreferences2.edit().putString("email", optString2).apply();
                        boolean optBoolean = jSONObject.optBoolean("member");
                        SharedPreferences sharedPreferences3 = AppHelpers.mPrefs;
                        if (sharedPreferences3 != null) {
                            sharedPreferences3.edit().putBoolean("member", optBoolean).apply();
                            LoginFragment.OnUserLoggedListener loggedListener = this.loginFragment.loggedListener;
                            if (loggedListener != null) {
                                loggedListener.onUserLogged();
                            }
                        } else {
                            // Preferences must be initialised before any login response arrives.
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
                LoginFragment loginFragment3 = this.loginFragment;
                Context context2 = this.view.getContext();
                loginFragment3.showAlert(context2, R.string.error_could_not_login, this.loginFragment.getString(R.string.error_try_again));
            }
        }
        return Unit.INSTANCE;
    }

}
