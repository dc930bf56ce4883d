/*
 * Makes rateconfig.RateConfig usable under the name rate.config.RateConfig.
 */
package rate.config

typealias RateConfig = rateconfig.RateConfig
