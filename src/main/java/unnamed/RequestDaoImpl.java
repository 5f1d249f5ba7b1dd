/*
 * Maps DownloadInfo objects to and from rows of the SQL table `requests`, which has eighteen
 * columns. The constructor builds three statement adapters on the shared AppDatabase: one inserts
 * a row, one deletes by `_id`, and one rewrites every column of the row with the same `_id`. Each
 * adapter binds its parameters in the exact column order of its SQL text. The four query methods
 * acquire a RoomSQLiteQuery, bind their arguments, run it through __db.query and copy each cursor
 * row into a new DownloadInfo. They close the cursor and release the query in a finally block. The
 * one Converters instance serves both writes and reads, so a converted value survives a round trip
 * only if its two directions agree.
 */
package unnamed;

import android.database.Cursor;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RequestDaoImpl implements RequestDao {
  /**
   * Database that runs every statement and query of this class; each adapter is also built on it.
   */
  public final AppDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfDownloadInfo;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadInfo;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadInfo;

  /**
   * Shared by the adapters' bind methods and by every getBy method, so a value written with
   * statusToInt, headersToString or extrasToString is read back with intToStatus, stringToHeaders
   * or stringToExtras of this same object.
   */
  public final Converters __converters = new Converters();

  /**
   * Builds all three adapters once. They use __converters, which its field initializer sets before
   * this constructor body runs.
   */
  public RequestDaoImpl(final AppDatabase __db) {
    new AtomicBoolean(false);
    this.__db = __db;
    // Insert adapter. Under INSERT OR ABORT, a constraint conflict aborts this one statement and
    // leaves earlier changes of the transaction in place.
    this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // The eighteen placeholders follow the column list one for one, so bind must fill indexes
        // 1 to 18 in that same order. Adding a column means changing this list, both bind methods
        // and every read method.
        return "INSERT OR ABORT INTO `requests`(`_id`,`_namespace`,`_url`,`_file`,`_group`,`_priority`,`_headers`,`_written_bytes`,`_total_bytes`,`_status`,`_error`,`_network_type`,`_created`,`_tag`,`_enqueue_action`,`_identifier`,`_download_on_enqueue`,`_extras`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SqlStatement stmt, Object object) {
        // The adapter receives a plain Object and casts it, so passing anything other than a
        // DownloadInfo throws ClassCastException.
        final DownloadInfo value = (DownloadInfo) object;
        // Index 1 gets e as a long, so the `_id` column holds exactly that number, and the delete
        // and update adapters match rows on it.
        stmt.statement.bindLong(1, value.e);
        // Columns 2, 3, 4 and 14 hold nullable strings: an absent value is bound as SQL NULL
        // instead of being passed to bindString.
        if (value.f == null) {
          stmt.statement.bindNull(2);
        } else {
          stmt.statement.bindString(2, value.f);
        }
        if (value.g == null) {
          stmt.statement.bindNull(3);
        } else {
          stmt.statement.bindString(3, value.g);
        }
        if (value.h == null) {
          stmt.statement.bindNull(4);
        } else {
          stmt.statement.bindString(4, value.h);
        }
        stmt.statement.bindLong(5, value.i);
        final long _tmp;
        // Column 6 (`_priority`) stores the `.value` number of the object in j without a
        // converter. The read methods turn that number back with intToPriority, so the two must
        // agree.
        _tmp = value.j.value;
        stmt.statement.bindLong(6, _tmp);
        final String _tmp_1;
        // The headers in k are flattened to one string by the shared converter, and the read
        // methods parse `_headers` back with stringToHeaders.
        _tmp_1 = __converters.headersToString(value.k);
        stmt.statement.bindString(7, _tmp_1);
        stmt.statement.bindLong(8, value.l);
        stmt.statement.bindLong(9, value.m);
        final long _tmp_2;
        // Status n goes through statusToInt. getByStatus binds its argument with the same method,
        // so its WHERE clause compares numbers produced the same way.
        _tmp_2 = __converters.statusToInt(value.n);
        stmt.statement.bindLong(10, _tmp_2);
        final long _tmp_3;
        // Columns 11, 12 and 15 store the `.value` numbers of o, p and s. The readers map them
        // back with intToError, intToNetworkType and intToEnqueueAction.
        _tmp_3 = value.o.value;
        stmt.statement.bindLong(11, _tmp_3);
        final long _tmp_4;
        _tmp_4 = value.p.value;
        stmt.statement.bindLong(12, _tmp_4);
        stmt.statement.bindLong(13, value.q);
        if (value.r == null) {
          stmt.statement.bindNull(14);
        } else {
          stmt.statement.bindString(14, value.r);
        }
        final long _tmp_5;
        _tmp_5 = value.s.value;
        stmt.statement.bindLong(15, _tmp_5);
        stmt.statement.bindLong(16, value.t);
        final int _tmp_6;
        // SQLite has no boolean column type, so u is stored as 1 or 0, and the readers treat any
        // non-zero value as true.
        _tmp_6 = value.u ? 1 : 0;
        stmt.statement.bindLong(17, _tmp_6);
        final String _tmp_7;
        // The extras in v become one string, which the readers parse with stringToExtras.
        _tmp_7 = __converters.extrasToString(value.v);
        stmt.statement.bindString(18, _tmp_7);
      }
    };
    // Delete adapter. Only `_id` is bound, so every other field of the passed object is ignored,
    // and an object whose e matches no row deletes nothing.
    this.__deletionAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `requests` WHERE `_id` = ?";
      }

      @Override
      public void bind(SqlStatement stmt, Object object) {
        stmt.statement.bindLong(1, ((DownloadInfo) object).e);
      }
    };
    // Update adapter. It binds the eighteen columns at indexes 1 to 18 in insert order, then binds
    // e again at 19 for the WHERE clause. Because the SET `_id` and the WHERE `_id` both come from
    // e, the row keeps its id. UPDATE OR REPLACE lets SQLite delete a conflicting row when a
    // uniqueness constraint would otherwise fail.
    this.__updateAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `requests` SET `_id` = ?,`_namespace` = ?,`_url` = ?,`_file` = ?,`_group` = ?,`_priority` = ?,`_headers` = ?,`_written_bytes` = ?,`_total_bytes` = ?,`_status` = ?,`_error` = ?,`_network_type` = ?,`_created` = ?,`_tag` = ?,`_enqueue_action` = ?,`_identifier` = ?,`_download_on_enqueue` = ?,`_extras` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SqlStatement stmt, Object object) {
        final DownloadInfo value = (DownloadInfo) object;
        stmt.statement.bindLong(1, value.e);
        if (value.f == null) {
          stmt.statement.bindNull(2);
        } else {
          stmt.statement.bindString(2, value.f);
        }
        if (value.g == null) {
          stmt.statement.bindNull(3);
        } else {
          stmt.statement.bindString(3, value.g);
        }
        if (value.h == null) {
          stmt.statement.bindNull(4);
        } else {
          stmt.statement.bindString(4, value.h);
        }
        stmt.statement.bindLong(5, value.i);
        final long _tmp;
        _tmp = value.j.value;
        stmt.statement.bindLong(6, _tmp);
        final String _tmp_1;
        _tmp_1 = __converters.headersToString(value.k);
        stmt.statement.bindString(7, _tmp_1);
        stmt.statement.bindLong(8, value.l);
        stmt.statement.bindLong(9, value.m);
        final long _tmp_2;
        _tmp_2 = __converters.statusToInt(value.n);
        stmt.statement.bindLong(10, _tmp_2);
        final long _tmp_3;
        _tmp_3 = value.o.value;
        stmt.statement.bindLong(11, _tmp_3);
        final long _tmp_4;
        _tmp_4 = value.p.value;
        stmt.statement.bindLong(12, _tmp_4);
        stmt.statement.bindLong(13, value.q);
        if (value.r == null) {
          stmt.statement.bindNull(14);
        } else {
          stmt.statement.bindString(14, value.r);
        }
        final long _tmp_5;
        _tmp_5 = value.s.value;
        stmt.statement.bindLong(15, _tmp_5);
        stmt.statement.bindLong(16, value.t);
        final int _tmp_6;
        _tmp_6 = value.u ? 1 : 0;
        stmt.statement.bindLong(17, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __converters.extrasToString(value.v);
        stmt.statement.bindString(18, _tmp_7);
        // Index 19 is the WHERE `_id`. An unbound parameter would be NULL and compare true against
        // no row.
        stmt.statement.bindLong(19, value.e);
      }
    };
  }

  /**
   * Builds the IN list at runtime because the number of ids varies. For ids [4, 7, 9] the text
   * becomes `SELECT * FROM requests WHERE _id IN (?,?,?)`, with 4, 7 and 9 bound at indexes 1 to
   * 3. An empty list gives `IN ()` with zero arguments. With no ORDER BY, rows need not come back
   * in the order of ids, and an id given twice still yields its row once.
   */
  @Override
  public List<DownloadInfo> getByIds(List<Integer> ids) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM requests WHERE _id IN (");
    final int _inputSize = ids.size();
    // one "?" per id, separated by commas
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      // Puts a comma only between placeholders: for size 3, one after index 0 and one after index
      // 1, none after 2.
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is acquired with exactly as many argument slots as placeholders written above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id is bound as SQL NULL. `_id IN (NULL)` never evaluates true, so that entry
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item.intValue());
      }
      _argIndex++;
    }
    // The cursor and the statement are released in the finally block whether the mapping succeeds
    // or throws.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if any of these columns is missing, so a schema mismatch shows up
      // here rather than as wrong values.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("_namespace");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("_url");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("_file");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("_group");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("_priority");
      final int _cursorIndexOfHeaders = _cursor.getColumnIndexOrThrow("_headers");
      final int _cursorIndexOfWritten = _cursor.getColumnIndexOrThrow("_written_bytes");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("_total_bytes");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("_status");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("_error");
      final int _cursorIndexOfNetworkType = _cursor.getColumnIndexOrThrow("_network_type");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("_created");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("_tag");
      final int _cursorIndexOfEnqueueAction = _cursor.getColumnIndexOrThrow("_enqueue_action");
      final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("_identifier");
      final int _cursorIndexOfDownloadOnEnqueue = _cursor.getColumnIndexOrThrow("_download_on_enqueue");
      final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("_extras");
      // The list is presized to the cursor's row count.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item_1;
        _item_1 = new DownloadInfo();
        // Each row is copied into a fresh DownloadInfo. Plain numeric and tag fields are assigned
        // directly, while the `_namespace`, `_url` and `_file` strings and the converted values
        // are passed to DownloadInfo's one-letter methods.
        _item_1.e = _cursor.getInt(_cursorIndexOfId);
        _item_1.j(_cursor.getString(_cursorIndexOfNamespace));
        _item_1.s(_cursor.getString(_cursorIndexOfUrl));
        _item_1.h(_cursor.getString(_cursorIndexOfFile));
        _item_1.i = _cursor.getInt(_cursorIndexOfGroup);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPriority);
        // The number stored in `_priority` goes back through intToPriority, the reverse of the
        // `.value` written by the insert and update adapters.
        _item_1.l(__converters.intToPriority(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfHeaders);
        _item_1.i(__converters.stringToHeaders(_tmp_1));
        _item_1.l = _cursor.getLong(_cursorIndexOfWritten);
        _item_1.m = _cursor.getLong(_cursorIndexOfTotal);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.n(__converters.intToStatus(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfError);
        _item_1.c(__converters.intToError(_tmp_3));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNetworkType);
        _item_1.k(__converters.intToNetworkType(_tmp_4));
        _item_1.q = _cursor.getLong(_cursorIndexOfCreated);
        _item_1.r = _cursor.getString(_cursorIndexOfTag);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnqueueAction);
        _item_1.b(__converters.intToEnqueueAction(_tmp_5));
        _item_1.t = _cursor.getLong(_cursorIndexOfIdentifier);
        final boolean _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDownloadOnEnqueue);
        // Any non-zero integer becomes true, which matches the 1 or 0 the adapters write.
        _tmp_6 = _tmp_7 != 0;
        _item_1.u = _tmp_6;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfExtras);
        _item_1.d(__converters.stringToExtras(_tmp_8));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose `_file` equals the argument, or null when none matches. If several
   * rows share the file, only the one the cursor yields first is returned, because no ORDER BY is
   * given.
   */
  @Override
  public DownloadInfo getByFile(String file) {
    final String _sql = "SELECT * FROM requests WHERE _file = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, file);
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("_namespace");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("_url");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("_file");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("_group");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("_priority");
      final int _cursorIndexOfHeaders = _cursor.getColumnIndexOrThrow("_headers");
      final int _cursorIndexOfWritten = _cursor.getColumnIndexOrThrow("_written_bytes");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("_total_bytes");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("_status");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("_error");
      final int _cursorIndexOfNetworkType = _cursor.getColumnIndexOrThrow("_network_type");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("_created");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("_tag");
      final int _cursorIndexOfEnqueueAction = _cursor.getColumnIndexOrThrow("_enqueue_action");
      final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("_identifier");
      final int _cursorIndexOfDownloadOnEnqueue = _cursor.getColumnIndexOrThrow("_download_on_enqueue");
      final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("_extras");
      final DownloadInfo _result;
      // moveToFirst returns false on an empty result, which selects the null branch.
      if(_cursor.moveToFirst()) {
        _result = new DownloadInfo();
        _result.e = _cursor.getInt(_cursorIndexOfId);
        _result.j(_cursor.getString(_cursorIndexOfNamespace));
        _result.s(_cursor.getString(_cursorIndexOfUrl));
        _result.h(_cursor.getString(_cursorIndexOfFile));
        _result.i = _cursor.getInt(_cursorIndexOfGroup);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPriority);
        _result.l(__converters.intToPriority(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfHeaders);
        _result.i(__converters.stringToHeaders(_tmp_1));
        _result.l = _cursor.getLong(_cursorIndexOfWritten);
        _result.m = _cursor.getLong(_cursorIndexOfTotal);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
        _result.n(__converters.intToStatus(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfError);
        _result.c(__converters.intToError(_tmp_3));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNetworkType);
        _result.k(__converters.intToNetworkType(_tmp_4));
        _result.q = _cursor.getLong(_cursorIndexOfCreated);
        _result.r = _cursor.getString(_cursorIndexOfTag);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnqueueAction);
        _result.b(__converters.intToEnqueueAction(_tmp_5));
        _result.t = _cursor.getLong(_cursorIndexOfIdentifier);
        final boolean _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDownloadOnEnqueue);
        _tmp_6 = _tmp_7 != 0;
        _result.u = _tmp_6;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfExtras);
        _result.d(__converters.stringToExtras(_tmp_8));
      } else {
        // Null tells the caller that no row has this file, so callers must check for it before
        // use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose `_group` equals group, in no fixed order. A group with no rows gives
   * an empty list, never null.
   */
  @Override
  public List<DownloadInfo> getByGroup(int group) {
    final String _sql = "SELECT * FROM requests WHERE _group = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The int is widened to a long for binding. `_group` was written from i with bindLong, so the
    // comparison is numeric.
    _statement.bindLong(1, group);
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("_namespace");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("_url");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("_file");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("_group");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("_priority");
      final int _cursorIndexOfHeaders = _cursor.getColumnIndexOrThrow("_headers");
      final int _cursorIndexOfWritten = _cursor.getColumnIndexOrThrow("_written_bytes");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("_total_bytes");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("_status");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("_error");
      final int _cursorIndexOfNetworkType = _cursor.getColumnIndexOrThrow("_network_type");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("_created");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("_tag");
      final int _cursorIndexOfEnqueueAction = _cursor.getColumnIndexOrThrow("_enqueue_action");
      final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("_identifier");
      final int _cursorIndexOfDownloadOnEnqueue = _cursor.getColumnIndexOrThrow("_download_on_enqueue");
      final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("_extras");
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = new DownloadInfo();
        _item.e = _cursor.getInt(_cursorIndexOfId);
        _item.j(_cursor.getString(_cursorIndexOfNamespace));
        _item.s(_cursor.getString(_cursorIndexOfUrl));
        _item.h(_cursor.getString(_cursorIndexOfFile));
        _item.i = _cursor.getInt(_cursorIndexOfGroup);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPriority);
        _item.l(__converters.intToPriority(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfHeaders);
        _item.i(__converters.stringToHeaders(_tmp_1));
        _item.l = _cursor.getLong(_cursorIndexOfWritten);
        _item.m = _cursor.getLong(_cursorIndexOfTotal);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
        _item.n(__converters.intToStatus(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfError);
        _item.c(__converters.intToError(_tmp_3));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNetworkType);
        _item.k(__converters.intToNetworkType(_tmp_4));
        _item.q = _cursor.getLong(_cursorIndexOfCreated);
        _item.r = _cursor.getString(_cursorIndexOfTag);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnqueueAction);
        _item.b(__converters.intToEnqueueAction(_tmp_5));
        _item.t = _cursor.getLong(_cursorIndexOfIdentifier);
        final boolean _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDownloadOnEnqueue);
        _tmp_6 = _tmp_7 != 0;
        _item.u = _tmp_6;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfExtras);
        _item.d(__converters.stringToExtras(_tmp_8));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with the given status, highest `_priority` first, and within equal priority the
   * smallest `_created` first. For rows (priority 2, created 100), (2, 50) and (1, 10), the order
   * is (2, 50), (2, 100), (1, 10).
   */
  @Override
  public List<DownloadInfo> getByStatus(Status2 status) {
    final String _sql = "SELECT * FROM requests WHERE _status = ? ORDER BY _priority DESC, _created ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp;
    // The status is converted with the same statusToInt used when rows were written, so the bound
    // number matches the stored `_status`.
    _tmp = __converters.statusToInt(status);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("_namespace");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("_url");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("_file");
      final int _cursorIndexOfGroup = _cursor.getColumnIndexOrThrow("_group");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("_priority");
      final int _cursorIndexOfHeaders = _cursor.getColumnIndexOrThrow("_headers");
      final int _cursorIndexOfWritten = _cursor.getColumnIndexOrThrow("_written_bytes");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("_total_bytes");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("_status");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("_error");
      final int _cursorIndexOfNetworkType = _cursor.getColumnIndexOrThrow("_network_type");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("_created");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("_tag");
      final int _cursorIndexOfEnqueueAction = _cursor.getColumnIndexOrThrow("_enqueue_action");
      final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("_identifier");
      final int _cursorIndexOfDownloadOnEnqueue = _cursor.getColumnIndexOrThrow("_download_on_enqueue");
      final int _cursorIndexOfExtras = _cursor.getColumnIndexOrThrow("_extras");
      // The mapping is the same as in the other read methods. Only the temporaries are renumbered,
      // because _tmp already holds the bound status.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = new DownloadInfo();
        _item.e = _cursor.getInt(_cursorIndexOfId);
        _item.j(_cursor.getString(_cursorIndexOfNamespace));
        _item.s(_cursor.getString(_cursorIndexOfUrl));
        _item.h(_cursor.getString(_cursorIndexOfFile));
        _item.i = _cursor.getInt(_cursorIndexOfGroup);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPriority);
        _item.l(__converters.intToPriority(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfHeaders);
        _item.i(__converters.stringToHeaders(_tmp_2));
        _item.l = _cursor.getLong(_cursorIndexOfWritten);
        _item.m = _cursor.getLong(_cursorIndexOfTotal);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
        _item.n(__converters.intToStatus(_tmp_3));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfError);
        _item.c(__converters.intToError(_tmp_4));
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfNetworkType);
        _item.k(__converters.intToNetworkType(_tmp_5));
        _item.q = _cursor.getLong(_cursorIndexOfCreated);
        _item.r = _cursor.getString(_cursorIndexOfTag);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfEnqueueAction);
        _item.b(__converters.intToEnqueueAction(_tmp_6));
        _item.t = _cursor.getLong(_cursorIndexOfIdentifier);
        final boolean _tmp_7;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDownloadOnEnqueue);
        _tmp_7 = _tmp_8 != 0;
        _item.u = _tmp_7;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfExtras);
        _item.d(__converters.stringToExtras(_tmp_9));
        _result.add(_item);
      }
      // No matching rows gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
