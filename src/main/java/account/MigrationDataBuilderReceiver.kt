package account

/** Receiver of a data-migration builder; ModelMappers turns it into a MigrationDataDto. */
class MigrationDataBuilderReceiver
