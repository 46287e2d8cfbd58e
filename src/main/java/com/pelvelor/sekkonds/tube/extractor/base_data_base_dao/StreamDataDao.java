package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.List;

import model.Song;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\ba\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H'J\u0016\u0010\b\u001a\u00020\u00042\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00020\u0006H'J\u0012\u0010\u000b\u001a\u0004\u0018\u00010\u00022\u0006\u0010\n\u001a\u00020\tH'\u00a8\u0006\f"},
   d2 = {"Lcom/pelvelor/sekkonds/tube/extractor/base_data_base_dao/z;", "", "Lf6/o;", "data", "Lkotlin/k2;", "c", "", "dataList", "a", "", "inId", "b", "app_debug"},
   k = 1,
   mv = {1, 5, 1}
)
@Dao
public interface StreamDataDao {
   // conflict strategy 1 replaces existing rows
   @Insert(
      onConflict = OnConflictStrategy.REPLACE
   )
   void insertList(@NotNull List<Song> dataList);

   @Nullable
   @Query("select * from stream_data_table where tubeId = :inId")
   Song getByTubeId(@NotNull String inId);

   @Insert(
      onConflict = OnConflictStrategy.REPLACE
   )
   void insert(@NotNull Song data);
}
