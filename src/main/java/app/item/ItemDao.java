package app.item;

import android.database.Cursor;

import c4.d_2;
import c4.e_2;
import c4.l_2;
import c4.n_2;

import e4.b_2;

import g4.f;

import java.util.ArrayList;

import model.BrandInfo;
import model.CacheEntry;
import strings.StringResolver;

public final class ItemDao implements Dao {
    public final l_2 database;
    public final e_2 deleteStatement;
    public final ItemInsertAdapter insertStatement;
    public final d_2<CacheEntry> updateStatement;
    public final AdxInterstitialFullScreenListener converter = new AdxInterstitialFullScreenListener();

    public ItemDao(l_2 database) {
        this.database = database;
        deleteStatement = new e_2(database) {
            @Override
            public final String b() {
                return StringResolver.resolve("", "");
            }

            @Override
            public final void d(f statement, Object value) {
                CacheEntry entry = (CacheEntry) value;
                statement.d0(1, entry.id);
                if (entry.rootDir == null) {
                    statement.n0(2);
                } else {
                    statement.Y(2, entry.rootDir);
                }
                if (entry.rootType == null) {
                    statement.n0(3);
                } else {
                    statement.Y(3, entry.rootType);
                }
                statement.d0(4, entry.folderName);
                if (entry.folderPath == null) {
                    statement.n0(5);
                } else {
                    statement.Y(5, entry.folderPath);
                }
                statement.d0(6, entry.coverUrl);
                if (entry.imageCount == null) {
                    statement.n0(7);
                } else {
                    statement.Y(7, entry.imageCount);
                }
                statement.d0(8, entry.createdAt);
                if (entry.updatedAt == null) {
                    statement.n0(9);
                } else {
                    statement.Y(9, entry.updatedAt);
                }
                if (entry.mtime == null) {
                    statement.n0(10);
                } else {
                    statement.Y(10, entry.mtime);
                }
                statement.Y(11, converter.fromList(entry.tags));
                if (entry.brandName == null) {
                    statement.n0(12);
                } else {
                    statement.Y(12, entry.brandName);
                }
                if (entry.brandColor == null) {
                    statement.n0(13);
                } else {
                    statement.Y(13, entry.brandColor);
                }
                if (entry.isLocal == null) {
                    statement.n0(14);
                } else {
                    statement.Y(14, entry.isLocal);
                }
                if (entry.fileSize == null) {
                    statement.n0(15);
                } else {
                    statement.Y(15, entry.fileSize);
                }
                if (entry.resolution == null) {
                    statement.n0(16);
                } else {
                    statement.Y(16, entry.resolution);
                }
                if (entry.colorDepth == null) {
                    statement.n0(17);
                } else {
                    statement.Y(17, entry.colorDepth);
                }
                if (entry.exif == null) {
                    statement.n0(18);
                } else {
                    statement.Y(18, entry.exif);
                }
                if (entry.thumbUrl == null) {
                    statement.n0(19);
                } else {
                    statement.Y(19, entry.thumbUrl);
                }
                if (entry.thumbMedUrl == null) {
                    statement.n0(20);
                } else {
                    statement.Y(20, entry.thumbMedUrl);
                }
                if (entry.thumbLrgUrl == null) {
                    statement.n0(21);
                } else {
                    statement.Y(21, entry.thumbLrgUrl);
                }
                if (entry.markedAt == null) {
                    statement.n0(22);
                } else {
                    statement.Y(22, entry.markedAt);
                }
                if (entry.thumbLocalPath == null) {
                    statement.n0(23);
                } else {
                    statement.Y(23, entry.thumbLocalPath);
                }
                if (entry.localPath == null) {
                    statement.n0(24);
                } else {
                    statement.Y(24, entry.localPath);
                }
                CacheEntry.ChannelInfo channelInfo = entry.channelInfo;
                if (channelInfo != null) {
                    statement.d0(25, channelInfo.ctime);
                    statement.d0(26, channelInfo.publicId);
                } else {
                    statement.n0(25);
                    statement.n0(26);
                }
                BrandInfo brandInfo = entry.brandInfo;
                if (brandInfo != null) {
                    if (brandInfo.coolerId == null) {
                        statement.n0(27);
                    } else {
                        statement.Y(27, brandInfo.coolerId);
                    }
                    if (brandInfo.coolerNick == null) {
                        statement.n0(28);
                    } else {
                        statement.Y(28, brandInfo.coolerNick);
                    }
                    statement.d0(29, brandInfo.coolerAvatar);
                    statement.d0(30, brandInfo.following);
                } else {
                    statement.n0(27);
                    statement.n0(28);
                    statement.n0(29);
                    statement.n0(30);
                }
            }
        };
        insertStatement = new ItemInsertAdapter(database);
        updateStatement = new d_2<CacheEntry>(database) {
            @Override
            public final String b() {
                return StringResolver.resolve("", "");
            }

            @Override
            public final void d(f statement, CacheEntry entry) {
                statement.d0(1, entry.id);
                if (entry.rootDir == null) {
                    statement.n0(2);
                } else {
                    statement.Y(2, entry.rootDir);
                }
                if (entry.rootType == null) {
                    statement.n0(3);
                } else {
                    statement.Y(3, entry.rootType);
                }
                statement.d0(4, entry.folderName);
                if (entry.folderPath == null) {
                    statement.n0(5);
                } else {
                    statement.Y(5, entry.folderPath);
                }
                statement.d0(6, entry.coverUrl);
                if (entry.imageCount == null) {
                    statement.n0(7);
                } else {
                    statement.Y(7, entry.imageCount);
                }
                statement.d0(8, entry.createdAt);
                if (entry.updatedAt == null) {
                    statement.n0(9);
                } else {
                    statement.Y(9, entry.updatedAt);
                }
                if (entry.mtime == null) {
                    statement.n0(10);
                } else {
                    statement.Y(10, entry.mtime);
                }
                statement.Y(11, converter.fromList(entry.tags));
                if (entry.brandName == null) {
                    statement.n0(12);
                } else {
                    statement.Y(12, entry.brandName);
                }
                if (entry.brandColor == null) {
                    statement.n0(13);
                } else {
                    statement.Y(13, entry.brandColor);
                }
                if (entry.isLocal == null) {
                    statement.n0(14);
                } else {
                    statement.Y(14, entry.isLocal);
                }
                if (entry.fileSize == null) {
                    statement.n0(15);
                } else {
                    statement.Y(15, entry.fileSize);
                }
                if (entry.resolution == null) {
                    statement.n0(16);
                } else {
                    statement.Y(16, entry.resolution);
                }
                if (entry.colorDepth == null) {
                    statement.n0(17);
                } else {
                    statement.Y(17, entry.colorDepth);
                }
                if (entry.exif == null) {
                    statement.n0(18);
                } else {
                    statement.Y(18, entry.exif);
                }
                if (entry.thumbUrl == null) {
                    statement.n0(19);
                } else {
                    statement.Y(19, entry.thumbUrl);
                }
                if (entry.thumbMedUrl == null) {
                    statement.n0(20);
                } else {
                    statement.Y(20, entry.thumbMedUrl);
                }
                if (entry.thumbLrgUrl == null) {
                    statement.n0(21);
                } else {
                    statement.Y(21, entry.thumbLrgUrl);
                }
                if (entry.markedAt == null) {
                    statement.n0(22);
                } else {
                    statement.Y(22, entry.markedAt);
                }
                if (entry.thumbLocalPath == null) {
                    statement.n0(23);
                } else {
                    statement.Y(23, entry.thumbLocalPath);
                }
                if (entry.localPath == null) {
                    statement.n0(24);
                } else {
                    statement.Y(24, entry.localPath);
                }
                CacheEntry.ChannelInfo channelInfo = entry.channelInfo;
                if (channelInfo != null) {
                    statement.d0(25, channelInfo.ctime);
                    statement.d0(26, channelInfo.publicId);
                } else {
                    statement.n0(25);
                    statement.n0(26);
                }
                BrandInfo brandInfo = entry.brandInfo;
                if (brandInfo != null) {
                    if (brandInfo.coolerId == null) {
                        statement.n0(27);
                    } else {
                        statement.Y(27, brandInfo.coolerId);
                    }
                    if (brandInfo.coolerNick == null) {
                        statement.n0(28);
                    } else {
                        statement.Y(28, brandInfo.coolerNick);
                    }
                    statement.d0(29, brandInfo.coolerAvatar);
                    statement.d0(30, brandInfo.following);
                } else {
                    statement.n0(27);
                    statement.n0(28);
                    statement.n0(29);
                    statement.n0(30);
                }
                // Key of the row to update
                statement.d0(31, entry.id);
            }
        };
    }

