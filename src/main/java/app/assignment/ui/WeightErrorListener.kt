package app.assignment.ui

/** The OC dashboard's unusual-weight alert: the existing BolDialogListener (Yes takes the BOL back, No submits it). */
typealias WeightErrorListener = BolDialogListener
