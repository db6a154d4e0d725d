/*
 * Gives reporting.ProviderIdentifier a second name here; both name one type.
 */
package subscription

typealias ReportSubscriber = reporting.ProviderIdentifier
