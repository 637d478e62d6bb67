package app.event

/**
 * The flag is fixed at construction; isShowing never differs from isEnabled.
 */
class ConnectionState(val isEnabled:Boolean)
{
    /** Same flag under the name HomeActivity reads (force-update dialog showing). */
    val isShowing: Boolean
        get() = isEnabled
}
