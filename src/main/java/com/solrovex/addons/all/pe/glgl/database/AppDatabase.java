/*
 * Room database with a single table of SaveMod rows at schema version 1, reached through
 * getSaveModDao.
 */
package com.solrovex.addons.all.pe.glgl.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.solrovex.addons.all.pe.glgl.mod.SaveMod;

@Database(entities = {SaveMod.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SaveModDao getSaveModDao();
}
