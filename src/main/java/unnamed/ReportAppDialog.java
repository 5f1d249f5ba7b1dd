/*
 * Builds and drives a modal report form in an AlertDialog. The constructor inflates the layout,
 * reads strings and colors, and prepares a builder plus the Send click handler; show() creates the
 * dialog and wires the buttons once it appears. A ReportState field steps through USER_INPUT,
 * SENDING, SENT and ERROR, and setState swaps which views and buttons are visible for each. Send,
 * retry and completion all go back to the caller through DialogListener.onAction, while Close and
 * Cancel report through onClose and onCancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.regex.Pattern;

public class ReportAppDialog extends DialogBase {

    /**
     * Besides the constructor, only setState writes this, and only once the dialog exists;
     * sendClickListener branches on it.
     */
    public ReportState state;

    public Context context;

    public ImageView icon;
    public TextView titleField;
    public TextView hintField;
    public TextView emailField;
    public EditText subjectField;
    public EditText inputField;
    public ProgressBar loader;
    public ImageView doneImage;
    public TextView doneMessageField;

    public ImageView errorImage;
    public TextView errorMessageField;

    /**
     * Labels the positive button is switched to in SENT and ERROR; its first label, Send, comes
     * from the builder.
     */
    public String okText;
    public String retryText;

    public String sendingTitle;
    public String successTitle;
    public String errorText;

    public String subjectText;
    public String emailText;
    public String messageText;

    /**
     * Handles the positive button; it is attached in show() instead of on the builder so a tap can
     * keep the dialog open.
     */
    public View.OnClickListener sendClickListener;

    public enum ReportState {
        USER_INPUT,
        SENDING,
        SENT,
        ERROR
    }

    /**
     * With a null context nothing is set up: every field declared here keeps its default and the
     * listener is never captured.
     */
    public ReportAppDialog(Context context, DialogListener listener) {
        if (context != null) {
            //Members
            this.context = context;
            this.state = ReportState.USER_INPUT;

            this.okText = context.getString(android.R.string.ok);
            this.retryText = context.getString(R.string.retry);

            this.sendingTitle = context.getString(R.string.dialog_report_issue_title_sending);
            this.successTitle = context.getString(R.string.dialog_report_issue_title_success);
            this.errorText = context.getString(R.string.an_error_occured);

            //Views
            LayoutInflater inflater = LayoutInflater.from(context);
            int layout = R.layout.dialog_report_app;
            // Inflated with no parent because the AlertDialog adopts the view through setView.
            View view = inflater.inflate(layout, null);

            this.titleField = view.findViewById(R.id.reportAppTitleField);
            this.hintField = view.findViewById(R.id.reportAppHintField);
            this.emailField = view.findViewById(R.id.reportAppEmailField);
            this.subjectField = view.findViewById(R.id.reportAppSubjectField);
            this.inputField = view.findViewById(R.id.reportAppInputEditText);
            this.loader = view.findViewById(R.id.reportAppLoader);
            this.doneImage = view.findViewById(R.id.reportAppDoneImage);
            this.doneMessageField = view.findViewById(R.id.reportAppDoneMessageField);
            this.icon = view.findViewById(R.id.reportAppIcon);
            this.errorImage = view.findViewById(R.id.reportAppErrorImage);
            this.errorMessageField = view.findViewById(R.id.reportAppErrorMessageField);

            //Colors
            this.actionBarColor = context.getResources().getColor(ColorIds.actionBarColor);
            this.accentColor = context.getResources().getColor(ColorIds.accentColor);
            context.getResources().getColor(ColorIds.kinoGrey);
            // Tints the progress spinner by multiplying the accent color over its drawable.
            this.loader.getIndeterminateDrawable().setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);

            //Builder
            this.builder = new AlertDialog.Builder(context, R.style.RateAppDialog)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.general_send), null)
                    .setNeutralButton(context.getString(R.string.general_close), (d, w) -> {
                        // Close is shown only by the SENDING state; it dismisses explicitly and
                        // then reports onClose.
                        this.hideKeyboard();
                        d.dismiss();
                        listener.onClose();
                    })
                    .setNegativeButton(context.getString(R.string.general_cancel), (d, w) -> {
                        this.hideKeyboard();
                        // Cancel does not dismiss here; AlertDialog's own handling of builder
                        // buttons dismisses the dialog after this callback returns.
                        listener.onCancel();
                    });

            //Listeners
            this.sendClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The branches cover every state except SENDING, so a tap while a send is in
                    // flight does nothing.
                    if (state == ReportState.USER_INPUT) {
                        // Inputs are read only here; a retry from ERROR resends these stored
                        // values without rereading the fields.
                        emailText = emailField.getText().toString();
                        subjectText = subjectField.getText().toString();
                        messageText = inputField.getText().toString();

                        //Input Validation
                        Pattern r = Patterns.EMAIL_ADDRESS;
                        boolean emailValid = true;
                        if (emailText == null || "".equals(emailText) || !r.matcher(emailText).matches()) {
                            emailValid = false;
                            int color = context.getResources().getColor(ColorIds.errorColor);
                            emailField.setHintTextColor(color);
                        }
                        boolean messageValid = true;
                        // Only an exactly empty message fails, so whitespace such as "  " passes;
                        // a failure recolors the hint and swaps in a red rounded background.
                        if (messageText == null || "".equals(messageText)) {
                            messageValid = false;
                            int color = context.getResources().getColor(ColorIds.errorColor);
                            inputField.setHintTextColor(color);

                            int red = DrawableIds.background_red_round_corner_textview;
                            Drawable backgroundRed = context.getResources().getDrawable(red);
                            inputField.setBackground(backgroundRed);
                        }

                        // Both checks run before this test so every invalid field is marked on the
                        // same tap. setState comes first, so the form is already hidden and state
                        // reads SENDING when onAction runs.
                        if (emailValid && messageValid) {
                            setState(ReportState.SENDING);

                            //Proceed with callback
                            listener.onAction();
                        }
                    } else if (state == ReportState.ERROR) {
                        // A retry skips validation and goes straight back to SENDING before
                        // calling onAction.
                        ReportAppDialog.this.setState(ReportState.SENDING);

                        //Proceed
                        listener.onAction();
                    } else if (state == ReportState.SENT) {
                        // Here the listener sees state SENT, which tells completion apart from the
                        // send and retry calls, where state reads SENDING.
                        if (alertDialog != null) {
                            hideKeyboard();
                            alertDialog.dismiss();
                        }

                        //Done with callback
                        listener.onAction();
                    }
                }
            };

            //Init keyboard
            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard up at construction, before the dialog is shown;
            // hideKeyboard lowers it through the input field's window.
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    /**
     * Relies on context and inputField having been set, which only happens when the constructor
     * got a non-null context.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    /**
     * Each call builds a new dialog from the same builder and replaces alertDialog; with a null
     * builder nothing is shown.
     */
    public void show() {
        if (builder != null) {
            alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface arg0) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(actionBarColor);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accentColor);

                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setBackgroundColor(actionBarColor);
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(accentColor);
                    // Close starts hidden and stays so until setState(SENDING) reveals it.
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);

                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(actionBarColor);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColor);

                    // Replacing the button's own listener means a tap runs sendClickListener
                    // without the default dismissal, which is why the builder passes null for
                    // Send.
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(sendClickListener);
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Until show() has set alertDialog the call is ignored and state is not even recorded, so
     * setState(SENT) right after construction leaves state at USER_INPUT.
     */
    public void setState(ReportAppDialog.ReportState state) {
        if (alertDialog == null) {
            return;
        }

        this.state = state;

        switch (state) {
            // Only the form views are shown and the loader hidden; the title, the buttons and the
            // done and error views keep whatever an earlier state set.
            case USER_INPUT:
                loader.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                emailField.setVisibility(View.VISIBLE);
                subjectField.setVisibility(View.VISIBLE);
                inputField.setVisibility(View.VISIBLE);
                hintField.setVisibility(View.VISIBLE);
                break;
            case SENDING:
                //Layout
                titleField.setText(sendingTitle);
                hintField.setVisibility(View.GONE);
                inputField.setVisibility(View.GONE);
                emailField.setVisibility(View.GONE);
                subjectField.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);

                //State
                inputField.setEnabled(false);

                //Buttons
                if (alertDialog != null) {
                    // While sending, Close is the only button left, so the user cannot resend or
                    // cancel mid-flight.
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                //Layout
                titleField.setText(errorText);
                icon.setVisibility(View.GONE);
                hintField.setVisibility(View.GONE);
                emailField.setVisibility(View.GONE);
                inputField.setVisibility(View.GONE);
                subjectField.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
                errorImage.setVisibility(View.VISIBLE);
                errorMessageField.setVisibility(View.VISIBLE);

                //Buttons
                if (alertDialog != null) {
                    // The positive button becomes Retry, which the click handler's ERROR branch
                    // turns into a resend; Cancel comes back because SENDING hid it.
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(retryText);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                }
                break;
            case SENT:
                //Layout
                titleField.setText(successTitle);
                icon.setVisibility(View.GONE);
                hintField.setVisibility(View.GONE);
                emailField.setVisibility(View.GONE);
                subjectField.setVisibility(View.GONE);
                inputField.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
                doneImage.setVisibility(View.VISIBLE);
                doneMessageField.setVisibility(View.VISIBLE);

                //Buttons
                if (alertDialog != null) {
                    // The negative button is left alone, so after the usual USER_INPUT, SENDING,
                    // SENT path it stays hidden and OK is the only button, whose tap dismisses
                    // through the SENT branch.
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(okText);
                }
                break;
            default:
                break;
        }
    }
}