    @Override
    public final void delete(CacheEntry entry) {
        l_2 _db = database;
        _db.b();
        _db.c();
        try {
            deleteStatement.e(entry);
            _db.l();
        } finally {
            _db.i();
        }
    }

    @Override
    public final void insert(CacheEntry entry) {
        l_2 _db = database;
        _db.b();
        _db.c();
        try {
            ItemInsertAdapter _stmt = insertStatement;
            f statement = _stmt.a();
            try {
                _stmt.d(statement, entry);
                statement.D();
            } finally {
                _stmt.c(statement);
            }
            _db.l();
        } finally {
            _db.i();
        }
    }

    @Override
    public final CacheEntry findByKey(String folderPath) {
        StringResolver.resolve("", "");
        n_2 sql = n_2.c(1, StringResolver.resolve("", ""));
        if (folderPath == null) {
            sql.n0(1);
        } else {
            sql.Y(1, folderPath);
        }
        l_2 _db = database;
        _db.b();
        _db.c();
        try {
            Cursor cursor = _db.k(sql);
            try {
                int colId = b_2.a(cursor, StringResolver.resolve("", ""));
                int colRootDir = b_2.a(cursor, StringResolver.resolve("", ""));
                int colRootType = b_2.a(cursor, StringResolver.resolve("", ""));
                int colFolderName = b_2.a(cursor, StringResolver.resolve("", ""));
                int colFolderPath = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCoverUrl = b_2.a(cursor, StringResolver.resolve("", ""));
                int colImageCnt = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCreatedAt = b_2.a(cursor, StringResolver.resolve("", ""));
                int colUpdatedAt = b_2.a(cursor, StringResolver.resolve("", ""));
                int colMtime = b_2.a(cursor, StringResolver.resolve("", ""));
                int colTags = b_2.a(cursor, StringResolver.resolve("", ""));
                int colBrandName = b_2.a(cursor, StringResolver.resolve("", ""));
                int colBrandColor = b_2.a(cursor, StringResolver.resolve("", ""));
                int colIsLocal = b_2.a(cursor, StringResolver.resolve("", ""));
                int colFileSize = b_2.a(cursor, StringResolver.resolve("", ""));
                int colResolution = b_2.a(cursor, StringResolver.resolve("", ""));
                int colColorDepth = b_2.a(cursor, StringResolver.resolve("", ""));
                int colExif = b_2.a(cursor, StringResolver.resolve("", ""));
                int colThumbUrl = b_2.a(cursor, StringResolver.resolve("", ""));
                int colThumbMedUrl = b_2.a(cursor, StringResolver.resolve("", ""));
                int colThumbLrgUrl = b_2.a(cursor, StringResolver.resolve("", ""));
                int colMarkedAt = b_2.a(cursor, StringResolver.resolve("", ""));
                int colThumbLocalPath = b_2.a(cursor, StringResolver.resolve("", ""));
                int colLocalPath = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCtime = b_2.a(cursor, StringResolver.resolve("", ""));
                int colPublicId = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCoolerId = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCoolerNick = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCoolerAvatar = b_2.a(cursor, StringResolver.resolve("", ""));
                int colFollowing = b_2.a(cursor, StringResolver.resolve("", ""));
                BrandInfo brandInfo = null;
                if (cursor.moveToFirst()) {
                    CacheEntry.ChannelInfo _tmpChannelInfo;
                    if (cursor.isNull(colCtime) && cursor.isNull(colPublicId)) {
                        _tmpChannelInfo = null;
                    } else {
                        int ctime = cursor.getInt(colCtime);
                        int publicId = cursor.getInt(colPublicId);
                        _tmpChannelInfo = new CacheEntry.ChannelInfo(ctime, publicId);
                    }
                    if (!cursor.isNull(colCoolerId) || !cursor.isNull(colCoolerNick) || !cursor.isNull(colCoolerAvatar) || !cursor.isNull(colFollowing)) {
                        brandInfo = new BrandInfo();
                        brandInfo.coolerId = cursor.isNull(colCoolerId) ? null : cursor.getString(colCoolerId);
                        brandInfo.coolerNick = cursor.isNull(colCoolerNick) ? null : cursor.getString(colCoolerNick);
                        brandInfo.coolerAvatar = cursor.getInt(colCoolerAvatar);
                        brandInfo.following = cursor.getInt(colFollowing);
                    }
                    CacheEntry entry = new CacheEntry();
                    entry.id = cursor.getLong(colId);
                    entry.rootDir = cursor.isNull(colRootDir) ? null : cursor.getString(colRootDir);
                    entry.rootType = cursor.isNull(colRootType) ? null : cursor.getString(colRootType);
                    entry.folderName = cursor.getInt(colFolderName);
                    entry.folderPath = cursor.isNull(colFolderPath) ? null : cursor.getString(colFolderPath);
                    entry.coverUrl = cursor.getInt(colCoverUrl);
                    entry.imageCount = cursor.isNull(colImageCnt) ? null : cursor.getString(colImageCnt);
                    entry.createdAt = cursor.getInt(colCreatedAt);
                    entry.updatedAt = cursor.isNull(colUpdatedAt) ? null : cursor.getString(colUpdatedAt);
                    entry.mtime = cursor.isNull(colMtime) ? null : cursor.getString(colMtime);
                    String tagsRaw = cursor.isNull(colTags) ? null : cursor.getString(colTags);
                    entry.tags = converter.toList(tagsRaw);
                    entry.brandName = cursor.isNull(colBrandName) ? null : cursor.getString(colBrandName);
                    entry.brandColor = cursor.isNull(colBrandColor) ? null : cursor.getString(colBrandColor);
                    entry.isLocal = cursor.isNull(colIsLocal) ? null : cursor.getString(colIsLocal);
                    entry.fileSize = cursor.isNull(colFileSize) ? null : cursor.getString(colFileSize);
                    entry.resolution = cursor.isNull(colResolution) ? null : cursor.getString(colResolution);
                    entry.colorDepth = cursor.isNull(colColorDepth) ? null : cursor.getString(colColorDepth);
                    entry.exif = cursor.isNull(colExif) ? null : cursor.getString(colExif);
                    entry.thumbUrl = cursor.isNull(colThumbUrl) ? null : cursor.getString(colThumbUrl);
                    entry.thumbMedUrl = cursor.isNull(colThumbMedUrl) ? null : cursor.getString(colThumbMedUrl);
                    entry.thumbLrgUrl = cursor.isNull(colThumbLrgUrl) ? null : cursor.getString(colThumbLrgUrl);
                    entry.markedAt = cursor.isNull(colMarkedAt) ? null : cursor.getString(colMarkedAt);
                    entry.thumbLocalPath = cursor.isNull(colThumbLocalPath) ? null : cursor.getString(colThumbLocalPath);
                    entry.localPath = cursor.isNull(colLocalPath) ? null : cursor.getString(colLocalPath);
                    entry.channelInfo = _tmpChannelInfo;
                    entry.brandInfo = brandInfo;
                    _db.l();
                    return entry;
                }
                _db.l();
                return null;
            } finally {
                cursor.close();
                sql.release();
            }
        } finally {
            _db.i();
        }
    }

