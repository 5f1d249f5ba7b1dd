/*
 * Schema migration from version 3 to 4 that adds a non-null integer column _identifier to the
 * requests table, with existing rows set to 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AddRequestIdentifierMigration extends Migration {
    public AddRequestIdentifierMigration() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        ((SqliteDatabaseWrapper)database).database.execSQL("ALTER TABLE \'requests\' ADD COLUMN \'_identifier\' INTEGER NOT NULL DEFAULT 0");
    }
}
