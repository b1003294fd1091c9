/*
 * Hosts the login and registration forms in one scrolling layout. onViewCreated wires each button
 * to a listener object built from this fragment and the relevant fields. Those listeners call back
 * into validateEmail, showProgress, hideProgress, showAlert and hideKeyboard. The host activity
 * must implement OnUserLoggedListener, which onAttach checks and onDetach releases. showProgress
 * locks the scroll container and hideProgress unlocks it, so each request that shows progress must
 * end with hideProgress.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.arcore.ViewClickListener
import com.talrinia.uncoverhouston.R
import com.factory.core.utils.VerticalScrollView
import com.google.android.material.textfield.TextInputLayout

/**
 * Display login/register tabs
 */

class LoginFragment : Fragment() {

    /**
     * These lateinit views are set in onViewCreated; calling the progress helpers before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mProgress: View
    lateinit var mContainer: VerticalScrollView
    lateinit var mShowLogin: View

    @JvmField var loggedListener: OnUserLoggedListener? = null

    interface OnUserLoggedListener {
        fun onUserLogged()
    }

    fun hideProgress() {
        mProgress.visibility = View.GONE
        mContainer.locked = false
    }

    fun showProgress() {

        mContainer.locked = true

        mProgress.visibility = View.VISIBLE
    }

    override fun onDestroyView() {

        super.onDestroyView()

        viewsById.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the activity reference here keeps the detached fragment from holding the old
        // activity.
        loggedListener = null
    }

    /**
     * Cleared in onDestroyView so no View references are kept after the view hierarchy is gone.
     */
    private var viewsById = mutableMapOf<Int, View>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        mContainer = view.findViewById(R.id.container)

        mProgress = view.findViewById(R.id.progress)

        mShowLogin = view.findViewById(R.id.already_registered)

        val registerWrapper = view.findViewById<View>(R.id.register_wrapper)
        val loginWrapper = view.findViewById<View>(R.id.login_wrapper)

        mShowLogin.setOnClickListener(

                /**
                 * Handles already-registered click.
                 */
                ViewClickListener(
                        registerWrapper,
                        loginWrapper,1)
        )

        view.findViewById<View>(R.id.dont_have_account).setOnClickListener(
                /**
                 * Handles dont-have-account click.
                 */
                VisibilityToggleListener(
                        registerWrapper, loginWrapper
                )
        )

        view.findViewById<View>(R.id.terms_link).setOnClickListener(
            TermsClickListener.instance)
        
        view.findViewById<View>(R.id.register).setOnClickListener(
            
            SignUpClickListener(
                view.findViewById<EditText>(R.id.name),
                view.findViewById<TextInputLayout>(R.id.name_layout),
                this,
                view.findViewById<EditText>(R.id.email),
                view.findViewById<TextInputLayout>(R.id.email_layout),
                view.findViewById<CheckBox>(R.id.terms_check),
                view.findViewById<View>(R.id.terms_layout),
                view.findViewById<EditText>(R.id.last_name),
                view.findViewById<EditText>(R.id.zipcode),
                view.findViewById<CheckBox>(R.id.member_check)
            )
        )

        view.findViewById<View>(R.id.forgot_password).setOnClickListener(
                /**
                 * Handles forgot-password click.
                 */
                ViewClickListener(view,this,2)
        )

        // Login reads its own email_login and password fields, separate from the registration
        // email field.
        view.findViewById<View>(R.id.login).setOnClickListener(
                /**
                 * Handles login click.
                 */
                LoginClickListener(this,
                        view.findViewById<EditText>(R.id.email_login),
                        view.findViewById<TextInputLayout>(R.id.email_login_layout),
                        view.findViewById<EditText>(R.id.password),
                        view.findViewById<TextInputLayout>(R.id.password_layout)
                )
        )

        }


        /**
         * Checks run in order and the first failure wins: empty or whitespace-only text gives
         * error_email, text like "user" or "user@" fails Patterns.EMAIL_ADDRESS and gives
         * error_email_valid, and valid input clears any earlier error. It returns true only when
         * no error was set.
         */
        fun validateEmail(email: EditText, emailWrapper: TextInputLayout): Boolean {

            val errorText = when {
                email.text.isBlank() -> R.string.error_email

                !android.util.Patterns.EMAIL_ADDRESS.matcher(email.text).matches() -> R.string.error_email_valid

                else -> null
            }

            // Inside apply, this is the string resource id; apply returns non-null, so the elvis
            // branch runs only when errorText is null.
            errorText?.apply {

                emailWrapper.error = getString(this)

            } ?: emailWrapper.setError(null)

            return errorText == null
        }



        /**
         * Attaching to a context that does not implement OnUserLoggedListener throws at once
         * instead of failing later when login completes.
         */
        override fun onAttach(context: Context) {

            super.onAttach(context)

            if (context is OnUserLoggedListener)

                loggedListener = context

            else
                throw Exception("must implement OnUserLoggedListener interface")
        }


        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.fragment_login, container, false)
        }


        fun showAlert(
                context: Context,
                @StringRes title: Int,
                message: String?
        ) {
            AlertDialog.Builder(context).apply {
                // Android resource ids are never 0, so DEFAULT_MESSAGE_RES (0) safely means "no
                // title".
                setTitle(if (title == DEFAULT_MESSAGE_RES) null else resources.getString(title))
                setMessage(message)
                // A null click listener still closes the dialog, because AlertDialog buttons
                // dismiss by default.
                setPositiveButton(R.string.close, null)
            }.show()
        }

        /**
         * The view's window token is used, so the view must be attached to a window; the cast
         * throws if the system returns no InputMethodManager.
         */
        fun hideKeyboard(view: View) {

            (ContextCompat.getSystemService(view.context, InputMethodManager::class.java) as InputMethodManager).hideSoftInputFromWindow(
                    view.windowToken, 0
            )
        }

        companion object {
            const val DEFAULT_MESSAGE_RES = 0
        }


    }
