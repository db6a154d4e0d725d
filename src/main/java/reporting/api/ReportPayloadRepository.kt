package reporting.api

/** The sign-in as the report dispatch scheduler follows it: [auth.AuthGateway]. */
typealias ReportPayloadRepository = auth.AuthGateway
