/*
 * Gives views.ViewInflater the name ui.ViewInflater; both name one type.
 */
package ui

typealias ViewInflater = views.ViewInflater
