/*
 * Supplies the Room-generated backing for AppDatabase. It builds the SQLite open helper, whose
 * delegate creates, drops, opens and validates a single table. It also sets up the invalidation
 * tracker for that table and hands out one lazily built ItemDao. Room calls createOpenHelper
 * first. When the file is opened, the delegate's create or migration hooks run and
 * onValidateSchema checks the stored schema. onOpen then records the database and starts change
 * tracking before user callbacks see it. clearAllTables and the Dao share that same open database
 * through runInTransaction and the cached _dao.
 */
package remote.control.tv.universal.forall.roku.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.item.Dao;
import app.item.ItemDao;

import strings.StringResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  public static final int ZERO;
  /**
   * Cached Dao, null until the first call to dao(). It is volatile so that the unsynchronized
   * first read in dao() sees a fully built instance published by another thread.
   */
  public volatile ItemDao _dao;

  static {
    ZERO = 0;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are registered, so the tracker watches only the one table name
    // given as its last argument.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringResolver.decode("",""));
  }

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Schema version 3 goes to the delegate. RoomOpenHelper compares it with the file's stored
    // version to choose between creating tables and migrating. The two strings after the delegate
    // are the identity hashes it checks when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // Three statements run in order on a fresh file to build the schema. They must produce
        // exactly the table that onValidateSchema describes, since Room validates the new file
        // against that description.
        db.execSQL(StringResolver.decode("",""));
        db.execSQL(StringResolver.decode("",""));
        db.execSQL(StringResolver.decode("",""));
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        // One statement removes the schema. RoomOpenHelper runs this when it falls back to a
        // destructive migration, before createAllTables rebuilds the schema.
        db.execSQL(StringResolver.decode("",""));
        final int _zero = AppDatabase_Impl.ZERO;
        final AppDatabase_Impl _database = AppDatabase_Impl.this;
        final List<RoomDatabase.Callback> _callbacks = _database.mCallbacks;
        if (_callbacks != null) {
          final int _size = _callbacks.size();
          // The callbacks' hooks for this event are empty; only the null check is left.
          for (int _i = 0; _i < _size; _i++) {
            _database.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        final int _zero = AppDatabase_Impl.ZERO;
        final AppDatabase_Impl _database = AppDatabase_Impl.this;
        final List<RoomDatabase.Callback> _callbacks = _database.mCallbacks;
        if (_callbacks != null) {
          final int _size = _callbacks.size();
          // The callbacks' hooks for this event are empty; only the null check is left.
          for (int _i = 0; _i < _size; _i++) {
            _database.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        final AppDatabase_Impl _database = AppDatabase_Impl.this;
        final int _zero = AppDatabase_Impl.ZERO;
        // mDatabase is set and the tracker initialised before any user callback's onOpen runs.
        // Callbacks can therefore already query and observe changes through this database.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          final int _size = _callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each registered callback receives the same db, in list order.
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public final void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are dropped before any migration runs, so migration statements
        // do not fire them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Capacity 30 matches the thirty column entries put below. Each Column takes a name, SQL
        // type, notNull flag, primary-key position (0 means not part of the key) and default
        // value. The first entry has position 1, making it the sole primary-key column, and a true
        // third argument marks a NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsRemoteControlTV = new HashMap<String, TableInfo.Column>(30);
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new TableInfo.Column(StringResolver.decode("",""), StringResolver.decode("",""),
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected. An existing table that has any of them will
        // therefore fail the equality check below.
        final HashSet _foreignKeysRemoteControlTV = new HashSet(0);
        final HashSet _indicesRemoteControlTV = new HashSet(0);
        final TableInfo _infoRemoteControlTV = new TableInfo(StringResolver.decode("",""), _columnsRemoteControlTV, _foreignKeysRemoteControlTV, _indicesRemoteControlTV);
        final TableInfo _existingRemoteControlTV = TableInfo.read(db, StringResolver.decode("",""));
        if (! _infoRemoteControlTV.equals(_existingRemoteControlTV)) {
          // The failure message joins the expected and found descriptions, and Room throws it as
          // an IllegalStateException when the database opens.
          return new RoomOpenHelper.ValidationResult(false, StringResolver.decode("","")
                  + _infoRemoteControlTV + StringResolver.decode("","") + _existingRemoteControlTV);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringResolver.decode("",""), StringResolver.decode("","")
    );
    final Context _context = config.context;
    // The builder below requires a context, so the method fails fast here rather than producing a
    // helper that cannot be configured.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper takes the database file name from the config, where a null name gives an
    // in-memory database. It takes the RoomOpenHelper as its callback, so every create, upgrade
    // and open event routes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(config.name).callback(_openCallback).build();
    // The factory carried in the config decides which SQLite implementation actually backs the
    // helper.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Room 2.3.0 asks every database for clearAllTables; the rows go through the Dao's own delete
  @Override
  public final void clearAllTables() {
    // This must run off the main thread; the assert throws there unless main-thread queries were
    // allowed in the configuration.
    assertNotMainThread();
    // Deleting inside one transaction means either every row goes or none does. If a delete
    // throws, the transaction ends without being marked successful and nothing is removed.
    runInTransaction(() -> {
      final Dao _d = dao();
      for (Object _entry : _d.getAll()) {
        // Each element from getAll is cast to model.CacheEntry, so the Dao must return those
        // objects here. One delete call runs per row, so the cost grows with the row count.
        _d.delete((model.CacheEntry) _entry);
      }
    });
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _dependencyMap = new HashMap<Class<?>, List<Class<?>>>();
    // The empty list records that Dao needs no type converters. Room uses this map to check that
    // the converters each Dao requires were supplied.
    _dependencyMap.put(Dao.class, Collections.emptyList());
    return _dependencyMap;
  }

  @Override
  public final Dao dao() {
    // Double-checked locking: once the Dao is built, the fast path returns it without locking. The
    // second null check inside the lock stops two threads that both saw null from each creating an
    // ItemDao.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new ItemDao(this);
        }
        return _dao;
      }
    }
  }
}
