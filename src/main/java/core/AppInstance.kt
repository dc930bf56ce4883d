/*
 * Exposes the consent session holder consentform.AppInstance under the core package.
 */
package core

typealias AppInstance = consentform.AppInstance
