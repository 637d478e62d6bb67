/*
 * Implements AlertDialogFragment's dialog listener with positive and cancel handlers that do
 * nothing.
 */
package com.lorvarix.driver.ui.home

import app.driver.home.callbacks.AlertDialogFragment

class HomeActivityCallback : AlertDialogFragment.DialogEventListener {
    override fun onPositiveClick(message: String) {

    }

    override fun onCancelClick(message: String) {

    }
}
