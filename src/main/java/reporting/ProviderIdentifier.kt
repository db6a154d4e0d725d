package reporting

/** The report dispatcher's repository module. */
class ProviderIdentifier
