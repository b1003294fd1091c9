/*
 * Routes a tap to one of three actions chosen by kind, using rootView and payload as inputs. Kind
 * 0 opens an item's buy link, kind 1 hides rootView and shows the payload view, and any other kind
 * opens a forgot-password dialog for a LoginFragment.
 */
package app.arcore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.ForgotPasswordClickListener;
import app.ui.LoginFragment;

import kotlin.jvm.internal.Intrinsics;

import com.talrinia.uncoverhouston.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.content.ContextCompat;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final View rootView;
    public final Object payload;

    public ViewClickListener(View view, Object payload, int kind) {
        this.kind = kind;
        this.rootView = view;
        this.payload = payload;
    }

    /**
     * Shortcut that fixes kind 0, so the payload is the item whose buy link is opened.
     */
    public ViewClickListener(ListFragment.Item3D item3D, View view) {
        this(view, item3D, 0);
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ListFragment.Item3D item = (ListFragment.Item3D) payload;
                View parentView = rootView;
                Intrinsics.checkNotNullParameter(item, "$item3d");
                // Uri.parse is given the link as stored; an ACTION_VIEW intent with no activity to
                // handle it fails when started.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBuyLink()));
                Context ctx = parentView.getContext();
                ContextCompat.startActivity(ctx, intent, null);
                break;
            }
            case 1: {
                View mainPanel = rootView;
                View panelToHide = (View) payload;
                // rootView leaves the layout and the payload view takes its place.
                mainPanel.setVisibility(View.GONE);
                panelToHide.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                View view = rootView;
                LoginFragment login = (LoginFragment) payload;

                Intrinsics.checkNotNullParameter(view, "$view");
                Intrinsics.checkNotNullParameter(login, "this$0");

                AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
                alert.setTitle(R.string.forgot_password_popup);
                View dlgView = View.inflate(v.getContext(), R.layout.forgot_password, null);
                alert.setView(dlgView);
                alert.setNegativeButton(R.string.close, null);
                alert.setPositiveButton(R.string.send, null);
                // show() must come before the lookups below, since the dialog's views exist only
                // once it is shown.
                AlertDialog dlg = alert.show();

                TextInputLayout layout = dlg.findViewById(R.id.email_layout);
                EditText editor = dlg.findViewById(R.id.email);
                // android.R.id.button1 is the positive button; setting its listener after show()
                // replaces the default one, so a tap on Send no longer closes the dialog on its
                // own and ForgotPasswordClickListener decides when to close it.
                TextView confirmBtn = dlg.findViewById(android.R.id.button1);
                if (confirmBtn != null) {
                    Context ctx = view.getContext();
                    confirmBtn.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
                    confirmBtn.setOnClickListener(new ForgotPasswordClickListener(login, editor, layout, dlg));
                }
                break;
            }
        }
    }
}
