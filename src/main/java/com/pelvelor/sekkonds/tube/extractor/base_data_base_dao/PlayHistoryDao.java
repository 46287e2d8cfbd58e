package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import model.PlayHistory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0006\b'\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\f\u0010\rJ\u001b\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0013\u0010\u0007\u001a\u00020\u0006H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u001b\u0010\n\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\bH\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\n\u0010\u000b\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000e", d2 = {"Lcom/pelvelor/sekkonds/tube/extractor/base_data_base_dao/j;", "Lcom/pelvelor/sekkonds/tube/extractor/base_data_base_dao/a;", "Lf6/f;", "", "g", "(Lkotlin/coroutines/d;)Ljava/lang/Object;", "Lkotlin/k2;", "e", "", "inTubeId", "f", "(Ljava/lang/String;Lkotlin/coroutines/d;)Ljava/lang/Object;", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 5, 1})
@Dao
public abstract class PlayHistoryDao implements BaseDao<PlayHistory> {
  @Query("SELECT * FROM play_history_data_table")
  @Nullable
  public abstract Object getAll(@NotNull final Continuation<? super List<PlayHistory>> continuation);

  @Query("delete FROM play_history_data_table")
  @Nullable
  public abstract Object deleteAll(@NotNull final Continuation<? super Unit> continuation);

  @Query("delete FROM play_history_data_table where tubeId = :inTubeId")
  @Nullable
  public abstract Object deleteByTubeId(@NotNull final String inTubeId, @NotNull final Continuation<? super Unit> continuation);
}
