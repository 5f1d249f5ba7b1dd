/*
 * Builds and shows a non-cancellable contest-entry form for gender, first and last name, email, an
 * opt-in switch and up to two custom fields. The constructor inflates the layout, attaches the
 * validate handler, shows the dialog, then reads preference flags and the stored disclaimer to
 * decide which fields are shown and required. The handler runs only on a click, after construction
 * has finished, so it sees the flags and the sharedPreferences field that init sets last. On valid
 * input it dismisses the dialog, hands the values to ContestDataStore and the callback, and writes
 * them to the default shared preferences.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.preference.PreferenceManager
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jalrilia.api.helper.db.JalriliaDatabase

/**
 * context must be an Activity, since init casts it to Activity to check isFinishing; any other
 * Context throws ClassCastException.
 */
class ContestModeDialog(val context: Context, val contestModeDialogInterface: SettingsCallback) {

    // Vars
    val view: View = LayoutInflater.from(context).inflate(R.layout.new_dialog_contest_mode, null)
    /**
     * Null until the dialog is shown and reset to null after a successful submit; it stays null
     * when the activity was already finishing, so dialog?. calls are then skipped.
     */
    var dialog: AlertDialog? = null
    /**
     * Gate for every emptiness check, gender included: when false, no field has to be filled,
     * though a non-empty email is still format-checked.
     */
    var requiredFields = false
    var namesRequired = false
    var emailRequired = false
    /**
     * Set from the customField preference even when no disclaimer or field name exists, in which
     * case customFieldName stays empty.
     */
    var customFieldEnabled = false
    var customFieldName = ""
    var customField2Enabled = false
    var customFieldName2 = ""
    /**
     * Null until the matching custom field is enabled in init; NUMERICAL switches that EditText to
     * number input.
     */
    var customFieldType: FieldType? = null
    var customField2Type: FieldType? = null
    /**
     * Assigned at the end of init and used only by the validate handler.
     */
    lateinit var sharedPreferences: SharedPreferences

