/*
 * An empty class; only its type carries meaning when it is sent or received.
 */
package app.event

class AssignmentEvent
