package app.item;

import java.util.ArrayList;

import model.CacheEntry;

/** The saved remotes of the app's Room database (ItemDao is its implementation). */
@androidx.room.Dao
public interface Dao {
    void insert(CacheEntry entry);

    void delete(CacheEntry entry);

    void update(CacheEntry entry);

    CacheEntry findByKey(String folderPath);

    ArrayList getAll();

    int count();
}
