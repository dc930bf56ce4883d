/*
 * Gives model.BrandInfo the name BrandInfo in package app.data.
 */
package app.data

typealias BrandInfo = model.BrandInfo
