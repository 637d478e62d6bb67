// Stand-in for Tray's ItemNotFoundException: the real library is not served here; see README.md
package net.grandcentrix.tray.core

class ItemNotFoundException(message: String) : Exception(message)
