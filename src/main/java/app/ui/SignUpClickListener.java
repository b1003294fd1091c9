/*
 * Sign-up button handler for LoginFragment. It checks that the first name isn't blank, that
 * owner.validateEmail accepts the email, and that the terms box is ticked, setting or clearing
 * each error as it goes. Only when all three checks pass does it show progress and post the name,
 * last name, email, zip code and member flag as JSON through ContentApi request 1.
 * RegisterResponseHandler takes the reply.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.talrinia.uncoverhouston.R;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import app.net.interceptors.ContentApi;

public final class SignUpClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(@NonNull View v)
	{
		try
		{
			Editable name = nameField.getText();
			boolean hasErrors;

			if (kotlin.text.StringsKt.isBlank(name))
			{
				nameLayout.setError(owner.getString(R.string.error_name));
				hasErrors = true;
			}
			else
			{
				nameLayout.setError(null);
				hasErrors = false;
			}

			// Each check runs even after an earlier one has failed, so all errors appear together.
			if (!owner.validateEmail(emailField, emailLayout))
			{
				hasErrors = true;
			}

			if (!termsBox.isChecked())
			{
				termsError.setVisibility(View.VISIBLE);
				hasErrors = true;
			}
			else termsError.setVisibility(View.GONE);

			// Last name and zip code are not checked and may be sent empty.
			if (!hasErrors)
			{
				owner.showProgress();

				ContentApi api = ContentApi.INSTANCE;
				String firstName = nameField.getText().toString();
				String lastName = lastNameField.getText().toString();
				String email = emailField.getText().toString();
				String zip = zipField.getText().toString();
				boolean member = memberBox.isChecked();
				RegisterResponseHandler handler = new RegisterResponseHandler(owner, v, nameField, emailField, zipField, memberBox, termsBox, lastNameField);

				// putOpt can throw the checked JSONException, which sneakyRethrow below passes
				// through unchanged.
				JSONObject body = new JSONObject().putOpt("name", firstName).putOpt("last_name", lastName).putOpt("email", email)
						.putOpt("zipcode", zip).putOpt("member", member);
				api.postJson(1, handler, body);
			}
		}
		catch (Throwable re)
		{
			throw sneakyRethrow(re);
		}
	}

	/**
	 * Throws t as-is; T is inferred as RuntimeException, so no throws clause is needed for checked
	 * exceptions.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T
	{
		throw (T) t;
	}

	public SignUpClickListener(EditText nameField, TextInputLayout nameLayout, LoginFragment owner, EditText emailField, TextInputLayout emailLayout, CheckBox termsBox, View termsError, EditText lastNameField, EditText zipField, CheckBox memberBox)
	{
		this.nameField = nameField;
		this.nameLayout = nameLayout;
		this.owner = owner;
		this.emailField = emailField;
		this.emailLayout = emailLayout;
		this.termsBox = termsBox;
		this.termsError = termsError;
		this.lastNameField = lastNameField;
		this.zipField = zipField;
		this.memberBox = memberBox;
	}

	public final EditText nameField;
	public final TextInputLayout nameLayout;
	public final LoginFragment owner;
	public final EditText emailField;
	public final TextInputLayout emailLayout;
	public final CheckBox termsBox;
	public final View termsError;
	public final EditText lastNameField;
	public final EditText zipField;
	public final CheckBox memberBox;
}
