/*
 * An empty class; only its type carries any meaning at all.
 */
package app.event

class LogoutEvent
