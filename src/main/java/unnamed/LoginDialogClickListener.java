/*
 * Dialog button listener that tells the login presenter the dialog was confirmed, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.login.widget.LoginButton;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final LoginPresenter presenter;

    public LoginDialogClickListener(LoginButton.c clickListener, LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.presenter.onDialogConfirmed();
    }
}
