package unnamed

/**
 * What the contest form (ContestModeDialog) collected for the session about to start: sex (1 male,
 * 0 female, -1 none), names, e-mail, the opt-in and the custom fields with their names.
 */
object ContestDataStore {
    var sex = -1
    var firstName = ""
    var lastName = ""
    var email = ""
    var optIn = false
    var customFieldName = ""
    var customFieldValue = ""
    var customFieldName2 = ""
    var customFieldValue2 = ""

    fun setData(sex: Int, firstName: String, lastName: String, email: String, optIn: Boolean, customFieldName: String,
                customFieldValue: String, customFieldName2: String, customFieldValue2: String) {
        this.sex = sex
        this.firstName = firstName
        this.lastName = lastName
        this.email = email
        this.optIn = optIn
        this.customFieldName = customFieldName
        this.customFieldValue = customFieldValue
        this.customFieldName2 = customFieldName2
        this.customFieldValue2 = customFieldValue2
    }
}
