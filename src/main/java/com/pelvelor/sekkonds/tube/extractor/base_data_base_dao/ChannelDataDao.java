package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import entity.ChannelData;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\b\u0007\b!\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ#\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00020\u00052\b\b\u0002\u0010\u0004\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001d\u0010\t\u001a\u0004\u0018\u00010\u00022\u0006\u0010\b\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\t\u0010\u0007\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\f", d2 = {"Lcom/pelvelor/sekkonds/tube/extractor/base_data_base_dao/f;",
        "Lcom/pelvelor/sekkonds/tube/extractor/base_data_base_dao/a;", "Lf6/c;", "", "state", "", "e",
        "(Ljava/lang/String;Lkotlin/coroutines/d;)Ljava/lang/Object;", "inChannelUrl", "g", "<init>", "()V",
        "app_debug"}, k = 1, mv = {1, 5, 1})
@Dao
public abstract class ChannelDataDao implements BaseDao<ChannelData> {
    // Default-argument entry point: bit 0 of the mask means the state was omitted and "1" is used.
    public static Object getAllFollowingChannel$default(ChannelDataDao dao, String state, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllFollowingChannel");
        }
        return dao.getAllFollowingChannel((mask & 1) != 0 ? "1" : state, continuation);
    }

    @Query("SELECT * FROM channel_data_table where followingState = :state")
    @Nullable
    public abstract Object getAllFollowingChannel(@NotNull String state, @NotNull Continuation<? super List<ChannelData>> continuation);

    @Query("SELECT * FROM channel_data_table where channelUrl = :inChannelUrl")
    @Nullable
    public abstract Object getByChannelUrl(@NotNull String inChannelUrl, @NotNull Continuation<? super ChannelData> continuation);
}
