/*
 * Handles the JSON reply to a registration request. After hiding progress and keyboard it shows
 * one of three outcomes: a dialog when the server returns error 1, a registration error alert for
 * any other failure, or, on success, an optional server message followed by a click on the
 * mShowLogin view and a reset of the registration form fields it holds.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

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

public final class RegisterResponseHandler extends Lambda implements Function1 {

    public final LoginFragment loginFragment;

    public final View view;

    public final EditText nameField;

    public final EditText emailField;

    public final EditText zipField;

    public final CheckBox memberCheckBox;

    public final CheckBox termsCheckBox;

    public final EditText lastNameField;

    public RegisterResponseHandler(LoginFragment loginFragment, View view, EditText nameField, EditText emailField, EditText zipField, CheckBox memberCheckBox, CheckBox termsCheckBox, EditText lastNameField) {
        super(1);
        this.loginFragment = loginFragment;
        this.view = view;
        this.nameField = nameField;
        this.emailField = emailField;
        this.zipField = zipField;
        this.memberCheckBox = memberCheckBox;
        this.termsCheckBox = termsCheckBox;
        this.lastNameField = lastNameField;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONObject response = (JSONObject) obj;
        this.loginFragment.hideProgress();
        this.loginFragment.hideKeyboard(this.view);
        // The message is read once, null when absent, and reused by both the failure alert and the
        // success message.
        String message = response.optString("message", null);
        if (response.optInt("error", -1) != 0) {
            // Error 1 gets its own dialog built from error_could_accepted and
            // error_not_accepted_description, closed through a DialogClickListener.
            if (response.optInt("error", -1) == 1) {
                Context context = this.view.getContext();
                // Throws NullPointerException if the fragment reference is null, before the dialog
                // is built.
                Objects.requireNonNull(this.loginFragment);
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(this.loginFragment.requireContext().getString(R.string.error_could_accepted)).setPositiveButton(R.string.close, new DialogClickListener(context, 1)).setMessage(R.string.error_not_accepted_description);
                builder.show();
                builder.create();
            } else {
                // Any other nonzero code, including -1 for a missing error field, shows
                // error_could_not_register with the server message.
                this.loginFragment.showAlert(this.view.getContext(), R.string.error_could_not_register, message);
            }
        } else {
            // On success a non-blank server message is shown without a title.
            if (!(message == null || StringsKt.isBlank(message))) {
                this.loginFragment.showAlert(this.view.getContext(), LoginFragment.DEFAULT_MESSAGE_RES, message);
            }
            View showLogin = this.loginFragment.mShowLogin;
            if (showLogin != null) {
                // Runs the click listener set on mShowLogin before the form is cleared.
                showLogin.callOnClick();
                // Name, last name, email, zip code and both checkboxes are cleared so a later
                // registration starts empty.
                this.nameField.getText().clear();
                this.lastNameField.getText().clear();
                this.emailField.getText().clear();
                this.zipField.getText().clear();
                this.memberCheckBox.setChecked(false);
                this.termsCheckBox.setChecked(false);
            } else {
                // If mShowLogin was never set, an uninitialized-property exception is thrown and
                // the form keeps its contents.
                Intrinsics.throwUninitializedPropertyAccessException("mShowLogin");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

}
