package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import model.Song;

/**
 * Room DAO for stream_data_table. Every column is text and every field may be null, so each one
 * gets an explicit bindNull or isNull branch.
 */
public final class StreamDataDaoImpl implements StreamDataDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Song> __insertionAdapter;

    public StreamDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Bind positions are 1-based and must follow the column order in createQuery. Adding or
        // reordering a column means changing both together.
        this.__insertionAdapter = new EntityInsertionAdapter<Song>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Song value) {
                // bindString does not take null, so a null field has to go through bindNull
                // instead.
                if (value.getTubeId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTubeId());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPath());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getDurationSec() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDurationSec());
                }
                if (value.getChannelUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getChannelUrl());
                }
                if (value.getChannelName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getChannelName());
                }
                if (value.getViewCount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getViewCount());
                }
                if (value.getPublishedTimeText() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPublishedTimeText());
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary key is deleted and
                // this one written in its place. Saving the same song again overwrites it instead
                // of throwing.
                return "INSERT OR REPLACE INTO `stream_data_table` (`tubeId`,`path`,`name`,`durationSec`,`channelUrl`,`channelName`,`viewCount`,`publishedTimeText`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Empty because every column maps straight to a string, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertList(final List<Song> dataList) {
        // This is a blocking call. Room throws here if it is invoked inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // The whole list shares one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row.
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(dataList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Song getByTubeId(final String inId) {
        // A null inId binds NULL, and "tubeId = NULL" is never true in SQL, so null input always
        // returns null.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from stream_data_table where tubeId = ?", 1);
        if (inId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, inId);
        }
        __db.assertNotSuspendingTransaction();
        Song result = null;
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            final int tubeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tubeId");
            final int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int durationSecIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationSec");
            final int channelUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelUrl");
            final int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
            final int viewCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viewCount");
            final int publishedTimeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishedTimeText");
            // Only the first matching row is read. When nothing matches, result stays null.
            if (cursor.moveToFirst()) {
                String tubeId = cursor.isNull(tubeIdIndex) ? null : cursor.getString(tubeIdIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String durationSec = cursor.isNull(durationSecIndex) ? null : cursor.getString(durationSecIndex);
                String channelUrl = cursor.isNull(channelUrlIndex) ? null : cursor.getString(channelUrlIndex);
                String channelName = cursor.isNull(channelNameIndex) ? null : cursor.getString(channelNameIndex);
                String viewCount = cursor.isNull(viewCountIndex) ? null : cursor.getString(viewCountIndex);
                String publishedTimeText = cursor.isNull(publishedTimeTextIndex) ? null : cursor.getString(publishedTimeTextIndex);
                result = new Song(tubeId, path, name, durationSec, channelUrl, channelName, viewCount, publishedTimeText);
            }
        } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled query handed
            // back. The statement must not be used after release.
            cursor.close();
            statement.release();
        }
        return result;
    }

    @Override
    public void insert(final Song data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
