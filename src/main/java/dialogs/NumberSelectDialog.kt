/*
 * A module-internal name, NumberSelectDialog, for app.dialog.PinDialog2, adding no behaviour.
 */
package dialogs

internal typealias NumberSelectDialog = app.dialog.PinDialog2
