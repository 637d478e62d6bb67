package app.event

data class SwitchBottomBar(val type: String, val isEnable: Boolean)
