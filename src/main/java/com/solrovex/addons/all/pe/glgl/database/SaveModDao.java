/*
 * Room access to saved mods: read every row, insert one, or delete one by its url primary key.
 */
package com.solrovex.addons.all.pe.glgl.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solrovex.addons.all.pe.glgl.mod.SaveMod;

import java.util.List;

@Dao
public interface SaveModDao {
    @Query("SELECT * FROM SaveMod")
    List<SaveMod> getAll();

    /**
     * REPLACE means that saving a mod whose url already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SaveMod saveMod);

    @Delete
    void delete(SaveMod saveMod);
}
