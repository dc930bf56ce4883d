/*
 * Gives ClickRouter the second name ClickAction within the ui.clicks package.
 */
package ui.clicks

typealias ClickAction = ClickRouter
