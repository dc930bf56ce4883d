/*
 * Makes model.BrandInfo reachable from the app.model package as BrandInfo.
 */
package app.model

typealias BrandInfo = model.BrandInfo