    init {
        view.findViewById<Button>(R.id.validateButton).setOnClickListener {

            // Get Current Selections
            var currentGender = -1
            // Gender code: 1 for male, 0 for female, -1 when neither radio button is checked.
            if (view.findViewById<RadioButton>(R.id.maleRadioButton).isChecked) currentGender = 1
            else if (view.findViewById<RadioButton>(R.id.femaleRadioButton).isChecked) currentGender = 0

            // Check if all fields were fully filled
            if (requiredFields) {
                // The checks run in this order and the first failure stops the submit; each one
                // shows the same missing-fields message.
                if (currentGender == -1) {
                    val error = context.resources.getString(R.string.onboardingSignIn_missing_fields_title)
                    showMissingFieldsError(error)
                    return@setOnClickListener
                }
                // Only the exact empty string fails, so a value made of spaces counts as filled.
                if (namesRequired && view.firstNameField.text.toString() == "") {
                    val error = context.resources.getString(R.string.onboardingSignIn_missing_fields_title)
                    showMissingFieldsError(error)
                    return@setOnClickListener
                }
                if (namesRequired && view.lastNameField.text.toString() == "") {
                    val error = context.resources.getString(R.string.onboardingSignIn_missing_fields_title)
                    showMissingFieldsError(error)
                    return@setOnClickListener
                }
                if (emailRequired && view.emailField.text.toString() == "") {
                    val error = context.resources.getString(R.string.onboardingSignIn_missing_fields_title)
                    showMissingFieldsError(error)
                    return@setOnClickListener
                }
                if (customFieldEnabled && view.customFieldText.text.toString() == "") {
                    val error = context.resources.getString(R.string.onboardingSignIn_missing_fields_title)
                    showMissingFieldsError(error)
                    return@setOnClickListener
                }
                if (customField2Enabled && view.customFieldText2.text.toString() == "") {
                    val error = context.resources.getString(R.string.onboardingSignIn_missing_fields_title)
                    showMissingFieldsError(error)
                    return@setOnClickListener
                }
            }

            // Check if email has correct format
            if (view.emailField.text.toString() != "") {
                val email = view.emailField.text.toString()
                // Only looks for an @ and a dot anywhere in the text: a@b is rejected, while a.b@c
                // passes because the dot may come before the @.
                if (!email.contains("@") || !email.contains(".")) {
                    val error = context.resources.getString(R.string.error_code_invalid_email)
                    showMissingFieldsError(error)
                    return@setOnClickListener
                }
            }

            // Dismiss if all fields were correctly filled
            dialog?.dismiss()
            dialog = null

            // Store data
            ContestDataStore.setData(currentGender, view.firstNameField.text.toString(), view.lastNameField.text.toString(),
                    view.emailField.text.toString(), view.optInSwitch.isChecked, customFieldName,
                    view.customFieldText.text.toString(), customFieldName2 = customFieldName2, customFieldValue2 = view.customFieldText2.text.toString())
            // The callback gets only the first custom field's name and value; the second one goes
            // only to ContestDataStore and to preferences.
            contestModeDialogInterface.onStateChanged(requiredFields, customFieldEnabled, currentGender, view.firstNameField.text.toString(),
                    view.lastNameField.text.toString(), view.emailField.text.toString(), view.optInSwitch.isChecked, customFieldName,
                    view.customFieldText.text.toString())

            // Each key is written with its own edit and apply; contestDataSex keeps the same -1, 0
            // or 1 code as currentGender, and the custom field names are not stored.
            sharedPreferences.edit().putInt("contestDataSex", currentGender).apply()
            sharedPreferences.edit().putString("contestDataName", view.firstNameField.text.toString()).apply()
            sharedPreferences.edit().putString("contestDataLastName", view.lastNameField.text.toString()).apply()
            sharedPreferences.edit().putString("contestDataEmail", view.emailField.text.toString()).apply()
            sharedPreferences.edit().putString("contestDataFieldOne", view.customFieldText.text.toString()).apply()
            sharedPreferences.edit().putString("contestDataFieldTwo", view.customFieldText2.text.toString()).apply()

        }

        // Start the dialog if the activity is not prompted to finish.
        val builder = AlertDialog.Builder(context).setCancelable(false).setView(view)
        // The replay switch and key listeners are attached only when the dialog is shown; if the
        // activity is finishing, nothing is shown and dialog stays null.
        if (!(context as Activity).isFinishing) {
            dialog = builder.show()
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            view.findViewById<Switch>(R.id.switchReplayData).setOnCheckedChangeListener(ContestFormCheckListener((this)))
            // The !! holds because show() has just returned the dialog.
            dialog!!.setOnKeyListener(ContestDialogKeyListener(this))
        }

        // Check for required fields
        val database = JalriliaDatabase.getInstance(context)
        // May be null; then neither custom field gets a name, a hint or a visibility change.
        val contestMode = database.disclaimerDao.findDisclaimer()
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        requiredFields = sharedPrefs.getBoolean("requiredFields", false)
        view.seeMoreDisclaimer.setOnClickListener(SeeMoreDisclaimerListener(this))
        // Every preference flag defaults to false when absent, leaving the related views as the
        // layout defines them.
        if (sharedPrefs.getBoolean("requiredEnableFields", false)) view.findViewById<Switch>(R.id.switchReplayData).visibility = View.VISIBLE
        if (sharedPrefs.getBoolean("requiredNameFields", false)) {
            namesRequired = true
            view.findViewById<LinearLayout>(R.id.namesFields).visibility = View.VISIBLE

        }
        if (sharedPrefs.getBoolean("requiredEmailFields", false)) {
            emailRequired = true
            view.emailField.visibility = View.VISIBLE
        }
        if (sharedPrefs.getBoolean("customField", false)) {
            customFieldEnabled = true
            // Example: customField and customFieldIsNumerical both true give NUMERICAL and number
            // input; a missing numeric flag gives TEXT.
            customFieldType = if (sharedPrefs.getBoolean("customFieldIsNumerical", false)) FieldType.NUMERICAL else FieldType.TEXT
            if (customFieldType == FieldType.NUMERICAL) view.customFieldText.setInputType(InputType.TYPE_CLASS_NUMBER)
            contestMode?.also {
                if (it.customFieldName != null) {
                    customFieldName = it.customFieldName.toString()
                    view.customFieldText.hint = contestMode.customFieldName.toString()
                    view.customFieldText.visibility = View.VISIBLE
                }
            }

            // If 2 fields show second one
            if (sharedPrefs.getBoolean("customField2", false)) {
                // This branch sits inside the first field's branch, so customField2 has no effect
                // unless customField is also true.
                customField2Enabled = true
                customField2Type = if (sharedPrefs.getBoolean("customField2IsNumerical", false)) FieldType.NUMERICAL else FieldType.TEXT
                if (customField2Type == FieldType.NUMERICAL) view.customFieldText2.setInputType(InputType.TYPE_CLASS_NUMBER)
                contestMode?.also {
                    if (it.customFieldName2 != null) {
                        customFieldName2 = it.customFieldName2.toString()
                        view.customFieldText2.hint = contestMode.customFieldName2.toString()
                        view.customFieldText2.visibility = View.VISIBLE
                    }
                }
            }
        }
        Glide.with(context).load(R.drawable.contest_mode_background).centerCrop().into(view.findViewById<ImageView>(R.id.banner))
        // Read again from the same default preferences and kept in a field because the click
        // handler runs after init has returned.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Every error uses this one text view; it is never hidden again, but the whole dialog closes
     * on success.
     */
    private fun showMissingFieldsError(error: String) {
        view.missingFieldsTextView.visibility = View.VISIBLE
        view.missingFieldsTextView.setText(error)
    }

    /**
     * Picked per custom field in init; only NUMERICAL changes the input type.
     */
    enum class FieldType {
        TEXT,
        NUMERICAL
    }

}

// the form's fields (layout new_dialog_contest_mode)
private val View.firstNameField: EditText get() = findViewById(R.id.firstNameField)
/**
 * Each getter looks the view up by id on every access, so the handler always reads the current
 * text.
 */
private val View.lastNameField: EditText get() = findViewById(R.id.lastNameField)
private val View.emailField: EditText get() = findViewById(R.id.emailField)
private val View.customFieldText: EditText get() = findViewById(R.id.customFieldText)
private val View.customFieldText2: EditText get() = findViewById(R.id.customFieldText2)
private val View.optInSwitch: Switch get() = findViewById(R.id.optInSwitch)
private val View.seeMoreDisclaimer: TextView get() = findViewById(R.id.seeMoreDisclaimer)
private val View.missingFieldsTextView: TextView get() = findViewById(R.id.missingFieldsTextView)
