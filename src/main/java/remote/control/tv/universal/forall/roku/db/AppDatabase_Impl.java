package remote.control.tv.universal.forall.roku.db;

import android.content.Context;

import c4.h_2;
import c4.l_2;
import c4.m_2;

import e4.d_2;

import app.item.Dao;
import app.item.ItemDao;
import app.item.MigrationOne;
import app.item.MigrationTwo;

import strings.StringResolver;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  public static final int ZERO;
  public volatile ItemDao _dao;

  static {
    ZERO = 0;
  }

  @Override
  public final h_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new h_2(this, _shadowTablesMap, _viewTables, StringResolver.decode("",""));
  }

  @Override
  public final g4.c_2 e(final c4.b_2 config) {
    final m_2 _openCallback = new m_2(config, new m_2.a_2(3) {
      @Override
      public final void a(final h4.a_2 db) {
        db.C(StringResolver.decode("",""));
        db.C(StringResolver.decode("",""));
        db.C(StringResolver.decode("",""));
      }

      @Override
      public final void b(final h4.a_2 db) {
        db.C(StringResolver.decode("",""));
        final int _zero = AppDatabase_Impl.ZERO;
        final l_2 _database = AppDatabase_Impl.this;
        final List<l_2.b_2> _callbacks = _database.f;
        if (_callbacks != null) {
          final int _size = _callbacks.size();
          // The callbacks' hooks for this event are empty; only the null check is left.
          for (int _i = 0; _i < _size; _i++) {
            _database.f.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c() {
        final int _zero = AppDatabase_Impl.ZERO;
        final l_2 _database = AppDatabase_Impl.this;
        final List<l_2.b_2> _callbacks = _database.f;
        if (_callbacks != null) {
          final int _size = _callbacks.size();
          // The callbacks' hooks for this event are empty; only the null check is left.
          for (int _i = 0; _i < _size; _i++) {
            _database.f.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(final h4.a_2 db) {
        final l_2 _database = AppDatabase_Impl.this;
        final int _zero = AppDatabase_Impl.ZERO;
        _database.a = db;
        AppDatabase_Impl.this.j(db);
        final List<l_2.b_2> _callbacks = AppDatabase_Impl.this.f;
        if (_callbacks != null) {
          final int _size = _callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.f.get(_i).a(db);
          }
        }
      }

      @Override
      public final void e() {
      }

      @Override
      public final void f(final h4.a_2 db) {
        e4.c_2.a(db);
      }

      @Override
      public final m_2.b_2 g(final h4.a_2 db) {
        final HashMap<String, d_2.a_2> _columnsRemoteControlTV = new HashMap<String, d_2.a_2>(30);
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(1, StringResolver.decode("",""), StringResolver.decode("",""),
            null, true, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, true, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, true, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, true, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        _columnsRemoteControlTV.put(StringResolver.decode("",""), new d_2.a_2(0, StringResolver.decode("",""), StringResolver.decode("",""),
            null, false, 1));
        final HashSet _foreignKeysRemoteControlTV = new HashSet(0);
        final HashSet _indicesRemoteControlTV = new HashSet(0);
        final d_2 _infoRemoteControlTV = new d_2(StringResolver.decode("",""), _columnsRemoteControlTV, _foreignKeysRemoteControlTV, _indicesRemoteControlTV);
        final d_2 _existingRemoteControlTV = d_2.a(db, StringResolver.decode("",""));
        if (! _infoRemoteControlTV.equals(_existingRemoteControlTV)) {
          return new m_2.b_2(false, StringResolver.decode("","")
                  + _infoRemoteControlTV + StringResolver.decode("","") + _existingRemoteControlTV);
        }
        return new m_2.b_2(true, null);
      }
    }, StringResolver.decode("",""), StringResolver.decode("","")
    );
    final Context _context = config.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final g4.c_2.b_2 _sqliteConfig = new g4.c_2.b_2(_context, config.c, _openCallback, false);
    return config.a.a(_sqliteConfig);
  }

  @Override
  public final List f() {
    return Arrays.asList(new d4.b_2[]{new MigrationOne(), new MigrationTwo()});
  }

  @Override
  public final Set<Class<? extends d4.a_2>> g() {
    final HashSet<Class<? extends d4.a_2>> _autoMigrationSpecs = new HashSet<Class<? extends d4.a_2>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _dependencyMap = new HashMap<Class<?>, List<Class<?>>>();
    _dependencyMap.put(Dao.class, Collections.emptyList());
    return _dependencyMap;
  }

  @Override
  public final Dao dao() {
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
