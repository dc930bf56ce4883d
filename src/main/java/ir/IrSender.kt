/*
 * Makes no.IrSender, the singleton that sends IR patterns, available under this package.
 */
package ir

typealias IrSender = no.IrSender
