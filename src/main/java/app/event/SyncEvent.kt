/*
 * Built with one Boolean argument that is not kept as a property.
 */
package app.event

class SyncEvent(flag:Boolean)
