/*
 * Validates the login form when the button is tapped and, if both fields pass, posts the email and
 * password as JSON through ContentApi, with a LoginResponseHandler for the reply. Email checking
 * is left to LoginFragment, while the password rules live here and set or clear the error on the
 * password's TextInputLayout.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.talrinia.uncoverhouston.R;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.interceptors.ContentApi;
import kotlin.text.StringsKt;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public final EditText emailField;

    public final TextInputLayout emailLayout;

    public final EditText passwordField;

    public final TextInputLayout passwordLayout;

    public LoginClickListener(LoginFragment loginFragment, EditText emailField, TextInputLayout emailLayout, EditText passwordField, TextInputLayout passwordLayout) {
        this.loginFragment = loginFragment;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public final void onClick(View view) {
        // Email is validated first and unconditionally, so one tap can flag both fields at once.
        boolean emailValid = loginFragment.validateEmail(emailField, emailLayout);
        boolean passwordValid;
        Editable password = passwordField.getText();
        if (StringsKt.isBlank(password)) {
            passwordLayout.setError(loginFragment.getString(R.string.error_password));
            passwordValid = false;
        } else if (passwordField.getText().length() >= 8) {
            passwordLayout.setError(null);
            passwordValid = true;
        } else {
            passwordLayout.setError(loginFragment.getString(R.string.error_password_valid));
            passwordValid = false;
        }
        if (passwordValid && emailValid) {
            // Progress shows before the request starts; LoginResponseHandler hides it when the
            // reply arrives.
            loginFragment.showProgress();
            try {
                ContentApi.INSTANCE.postJson(2, new LoginResponseHandler(loginFragment, view), new JSONObject().putOpt("email", emailField.getText().toString()).putOpt("password", passwordField.getText().toString()));
            } catch (JSONException e) {
                // A JSONException from building the body is rethrown as it is, neither wrapped nor
                // declared.
                throw sneakyThrow(e);
            }
        }
    }

    // Rethrows the checked exception unchanged instead of wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