    @Override
    public final ArrayList getAll() {
        StringResolver.resolve("", "");
        n_2 sql = n_2.c(0, StringResolver.resolve("", ""));
        l_2 _db = database;
        _db.b();
        _db.c();
        try {
            Cursor cursor = _db.k(sql);
            try {
                int colId = b_2.a(cursor, StringResolver.resolve("", ""));
                int colRootDir = b_2.a(cursor, StringResolver.resolve("", ""));
                int colRootType = b_2.a(cursor, StringResolver.resolve("", ""));
                int colFolderName = b_2.a(cursor, StringResolver.resolve("", ""));
                int colFolderPath = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCoverUrl = b_2.a(cursor, StringResolver.resolve("", ""));
                int colImageCnt = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCreatedAt = b_2.a(cursor, StringResolver.resolve("", ""));
                int colUpdatedAt = b_2.a(cursor, StringResolver.resolve("", ""));
                int colMtime = b_2.a(cursor, StringResolver.resolve("", ""));
                int colTags = b_2.a(cursor, StringResolver.resolve("", ""));
                int colBrandName = b_2.a(cursor, StringResolver.resolve("", ""));
                int colBrandColor = b_2.a(cursor, StringResolver.resolve("", ""));
                int colIsLocal = b_2.a(cursor, StringResolver.resolve("", ""));
                int colFileSize = b_2.a(cursor, StringResolver.resolve("", ""));
                int colResolution = b_2.a(cursor, StringResolver.resolve("", ""));
                int colColorDepth = b_2.a(cursor, StringResolver.resolve("", ""));
                int colExif = b_2.a(cursor, StringResolver.resolve("", ""));
                int colThumbUrl = b_2.a(cursor, StringResolver.resolve("", ""));
                int colThumbMedUrl = b_2.a(cursor, StringResolver.resolve("", ""));
                int colThumbLrgUrl = b_2.a(cursor, StringResolver.resolve("", ""));
                int colMarkedAt = b_2.a(cursor, StringResolver.resolve("", ""));
                int colThumbLocalPath = b_2.a(cursor, StringResolver.resolve("", ""));
                int colLocalPath = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCtime = b_2.a(cursor, StringResolver.resolve("", ""));
                int colPublicId = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCoolerId = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCoolerNick = b_2.a(cursor, StringResolver.resolve("", ""));
                int colCoolerAvatar = b_2.a(cursor, StringResolver.resolve("", ""));
                int colFollowing = b_2.a(cursor, StringResolver.resolve("", ""));
                ArrayList result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CacheEntry.ChannelInfo _tmpChannelInfo;
                    if (cursor.isNull(colCtime) && cursor.isNull(colPublicId)) {
                        _tmpChannelInfo = null;
                    } else {
                        int ctime = cursor.getInt(colCtime);
                        int publicId = cursor.getInt(colPublicId);
                        _tmpChannelInfo = new CacheEntry.ChannelInfo(ctime, publicId);
                    }
                    BrandInfo brandInfo = null;
                    if (!cursor.isNull(colCoolerId) || !cursor.isNull(colCoolerNick) || !cursor.isNull(colCoolerAvatar) || !cursor.isNull(colFollowing)) {
                        brandInfo = new BrandInfo();
                        brandInfo.coolerId = cursor.isNull(colCoolerId) ? null : cursor.getString(colCoolerId);
                        brandInfo.coolerNick = cursor.isNull(colCoolerNick) ? null : cursor.getString(colCoolerNick);
                        brandInfo.coolerAvatar = cursor.getInt(colCoolerAvatar);
                        brandInfo.following = cursor.getInt(colFollowing);
                    }
                    CacheEntry entry = new CacheEntry();
                    entry.id = cursor.getLong(colId);
                    entry.rootDir = cursor.isNull(colRootDir) ? null : cursor.getString(colRootDir);
                    entry.rootType = cursor.isNull(colRootType) ? null : cursor.getString(colRootType);
                    entry.folderName = cursor.getInt(colFolderName);
                    entry.folderPath = cursor.isNull(colFolderPath) ? null : cursor.getString(colFolderPath);
                    entry.coverUrl = cursor.getInt(colCoverUrl);
                    entry.imageCount = cursor.isNull(colImageCnt) ? null : cursor.getString(colImageCnt);
                    entry.createdAt = cursor.getInt(colCreatedAt);
                    entry.updatedAt = cursor.isNull(colUpdatedAt) ? null : cursor.getString(colUpdatedAt);
                    entry.mtime = cursor.isNull(colMtime) ? null : cursor.getString(colMtime);
                    String tagsRaw = cursor.isNull(colTags) ? null : cursor.getString(colTags);
                    entry.tags = converter.toList(tagsRaw);
                    entry.brandName = cursor.isNull(colBrandName) ? null : cursor.getString(colBrandName);
                    entry.brandColor = cursor.isNull(colBrandColor) ? null : cursor.getString(colBrandColor);
                    entry.isLocal = cursor.isNull(colIsLocal) ? null : cursor.getString(colIsLocal);
                    entry.fileSize = cursor.isNull(colFileSize) ? null : cursor.getString(colFileSize);
                    entry.resolution = cursor.isNull(colResolution) ? null : cursor.getString(colResolution);
                    entry.colorDepth = cursor.isNull(colColorDepth) ? null : cursor.getString(colColorDepth);
                    entry.exif = cursor.isNull(colExif) ? null : cursor.getString(colExif);
                    entry.thumbUrl = cursor.isNull(colThumbUrl) ? null : cursor.getString(colThumbUrl);
                    entry.thumbMedUrl = cursor.isNull(colThumbMedUrl) ? null : cursor.getString(colThumbMedUrl);
                    entry.thumbLrgUrl = cursor.isNull(colThumbLrgUrl) ? null : cursor.getString(colThumbLrgUrl);
                    entry.markedAt = cursor.isNull(colMarkedAt) ? null : cursor.getString(colMarkedAt);
                    entry.thumbLocalPath = cursor.isNull(colThumbLocalPath) ? null : cursor.getString(colThumbLocalPath);
                    entry.localPath = cursor.isNull(colLocalPath) ? null : cursor.getString(colLocalPath);
                    entry.channelInfo = _tmpChannelInfo;
                    entry.brandInfo = brandInfo;
                    result.add(entry);
                }
                _db.l();
                return result;
            } finally {
                cursor.close();
                sql.release();
            }
        } finally {
            _db.i();
        }
    }

    @Override
    public final int count() {
        StringResolver.resolve("", "");
        n_2 sql = n_2.c(0, StringResolver.resolve("", ""));
        l_2 _db = database;
        _db.b();
        Cursor cursor = _db.k(sql);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public final void update(CacheEntry entry) {
        l_2 _db = database;
        _db.b();
        _db.c();
        try {
            d_2<CacheEntry> _stmt = updateStatement;
            f statement = _stmt.a();
            try {
                _stmt.d(statement, entry);
                statement.D();
            } finally {
                _stmt.c(statement);
            }
            _db.l();
        } finally {
            _db.i();
        }
    }
}
