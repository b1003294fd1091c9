/*
 * Handles the submit button of a forgot-password dialog. It checks the email through the
 * fragment's validateEmail, shows progress, and posts {"email": text} through ApiClient.postJson
 * with 3 as its first argument. The callback hides progress, then either shows the server message
 * and keeps the dialog open, or shows any message, hides the keyboard and dismisses the dialog.
 */
package app.ui

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import app.ui.LoginFragment.Companion.DEFAULT_MESSAGE_RES
import app.net.interceptors.ContentApi.INSTANCE as ApiClient
import org.json.JSONObject

class ForgotPasswordClickListener(private val fragment: LoginFragment,
                                           private val emailField: EditText?,
                                           private val emailLayout: TextInputLayout?,
                                           private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Both fields must be non-null; the casts to non-null types throw otherwise.
        if (!fragment.validateEmail(emailField as EditText, emailLayout as TextInputLayout)) {
            return
        }

        fragment.showProgress()
        val body = JSONObject().putOpt("email", emailField.text.toString())
        ApiClient.postJson(3, { response: JSONObject ->
            fragment.hideProgress()
            // optString with a null fallback yields null when "message" is absent.
            val message = response.optString("message", null)
            // A missing "error" defaults to -1, so only an explicit 0 counts as success;
            // {"error":1} with no message still reaches the dismiss branch.
            val isError = response.optInt("error", -1) != 0
            if (isError && !message.isNullOrBlank()) {
                fragment.showAlert(v.context,
                        DEFAULT_MESSAGE_RES,
                        message)
            } else {
                if (!message.isNullOrBlank()) {
                    fragment.showAlert(v.context,
                            DEFAULT_MESSAGE_RES,
                            message)
                }
                fragment.hideKeyboard(emailField)
                dialog.dismiss()
            }
        }, body)
    }
}
