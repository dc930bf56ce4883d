package app.ir

// The IR blaster (no.IrSender), as ActionTask imports it.
typealias IrSender = no.IrSender
