/*
 * Gives services code the name PurchaseStatus for util.PurchaseStatus.
 */
package services

typealias PurchaseStatus = util.PurchaseStatus
