/*
 * Makes tasks.DelayedTask reachable from app.tasks2 under the same name.
 */
package app.tasks2

typealias DelayedTask = tasks.DelayedTask
