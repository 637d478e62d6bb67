/*
 * Pairs a type string with a flag; screen and show return them.
 */
package app.event

data class SwitchBottomBar(val type: String, val isEnable: Boolean)
{
    val screen: String
        get() = type

    val show: Boolean
        get() = isEnable
}
