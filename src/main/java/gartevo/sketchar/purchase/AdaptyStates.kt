package gartevo.sketchar.purchase

/** The states of a paywall text read from the Adapty remote config (AdaptyHelper.getTextState). */
internal typealias EmptyAdaptyState = PaywallItemEmpty
typealias DefinedAdaptyState = PaywallItemValue
typealias UndefinedAdaptyState = DefaultTextResult
