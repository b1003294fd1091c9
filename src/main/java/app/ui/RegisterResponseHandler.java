package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talrinia.uncoverhouston.R;

import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import util.AppHelpers;
import app.dialogs.DialogClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Callback for the registration request. It uses the same fragment helpers as login for progress,
 * keyboard and alerts.
 */
public final class RegisterResponseHandler extends Lambda implements Function1 {

    public final LoginFragment registerFragment;

    public final View view;

    public final EditText nameField;

    public final EditText emailField;

    public final EditText passwordField;

    public final CheckBox termsCheckBox;

    public final CheckBox policyCheckBox;

    public final EditText lastNameField;

    public RegisterResponseHandler(LoginFragment registerFragment, View view, EditText nameField, EditText emailField, EditText passwordField, CheckBox termsCheckBox, CheckBox policyCheckBox, EditText lastNameField) {
        super(1);
        this.registerFragment = registerFragment;
        this.view = view;
        this.nameField = nameField;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.termsCheckBox = termsCheckBox;
        this.policyCheckBox = policyCheckBox;
        this.lastNameField = lastNameField;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        this.registerFragment.hideProgress();
        LoginFragment loginFragment = this.registerFragment;
        View view = this.view;
        loginFragment.hideKeyboard(view);
        // The message is read once because both branches use it. It is null when absent.
        String optString = jSONObject.optString("message", null);
        // A missing "error" key defaults to -1 and is treated as failure.
        if (jSONObject.optInt("error", -1) != 0) {
            // Error code 1 gets its own dialog about acceptance. Every other non-zero code shows
            // the server message under the register-failure title.
            if (jSONObject.optInt("error", -1) == 1) {
                Fragment registerFragment2 = this.registerFragment;
                Context context = this.view.getContext();
                Objects.requireNonNull(registerFragment2);
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle((CharSequence) registerFragment2.requireContext().getString(R.string.error_could_accepted)).setPositiveButton(R.string.close, new DialogClickListener(context, 1)).setMessage(R.string.error_not_accepted_description);
                builder.show();
                builder.create();
            } else {
                LoginFragment loginFragment2 = this.registerFragment;
                Context context2 = this.view.getContext();
                loginFragment2.showAlert(context2, R.string.error_could_not_register, optString);
            }
        } else {
            // On success a non-blank server message is shown, with 0 passed in place of a title
            // resource.
            if (!(optString == null || StringsKt.isBlank(optString))) {
                LoginFragment loginFragment3 = this.registerFragment;
                Context context3 = this.view.getContext();
                loginFragment3.showAlert(context3, 0, optString);
            }
            // The fragment switches to the login view first. The form is reset only when that view
            // exists.
            View view2 = this.registerFragment.mShowLogin;
            if (view2 != null) {
                view2.callOnClick();
                // Name, last name, email, password and both checkboxes are cleared so a later registration
                // starts empty.
                this.nameField.getText().clear();
                this.lastNameField.getText().clear();
                this.emailField.getText().clear();
                this.passwordField.getText().clear();
                this.termsCheckBox.setChecked(false);
                this.policyCheckBox.setChecked(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mShowLogin");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

}
