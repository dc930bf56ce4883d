/*
 * d9.GdprDialogState under the callbacks package name; both names mean one type.
 */
package callbacks

typealias GdprDialogState = d9.GdprDialogState
