package app.assignment.update

object LocationHelperHolder {

    var instance: LocationHelper? = null
}
